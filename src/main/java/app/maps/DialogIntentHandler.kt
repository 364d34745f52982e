/*
 * Turns an incoming intent into dialog data, answers that dialog through the API and passes it on
 * to the dialog action handler. handleIntent is the entry point: parseDialogData reads the extras
 * bundle or the URI query, and handleIntent returns false when neither carries an action.
 * Otherwise sendAnswer starts a background request and handleIntent returns the handler's result.
 */
package app.maps

import android.content.Intent

import app.api.ApiService
import app.dialog.DialogActionHandler

import eu.syrelio.api.model.dialog.DialogData

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import logging.Logger

class DialogIntentHandler(
        private val dialogActionUseCase: DialogActionHandler,
        private val apiService: ApiService
) {

    /**
     * Parse the dialog data from the intent if present
     */
    private fun parseDialogData(intent: Intent): DialogData? {
        val bundle = intent.extras
        val data = intent.data
        return when {
            // Extras take precedence: a bundle with an "action" key wins even when the URI also
            // carries one.
            bundle != null && bundle.containsKey("action") -> DialogData(bundle)
            data != null && !data.getQueryParameter("action").isNullOrEmpty() -> DialogData(data)
            else -> null
        }
    }

    /**
     * Send answer for the given dialog
     */
    private fun sendAnswer(data: DialogData) {
        val id = data.id
        // A null or empty yes value falls back to "YES".
        val dialogRequest = apiService.answerDialog(id, data.dialogButtonData?.yes.takeUnless { it.isNullOrEmpty() }
                ?: "YES")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Fire-and-forget: errors are swallowed and the subscription is not kept, so the answer
        // request never delays or changes what handleIntent returns.
        dialogRequest.subscribeQuietly()
    }

    /**
     * Parse the push intent and handle the dialog data it contains.
     */
    fun handleIntent(intent: Intent): Boolean {
        val dialogData: DialogData = parseDialogData(intent) ?: return false
        Logger.INSTANCE.log(dialogData.toString())
        Logger.INSTANCE.error(IllegalStateException("Handling intent push data"))
        sendAnswer(dialogData)
        return dialogActionUseCase.handleDialog(dialogData)
    }

    /** Subscribes and ignores any error. */
    private fun Completable.subscribeQuietly() {
        onErrorComplete().subscribe()
    }
}

/*
 * Wraps one user authentication in an RxJava Completable, and each subscription builds a fresh
 * instance whose start chooses either the system biometric prompt or a password dialog. Biometric
 * errors that mean the sensor cannot be used, and a tap on the negative button, lead to the
 * password dialog. Cancellations and other errors end the Completable with an error. The password
 * dialog passes the typed text to the caller's verifyPassword Completable and completes the outer
 * Completable only when that succeeds. The errorShown flag is shared by both paths, so each
 * instance either emits one error or opens the dialog once, never both.
 */
package app.ids

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.textfield.TextInputEditText
import eu.syrelio.features.biometricprompt.AuthCancelledError
import eu.syrelio.features.biometricprompt.AuthError
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Authenticates the user with a biometric prompt, falling back to a password dialog.
 */
class BiometricDialogs private constructor(
        private val activity: FragmentActivity,
        private val emitter: CompletableEmitter,
        private val title: String,
        private val subtitle: String?,
        private val verifyPassword: (String) -> Completable
) {
    /**
     * Set by whichever of emitErrorOnce or showErrorDialog runs first; once it is true, both
     * return without acting, so the prompt's error callback cannot both fail the emitter and open
     * the dialog.
     */
    private val errorShown = AtomicBoolean(false)
    /**
     * Holds the current password-verification subscription; it starts disposed, so the first
     * replaceDisposable has nothing live to cancel.
     */
    private var promptDisposable: Disposable = Disposables.disposed()

    /**
     * Resolves the resource that the layoutTheme attribute points to in the activity theme, so the
     * inflated layout and the AlertDialog use that theme.
     */
    private fun createThemedContext(): ContextThemeWrapper {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.layoutTheme, typedValue, true)

        return ContextThemeWrapper(activity, typedValue.resourceId)
    }

    private fun emitErrorOnce(error: Throwable) {
        if (!errorShown.compareAndSet(false, true)) {
            return
        }

        // tryOnError does not throw or report globally when the emitter is already disposed or
        // terminated.
        emitter.tryOnError(error)
    }

    /**
     * Disposes the previous verification before storing the new one, so a second submit cancels an
     * earlier request whose callbacks would otherwise still change the dialog's views.
     */
    private fun replaceDisposable(newPromptDisposable: Disposable) {
        promptDisposable.dispose()
        promptDisposable = newPromptDisposable
    }

    private fun showBiometricPrompt() {
        // Lets the callback cancel the prompt it belongs to
        var promptRef: BiometricPrompt? = null
        // Prompt callbacks are posted to the main looper, so the error handler may build and show
        // the dialog directly.
        val executor = MainThreadExecutor()
        val biometricPrompt = BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                when (errorCode) {
                    BiometricPrompt.ERROR_TIMEOUT,
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_USER_CANCELED ->
                        emitErrorOnce(AuthCancelledError())

                    // The sensor or enrolment cannot be used right now, so the system's error text
                    // appears above the password field.
                    BiometricPrompt.ERROR_HW_UNAVAILABLE,
                    BiometricPrompt.ERROR_UNABLE_TO_PROCESS,
                    BiometricPrompt.ERROR_NO_SPACE,
                    BiometricPrompt.ERROR_LOCKOUT,
                    BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
                    BiometricPrompt.ERROR_NO_BIOMETRICS ->
                        showErrorDialog(errString) // Biometrics not usable, fall back to password

                    // No sensor, or the user chose Use Password, so the dialog opens with its
                    // error line hidden.
                    BiometricPrompt.ERROR_HW_NOT_PRESENT,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON ->
                        showErrorDialog(null)

                    else ->
                        emitErrorOnce(AuthError(errorCode, errString))
                }

                // Runs after every branch. promptRef is assigned before authenticate is called, so
                // it is set by the time any callback arrives.
                promptRef?.cancelAuthentication()
            }

            // A rejected attempt leaves the prompt open for the user to retry.
            override fun onAuthenticationFailed() {
                // The authentication attempt was unsuccessful; nothing is shown.
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                emitter.onComplete()
            }
        })
        promptRef = biometricPrompt

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText("Use Password")
                .build()

        // Skipped when the subscriber has already disposed. Otherwise, disposing the Completable
        // cancels the prompt until showErrorDialog replaces this resource with one that dismisses
        // the dialog.
        if (!emitter.isDisposed) {
            emitter.setDisposable(Disposables.fromAction { biometricPrompt.cancelAuthentication() })
            biometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Opens the password dialog at most once per instance. A non-null errorText is shown; when it
     * is null, the line is INVISIBLE and so still keeps its space in the layout.
     */
    private fun showErrorDialog(errorText: CharSequence?) {
        if (!errorShown.compareAndSet(false, true)) {
            return
        }

        val themedContext = createThemedContext()
        val inflater = LayoutInflater.from(themedContext)
        val view = inflater.inflate(R.layout.dialog_password, null, false)

        view.findViewById<TextView>(R.id.error_message)!!.text = errorText
        view.findViewById<TextView>(R.id.error_message)!!.visibility = if (errorText != null) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The positive button gets a null listener here and its real click handler in the show
        // listener, so a click does not close the dialog while a password is being checked or
        // after a check fails.
        val dialog = AlertDialog.Builder(themedContext)
                .setView(view)
                .setTitle(title)
                .setMessage(subtitle)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener {
                    // Back or an outside tap ends the Completable as cancelled.
                    emitter.onError(AuthCancelledError())
                }
                .create()

        // The dialog's buttons exist only once it is shown, so all wiring happens inside this
        // listener.
        dialog.setOnShowListener {
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // True while a verification runs, which keeps the button disabled so the same password
            // cannot be sent twice.
            var sendingRequest = false

            fun updateButtonState() {
                // The button is enabled only when no request is running and the field holds at
                // least two characters.
                button.isEnabled = !sendingRequest && isValidPassword(view.findViewById<TextInputEditText>(R.id.passwordEditText)!!.text.toString())
            }

            fun submitPassword(password: String) {
                view.findViewById<TextView>(R.id.error_message)!!.visibility = View.INVISIBLE

                // Results are observed on the main thread because both callbacks update views.
                // doOnSubscribe runs during subscribe, before replaceDisposable stores the result.
                val verifyDisposable = verifyPassword(password)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            view.findViewById<ContentLoadingProgressBar>(R.id.loadingProgressBar)!!.show()
                            sendingRequest = true
                            updateButtonState()
                        }
                        .doOnComplete {
                            view.findViewById<ContentLoadingProgressBar>(R.id.loadingProgressBar)!!.hide()
                            sendingRequest = false
                            updateButtonState()
                        }
                        .subscribe({
                            emitter.onComplete()
                            dialog.dismiss()
                        }, {
                            // On failure the dialog stays open and shows the throwable's message,
                            // and the button is re-enabled if the text still qualifies.
                            view.findViewById<ContentLoadingProgressBar>(R.id.loadingProgressBar)!!.visibility = View.GONE
                            sendingRequest = false
                            updateButtonState()

                            view.findViewById<TextView>(R.id.error_message)!!.text = it.message
                            view.findViewById<TextView>(R.id.error_message)!!.visibility = View.VISIBLE
                        })

                replaceDisposable(verifyDisposable)
            }

            view.findViewById<TextInputEditText>(R.id.passwordEditText)!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateButtonState()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Sets the initial state: with an empty field the button starts disabled.
            updateButtonState()

            view.findViewById<TextInputEditText>(R.id.passwordEditText)!!.setOnEditorActionListener { textView, actionId, event ->
                when (actionId) {
                    // Only the keyboard's send action submits, and it is consumed even when the
                    // password is too short.
                    EditorInfo.IME_ACTION_SEND -> {
                        val password = textView.text.toString()
                        if (isValidPassword(password)) {
                            submitPassword(password)
                        }

                        true
                    }

                    else -> false
                }
            }

            button.setOnClickListener {
                val password = view.findViewById<TextInputEditText>(R.id.passwordEditText)!!.text.toString()
                if (isValidPassword(password)) {
                    submitPassword(password)
                }
            }
        }

        dialog.show()

        // Set after show, so disposing the Completable now dismisses the dialog; this replaces the
        // earlier prompt-cancel resource.
        emitter.setDisposable(Disposables.fromAction { dialog.dismiss() })
    }

    fun start(passwordOnly: Boolean) {
        // The biometric path needs API 23 (M); older devices or passwordOnly go straight to the
        // dialog.
        if (!passwordOnly && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showBiometricPrompt()
        } else {
            showErrorDialog(null)
        }
    }

    /**
     * Runs every BiometricPrompt callback on the main thread by posting it to a main-looper
     * Handler.
     */
    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(r: Runnable) {
            handler.post(r)
        }
    }

    companion object {
        @JvmStatic
        fun createPasswordOnly(
                activity: FragmentActivity,
                title: String,
                subtitle: String?,
                passwordOnly: Boolean = false,
                verifyPassword: (String) -> Completable
        ): Completable {
            // Nothing is shown until subscription, and each subscriber gets its own instance whose
            // UI starts on the subscribing thread.
            return Completable.create { emitter ->
                BiometricDialogs(activity, emitter, title, subtitle, verifyPassword).start(passwordOnly)
            }
        }

        @JvmStatic
        fun create(
                activity: FragmentActivity,
                title: String,
                subtitle: String?,
                verifyPassword: (String) -> Completable
        ): Completable {
            // Always tries biometrics first, because passwordOnly keeps its false default.
            return createPasswordOnly(activity, title, subtitle, verifyPassword = verifyPassword)
        }

        private fun isValidPassword(password: String?): Boolean {
            // Needs two or more characters: null or "a" gives false, "ab" gives true.
            return (password?.length ?: 0) > 1
        }
    }
}

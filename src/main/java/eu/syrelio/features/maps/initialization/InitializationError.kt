/*
 * An exception that carries an Intent meant to correct an initialization problem, which launch
 * starts. With requestCode 0 the intent is started, the current activity is finished and the Maybe
 * is empty; otherwise the Maybe yields the activity result for that requestCode.
 */
package eu.syrelio.features.maps.initialization

import android.content.Intent
import app.activity.ActivityResult
import app.activity.BaseActivity
import io.reactivex.Maybe

/**
 * An error which in can also be launched to correct the error.
 */
class InitializationError(private val intent: Intent,
                          private val requestCode: Int = 0) : IllegalStateException() {

    fun launch(activity: BaseActivity): Maybe<ActivityResult> {
        return when {
            requestCode == 0 -> {
                activity.startActivity(intent)
                activity.finish()
                Maybe.empty()
            }
            else -> {
                activity.startActivityForResult(intent, requestCode)
                return activity.resultOfRequestCode(requestCode)
            }
        }
    }
}

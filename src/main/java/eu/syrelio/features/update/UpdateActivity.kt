/*
 * Checks with the Play Core update manager for a newer app version and, if one is available or
 * already in progress, launches the update flow over this screen. Otherwise it reveals its own
 * root layout, which shows the app icon and an update button. The check runs only on first
 * creation, as a Task wrapped into a Maybe whose subscription is disposed in onDestroy.
 */
package eu.syrelio.features.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import app.common.IntentFactory
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class UpdateActivity : AppCompatActivity() {

    /**
     * Starts as an already disposed placeholder so onDestroy can dispose it even when no query was
     * subscribed.
     */
    private var disposable: Disposable = Disposables.disposed()
    private lateinit var updateManager: AppUpdateManager

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UpdateActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        updateManager = AppUpdateManagerFactory.create(this)
        // A non-null bundle means the activity is being recreated, so the query is skipped and the
        // root is shown at once.
        if (savedInstanceState == null) {
            // The screen is only shown when no update flow was started
            disposable = updateManager.appUpdateInfo
                .maybe()
                .onErrorComplete()
                .doOnComplete { showRoot(this) }
                .subscribe { appUpdateInfo ->
                    if (!onUpdateInfo(appUpdateInfo)) {
                        // Reached when no flow was started; a failed query instead completes empty
                        // through onErrorComplete and shows the root in doOnComplete.
                        this@UpdateActivity.findViewById<ConstraintLayout>(R.id.root)!!.visibility = View.VISIBLE
                    }
                }
        } else {
            this@UpdateActivity.findViewById<ConstraintLayout>(R.id.root)!!.visibility = View.VISIBLE
        }

        val icon = packageManager.getApplicationIcon(packageName)
        findViewById<ImageView>(R.id.appIcon)!!.setImageDrawable(icon)
        findViewById<Button>(R.id.updateButton)!!.setOnClickListener {
            startActivity(IntentFactory.updateIntent(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * An update already in progress is handled like an available one; any other availability
     * returns false.
     */
    private fun onUpdateInfo(appUpdateInfo: AppUpdateInfo): Boolean {
        return when (appUpdateInfo.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> startUpdateFlow(appUpdateInfo)
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> startUpdateFlow(appUpdateInfo)
            else -> false
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo): Boolean {
        // The Boolean tells whether the flow was started; 12315 must match the code checked in
        // onActivityResult.
        return updateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 12315)
    }

    /**
     * Emits the task's result or its failure, so the Maybe never completes empty by itself.
     */
    private fun <T> Task<T>.maybe(): Maybe<T> {
        return Maybe.create<T> { emitter ->
            addOnFailureListener { emitter.onError(it) }
                .addOnSuccessListener { emitter.onSuccess(it) }
        }
    }

    private fun showRoot(activity: UpdateActivity) {
        val root = activity.findViewById<ConstraintLayout>(R.id.root)
        root!!.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            12315 -> {
                when (resultCode) {
                    // Any other result, such as the user dismissing the flow, calls
                    // finishAffinity, which closes this activity and those below it with the same
                    // affinity.
                    Activity.RESULT_OK -> Unit
                    else -> finishAffinity()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

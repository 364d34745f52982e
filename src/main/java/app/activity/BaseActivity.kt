/*
 * A base activity that injects itself, attaches a locale-wrapped context, applies an optional
 * theme and forwards each lifecycle callback to a LifecycleDispatcher. Activity results and
 * permission results are pushed into two PublishSubjects. resultOf launches a request on
 * subscription and yields the first result carrying its request code. Both subjects are completed
 * by a listener registered with the dispatcher in onCreate, after which waiting Maybes complete
 * empty. Disposables in stopDisposables are cleared at every onStop; destroyDisposables are
 * disposed once, in onDestroy.
 */
package app.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.LocaleContext
import app.core.AppConfig
import dagger.android.HasAndroidInjector
import app.map.LifecycleDispatcher
import app.map.LifecycleListener
import app.viewmodel.ViewModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import eu.syrelio.DispatchingInjector
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

abstract class BaseActivity(
    @StyleRes private val themeResId: Int = 0
) : AppCompatActivity(), HasAndroidInjector {
    /**
     * Must be assigned before androidInjector() is called, or the lateinit access throws.
     */
    lateinit var supportFragmentInjector: DispatchingInjector<Any>

    /**
     * Disposed in onDestroy, so anything added after that is disposed at once.
     */
    protected val destroyDisposables = CompositeDisposable()
    /**
     * Cleared rather than disposed at onStop, so it can be reused after the next start.
     */
    protected val stopDisposables = CompositeDisposable()
    protected val lifecycleHelper = LifecycleDispatcher()

    /**
     * getViewModel reads this, so it must be set before any ViewModel is requested.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * A PublishSubject replays nothing, so a result reaches only observers already subscribed when
     * it arrives.
     */
    private val activityResults = PublishSubject.create<ActivityResult>()
    private val permissionResults = PublishSubject.create<PermissionResult>()

    override fun androidInjector(): AndroidInjector<Any> =
        supportFragmentInjector

    /**
     * labelRes is 0 when the manifest entry has no label resource; the title is then left
     * unchanged. A lookup failure is reported to Crashlytics instead of being thrown.
     */
    private fun setActivityTitle() {
        try {
            val activityInfo = packageManager.getActivityInfo(componentName, 0)
            val labelRes = activityInfo.labelRes
            if (labelRes != 0) setTitle(labelRes)
        } catch (e: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleContext.wrap(
                newBase,
                "en",
                AppConfig.SUPPORTED_LANGUAGES
            )
        )
    }

    protected inline fun <reified VM : ViewModel> getViewModel(): VM {
        return getViewModel(VM::class.java)
    }

    protected fun <VM : ViewModel> getViewModel(vmClass: Class<VM>): VM {
        // The launch intent's extras, or null when there is no intent or no extras, go to the
        // factory along with this activity.
        val factory = viewModelFactory.createSavedStateFactory(
            this,
            this.intent?.extras
        )

        // The provider is scoped to this activity, so the same class yields the same instance
        // until the activity is finished.
        val provider = ViewModelProvider(this, factory)
        return provider.get(vmClass)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is published whatever its code; resultOfRequestCode does the filtering.
        activityResults.onNext(ActivityResult(requestCode, resultCode, data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before the framework
        // restores any state.
        AndroidInjection.inject(this)
        setActivityTitle()

        super.onCreate(savedInstanceState)

        if (themeResId != 0) setTheme(themeResId)

        lifecycleHelper.onCreate(savedInstanceState)
        // Once this runs, the subjects accept no more values, and every later resultOf completes
        // without a value.
        lifecycleHelper.addListener(LifecycleListener.FACTORY.create {
            activityResults.onComplete()
            permissionResults.onComplete()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.dispose()
        lifecycleHelper.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        lifecycleHelper.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Worked example: results [GRANTED, DENIED] with a rationale due for the second become [0,
        // 1]; without a rationale they become [0, 2].
        permissionResults.onNext(
            PermissionResult(
                requestCode = requestCode,
                permissions = permissions,
                grantResults = grantResults.mapIndexed { index, grantResult ->
                    when (grantResult) {
                        // 1: denied with a rationale to show, 2: denied without one
                        PackageManager.PERMISSION_DENIED -> {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index]))
                                1
                            else
                                2
                        }
                        else -> PackageManager.PERMISSION_GRANTED
                    }
                }.toIntArray()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lifecycleHelper.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        lifecycleHelper.onStart()
    }

    override fun onStop() {
        super.onStop()
        lifecycleHelper.onStop()
        stopDisposables.clear()
    }

    fun observePermissionResults(): Observable<PermissionResult> =
        permissionResults

    /**
     * Each subscription sends the intent again. Request codes should be distinct among pending
     * requests, because matching is by code alone.
     */
    fun resultOf(
        intent: PendingIntent,
        requestCode: Int
    ): Maybe<ActivityResult> = resultOfRequestCode(requestCode).doOnSubscribe {
        @Suppress("DEPRECATION")
        this.startIntentSenderForResult(
            intent.intentSender,
            requestCode,
            null,
            0,
            0,
            0
        )
    }

    fun resultOf(
        intent: Intent,
        requestCode: Int
    ): Maybe<ActivityResult> = resultOfRequestCode(requestCode).doOnSubscribe {
        // The activity is started only when the returned Maybe is subscribed, never at call time.
        @Suppress("DEPRECATION")
        this.startActivityForResult(intent, requestCode)
    }

    /**
     * Takes the first result with this code and then completes. With requests 7 and 9 pending, a
     * result for 9 reaches only the Maybe waiting on 9.
     */
    fun resultOfRequestCode(
        requestCode: Int
    ): Maybe<ActivityResult> = activityResults
        .filter { it.requestCode == requestCode }
        .firstElement()
}

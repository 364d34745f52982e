/*
 * Sets up the whole app process: it builds the Dagger graph on first need, skips setup in
 * leak-analyzer and ProcessPhoenix processes, then starts analytics, remote config, startup
 * services and activity lifecycle callbacks in onCreate. The injected fields and the `component`
 * graph are filled by `ensureInjector`, which both `onCreate` and `androidInjector` call. The
 * `instance` field is set in `onCreate`. Order matters in `setUpServices`:
 * `BrandingRepository.prepare` must run before `initAdjust` blocks on its config.
 */
package eu.syrelio

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.Room
import app.analytics.Analytics
import app.cache.CacheFactory
import app.api.ApiService
import app.channel.NotificationChannels
import app.common.DateFormatter
import app.common.LocaleContext
import common.RxErrorHandler
import app.config.BrandingRepository
import app.config.DialingCodesRepository
import app.core.AppConfig
import app.core.DeviceInfoProvider
import app.core.RemoteConfigHolder
import app.dialog.ActivityDialogController
import app.galsalix.BlockedScreenCallbacks
import app.initialization.AppComponent
import app.di2.DaggerAppComponent
import app.messaging.ComponentProvider
import app.messaging.MessagingComponentProvider
import app.payment3.PaymentSelector
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import analytics.ActivityLifecycleLogger
import analytics.AdjustLifecycleCallbacks
import analytics.AnalyticsTracker
import analytics.CrashlyticsLogSink
import eu.syrelio.api.model.signup.DeviceInfo
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.restart.AppRestartManager
import eu.syrelio.storage.AppDatabase
import io.reactivex.plugins.RxJavaPlugins
import versioncheck.VersionGateCallbacks
import logging.Logger
import logs.LogWriter
import app.login.UserSession
import errors.ErrorHandlerSetup
import startup.ViewPumpInstaller
import session.UserSessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import leaks.LeakDetector
import java.util.Locale
import javax.inject.Inject

class App : Application(), HasAndroidInjector, ComponentProvider {

    /**
     * Volatile so the unlocked first check in `ensureInjector` sees a value written by another
     * thread inside the lock.
     */
    @Volatile
    @Inject
    lateinit var androidInjectorField: DispatchingInjector<Any>

    @Inject
    lateinit var userManager: UserSessionManager

    @Inject
    lateinit var updateManager: VersionGateCallbacks

    @Inject
    lateinit var infoDialogManager: ActivityDialogController

    @Inject
    lateinit var initDeviceInfoUseCase: DeviceInfoProvider

    @Inject
    lateinit var notificationChannelManager: NotificationChannels


    @Inject
    lateinit var component: AppComponent

    val tracker: PaymentSelector
        get() = component.paymentSelector()

    /**
     * Runs at construction, before `attachBaseContext` and `onCreate`, so RxJava errors reach
     * `RxErrorHandler` from the very start of the process.
     */
    init {
        initOnConstruct()

        RxJavaPlugins.setErrorHandler(RxErrorHandler())
    }

    override fun onCreate() {
        // In the leak analyzer's own process it returns before `super.onCreate`, so nothing below
        // is set up there.
        if (LeakDetector.of(this).isAnalyzerProcess()) return

        super.onCreate()
        ensureInjector()
        // A ProcessPhoenix restart process stops here, after injection, so no analytics, services
        // or callbacks start in it.
        if (ProcessPhoenix.isPhoenixProcess(this)) return

        initOnCreate()

        initAnalytics()
        Analytics.instance.init(this)
        AnalyticsTracker.initialize(this)

        RemoteConfigHolder.getRemoteConfig().fetchAndActivate()

        // `instance` is lateinit, so reading `App.instance` before this line runs throws
        // `UninitializedPropertyAccessException`.
        instance = this
        setUpServices()

        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        userManager.destroyAll()

        notificationChannelManager.setUpChannels()
    }

    private fun initAnalytics() {
        // attach the locale to crash reports
        val crashReporter = FirebaseCrashlytics.getInstance()
        // Recorded once at startup, so a locale change later in the process is not reflected in
        // crash reports.
        crashReporter.setCustomKey("locale", Locale.getDefault().toString())

        Logger.addListener(CrashlyticsLogSink())
    }

    private fun initOnConstruct() {}

    private fun initOnCreate() {}

    /**
     * Runs before `onCreate`, so the Dagger graph is not built yet. The base context is wrapped to
     * pick a locale from `AppConfig.SUPPORTED_LANGUAGES`, with "en" passed as the fallback.
     */
    override fun attachBaseContext(base: Context) {
        val context =
            LocaleContext.wrap(
                base,
                "en",
                AppConfig.SUPPORTED_LANGUAGES
            )
        super.attachBaseContext(context)
        LogWriter.log("Launching in %s", context.resources.configuration.locale)
        ViewPumpInstaller.install(this)
    }

    /**
     * Dagger can ask for the injector before `onCreate` finishes, so the graph is built here too
     * if needed.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        ensureInjector()
        return androidInjectorField
    }

    /**
     * Hands out the same graph, so `AppComponent` must also serve as a
     * `MessagingComponentProvider`.
     */
    override fun component(): MessagingComponentProvider = component

    /**
     * Looked up on each access, so it follows whichever user component is active at the time.
     */
    val sessionStore: ApiService
        get() = userManager.getActiveComponent().apiService

    val deviceInfo: DeviceInfo
        get() = initDeviceInfoUseCase.deviceInfo

    val componentStore: CacheFactory
        get() = component.cacheFactory()

    val userSession: UserSession
        get() = userManager.getActiveComponent().userUpdater

    val userStore: CacheFactory
        get() = userManager.getActiveComponent().userStorage

    private fun setUpServices() {
        // gather up the services that need to be initialized at startup
        ErrorHandlerSetup.install(this)
        component.bootstrapper().start()

        // Both repositories share the same cache factory and auth service from the graph.
        BrandingRepository.prepare(componentStore, component.authService)
        DialingCodesRepository.prepare(componentStore, component.authService)

        DateFormatter.setUp(this)
        initDeviceInfoUseCase.loadDeviceInfo()
        initAdjust()

        // The restart callback starts `MapsActivity` as a new task and clears the existing
        // activity stack.
        val restartManager =
            AppRestartManager { startActivity(Intent(this, MapsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
        infoDialogManager.registerLifecycle(this)
        restartManager.registerRestartCallbacks(this)

        registerActivityLifecycleCallbacks(BlockedScreenCallbacks(component.blockedStateRepository()))

        // register the update manager at the end
        registerActivityLifecycleCallbacks(updateManager)
    }

    private fun initAdjust() {
        // Blocks until the branding config is loaded; it must follow BrandingRepository.prepare
        // above.
        val branding = BrandingRepository.getInstance().blockingConfig()
        val apiKey = branding.adjust.platform.appToken
        val config = AdjustConfig(this, apiKey, AdjustConfig.ENVIRONMENT_PRODUCTION, true)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Double-checked locking: the cheap check skips the lock once the graph exists, and the second
     * check stops two threads from injecting twice.
     */
    private fun ensureInjector() {
        if (!::androidInjectorField.isInitialized) {
            synchronized(this) {
                if (!::androidInjectorField.isInitialized) {
                    createAppComponent().inject(this)
                    // Throws `IllegalStateException` if `inject` left the field unset.
                    check(::androidInjectorField.isInitialized) { "The AndroidInjector returned from applicationInjector() did not inject the " + "DaggerApplication" }
                }
            }
        }
    }

    /**
     * Room database file "storage"; on a schema version mismatch it is dropped and rebuilt, and
     * main-thread queries are allowed.
     */
    private fun createAppComponent(): AndroidInjector<App> {
        val db =
            Room
                .databaseBuilder(this, AppDatabase::class.java, "storage")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        return DaggerAppComponent.builder().application(this).context(this).database(db).build()
    }

    companion object {
        /**
         * Runs when the `App` class is loaded, before any instance exists.
         */
        init {
            // always use vector drawables
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        @JvmStatic
        lateinit var instance: App
            private set
    }

}

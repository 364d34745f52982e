package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.activity.BaseActivity;
import app.anr.AnrMonitor;
import app.api.ApiService;
import app.api.AuthService;
import app.cache.CacheFactory;
import app.channel.NotificationChannels;
import app.config.PaymentRepository;
import app.config.StorageSettings;
import app.core.AppInjectors;
import app.core.DeviceInfoProvider;
import app.core.ServicesHelper;
import app.dialog.ActivityDialogController;
import app.dialog.DialogActionHandler;
import app.dialog.SeenRegistry;
import app.geocode2.PolylineAdapterFactory;
import app.geocode2.RoutingServices;
import app.headers.AccountHeaders;
import app.headers.ApiKeyInterceptor;
import app.headers.LogoutInterceptor;
import app.headers.TokenInterceptor;
import app.headers.TokenStore;
import app.headers.UserAgentInterceptor;
import app.initialization.AppComponent;
import app.location.LocationProvider;
import app.login.CachedUserSource;
import app.login.UserSession;
import app.initialization.InitializationFlow;
import app.map.DeviceLocationProvider;
import app.maps.LocationPermissionHelper;
import app.maps.LocationTracker;
import app.maps.LocationVisibilityController;
import app.maps.MapsActivityInjector;
import app.maps.OverlayStatusTracker;
import app.maps.UserMapDeepLinkHandler;
import app.maps.UserSwitcherFactory;
import app.maps.MapsComponent;
import app.maps.MenuActionHandler;
import app.messaging.MessagingServiceSubscriber;
import app.moshi.CollectionAdapterFactory;
import app.order.ActiveOrdersRepository;
import app.order.OrderPollerFactory;
import app.order.PendingOrderStore;
import app.order2.RepositoryCache;
import app.order2.OrderRepositoryFactory;
import app.origin.UserOriginHolder;
import app.payment3.PaymentSelector;
import app.payment3.PaymentSelectorFactory;
import app.payment4.PaymentMethodsRepository;
import app.payment4.PaymentSettingsRepository;
import app.settings.Settings2;
import app.settings.SettingsFactory;
import app.validation.ConnectivityObserver;
import app.viewmodel.SavedStateFactoryImpl;
import app.viewmodel.SavedStateViewModelFactoryProvider;
import app.viewmodel.ViewModelFactory;
import app.signing.RequestSigner;
import app.stations.PermissionChecker;

import at.norvatix.moshi.converter.envelope.EnvelopeJsonAdapterFactory;

import com.squareup.moshi.Moshi;

import camera.CameraStatusSource;
import camera.CameraTarget;
import camera.CameraTargetTracker;
import camera.UserLocationProvider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import eu.syrelio.App;
import eu.syrelio.DispatchingInjector;
import eu.syrelio.DispatchingInjectorFactory;
import eu.syrelio.api.adapter.AddressAdapter;
import eu.syrelio.api.adapter.CurrencyJsonAdapter;
import eu.syrelio.api.adapter.InstantAdapter;
import eu.syrelio.api.model.order.PipedStringToArrayConverter;
import eu.syrelio.api.model.payment.PaymentMethodsResult;
import eu.syrelio.api.model.payment.PaymentSettings;
import eu.syrelio.features.maps.order.CancelOrderFactoryImpl;
import eu.syrelio.features.maps.order.CancelOrderUseCase;
import eu.syrelio.features.maps.order.CancelOrderUseCaseCreator;
import eu.syrelio.features.maps.order.OptionValuesStore;
import eu.syrelio.features.maps.order.OrderOptionUpdater;
import eu.syrelio.features.maps.order.ProductFilter;
import eu.syrelio.features.maps.order.ProductSelectionViewModel;
import eu.syrelio.features.maps.order.RouteRepository;
import eu.syrelio.features.maps.order.SelectedProductHolder;
import eu.syrelio.features.maps.order.ValueHolder;
import eu.syrelio.features.login.obrovo.ObroVoActivity;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.camera.UserPositionTargetHandler;
import eu.syrelio.storage.AppDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import applink.AppLinkAttributor;
import applink.ReferralManager;
import applink.RouteInfo;

import push.MessagingService2;
import push.PushNotifier;

import prefs.PasswordRepository;

import session.ApiModule;
import session.PushTokenSender;
import session.InjectorFactoryDispatcher;
import session.UserComponent;
import session.UserSessionManager;
import versioncheck.VersionGateCallbacks;

/**
 * The app's object graph, written by hand in the form of a generated component: app-wide objects
 * are made once on first use, and each logged-in user gets a {@link UserComponent} of its own.
 */
public final class DaggerAppComponent implements AppComponent {
    private final App application;
    private final Context context;
    private final AppDatabase database;
    private final NetworkModule networkModule = new NetworkModule();
    private final ApiModule apiModule = new ApiModule();

    private final Provider<Moshi> moshi = DoubleCheck.provider(() -> new Moshi.Builder()
            .add(new EnvelopeJsonAdapterFactory())
            .add(new CollectionAdapterFactory())
            .add(new PolylineAdapterFactory())
            .add(new PipedStringToArrayConverter())
            .add(new InstantAdapter())
            .add(new CurrencyJsonAdapter())
            .build());
    private final Provider<prefs.AppPreferences> appPreferences;
    private final Provider<StorageSettings> storageSettings;
    private final Provider<PaymentRepository> paymentRepository;
    private final Provider<String> baseUrl;
    private final Provider<RequestSigner> signer;
    private final Provider<PendingOrderStore> pendingOrderStore;
    private final Provider<OkHttpClient> okHttp;
    private final Provider<LocationProvider> locationProvider;
    private final Provider<PermissionChecker> permissionChecker;
    private final Provider<LocationTracker> locationTracker;
    private final Provider<AuthService> authService;
    private final Provider<CacheFactory> cacheFactory;
    private final Provider<UserSessionManager> userSessionManager;
    private final Provider<NotificationChannels> notificationChannels;
    private final Provider<SeenRegistry> seenRegistry = DoubleCheck.provider(SeenRegistry::new);
    private final Provider<ServicesHelper> servicesHelper = DoubleCheck.provider(ServicesHelper::new);
    private final Provider<ConnectivityObserver> connectivityObserver;
    private final Provider<ReferralManager> referralManager;
    private final Provider<UserOriginHolder> userOriginHolder = DoubleCheck.provider(UserOriginHolder::new);
    private final Provider<RoutingServices> routingServices;
    private final Provider<RouteRepository> routeRepository;
    private final Map<String, Provider<AndroidInjector.Factory<?>>> injectorsByName = new HashMap<>();
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    private final ViewModelFactory viewModelFactory = new ViewModelFactory(viewModels,
            SavedStateFactoryImpl.provide(SavedStateViewModelFactoryProvider.of(() -> handle -> () -> viewModels)).get());
    private DispatchingInjector<Object> androidInjector;

    /** The screens whose injected members are only BaseActivity's own. */
    private static final String[] BASE_ACTIVITIES = {
            "eu.syrelio.features.business.CostCenterCreationActivity",
            "eu.syrelio.features.business.CostCenterSelectionActivity",
            "eu.syrelio.features.dataprivacy.UrlLoadingActivity",
            "eu.syrelio.features.dialogs.ActionDialogActivity",
            "eu.syrelio.features.login.password.reset.ResetPasswordActivity",
            "eu.syrelio.features.login.signin.RegisterSignInActivity",
            "eu.syrelio.features.login.smscode.SmsCodeActivity",
            "eu.syrelio.features.maps.active.OrderMessageActivity",
            "eu.syrelio.features.maps.address.AddressSelectionActivity",
            "eu.syrelio.features.maps.order.SelectOptionWithInputActivity",
            "eu.syrelio.features.maps.rating.SelectMessageActivity",
            "eu.syrelio.features.menu.bookmarks.BookmarksActivity",
            "eu.syrelio.features.menu.debugsettings.DebugSettingsActivity",
            "eu.syrelio.features.menu.favoritedriver.FavoriteDriverActivity",
            "eu.syrelio.features.menu.help.HelpActivity",
            "eu.syrelio.features.menu.history.detail.HistoryDetailActivity",
            "eu.syrelio.features.menu.history.list.HistoryListActivity",
            "eu.syrelio.features.menu.history.preorder.PreOrderDetailActivity",
            "eu.syrelio.features.payment.addpaymentmethod.coupon.input.NewCouponActivity",
            "eu.syrelio.features.payment.addpaymentmethod.wirecard.WireCardActivity",
            "eu.syrelio.features.payment.overview.PaymentActivity",
            "eu.syrelio.features.poi.PoiActivity",
            "eu.syrelio.features.profile.overview.ProfileActivity",
            "eu.syrelio.features.profile.password.PasswordActivity",
            "eu.syrelio.features.settings.SettingsActivity",
            "eu.syrelio.features.settings.locale.ChangeLocaleActivity",
            "eu.syrelio.features.stationselection.StationSelectionActivity",
            "eu.syrelio.features.support.SupportCallActivity",
            "eu.syrelio.features.termslist.TermsListActivity",
    };

    private DaggerAppComponent(App application, Context context, AppDatabase database) {
        this.application = application;
        this.context = context;
        this.database = database;
        appPreferences = DoubleCheck.provider(() -> new prefs.AppPreferences(context));
        storageSettings = DoubleCheck.provider(() -> new StorageSettings(context));
        paymentRepository = DoubleCheck.provider(() -> new PaymentRepository(storageSettings.get()));
        baseUrl = () -> networkModule.provideBaseUrl(storageSettings.get());
        signer = DoubleCheck.provider(() -> networkModule.provideSigner(storageSettings.get()));
        pendingOrderStore = DoubleCheck.provider(() -> new PendingOrderStore(appPreferences.get()));
        okHttp = DoubleCheck.provider(() -> networkModule.provideOkHttpClient(new InitBlockingInterceptor(),
                signer.get(), new UserAgentInterceptor(context), new ClientScoreInterceptor(appPreferences.get()),
                new ActiveOrderInterceptor(pendingOrderStore.get())));
        locationProvider = DoubleCheck.provider(() -> new LocationProvider(context));
        permissionChecker = DoubleCheck.provider(() -> new PermissionChecker(application));
        locationTracker = DoubleCheck.provider(() -> new LocationTracker(locationProvider.get(), permissionChecker.get()));
        authService = DoubleCheck.provider(() -> networkModule.provideAuthService(networkModule.provideRetrofit(baseUrl.get(),
                () -> networkModule.provideApiKeyClient(okHttp.get(), new ApiKeyInterceptor(locationTracker.get(),
                        paymentRepository.get(), moshi.get(), okHttp.get(), storageSettings.get())), moshi.get())));
        cacheFactory = DoubleCheck.provider(() -> networkModule.provideCacheFactory(context, moshi.get()));
        userSessionManager = DoubleCheck.provider(() -> new UserSessionManager(appPreferences.get(), UserComponentBuilder::new));
        notificationChannels = DoubleCheck.provider(() -> new NotificationChannels(context));
        connectivityObserver = DoubleCheck.provider(() -> new ConnectivityObserver(context));
        referralManager = DoubleCheck.provider(() -> new ReferralManager(
                android.preference.PreferenceManager.getDefaultSharedPreferences(context)));
        routingServices = DoubleCheck.provider(() -> networkModule.provideApiComponent(baseUrl.get(), okHttp.get(), moshi.get(), signer.get()));
        routeRepository = DoubleCheck.provider(() -> new RouteRepository(networkModule.provideRouteRepository(routingServices.get()), database.routeCache()));
        for (String name : BASE_ACTIVITIES) {
            injectorsByName.put(name, () -> (AndroidInjector.Factory<BaseActivity>) created -> this::injectBaseActivity);
        }
        injectorsByName.put(MapsActivity.class.getName(), () -> (AndroidInjector.Factory<MapsActivity>) created -> this::injectMapsActivity);
        injectorsByName.put(ObroVoActivity.class.getName(), () -> (AndroidInjector.Factory<ObroVoActivity>) created -> this::injectObroVoActivity);
    }

    private void injectObroVoActivity(ObroVoActivity activity) {
        injectBaseActivity(activity);
        activity.setConfig(networkModule.provideBranding());
    }

    private void injectMapsActivity(MapsActivity activity) {
        injectBaseActivity(activity);
        LocationPermissionHelper permissions = new LocationPermissionHelper(activity);
        Map<Class<? extends CameraTarget>, Provider<CameraStatusSource>> cameraTargets = new HashMap<>();
        cameraTargets.put(CameraTarget.ZoomUpdate.class, () -> new UserPositionTargetHandler(locationProvider.get(), permissions,
                new UserLocationProvider(activity, permissions, locationProvider.get(), locationTracker.get()), activity));
        MapsActivityInjector.injectBrandingData(activity, networkModule.provideBranding());
        MapsActivityInjector.injectSessionManager(activity, connectivityObserver.get());
        MapsActivityInjector.injectMapPresenter(activity, new DeviceLocationProvider(locationProvider.get()));
        MapsActivityInjector.injectTracker(activity, new CameraTargetTracker(cameraTargets));
        MapsActivityInjector.injectLocationController(activity, new LocationVisibilityController(activity, permissions));
        MapsActivityInjector.injectMapBottomSheet(activity, new UserSwitcherFactory(() -> activity, userSessionManager));
        MapsActivityInjector.injectMapState(activity, new OverlayStatusTracker());
        MapsActivityInjector.injectPermissionManager(activity, permissions);
        MapsActivityInjector.injectCallback(activity, referralManager.get());
        MapsActivityInjector.injectEventBus(activity, locationProvider.get());
        MapsActivityInjector.injectMapFeatures(activity, new InitializationFlow(userSessionManager.get()));
        MapsActivityInjector.injectDeepLinkHandler(activity, new UserMapDeepLinkHandler(userSessionManager.get()));
        MapsActivityInjector.injectUserManager(activity, userSessionManager.get());
    }

    private void injectBaseActivity(BaseActivity activity) {
        activity.setSupportFragmentInjector(androidInjector);
        activity.setViewModelFactory(viewModelFactory);
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(App instance) {
        androidInjector = DispatchingInjectorFactory.create(userSessionManager.get(), Collections.emptyMap(), injectorsByName);
        AppInjectors.setInjector(instance, androidInjector);
        AppInjectors.setNavigator(instance, userSessionManager.get());
        AppInjectors.setCrashReporter(instance, new VersionGateCallbacks());
        AppInjectors.setRepository(instance, new ActivityDialogController(userSessionManager.get()));
        AppInjectors.setDeviceInfoProvider(instance, new DeviceInfoProvider(context, appPreferences.get(),
                networkModule.provideInstallationId(networkModule.provideNoBackupFactory(context, moshi.get()))));
        AppInjectors.setTracker(instance, notificationChannels.get());
        AppInjectors.setAnalytics(instance, this);
    }

    @Override
    public MessagingServiceSubscriber provide() {
        return networkModule.provideMessagingClient(new MessagingService2(context, userSessionManager::get,
                () -> new PushNotifier(context, notificationChannels.get())));
    }

    @Override
    public PaymentSelector paymentSelector() {
        return PaymentSelectorFactory.createSelector();
    }

    @Override
    public CacheFactory cacheFactory() {
        return cacheFactory.get();
    }

    @Override
    public AnrMonitor bootstrapper() {
        return AnrMonitor.INSTANCE;
    }

    @Override
    public AuthService getAuthService() {
        return authService.get();
    }

    @Override
    public SeenRegistry getSeenRegistry() {
        return seenRegistry.get();
    }

    @Override
    public PaymentRepository getPaymentRepository() {
        return paymentRepository.get();
    }

    @Override
    public RouteRepository getSessionStore() {
        return routeRepository.get();
    }

    @Override
    public UserComponent getRequestComponent() {
        return userSessionManager.get().getActiveComponent();
    }

    private static final class Builder implements AppComponent.Builder {
        private App application;
        private Context context;
        private AppDatabase database;

        @Override
        public Builder application(App application) {
            this.application = application;
            return this;
        }

        @Override
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public Builder database(AppDatabase database) {
            this.database = database;
            return this;
        }

        @Override
        public AppComponent build() {
            return new DaggerAppComponent(application, context, database);
        }
    }

    private final class UserComponentBuilder implements UserComponent.UserComponentBuilder {
        private String userId;

        @Override
        public UserComponent.UserComponentBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public UserComponent build() {
            return new UserComponentImpl(userId);
        }
    }

    /**
     * One user's graph: the user's own preferences, token, API client and repositories.
     */
    private final class UserComponentImpl implements UserComponent {
        private final String userId;
        private final Provider<SharedPreferences> userPreferences;
        private final Provider<TokenStore> tokenStore;
        private final Provider<AccountHeaders> accountHeaders;
        private final Provider<ApiService> apiService;
        private final Provider<CacheFactory> userStorage;
        private final Provider<UserSession> userSession;
        private final Provider<Settings2> userStore;
        private final Provider<PasswordRepository> passwordRepository;
        private final Provider<DialogActionHandler> dialogActionHandler;
        private final Provider<ActiveOrdersRepository> activeOrders;
        private final Provider<RepositoryCache> repositoryCache;
        private final Provider<PaymentSettingsRepository> paymentSettings;
        private final Provider<CancelOrderUseCase.Factory> cancelOrderFactory;
        private final Provider<PushTokenSender> pushTokenSender;
        private final Provider<PaymentMethodsRepository> paymentMethods;
        private final InjectorFactoryDispatcher injectorFactories =
                new InjectorFactoryDispatcher(Collections.emptyMap(), new HashMap<>());

        private UserComponentImpl(String userId) {
            this.userId = userId;
            userPreferences = DoubleCheck.provider(() -> apiModule.provideUserPreferences(context, userId));
            tokenStore = DoubleCheck.provider(() -> new TokenStore(userPreferences.get()));
            accountHeaders = DoubleCheck.provider(() -> new AccountHeaders(userId, paymentRepository.get(), tokenStore.get()));
            Provider<Moshi> userMoshi = DoubleCheck.provider(() -> apiModule.provideMoshi(moshi.get(), new AddressAdapter(() -> this)));
            Provider<OkHttpClient> userHttp = DoubleCheck.provider(() -> apiModule.provideHttpClient(okHttp.get(), context,
                    new TokenInterceptor(locationTracker.get(), userId, accountHeaders.get(), tokenStore.get(),
                            moshi.get(), okHttp.get(), storageSettings.get()),
                    new LogoutInterceptor(context, userId, userSessionManager.get())));
            apiService = DoubleCheck.provider(() -> apiModule.provideApiService(baseUrl.get(), userHttp, userMoshi.get()));
            userStorage = DoubleCheck.provider(() -> apiModule.provideUserStorage(context, userId, moshi.get()));
            userStore = DoubleCheck.provider(() -> SettingsFactory.newInstance(userPreferences.get(), moshi.get()));
            userSession = DoubleCheck.provider(() -> new UserSession(application, apiService.get(),
                    new CachedUserSource(userStore.get()), appPreferences.get()));
            passwordRepository = DoubleCheck.provider(() -> new PasswordRepository(userPreferences.get()));
            dialogActionHandler = DoubleCheck.provider(() -> new DialogActionHandler(context, apiService.get(), userSession.get()));
            activeOrders = DoubleCheck.provider(() -> new ActiveOrdersRepository(apiService.get(),
                    new OrderPollerFactory(apiService, this::getFeatureFlags, connectivityObserver, servicesHelper),
                    pendingOrderStore.get(), servicesHelper.get()));
            repositoryCache = DoubleCheck.provider(() -> new RepositoryCache(userId, id -> () -> {
                ProductSelectionViewModel products = new ProductSelectionViewModel(apiService.get(),
                        new ProductFilter(networkModule.provideBranding()), referralManager.get(), new SelectedProductHolder(),
                        new ValueHolder(), userSession.get(), servicesHelper.get());
                return OrderRepositoryFactory.newInstance(userId, apiService.get(), products,
                        routeRepository.get(),
                        new OrderOptionUpdater(apiService.get(), products, new OptionValuesStore(), servicesHelper.get()),
                        new RouteInfo(new AppLinkAttributor(userOriginHolder.get())));
            }));
            paymentSettings = DoubleCheck.provider(() -> new PaymentSettingsRepository(
                    userStorage.get().createClassCache("payment_settings.cache", PaymentSettings.class), apiService.get()));
            cancelOrderFactory = CancelOrderFactoryImpl.createFactory(CancelOrderUseCaseCreator.create(apiService));
            paymentMethods = DoubleCheck.provider(() -> new PaymentMethodsRepository(apiService.get(),
                    userStorage.get().createClassCache("payment_methods.cache", PaymentMethodsResult.class), servicesHelper.get()));
            pushTokenSender = DoubleCheck.provider(() -> new PushTokenSender(new app.signup.PushTokenSender(apiService.get()), context));
        }

        @Override
        public PaymentRepository getPaymentStore() {
            return paymentRepository.get();
        }

        @Override
        public PasswordRepository getAnalytics() {
            return passwordRepository.get();
        }

        @Override
        public Settings2 getUserStore() {
            return userStore.get();
        }

        @Override
        public SettingsFactory getSettingsProvider() {
            return SettingsFactory.create(userPreferences, moshi);
        }

        @Override
        public DialogActionHandler getTrackingStore() {
            return dialogActionHandler.get();
        }

        @Override
        public ActiveOrdersRepository getFeatureFlags() {
            return activeOrders.get();
        }

        @Override
        public RepositoryCache getFeatureGate() {
            return repositoryCache.get();
        }

        @Override
        public PaymentSettingsRepository getRouteRepository() {
            return paymentSettings.get();
        }

        @Override
        public MapsComponent.Factory getSubcomponentBuilder() {
            return activity -> () -> new MenuActionHandler(null, null, null, apiService.get(), userSession.get(), null);
        }

        @Override
        public CancelOrderUseCase.Factory getOrderComponentBuilder() {
            return cancelOrderFactory.get();
        }

        @Override
        public PushTokenSender getPushTokenSender() {
            return pushTokenSender.get();
        }

        @Override
        public PaymentMethodsRepository getPaymentMethodsRepository() {
            return paymentMethods.get();
        }

        @Override
        public AccountHeaders getSessionInterceptor() {
            return accountHeaders.get();
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public InjectorFactoryDispatcher getInjectorFactories() {
            return injectorFactories;
        }

        @Override
        public ApiService getApiService() {
            return apiService.get();
        }

        @Override
        public CacheFactory getUserStorage() {
            return userStorage.get();
        }

        @Override
        public UserSession getUserUpdater() {
            return userSession.get();
        }
    }
}

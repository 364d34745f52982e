/*
 * Builds and holds the application's object graph. App-wide objects sit in providers that create
 * them lazily, and each user's objects live in a UserComponentImpl that the UserSessionManager
 * creates from a user id. Screens are injected by class name: the constructor fills
 * injectorsByName with factories whose injectors set an activity's, fragment's or receiver's
 * members, and inject(App) wraps that map, with the session manager, in the dispatching injector
 * the app uses. Activity injectors run injectBaseActivity first, and that needs inject(App) to
 * have run. Many injectors read the active user's component at injection time. Each user component
 * keeps its own injector map for the map screen's fragments and the confirmation screen.
 */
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
import app.galsalix.BlockedStateRepository;
import app.galsalix.DataProviderFactory;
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
import app.payment4.PaymentMethodCounter;
import app.payment4.PaymentMethodsRepository;
import app.payment4.PaymentSettingsRepository;
import app.settings.Settings2;
import app.migration.MigrationStep;
import app.migration.PreferenceStore;
import app.migration.UpdateReceiverInjector;
import app.migration.UserDataMigrationFactory;
import eu.syrelio.features.migration.UpdateReceiver;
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
import eu.syrelio.api.adapter.HexColorAdapter;
import eu.syrelio.api.adapter.InstantAdapter;
import eu.syrelio.api.adapter.LocalDateTimeAdapter;
import eu.syrelio.api.model.order.PipedStringToArrayConverter;
import eu.syrelio.api.model.payment.PaymentMethodsResult;
import eu.syrelio.api.model.payment.PaymentSettings;
import eu.syrelio.features.login.obrovo.ObroVoActivity;
import eu.syrelio.features.business.CostCenterCreationActivity;
import eu.syrelio.features.business.CostCenterSelectionActivity;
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
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.camera.UserPositionTargetHandler;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListFragment;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListFragmentInjector;
import eu.syrelio.features.payment.overview.PaymentFragment;
import eu.syrelio.features.payment.overview.PaymentFragment_MembersInjector;
import eu.syrelio.storage.AppDatabase;

import payment4.PaymentMethodUpdater;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;
import app.geocode.CachedGeocoder;
import app.galsalix.BookmarkCache;
import app.galsalix.BookmarkRepository;
import app.maps.DialogIntentHandler;
import app.maps.MapFragmentInjector;
import app.maps.MapsViewModel;
import app.maps.OrderDraftProvider;
import app.maps.OrderMapViewModel;
import app.maps.OrderSubmitter;
import app.maps.ProductConditionChecker;
import app.maps.UserMapFragment_MembersInjector;
import app.notifications.NotificationPermissionManager;
import app.pay.ReadyToPayChecker;
import app.payment4.AvailablePaymentMethodsRepository;
import app.payment4.GooglePayIntroducer;
import dagger.android.DispatchingAndroidInjector_Factory;
import destination.MapOverlayDelegate;
import eu.syrelio.features.maps.MapBaseFragment;
import eu.syrelio.features.maps.UserMapFragment;
import eu.syrelio.features.maps.active.ActiveOrderFragment;
import eu.syrelio.features.maps.active.ActiveOrderFragmentInjector;
import eu.syrelio.features.maps.active.ActiveOrderMap;
import eu.syrelio.features.maps.active.ActiveOrderViewModel;
import eu.syrelio.features.order.confirmation.ConfirmationActivityBinder;
import eu.syrelio.features.order.confirmation.ConfirmationViewModel;
import eu.syrelio.features.order.confirmation.ConfirmationViewModelFactory;
import eu.syrelio.features.order.confirmation.OrderConfirmationActivity;
import eu.syrelio.features.order.confirmation.OrderConfirmationFactory;
import app.order.tracking.RouteOverlayController;
import eu.syrelio.features.maps.address.AddressPresenter;
import eu.syrelio.features.maps.address.AddressSelectionActivity;
import eu.syrelio.features.maps.address.AddressSelectionInjector;
import eu.syrelio.features.maps.address.BookmarkManager;
import eu.syrelio.features.maps.address.LocationResolver;
import eu.syrelio.features.maps.address.MapsGeocoderProvider;
import eu.syrelio.features.maps.address.RecentLocationStore;
import eu.syrelio.features.maps.order.DeepLinkResolutionFragment;
import eu.syrelio.features.maps.order.DeepLinkResolutionFragmentInjector;
import eu.syrelio.features.maps.order.InaccurateLocationPresenter;
import eu.syrelio.features.maps.order.OrderFragment;
import eu.syrelio.features.maps.order.OrderFragmentInjector;
import eu.syrelio.features.maps.order.OrderStepHolder;
import eu.syrelio.features.maps.order.OrderViewModel;
import eu.syrelio.features.maps.order.StartAddressResolver;
import eu.syrelio.features.maps.order.UserLocationSource;
import eu.syrelio.features.maps.order.mandatory.MandatoryCheckboxOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryCostCenterOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryDateOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryListOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryListWithInputOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryScheduleOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryScheduleOptionFragmentInjector;
import eu.syrelio.features.maps.order.mandatory.MandatoryTextInputOptionFragment;
import eu.syrelio.features.maps.order.product.DragTutorialHintSource;
import eu.syrelio.features.maps.order.product.DragTutorialMapper;
import eu.syrelio.features.maps.order.product.ProductHintCombiner;
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper;
import eu.syrelio.features.maps.order.product.ProductPickerFragment;
import eu.syrelio.features.maps.order.target.CabsRepository;
import eu.syrelio.features.maps.order.target.DestinationSelectionFragment;
import eu.syrelio.features.maps.order.target.DestinationSelectionInjector;
import eu.syrelio.features.maps.order.target.TargetViewModel;
import eu.syrelio.features.maps.active.OrderMessageActivity;
import eu.syrelio.features.maps.active.OrderMessageActivityInjector;
import eu.syrelio.features.maps.active.OrderMessageViewModel;
import eu.syrelio.features.maps.rating.RateAppFragment;
import eu.syrelio.features.maps.rating.RateAppFragmentInjector;
import eu.syrelio.features.maps.rating.RateOrderFragment;
import eu.syrelio.features.maps.rating.RateOrderFragmentInjector;
import eu.syrelio.features.maps.rating.RateOrderViewModel;
import eu.syrelio.features.maps.rating.RatingReminder;
import greeting.DestinationGreeting;
import review.InAppReviewHelper;
import trip.overlay.TripAddressOverlay;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import app.navigation.ActivityNavigator;
import app.maps.SupportCallHelper;
import app.cache.DataCache;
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
    /**
     * These three come from the Builder and are stored without checks; one that was never set is
     * null here, and nothing in this class checks it.
     */
    private final App application;
    private final Context context;
    private final AppDatabase database;
    /**
     * Each built component gets its own module instances, and every network and per-user provider
     * below calls through these two.
     */
    private final NetworkModule networkModule = new NetworkModule();
    private final ApiModule apiModule = new ApiModule();

    /**
     * Built once, on the first get. Moshi consults the added factories and adapters in the order
     * they were added, ahead of its built-in ones, so the envelope factory gets the first chance
     * at every type. Each user's Moshi is derived from this instance in UserComponentImpl.
     */
    private final Provider<Moshi> moshi = DoubleCheck.provider(() -> new Moshi.Builder()
            .add(new EnvelopeJsonAdapterFactory())
            .add(eu.syrelio.api.adapter.SerializeNulls.JSON_ADAPTER_FACTORY)
            .add(new CollectionAdapterFactory())
            .add(new PolylineAdapterFactory())
            .add(new PipedStringToArrayConverter())
            .add(new InstantAdapter())
            .add(new LocalDateTimeAdapter())
            .add(new HexColorAdapter())
            .add(new eu.syrelio.api.adapter.OptionJsonAdapterFactory())
            .add(new adapters.TypeArgumentsAdapterFactory())
            .add(new CurrencyJsonAdapter())
            .build());
    /**
     * Assigned in the constructor because their lambdas read the constructor arguments or other
     * providers; the fields with initializers are ready before the constructor body runs.
     */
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
    /**
     * App-wide cache factory; each user's own storage comes from apiModule in UserComponentImpl
     * instead.
     */
    private final Provider<CacheFactory> cacheFactory;
    private final Provider<UserSessionManager> userSessionManager;
    private final Provider<NotificationChannels> notificationChannels;
    /**
     * App-wide singletons with no inputs, so they can be set up in place.
     */
    private final Provider<SeenRegistry> seenRegistry = DoubleCheck.provider(SeenRegistry::new);
    private final Provider<ServicesHelper> servicesHelper = DoubleCheck.provider(ServicesHelper::new);
    private final Provider<ConnectivityObserver> connectivityObserver;
    private final Provider<ReferralManager> referralManager;
    private final Provider<UserOriginHolder> userOriginHolder = DoubleCheck.provider(UserOriginHolder::new);
    private final Provider<RoutingServices> routingServices;
    private final Provider<RouteRepository> routeRepository;
    private final Provider<BlockedStateRepository> blockedStates;
    /**
     * Screen injectors keyed by the fully qualified class name of the activity, fragment or
     * receiver. Each value lazily yields a factory whose injector sets the members of the object
     * it is handed. The map is filled in the constructor and read by the dispatching injector made
     * in inject(App).
     */
    private final Map<String, Provider<AndroidInjector.Factory<?>>> injectorsByName = new HashMap<>();
    /**
     * App-wide view-model providers. Per-screen factories copy this map into a new HashMap and add
     * their own entries, so those additions never show up here.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    /**
     * The saved-state part of this factory ignores the handle and resolves to this same map,
     * whatever handle it is given.
     */
    private final ViewModelFactory viewModelFactory = new ViewModelFactory(viewModels,
            SavedStateFactoryImpl.provide(SavedStateViewModelFactoryProvider.of(() -> handle -> () -> viewModels)).get());
    /**
     * Null until inject(App) runs. injectBaseActivity hands this field to each activity, so an
     * activity injected before that gets null.
     */
    private DispatchingInjector<Object> androidInjector;

    /** The screens whose injected members are only BaseActivity's own. */
    private static final String[] BASE_ACTIVITIES = {
            "eu.syrelio.features.dataprivacy.UrlLoadingActivity",
            "eu.syrelio.features.dialogs.ActionDialogActivity",
            "eu.syrelio.features.login.password.reset.ResetPasswordActivity",
            "eu.syrelio.features.login.signin.RegisterSignInActivity",
            "eu.syrelio.features.login.smscode.SmsCodeActivity",
            "eu.syrelio.features.login.welcome.WelcomeActivity",
            "eu.syrelio.features.maps.order.SelectOptionWithInputActivity",
            "eu.syrelio.features.maps.rating.SelectMessageActivity",
            "eu.syrelio.features.menu.bookmarks.BookmarksActivity",
            "eu.syrelio.features.menu.debugsettings.DebugSettingsActivity",
            "eu.syrelio.features.menu.favoritedriver.FavoriteDriverActivity",
            "eu.syrelio.features.menu.help.HelpActivity",
            "eu.syrelio.features.menu.history.detail.HistoryDetailActivity",
            "eu.syrelio.features.menu.history.preorder.PreOrderDetailActivity",
            "eu.syrelio.features.payment.addpaymentmethod.coupon.input.NewCouponActivity",
            "eu.syrelio.features.payment.addpaymentmethod.wirecard.WireCardActivity",
            "eu.syrelio.features.payment.overview.PaymentActivity",
            "eu.syrelio.features.payment.paying.PayingActivity",
            "eu.syrelio.features.profile.confirmphonenumber.ConfirmPhoneNumberActivity",
            "eu.syrelio.features.profile.overview.ProfileActivity",
            "eu.syrelio.features.profile.password.PasswordActivity",
            "eu.syrelio.features.settings.SettingsActivity",
            "eu.syrelio.features.settings.locale.ChangeLocaleActivity",
            "eu.syrelio.features.support.SupportCallActivity",
            "eu.syrelio.features.termslist.TermsListActivity",
    };

    /**
     * Wires every app-wide provider, then registers the activity, fragment and receiver injectors.
     * Most providers are wrapped in DoubleCheck, which creates the object on the first get and
     * returns that same instance afterwards. Nothing is created here, so each object comes into
     * being only when something first asks for it.
     */
    private DaggerAppComponent(App application, Context context, AppDatabase database) {
        this.application = application;
        this.context = context;
        this.database = database;
        appPreferences = DoubleCheck.provider(() -> new prefs.AppPreferences(context));
        storageSettings = DoubleCheck.provider(() -> new StorageSettings(context));
        // The payment repository and the network providers below all read the one StorageSettings
        // instance.
        paymentRepository = DoubleCheck.provider(() -> new PaymentRepository(storageSettings.get()));
        // Not wrapped in DoubleCheck: provideBaseUrl runs again on every get, reading the shared
        // StorageSettings each time.
        baseUrl = () -> networkModule.provideBaseUrl(storageSettings.get());
        // The same signer goes into the shared HTTP client and into the routing services.
        signer = DoubleCheck.provider(() -> networkModule.provideSigner(storageSettings.get()));
        pendingOrderStore = DoubleCheck.provider(() -> new PendingOrderStore(appPreferences.get()));
        // The shared HTTP client. Its blocking, user-agent, client-score and active-order
        // interceptors are made once, with the signer, when the client is first requested. The
        // API-key client and every user's client are built by passing this client to the module.
        okHttp = DoubleCheck.provider(() -> networkModule.provideOkHttpClient(new InitBlockingInterceptor(),
                signer.get(), new UserAgentInterceptor(context), new ClientScoreInterceptor(appPreferences.get()),
                new ActiveOrderInterceptor(pendingOrderStore.get())));
        locationProvider = DoubleCheck.provider(() -> new LocationProvider(context));
        permissionChecker = DoubleCheck.provider(() -> new PermissionChecker(application));
        // One tracker over the shared location provider and permission checker; every screen that
        // takes locationTracker gets this instance.
        locationTracker = DoubleCheck.provider(() -> new LocationTracker(locationProvider.get(), permissionChecker.get()));
        // Auth calls go through a Retrofit on the base URL whose client comes from a lambda, so
        // the API-key client and its interceptor are only assembled when that lambda is called.
        // The interceptor receives the shared client as well as the tracker, payment repository,
        // Moshi and settings.
        authService = DoubleCheck.provider(() -> networkModule.provideAuthService(networkModule.provideRetrofit(baseUrl.get(),
                () -> networkModule.provideApiKeyClient(okHttp.get(), new ApiKeyInterceptor(locationTracker.get(),
                        paymentRepository.get(), moshi.get(), okHttp.get(), storageSettings.get())), moshi.get())));
        cacheFactory = DoubleCheck.provider(() -> networkModule.provideCacheFactory(context, moshi.get()));
        // The session manager gets a constructor reference to the inner UserComponentBuilder. Each
        // builder it makes therefore builds user components attached to this app component, and
        // they share all the app-wide providers above.
        userSessionManager = DoubleCheck.provider(() -> new UserSessionManager(appPreferences.get(), UserComponentBuilder::new));
        notificationChannels = DoubleCheck.provider(() -> new NotificationChannels(context));
        connectivityObserver = DoubleCheck.provider(() -> new ConnectivityObserver(context));
        // Uses the context's default SharedPreferences; the station screen and the update
        // migration read the same default preferences.
        referralManager = DoubleCheck.provider(() -> new ReferralManager(
                android.preference.PreferenceManager.getDefaultSharedPreferences(context)));
        // The routing services reuse the base URL, shared client, Moshi and signer. The route
        // repository below pairs them with the database's route cache.
        routingServices = DoubleCheck.provider(() -> networkModule.provideApiComponent(baseUrl.get(), okHttp.get(), moshi.get(), signer.get()));
        routeRepository = DoubleCheck.provider(() -> new RouteRepository(networkModule.provideRouteRepository(routingServices.get()), database.routeCache()));
        // Built from the app preferences, the auth service, the session manager and Moshi
        // together, on first get.
        blockedStates = DoubleCheck.provider(() -> DataProviderFactory.newInstance(appPreferences.get(), authService.get(),
                userSessionManager.get(), moshi.get()));
        // Each listed screen maps to an injector that only calls injectBaseActivity. The factory
        // ignores the instance passed to create and returns the method reference, which injects
        // whatever object it is handed.
        for (String name : BASE_ACTIVITIES) {
            injectorsByName.put(name, () -> (AndroidInjector.Factory<BaseActivity>) created -> this::injectBaseActivity);
        }
        // Base members first, then the branding configuration from the network module.
        injectorsByName.put(ObroVoActivity.class.getName(), () -> (AndroidInjector.Factory<ObroVoActivity>) created -> activity -> {
            injectBaseActivity(activity);
            activity.setConfig(networkModule.provideBranding());
        });
        // The update receiver gets a map of migration steps, here a single step under key 1, and a
        // PreferenceStore over the context. The step's provider is the factory's own get, so the
        // migration is built only when the receiver asks for it. Its preferences come through a
        // lambda for the same reason.
        injectorsByName.put(UpdateReceiver.class.getName(), () -> (AndroidInjector.Factory<UpdateReceiver>) created -> receiver -> {
            Map<Integer, Provider<MigrationStep>> migrations = new HashMap<>();
            migrations.put(1, UserDataMigrationFactory.create(userSessionManager,
                    () -> android.preference.PreferenceManager.getDefaultSharedPreferences(context), moshi)::get);
            UpdateReceiverInjector.injectMigrations(receiver, migrations);
            UpdateReceiverInjector.injectHandler(receiver, new PreferenceStore(context));
        });
        injectorsByName.put(MapsActivity.class.getName(), () -> (AndroidInjector.Factory<MapsActivity>) created -> this::injectMapsActivity);
        // Station selection gets base members, map state kept in the default preferences, a new
        // permission helper bound to this activity and the shared location tracker.
        injectorsByName.put(eu.syrelio.features.stationselection.StationSelectionActivity.class.getName(),
                () -> (AndroidInjector.Factory<eu.syrelio.features.stationselection.StationSelectionActivity>) created -> activity -> {
            injectBaseActivity(activity);
            app.stations.StationSelectionInjector.injectMapState(activity,
                    new app.stations.StationPreferences(android.preference.PreferenceManager.getDefaultSharedPreferences(context)));
            app.stations.StationSelectionInjector.injectPoiSource(activity, new LocationPermissionHelper(activity));
            app.stations.StationSelectionInjector.injectListState(activity, locationTracker.get());
        });
        injectorsByName.put(eu.syrelio.features.menu.history.list.HistoryListActivity.class.getName(),
                () -> (AndroidInjector.Factory<eu.syrelio.features.menu.history.list.HistoryListActivity>) created -> this::injectHistoryListActivity);
        injectorsByName.put(eu.syrelio.features.menu.history.detail.HistoryDetailFragment.class.getName(),
                () -> (AndroidInjector.Factory<eu.syrelio.features.menu.history.detail.HistoryDetailFragment>) created -> this::injectHistoryDetailFragment);
        injectorsByName.put(eu.syrelio.features.menu.bookmarks.BookmarksFragment.class.getName(),
                () -> (AndroidInjector.Factory<eu.syrelio.features.menu.bookmarks.BookmarksFragment>) created -> this::injectBookmarksFragment);
        // Reads the active user's component at injection time, so the activity keeps the API
        // client of whoever was logged in when it was injected.
        injectorsByName.put(OrderMessageActivity.class.getName(), () -> (AndroidInjector.Factory<OrderMessageActivity>) created -> activity -> {
            injectBaseActivity(activity);
            OrderMessageActivityInjector.injectApiService(activity, userSessionManager.get().getActiveComponent().getApiService());
        });
        // The POI source wraps the active user's API client as it is at injection time and is
        // assigned straight to the activity's field.
        injectorsByName.put(eu.syrelio.features.poi.PoiActivity.class.getName(), () -> (AndroidInjector.Factory<eu.syrelio.features.poi.PoiActivity>) created -> activity -> {
            injectBaseActivity(activity);
            activity.poiRepository = new eu.syrelio.features.poi.PoiAddressSource(userSessionManager.get().getActiveComponent().getApiService());
        });
        // The message view model needs nothing injected; its constructor reference makes a new one
        // on each request.
        viewModels.put(OrderMessageViewModel.class, OrderMessageViewModel::new);
        // Resolves the active user when the view model is created, not when this entry is
        // registered. It pairs that user's API client with a new form mapper and the app-wide
        // route repository and services helper.
        viewModels.put(eu.syrelio.features.menu.history.preorder.PreOrderViewModel.class, () -> {
            UserComponent user = userSessionManager.get().getActiveComponent();
            return eu.syrelio.features.menu.history.preorder.PreOrderViewModelFactory.newInstance(user.getApiService(),
                    new eu.syrelio.features.maps.order.product.ProductOptionFormMapper(context), routeRepository.get(), servicesHelper.get());
        });
        // Payment and cost-center screens read the active user's component inside their own
        // injection methods, below.
        injectorsByName.put(PaymentFragment.class.getName(), () -> (AndroidInjector.Factory<PaymentFragment>) created -> this::injectPaymentFragment);
        injectorsByName.put(NewPaymentMethodListFragment.class.getName(),
                () -> (AndroidInjector.Factory<NewPaymentMethodListFragment>) created -> this::injectNewPaymentMethodListFragment);
        injectorsByName.put(CostCenterSelectionActivity.class.getName(), () -> (AndroidInjector.Factory<CostCenterSelectionActivity>) created -> this::injectCostCenterSelectionActivity);
        injectorsByName.put(CostCenterCreationActivity.class.getName(), () -> (AndroidInjector.Factory<CostCenterCreationActivity>) created -> this::injectCostCenterCreationActivity);
        injectorsByName.put(AddressSelectionActivity.class.getName(),
                () -> (AndroidInjector.Factory<AddressSelectionActivity>) created -> this::injectAddressSelectionActivity);
    }

    /**
     * Looks up the active component once, so every member comes from the same user. The payment
     * settings repository is read through getRouteRepository, which in UserComponentImpl returns
     * paymentSettings.
     */
    private void injectPaymentFragment(PaymentFragment fragment) {
        UserComponent user = userSessionManager.get().getActiveComponent();
        PaymentFragment_MembersInjector.injectPaymentMethodsRepository(fragment, user.getPaymentMethodsRepository());
        PaymentFragment_MembersInjector.injectPaymentSettingsRepository(fragment, user.getRouteRepository());
        PaymentFragment_MembersInjector.injectApiService(fragment, user.getApiService());
        PaymentFragment_MembersInjector.injectPaymentMethodCounter(fragment, new PaymentMethodCounter(servicesHelper.get()));
    }

    /**
     * The user's API client serves as payment repository and, wrapped in PaymentMethodUpdater, as
     * settlement provider. Each injected fragment gets a new ValueHolder.
     */
    private void injectNewPaymentMethodListFragment(NewPaymentMethodListFragment fragment) {
        UserComponent user = userSessionManager.get().getActiveComponent();
        NewPaymentMethodListFragmentInjector.injectPaymentRepository(fragment, user.getApiService());
        NewPaymentMethodListFragmentInjector.injectPaymentProvider(fragment, user.getPaymentMethodsRepository());
        NewPaymentMethodListFragmentInjector.injectSettlementProvider(fragment, new PaymentMethodUpdater(user.getApiService()));
        NewPaymentMethodListFragmentInjector.injectServicesHelper(fragment, servicesHelper.get());
        NewPaymentMethodListFragmentInjector.injectValueHolder(fragment, new ValueHolder());
    }

    /**
     * Base members first, then the active user's id, the database's cost-center DAO and that
     * user's API client, all assigned straight to the activity's fields.
     */
    private void injectCostCenterSelectionActivity(CostCenterSelectionActivity activity) {
        injectBaseActivity(activity);
        UserComponent user = userSessionManager.get().getActiveComponent();
        activity.userId = user.getUserId();
        activity.costCenterDao = database.costCenterDao();
        activity.apiService = user.getApiService();
    }

    /**
     * The same wiring as the selection screen, except that the API client goes into the field
     * named service.
     */
    private void injectCostCenterCreationActivity(CostCenterCreationActivity activity) {
        injectBaseActivity(activity);
        UserComponent user = userSessionManager.get().getActiveComponent();
        activity.userId = user.getUserId();
        activity.costCenterDao = database.costCenterDao();
        activity.service = user.getApiService();
    }

    /**
     * Builds a geocoder of its own for each activity, separate from the per-user one in
     * UserComponentImpl. It uses that geocoder both as the geocoding service and behind the place
     * search. Both address presenters share that one search. Example: opening the screen twice
     * yields two geocoders and two searches, one pair per activity.
     */
    private void injectAddressSelectionActivity(AddressSelectionActivity activity) {
        injectBaseActivity(activity);
        ApiService api = userSessionManager.get().getActiveComponent().getApiService();
        CachedGeocoder geocoder = new CachedGeocoder(context, networkModule.provideReverseGeocoder(routingServices.get()));
        places.PlaceSearch search = MapsGeocoderProvider.instance.createGeocoder(context, networkModule.provideMapsKey(context),
                places.AddressModelProvider.create(), geocoder);
        AddressSelectionInjector.injectCurrentLocationAddressResolver(activity, new LocationResolver(locationProvider.get(), activity));
        AddressSelectionInjector.injectGeoCodingService(activity, geocoder);
        AddressSelectionInjector.injectLocationPermissionManager(activity, new LocationPermissionHelper(activity));
        AddressSelectionInjector.injectPoiRepository(activity, new eu.syrelio.features.poi.PoiAddressSource(api));
        AddressSelectionInjector.injectRecentLocationDao(activity, database.locationDao());
        AddressSelectionInjector.injectRxLocation(activity, locationProvider.get());
        AddressSelectionInjector.injectSaveRecentLocationUseCase(activity, new RecentLocationStore(database.locationDao()));
        AddressSelectionInjector.injectStartAddressPresenter(activity, new AddressPresenter(search));
        AddressSelectionInjector.injectDestinationAddressPresenter(activity, new AddressPresenter(search));
        AddressSelectionInjector.injectUpdateFavoritesUseCase(activity, new BookmarkManager(activity, api, database.locationDao()));
        AddressSelectionInjector.injectController(activity, new places.PlacesIcons());
    }

    private void injectMapsActivity(MapsActivity activity) {
        injectBaseActivity(activity);
        // This one helper, bound to the activity, is shared by the camera handler, its user
        // location provider, the visibility controller and the permission manager.
        LocationPermissionHelper permissions = new LocationPermissionHelper(activity);
        // Only ZoomUpdate targets have a handler. The provider builds a new handler each time the
        // tracker asks for one.
        Map<Class<? extends CameraTarget>, Provider<CameraStatusSource>> cameraTargets = new HashMap<>();
        cameraTargets.put(CameraTarget.ZoomUpdate.class, () -> new UserPositionTargetHandler(locationProvider.get(), permissions,
                new UserLocationProvider(activity, permissions, locationProvider.get(), locationTracker.get()), activity));
        MapsActivityInjector.injectBrandingData(activity, networkModule.provideBranding());
        MapsActivityInjector.injectSessionManager(activity, connectivityObserver.get());
        MapsActivityInjector.injectMapPresenter(activity, new DeviceLocationProvider(locationProvider.get()));
        MapsActivityInjector.injectTracker(activity, new CameraTargetTracker(cameraTargets));
        MapsActivityInjector.injectLocationController(activity, new LocationVisibilityController(activity, permissions));
        // The bottom-sheet factory gets a supplier of this activity and the session manager's
        // provider, not instances, so both are resolved only when the factory uses them.
        MapsActivityInjector.injectMapBottomSheet(activity, new UserSwitcherFactory(() -> activity, userSessionManager));
        MapsActivityInjector.injectMapState(activity, new OverlayStatusTracker());
        MapsActivityInjector.injectPermissionManager(activity, permissions);
        MapsActivityInjector.injectCallback(activity, referralManager.get());
        MapsActivityInjector.injectEventBus(activity, locationProvider.get());
        // The initialization flow and the deep-link handler each get their own new instance over
        // the shared session manager.
        MapsActivityInjector.injectMapFeatures(activity, new InitializationFlow(userSessionManager.get()));
        MapsActivityInjector.injectDeepLinkHandler(activity, new UserMapDeepLinkHandler(userSessionManager.get()));
        MapsActivityInjector.injectUserManager(activity, userSessionManager.get());
    }

    /**
     * The same user updater and password repository (returned by getAnalytics) go both to the
     * access verifier and to the password verifier inside it.
     */
    private void injectHistoryListActivity(eu.syrelio.features.menu.history.list.HistoryListActivity activity) {
        injectBaseActivity(activity);
        UserComponent user = userSessionManager.get().getActiveComponent();
        app.history.HistoryListBinder.bindAccessVerifier(activity, new app.history.AccessVerifier(user.getUserUpdater(), user.getAnalytics(),
                activity, new app.user.PasswordVerifier(user.getApiService(), user.getUserUpdater(), user.getAnalytics())));
    }

    /**
     * One poller cache per injected fragment. Its function makes an OrderPoller for an order id
     * with the API client captured here, and every presenter that the fragment's factory creates
     * shares that cache.
     */
    private void injectHistoryDetailFragment(eu.syrelio.features.menu.history.detail.HistoryDetailFragment fragment) {
        ApiService api = userSessionManager.get().getActiveComponent().getApiService();
        app.order.tracking.OrderPollerCache pollers = new app.order.tracking.OrderPollerCache(id -> new app.order.tracking.OrderPoller(id, api));
        eu.syrelio.features.menu.history.detail.HistoryDetailInjector.injectViewModelFactory(fragment,
                orderId -> app.order.tracking.HistoryDetailPresenterFactory.newPresenter(orderId, api, pollers));
    }

    /**
     * Bookmarks are cached in this user's storage under bookmarks.cache as a List of Bookmark. The
     * parameterized type carries the element type that a raw List class token would lose.
     */
    private void injectBookmarksFragment(eu.syrelio.features.menu.bookmarks.BookmarksFragment fragment) {
        UserComponent user = userSessionManager.get().getActiveComponent();
        eu.syrelio.features.menu.bookmarks.BookmarksFragmentInjector.injectDataProvider(fragment, user.getApiService());
        eu.syrelio.features.menu.bookmarks.BookmarksFragmentInjector.injectBookmarksSource(fragment, user.getUserStorage().createTypedCache(
                "bookmarks.cache", com.squareup.moshi.Types.newParameterizedType(java.util.List.class, eu.syrelio.api.model.Bookmark.class)));
        eu.syrelio.features.menu.bookmarks.BookmarksFragmentInjector.injectUserRepository(fragment, user.getUserUpdater());
    }

    /**
     * Every activity injector here runs this first. It hands over androidInjector, so inject(App)
     * must already have been called. Screens with their own view models call setViewModelFactory
     * again after this, and that call replaces the factory set here.
     */
    private void injectBaseActivity(BaseActivity activity) {
        activity.setSupportFragmentInjector(androidInjector);
        activity.setViewModelFactory(viewModelFactory);
    }

    /**
     * Wraps a view-model map in the same kind of factory as the viewModelFactory field, with a
     * saved-state part that ignores the handle. It is used for maps built per screen.
     */
    private static ViewModelFactory viewModelFactoryOf(Map<Class<? extends ViewModel>, Provider<ViewModel>> models) {
        return new ViewModelFactory(models, SavedStateFactoryImpl.provide(SavedStateViewModelFactoryProvider.of(() -> handle -> () -> models)).get());
    }

    /**
     * Walks up the parent chain until it reaches an OrderFragment. Example: for a
     * ProductPickerFragment hosted in an OrderFragment, one step up returns the host; for an
     * OrderFragment itself the loop does not run. The fragment must lie somewhere below an
     * OrderFragment.
     */
    private static OrderFragment orderFragmentOf(Fragment fragment) {
        while (!(fragment instanceof OrderFragment)) fragment = fragment.getParentFragment();
        return (OrderFragment) fragment;
    }

    /**
     * Callers set application, context and database, then call build.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Called once at startup, before any activity is injected. It builds the dispatching injector
     * from the session manager and injectorsByName, then gives the app that injector, the session
     * manager as navigator, the dialog controller and its other app-wide helpers. The component
     * registers itself as the analytics member.
     */
    @Override
    public void inject(App instance) {
        androidInjector = DispatchingInjectorFactory.create(userSessionManager.get(), Collections.emptyMap(), injectorsByName);
        AppInjectors.setInjector(instance, androidInjector);
        AppInjectors.setNavigator(instance, userSessionManager.get());
        AppInjectors.setCrashReporter(instance, new VersionGateCallbacks());
        AppInjectors.setRepository(instance, new ActivityDialogController(userSessionManager.get()));
        // The installation id is read through a no-backup storage factory built with the shared
        // Moshi.
        AppInjectors.setDeviceInfoProvider(instance, new DeviceInfoProvider(context, appPreferences.get(),
                networkModule.provideInstallationId(networkModule.provideNoBackupFactory(context, moshi.get()))));
        AppInjectors.setTracker(instance, notificationChannels.get());
        AppInjectors.setAnalytics(instance, this);
    }

    /**
     * Builds a new messaging service on each call. The session manager and the push notifier are
     * supplied lazily, and each call of the notifier lambda makes a new PushNotifier on the shared
     * notification channels.
     */
    @Override
    public MessagingServiceSubscriber provide() {
        return networkModule.provideMessagingClient(new MessagingService2(context, userSessionManager::get,
                () -> new PushNotifier(context, notificationChannels.get())));
    }

    /**
     * Nothing is cached here; each call goes to the factory.
     */
    @Override
    public PaymentSelector paymentSelector() {
        return PaymentSelectorFactory.createSelector();
    }

    @Override
    public CacheFactory cacheFactory() {
        return cacheFactory.get();
    }

    /**
     * Returns the shared singleton instance rather than building one.
     */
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
    public BlockedStateRepository blockedStateRepository() {
        return blockedStates.get();
    }

    @Override
    public PaymentRepository getPaymentRepository() {
        return paymentRepository.get();
    }

    /**
     * Returns the app-wide route repository, which every user shares.
     */
    @Override
    public RouteRepository getSessionStore() {
        return routeRepository.get();
    }

    /**
     * Delegates to the session manager on each call, so the result follows whichever user is
     * active at that moment.
     */
    @Override
    public UserComponent getRequestComponent() {
        return userSessionManager.get().getActiveComponent();
    }

    /**
     * Collects the three constructor arguments without checks. Each build returns a new component
     * with its own singletons and module instances.
     */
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

    /**
     * An inner class, so the builders the session manager makes stay tied to this app component
     * and its shared providers. Calling build without setUserId gives a component whose userId is
     * null.
     */
    private final class UserComponentBuilder implements UserComponent.UserComponentBuilder {
        private String userId;

        @Override
        public UserComponent.UserComponentBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Each build makes a new component, so two builds for the same id do not share per-user
         * singletons.
         */
        @Override
        public UserComponent build() {
            return new UserComponentImpl(userId);
        }
    }

    /**
     * One user's graph: the user's own preferences, token, API client and repositories.
     */
    private final class UserComponentImpl implements UserComponent {
        /**
         * Per-user singletons: each is created on its first get and kept for the life of this
         * component, while app-wide objects come from the outer class.
         */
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
        /**
         * This user's injectors, keyed by class name, for NewPaymentMethodListActivity, the order
         * confirmation screen and the map screen's fragments. The map is filled in the
         * constructor.
         */
        private final Map<String, Provider<AndroidInjector.Factory<?>>> fragmentInjectors = new HashMap<>();
        /**
         * Built over fragmentInjectors while that map is still empty; getInjectorFactories returns
         * this same dispatcher each time.
         */
        private final InjectorFactoryDispatcher injectorFactories =
                new InjectorFactoryDispatcher(Collections.emptyMap(), fragmentInjectors);
        /**
         * One geocoder per user, shared by the order, destination and deep-link fragments.
         */
        private final Provider<CachedGeocoder> geocoder = DoubleCheck.provider(() ->
                new CachedGeocoder(context, networkModule.provideReverseGeocoder(routingServices.get())));
        private final Provider<OrderStepHolder> orderSteps = DoubleCheck.provider(OrderStepHolder::new);
        private final Provider<CabsRepository> cabs = DoubleCheck.provider(CabsRepository::new);
        private final Provider<SelectedProductHolder> selectedProduct = DoubleCheck.provider(SelectedProductHolder::new);
        /**
         * Calls getUserStorage only on the first get, by which time the constructor has assigned
         * userStorage.
         */
        private final Provider<DataCache<PaymentMethodsResult>> paymentMethodsCache = DoubleCheck.provider(() ->
                getUserStorage().createClassCache("payment_methods.cache", PaymentMethodsResult.class));
        /**
         * Receives method references and the outer providers rather than instances, because
         * apiService and activeOrders are still unassigned while field initializers run. Its
         * pollers serve the active-orders repository and the active-order and rate-order view
         * models.
         */
        private final OrderPollerFactory pollers = new OrderPollerFactory(this::getApiService, this::getFeatureFlags,
                connectivityObserver, servicesHelper);

        /**
         * Assigns the per-user providers, then registers this user's screen injectors. Nothing is
         * built here; every object is made on its first get.
         */
        private UserComponentImpl(String userId) {
            this.userId = userId;
            // Preferences are keyed by the user id, and the token store, settings and password
            // repository all read from this one instance.
            userPreferences = DoubleCheck.provider(() -> apiModule.provideUserPreferences(context, userId));
            tokenStore = DoubleCheck.provider(() -> new TokenStore(userPreferences.get()));
            accountHeaders = DoubleCheck.provider(() -> new AccountHeaders(userId, paymentRepository.get(), tokenStore.get()));
            // This user's Moshi adds an AddressAdapter that receives a supplier of this component.
            // It stays a local because only the API client uses it.
            Provider<Moshi> userMoshi = DoubleCheck.provider(() -> apiModule.provideMoshi(moshi.get(), new AddressAdapter(() -> this)));
            // This user's client starts from the shared app client and adds a TokenInterceptor for
            // this user id and a LogoutInterceptor tied to the session manager. Like userMoshi, it
            // is local to the API client.
            Provider<OkHttpClient> userHttp = DoubleCheck.provider(() -> apiModule.provideHttpClient(okHttp.get(), context,
                    new TokenInterceptor(locationTracker.get(), userId, accountHeaders.get(), tokenStore.get(),
                            moshi.get(), okHttp.get(), storageSettings.get()),
                    new LogoutInterceptor(context, userId, userSessionManager.get())));
            // The client goes in as a provider, so provideApiService decides when it is created.
            // The base URL is read at the first get.
            apiService = DoubleCheck.provider(() -> apiModule.provideApiService(baseUrl.get(), userHttp, userMoshi.get()));
            userStorage = DoubleCheck.provider(() -> apiModule.provideUserStorage(context, userId, moshi.get()));
            userStore = DoubleCheck.provider(() -> SettingsFactory.newInstance(userPreferences.get(), moshi.get()));
            userSession = DoubleCheck.provider(() -> new UserSession(application, apiService.get(),
                    new CachedUserSource(userStore.get()), appPreferences.get()));
            passwordRepository = DoubleCheck.provider(() -> new PasswordRepository(userPreferences.get()));
            dialogActionHandler = DoubleCheck.provider(() -> new DialogActionHandler(context, apiService.get(), userSession.get()));
            activeOrders = DoubleCheck.provider(() -> new ActiveOrdersRepository(apiService.get(), pollers,
                    pendingOrderStore.get(), servicesHelper.get()));
            // The cache maps an id to a supplier that builds an order repository. Each call of
            // that supplier makes a new product selection view model and hands the same instance
            // to the repository and to its option updater, so both act on one selection. The id is
            // not used inside the builder.
            repositoryCache = DoubleCheck.provider(() -> new RepositoryCache(userId, id -> () -> {
                ProductSelectionViewModel products = new ProductSelectionViewModel(apiService.get(),
                        new ProductFilter(networkModule.provideBranding()), referralManager.get(), selectedProduct.get(),
                        new ValueHolder(), userSession.get(), servicesHelper.get());
                return OrderRepositoryFactory.newInstance(userId, apiService.get(), products,
                        routeRepository.get(),
                        new OrderOptionUpdater(apiService.get(), products, new OptionValuesStore(), servicesHelper.get()),
                        new RouteInfo(new AppLinkAttributor(userOriginHolder.get())));
            }));
            // Payment settings are cached in this user's storage as payment_settings.cache and
            // fetched through this user's API client.
            paymentSettings = DoubleCheck.provider(() -> new PaymentSettingsRepository(
                    userStorage.get().createClassCache("payment_settings.cache", PaymentSettings.class), apiService.get()));
            // Not wrapped in DoubleCheck here. The use-case creator gets the apiService provider
            // and so always reaches this user's client.
            cancelOrderFactory = CancelOrderFactoryImpl.createFactory(CancelOrderUseCaseCreator.create(apiService));
            paymentMethods = DoubleCheck.provider(() -> new PaymentMethodsRepository(apiService.get(),
                    paymentMethodsCache.get(), servicesHelper.get()));
            pushTokenSender = DoubleCheck.provider(() -> new PushTokenSender(new app.signup.PushTokenSender(apiService.get()), context));
            // Inside this user's map, NewPaymentMethodListActivity gets only the base members.
            fragmentInjectors.put(NewPaymentMethodListActivity.class.getName(),
                    () -> (AndroidInjector.Factory<BaseActivity>) created -> DaggerAppComponent.this::injectBaseActivity);
            // Registers the confirmation screen, then the map fragments.
            bind(OrderConfirmationActivity.class, this::injectOrderConfirmationActivity);
            bindMapFragments();
        }

        /** The confirmation screen of a draft order: it works on the draft that the order fragment's flow keeps. */
        private void injectOrderConfirmationActivity(OrderConfirmationActivity activity) {
            // Base injection comes first because the setViewModelFactory call at the end replaces
            // the factory it installs; in the other order the screen would lose
            // ConfirmationViewModel.
            injectBaseActivity(activity);
            ConfirmationActivityBinder.setApiService(activity, apiService.get());
            ConfirmationActivityBinder.setOrderDraftManager(activity, repositoryCache.get());
            // Each confirmation screen gets a new submitter bound to itself.
            ConfirmationActivityBinder.setTracker(activity, orderSubmitter(activity));
            ConfirmationActivityBinder.setRouteProvider(activity, new RouteOverlayController(activity, routeRepository.get()));
            ConfirmationActivityBinder.setMapController(activity, userSession.get());
            // A copy of the app-wide models gains a ConfirmationViewModel tied to this activity
            // and to the user's repository cache.
            Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>(viewModels);
            models.put(ConfirmationViewModel.class, () -> ConfirmationViewModelFactory.newInstance(
                    OrderConfirmationFactory.provideOrderConfirmation(new eu.syrelio.features.order.confirmation.OrderDraftProvider(),
                            repositoryCache.get(), activity), new ProductOptionFormMapper(activity)));
            activity.setViewModelFactory(viewModelFactoryOf(models));
        }

        /** The map screen's fragments of this user; each is injected when it attaches. */
        private void bindMapFragments() {
            // Uses plain bind, not bindMap, so this fragment gets no map injection and its host is
            // never cast to MapsActivity. Its child injector reads this user's fragmentInjectors,
            // so the fragments it hosts are injected from this user's graph.
            bind(UserMapFragment.class, f -> {
                f.viewModelFactory = viewModelFactory(f);
                // One ReadyToPayChecker is shared by the Google Pay introducer and its
                // available-methods repository.
                ReadyToPayChecker readyToPay = new ReadyToPayChecker(networkModule.providePaymentsClient(context), appPreferences.get());
                UserMapFragment_MembersInjector.injectCheckDialogDataUseCase(f, new DialogIntentHandler(dialogActionHandler.get(), apiService.get()));
                UserMapFragment_MembersInjector.injectInjector(f, DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), fragmentInjectors));
                UserMapFragment_MembersInjector.injectNotificationPermissionManager(f, new NotificationPermissionManager());
                UserMapFragment_MembersInjector.injectPayChecker(f, new GooglePayIntroducer(servicesHelper.get(), apiService.get(), readyToPay,
                        paymentMethods.get(), new AvailablePaymentMethodsRepository(apiService.get(), readyToPay, servicesHelper.get())));
            });
            // bindMap has already cast the host to MapsActivity, so the cast that reads
            // overlayListenerField holds. The start-location resolver is a supplier: each request
            // makes a new resolver, and all of them share this user's geocoder.
            bindMap(OrderFragment.class, (f, activity) -> {
                LocationPermissionHelper permissions = new LocationPermissionHelper(activity);
                OrderFragmentInjector.injectGeoCoder(f, geocoder.get());
                OrderFragmentInjector.injectOrderMapAdapter(f, new TripAddressOverlay());
                OrderFragmentInjector.injectOrderUseCase(f, orderSubmitter(activity));
                OrderFragmentInjector.injectOverlayListener(f, ((MapsActivity) activity).overlayListenerField);
                OrderFragmentInjector.injectShareOrderHolder(f, orderSteps.get());
                OrderFragmentInjector.injectStartLocationResolver(f, () -> new StartAddressResolver(permissions, locationProvider.get(), geocoder.get()));
                OrderFragmentInjector.injectUserId(f, userId);
                OrderFragmentInjector.injectUserRepository(f, userSession.get());
            });
            // Shares the per-user geocoder with the order fragment and the cabs repository with
            // the product picker.
            bindMap(DestinationSelectionFragment.class, (f, activity) -> {
                DestinationSelectionInjector.injectGreetingHandler(f, new DestinationGreeting(context, userSessionManager.get()));
                DestinationSelectionInjector.injectBrandingData(f, networkModule.provideBranding());
                DestinationSelectionInjector.injectGeoCodingService(f, geocoder.get());
                DestinationSelectionInjector.injectInternetConnection(f, connectivityObserver.get());
                DestinationSelectionInjector.injectUserManager(f, userSessionManager.get());
                DestinationSelectionInjector.injectUserRepository(f, userSession.get());
                DestinationSelectionInjector.injectCabPresenter(f, cabs.get());
                DestinationSelectionInjector.injectLocationPresenter(f, new InaccurateLocationPresenter(activity, locationProvider.get()));
            });
            // Fields are assigned directly. cabs.get() returns the same per-user instance that the
            // destination fragment holds.
            bindMap(ProductPickerFragment.class, (f, activity) -> {
                f.mapper = new ProductOptionFormMapper(activity);
                f.tutorialHelper = new ProductHintCombiner(new DragTutorialHintSource(appPreferences.get()), new DragTutorialMapper());
                f.userRepository = userSession.get();
                f.cabPresenter = cabs.get();
                f.internetConnection = connectivityObserver.get();
            });
            // Current-location resolution for deep links combines the tracker, a new permission
            // helper, the location provider, the user's geocoder and the connectivity observer.
            bindMap(DeepLinkResolutionFragment.class, (f, activity) -> {
                DeepLinkResolutionFragmentInjector.injectCurrentLocationResolver(f, new UserLocationSource(activity, locationTracker.get(),
                        new LocationPermissionHelper(activity), locationProvider.get(), geocoder.get(), connectivityObserver.get()));
                DeepLinkResolutionFragmentInjector.injectGeoCodingService(f, geocoder.get());
                DeepLinkResolutionFragmentInjector.injectInternetConnection(f, connectivityObserver.get());
            });
            // These option fragments need only what bindMap sets, so their member consumer is
            // empty.
            for (Class<? extends MapBaseFragment> option : Arrays.asList(MandatoryCheckboxOptionFragment.class,
                    MandatoryCostCenterOptionFragment.class, MandatoryDateOptionFragment.class, MandatoryListOptionFragment.class,
                    MandatoryListWithInputOptionFragment.class, MandatoryTextInputOptionFragment.class)) {
                bindMap(option, (f, activity) -> { });
            }
            bindMap(MandatoryScheduleOptionFragment.class, (f, activity) ->
                    MandatoryScheduleOptionFragmentInjector.injectDependency(f, apiService.get()));
            // One MapOverlayDelegate goes both into the ActiveOrderMap and in as the overlay
            // adapter, so both work on the same overlay object.
            bindMap(ActiveOrderFragment.class, (f, activity) -> {
                MapOverlayDelegate overlay = new MapOverlayDelegate();
                ActiveOrderFragmentInjector.injectEnRouteAnimator(f, new ActiveOrderMap(locationProvider.get(), activity, routeRepository.get(), overlay));
                ActiveOrderFragmentInjector.injectUserRepository(f, userSession.get());
                ActiveOrderFragmentInjector.injectOrderTracker(f, routeRepository.get());
                ActiveOrderFragmentInjector.injectOptionMapper(f, new ProductOptionFormMapper(activity));
                ActiveOrderFragmentInjector.injectAppPreferences(f, appPreferences.get());
                ActiveOrderFragmentInjector.injectOverlayAdapter(f, overlay);
                ActiveOrderFragmentInjector.injectConnection(f, connectivityObserver.get());
            });
            // Each rating fragment gets a new RatingReminder over the shared app preferences.
            bindMap(RateOrderFragment.class, (f, activity) -> {
                RateOrderFragmentInjector.injectViewModelFactory(f, new RatingReminder(appPreferences.get()));
                RateOrderFragmentInjector.injectNavigator(f, routeRepository.get());
                RateOrderFragmentInjector.injectSession(f, new InAppReviewHelper(activity));
                RateOrderFragmentInjector.injectTracker(f, apiService.get());
            });
            bindMap(RateAppFragment.class, (f, activity) -> {
                RateAppFragmentInjector.injectViewModelFactory(f, new RatingReminder(appPreferences.get()));
                RateAppFragmentInjector.injectTracker(f, apiService.get());
            });
        }

        /**
         * The cast is unchecked because the map's values are wildcard factories. The factory
         * ignores the instance passed to create and returns members::accept as the injector. A
         * second bind for the same class replaces the first, as HashMap.put does.
         */
        @SuppressWarnings("unchecked")
        private <T> void bind(Class<T> type, Consumer<T> members) {
            fragmentInjectors.put(type.getName(), () -> (AndroidInjector.Factory<T>) created -> members::accept);
        }

        /** A fragment on the map: it gets the map and the view models, then its own members. */
        private <T extends MapBaseFragment> void bindMap(Class<T> type, BiConsumer<T, BaseActivity> members) {
            // The host activity must be a MapsActivity, or the cast throws ClassCastException. The
            // map and the view-model factory are set before the members consumer runs, so the
            // consumer finds both in place.
            bind(type, f -> {
                MapsActivity activity = (MapsActivity) f.requireActivity();
                MapFragmentInjector.inject(f, activity.getMapRelay().getDisplayMap());
                f.viewModelFactory = viewModelFactory(f);
                members.accept(f, activity);
            });
        }

        /** The view models of the map screen: the order draft's belongs to the fragment's order. */
        private ViewModelFactory viewModelFactory(Fragment fragment) {
            // Starts from a copy of the app-wide models and adds the map screen's. A put for a
            // class already in the copy replaces that entry for this fragment only.
            Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>(viewModels);
            models.put(OrderMapViewModel.class, () -> new OrderMapViewModel(activeOrders.get()));
            models.put(MapsViewModel.class, MapsViewModel::new);
            // The walk up to the enclosing OrderFragment runs only when OrderViewModel is
            // requested. Fragments outside an OrderFragment can use this factory as long as they
            // never ask for that model.
            models.put(OrderViewModel.class, () -> new OrderViewModel(paymentSettings.get(),
                    new OrderDraftProvider().draftFor(orderFragmentOf(fragment), repositoryCache.get())));
            models.put(TargetViewModel.class, () -> new TargetViewModel(context, userSessionManager.get(), database.locationDao(),
                    new BookmarkRepository(apiService.get(), new BookmarkCache(database.locationDao())), locationTracker.get()));
            // The active order's id comes from the fragment arguments under ARG_ORDER_ID, and
            // RateOrderViewModel reads the key orderId. A missing key yields the empty string,
            // while a fragment with no arguments bundle makes requireArguments throw. Each view
            // model gets a new poller from pollers.create.
            models.put(ActiveOrderViewModel.class, () -> new ActiveOrderViewModel(
                    pollers.create(fragment.requireArguments().getString(ActiveOrderFragment.ARG_ORDER_ID, "")), seenRegistry.get(), apiService.get()));
            models.put(RateOrderViewModel.class, () -> new RateOrderViewModel(
                    pollers.create(fragment.requireArguments().getString("orderId", ""))));
            return viewModelFactoryOf(models);
        }

        /** Submits this user's orders from the given screen. */
        private OrderSubmitter orderSubmitter(BaseActivity activity) {
            // Makes a new submitter on each call, bound to the given activity, so the order
            // fragment and each confirmation screen hold their own.
            return new OrderSubmitter(apiService.get(), userOriginHolder.get(),
                    new ProductConditionChecker(userSession.get()), new RecentLocationStore(database.locationDao()),
                    new NotificationPermissionManager(), activity, servicesHelper.get());
        }

        @Override
        public PaymentRepository getPaymentStore() {
            return paymentRepository.get();
        }

        /**
         * Returns this user's password repository; the history list screen reaches it through this
         * name.
         */
        @Override
        public PasswordRepository getAnalytics() {
            return passwordRepository.get();
        }

        @Override
        public Settings2 getUserStore() {
            return userStore.get();
        }

        /**
         * Passes the per-user preference provider and the app Moshi provider, not instances, and
         * returns a new SettingsFactory on each call.
         */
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
            // The OrderPollerFactory reaches the active-orders repository through this method
            // reference.
            return activeOrders.get();
        }

        @Override
        public RepositoryCache getFeatureGate() {
            return repositoryCache.get();
        }

        @Override
        public PaymentSettingsRepository getRouteRepository() {
            // Returns the payment settings repository; injectPaymentFragment reads it through this
            // name.
            return paymentSettings.get();
        }

        @Override
        public MapsComponent.Factory getSubcomponentBuilder() {
            // The returned factory takes an activity and yields a supplier. Each call of that
            // supplier builds a new MenuActionHandler for that activity, with this user's
            // payment-methods cache, API client and session.
            return activity -> () -> new MenuActionHandler(new ActivityNavigator(activity),
                    new SupportCallHelper(activity, networkModule.provideBranding(), selectedProduct.get()),
                    paymentMethodsCache.get(), apiService.get(), userSession.get(), new PaymentMethodCounter(servicesHelper.get()));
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
        public TokenStore getTokenStore() {
            return tokenStore.get();
        }

        @Override
        public AccountHeaders getSessionInterceptor() {
            return accountHeaders.get();
        }

        /**
         * The id given to the builder, or null if setUserId was never called.
         */
        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public InjectorFactoryDispatcher getInjectorFactories() {
            return injectorFactories;
        }

        /**
         * Every per-user API use in this component goes through this one lazily built client.
         */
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

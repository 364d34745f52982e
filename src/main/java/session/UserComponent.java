/*
 * Per-user dependency graph. UserSessionManager builds and caches one instance per user ID through
 * UserComponentBuilder. Each instance exposes that account's API service, storage, settings,
 * session objects, push-token sender and sub-component factories.
 */
package session;

import app.api.ApiService;
import app.cache.CacheFactory;
import app.dialog.DialogActionHandler;
import app.headers.AccountHeaders;
import app.maps.MapsComponent;
import app.order.ActiveOrdersRepository;
import app.order2.RepositoryCache;
import prefs.PasswordRepository;
import app.config.PaymentRepository;
import app.payment4.PaymentMethodsRepository;
import app.payment4.PaymentSettingsRepository;
import app.settings.SettingsFactory;
import app.settings.Settings2;
import app.login.UserSession;
import eu.syrelio.features.maps.order.CancelOrderUseCase;

public interface UserComponent {
    AccountHeaders getSessionInterceptor();

    PaymentRepository getPaymentStore();

    /**
     * Read through UserIdPropertyReference to derive the active-user-ID stream.
     */
    String getUserId();

    PasswordRepository getAnalytics();

    InjectorFactoryDispatcher getInjectorFactories();

    Settings2 getUserStore();

    ApiService getApiService();

    CacheFactory getUserStorage();

    SettingsFactory getSettingsProvider();

    DialogActionHandler getTrackingStore();

    ActiveOrdersRepository getFeatureFlags();

    RepositoryCache getFeatureGate();

    PaymentSettingsRepository getRouteRepository();

    UserSession getUserUpdater();

    MapsComponent.Factory getSubcomponentBuilder();

    CancelOrderUseCase.Factory getOrderComponentBuilder();

    PushTokenSender getPushTokenSender();

    PaymentMethodsRepository getPaymentMethodsRepository();

    /** The user's app token (MBAPPTOKEN). */
    app.headers.TokenStore getTokenStore();

    /**
     * UserSessionManager obtains a builder from its provider for each user ID it has not cached
     * yet, sets the ID and builds once.
     */
    public interface UserComponentBuilder {
        UserComponentBuilder setUserId(String userId);

        UserComponent build();
    }
}

/*
 * Dagger component interface. Besides injecting App, it exposes provision methods for app-scoped
 * objects that code outside injection reads directly, and it also acts as the
 * MessagingComponentProvider. The Builder binds the application, a Context and the AppDatabase
 * before build.
 */
package app.initialization;

import app.anr.AnrMonitor;
import app.api.AuthService;
import app.cache.CacheFactory;
import app.config.PaymentRepository;
import app.dialog.SeenRegistry;
import app.messaging.MessagingComponentProvider;
import app.payment3.PaymentSelector;

import dagger.android.AndroidInjector;

import eu.syrelio.App;

/**
 * The app-wide graph: injects App and hands out the app-scoped objects that callers outside
 * injection reach through App.component. Built by DaggerAppComponent.
 */
public interface AppComponent extends AndroidInjector<App>, MessagingComponentProvider {
    PaymentSelector paymentSelector();

    CacheFactory cacheFactory();

    AnrMonitor bootstrapper();

    AuthService getAuthService();

    SeenRegistry getSeenRegistry();

    PaymentRepository getPaymentRepository();

    /** The start-up init's answer per account: blocked (403) or not. */
    app.galsalix.BlockedStateRepository blockedStateRepository();

    /** The routes between two points, from the routing service and the route cache. */
    eu.syrelio.features.maps.order.RouteRepository getSessionStore();

    /** The active user's component, for the request parameters of that user. */
    session.UserComponent getRequestComponent();

    /**
     * Each setter returns the builder, so the three bindings can be chained before build.
     */
    interface Builder {
        Builder application(App application);

        Builder context(android.content.Context context);

        Builder database(eu.syrelio.storage.AppDatabase database);

        AppComponent build();
    }
}

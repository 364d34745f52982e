/*
 * Static setters that fill the fields of an App instance from outside it, one field per setter.
 * Each writes its argument straight into the field without checks, so passing null clears that
 * field. Go by the field each one assigns, not by its name: for example, setAnalytics stores into
 * component and setTracker stores into notificationChannelManager.
 */
package app.core;

import app.channel.NotificationChannels;
import app.dialog.ActivityDialogController;
import app.initialization.AppComponent;
import eu.syrelio.App;
import eu.syrelio.DispatchingInjector;
import versioncheck.VersionGateCallbacks;
import session.UserSessionManager;

public final class AppInjectors {
    public static void setInjector(App instance, DispatchingInjector<Object> injector) {
        instance.androidInjectorField = injector;
    }

    public static void setAnalytics(App instance, AppComponent analytics) {
        instance.component = analytics;
    }

    public static void setRepository(App instance, ActivityDialogController value) {
        instance.infoDialogManager = value;
    }

    public static void setDeviceInfoProvider(App instance, DeviceInfoProvider value) {
        instance.initDeviceInfoUseCase = value;
    }

    public static void setTracker(App instance, NotificationChannels value) {
        instance.notificationChannelManager = value;
    }

    public static void setCrashReporter(App instance, VersionGateCallbacks value) {
        instance.updateManager = value;
    }

    public static void setNavigator(App instance, UserSessionManager value) {
        instance.userManager = value;
    }
}

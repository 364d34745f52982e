/*
 * Turns runtime permission results from activities into Completables that finish once a permission
 * is granted. After register, each created BaseActivity has its results traced and split into the
 * names whose grant result is 0, and these names are pushed into one shared relay.
 * ensurePermission completes at once if the permission is already held; otherwise it waits on the
 * relay for the first matching name. checkPermissions races such Completables across several
 * permissions. Activities created before register are not observed, and names pushed before a
 * caller subscribes are not replayed.
 */
package app.stations;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.activity.BaseActivity;
import app.activity.PermissionResult;

import eu.syrelio.App;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.common.ActivityLifecycleAdapter;

import app.logging.Logger;

import org.jetbrains.annotations.Nullable;

import logging.MaybeTracing;

/**
 * Delivers permission grant results reported by activities.
 * {@link PermissionChecker#register()} has to be called so that
 * created activities are observed.
 */
public final class PermissionChecker {
    private final App app;
    /**
     * A PublishRelay never terminates and gives each granted name only to the subscribers present
     * at that moment.
     */
    private final Relay<String> resultSubject;
    private final ActivityLifecycleAdapter lifecycleCallbacks;

    public PermissionChecker(App context) {
        this.app = context;
        // Only BaseActivity instances are handled; any other activity is logged and skipped.
        this.lifecycleCallbacks = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
                if (!(activity instanceof BaseActivity)) {
                    Logger.warn("Activity " + activity.getClass() + " does not extend BaseActivity.");
                    return;
                }
                dispatchActivity(PermissionChecker.this, (BaseActivity)
                        activity);
            }
        };
        PublishRelay<String> create = PublishRelay.create();
        this.resultSubject = create;
    }

    public final boolean isGranted(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(app, permission) == 0;
    }

    public final Completable checkPermissions(String... permission) {
        Collection completables = new ArrayList(permission.length);
        for (String it : permission) {
            completables.add(ensurePermission(it));
        }
        // amb mirrors whichever source finishes first, so the result completes once any one of the
        // permissions is granted, not all of them.
        Completable completable = Completable.amb(completables);
        return completable;
    }

    public final Completable ensurePermission(String permission) {
        Completable completable;
        // This fast path is needed because the relay would never emit for a permission granted
        // earlier.
        if (isGranted(permission)) {
            completable = Completable.complete();
            return completable;
        }
        Observable resultObservable = resultSubject;
        Function1 matcher = new PermissionMatcher(permission);
        Observable observable = resultObservable.filter(value -> invokePermissionPredicate(matcher, value));
        // firstElement ends the wait at the first match and ignoreElement turns it into a
        // completion. No timeout applies, so this waits until a matching grant arrives.
        completable = observable.firstElement().ignoreElement();
        return completable;
    }

    /**
     * Registers the activity lifecycle callbacks that
     * collect the permission results.
     */
    public final void register() {
        app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    private final void handlePermissions(BaseActivity context) {
        // The trace is labelled with the activity's simple class name.
        Observable observable = MaybeTracing.trace(context.observePermissionResults(), "Permission in " +
                context.getClass().getSimpleName(), 0, null,
                6, null);
        Function1 mapper = new GrantedPermissionMapper(this);
        // flatMap expands each result into its granted names, in request order.
        Observable grantedPermissions = observable.flatMap(value -> invokeFlatMapPermission(mapper, value));
        final class ResultConsumer extends Lambda implements Function1 {
            ResultConsumer() {
                super(1);
            }

            public final void consume(String result) {
                // Granted names from every activity go into the one shared relay that
                // ensurePermission filters.
                getResultSubject(PermissionChecker.this).accept(result);
            }

            @Override
            public Object invoke(Object obj) {
                consume((String) obj);
                return Unit.INSTANCE;
            }
        }
        Function1 consumer = new ResultConsumer();
        // Each observed activity adds its own subscription feeding the relay.
        grantedPermissions.subscribe(value -> invokeConsumePermission(consumer, value));
    }

    private final Observable<String> mapGrantedPermissions(PermissionResult result) {
        // Observable.create runs emitGrantedPermissions anew for every subscriber.
        return Observable.create(emitter -> emitGrantedPermissions(result, emitter));
    }

    /**
     * These static accessors let the anonymous callback, ResultConsumer and
     * GrantedPermissionMapper reach private members.
     */
    public static Relay getResultSubject(PermissionChecker $this) {
        return $this.resultSubject;
    }

    public static void dispatchActivity(PermissionChecker $this, BaseActivity activity) {
        $this.handlePermissions(activity);
    }

    public static Observable accessMapGrantedPermissions(PermissionChecker $this, PermissionResult result) {
        return $this.mapGrantedPermissions(result);
    }

    private static ObservableSource invokeFlatMapPermission(Function1 function, Object p0) {
        return (ObservableSource) function.invoke(p0);
    }

    private static void invokeConsumePermission(Function1 function, Object p0) {
        function.invoke(p0);
    }

    // Emits every permission whose grant result is 0 (granted), then completes
    private static void emitGrantedPermissions(PermissionResult result, ObservableEmitter emitter) {
        // Names and grant results are paired by index. Example: permissions [A, B] with results
        // [0, -1] emit only A.
        String[] permissions = result.getPermissions();
        int index = 0;
        for (String it : permissions) {
            int nextIndex = index + 1;
            if (result.getGrantResults()[index] == 0) {
                emitter.onNext(it);
            }
            index = nextIndex;
        }
        emitter.onComplete();
    }

    private static boolean invokePermissionPredicate(Function1 function, Object p0) {
        return ((Boolean) function.invoke(p0)).booleanValue();
    }
}

/*
 * Contract for objects that receive the seven Android lifecycle callbacks, along with a FACTORY
 * that builds a listener reacting only to onDestroy and a set of static default handlers. The
 * defaults do nothing, so an implementation that forwards to them ignores that callback;
 * ActionLifecycleListener forwards every callback except onDestroy this way.
 */
package app.map;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public interface LifecycleListener {
    void onCreate(@Nullable Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    public final class LifecycleListenerFactory {
        static final LifecycleListenerFactory INSTANCE = new LifecycleListenerFactory();

        private LifecycleListenerFactory() {
        }

        /**
         * Each call returns a new ActionLifecycleListener around the action and rejects a null
         * action.
         */
        public final LifecycleListener create(Function0<Unit> action) {
            Intrinsics.checkNotNullParameter(action, "action");
            return new ActionLifecycleListener(action);
        }
    }

    LifecycleListenerFactory FACTORY = LifecycleListenerFactory.INSTANCE;

    public final class LifecycleListenerDefaults {
        public static void defaultOnCreate(LifecycleListener listener, @Nullable Bundle savedInstanceState) {
        }

        public static void defaultOnDestroy(LifecycleListener listener) {
        }

        public static void defaultOnPause(LifecycleListener listener) {
        }

        public static void defaultOnResume(LifecycleListener listener) {
        }

        public static void defaultOnSaveInstanceState(LifecycleListener listener, Bundle outState) {
            // This is the only default with a check: it rejects a null bundle and otherwise does
            // nothing.
            Intrinsics.checkNotNullParameter(outState, "outState");
        }

        public static void defaultOnStart(LifecycleListener listener) {
        }

        public static void defaultOnStop(LifecycleListener listener) {
        }
    }
}

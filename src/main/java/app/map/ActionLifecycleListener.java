/*
 * Lifecycle listener that runs one supplied action when onDestroy is called and hands every other
 * callback to the no-op defaults in LifecycleListenerDefaults. Instances come from
 * LifecycleListener.FACTORY.create, because the constructor is package-private.
 */
package app.map;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class ActionLifecycleListener implements LifecycleListener {
    final Function0<Unit> action;

    ActionLifecycleListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onDestroy() {
        // The action runs on every onDestroy call, so a second destroy runs it a second time.
        this.action.invoke();
    }

    @Override
    public void onStart() {
        LifecycleListenerDefaults.defaultOnStart(this);
    }

    @Override
    public void onStop() {
        LifecycleListenerDefaults.defaultOnStop(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The default rejects a null outState and otherwise does nothing.
        LifecycleListenerDefaults.defaultOnSaveInstanceState(this, outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LifecycleListenerDefaults.defaultOnCreate(this, savedInstanceState);
    }

    @Override
    public void onPause() {
        LifecycleListenerDefaults.defaultOnPause(this);
    }

    @Override
    public void onResume() {
        LifecycleListenerDefaults.defaultOnResume(this);
    }
}

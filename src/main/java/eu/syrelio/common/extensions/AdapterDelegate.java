/*
 * Kotlin property delegate that holds an Epoxy controller for a BaseFragment and drops it when the
 * fragment's view lifecycle is destroyed. Setting the value stores it and registers an observer on
 * the current view lifecycle. Reading before any set, or after destroy has cleared it, throws. The
 * static accessors read or replace the field directly and skip both the check and the observer.
 */
package eu.syrelio.common.extensions;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.common.base.BaseFragment;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.Nullable;

import logging.Logger;

public final class AdapterDelegate<T extends EpoxyController> implements ReadWriteProperty<BaseFragment, T> {
  @Nullable
  private T controller;
  /**
   * A single observer instance is reused for every set; adding it again to the same lifecycle has
   * no further effect.
   */
  private final AdapterDelegate<T>.OnDestroyObserver onDestroyObserver = new OnDestroyObserver();

  @Override
  public void setValue(BaseFragment thisRef, KProperty<?> property, T value) {
    Intrinsics.checkNotNullParameter(thisRef, "thisRef");
    Intrinsics.checkNotNullParameter(property, "property");
    Intrinsics.checkNotNullParameter(value, "value");
    controller = value;
    // getViewLifecycleOwner throws when the fragment has no view, so the value may only be set
    // while a view exists.
    thisRef.getViewLifecycleOwner().getLifecycle().addObserver(onDestroyObserver);
  }

  public static final EpoxyController getController(AdapterDelegate delegate) {
    return delegate.controller;
  }

  public static final void setController(AdapterDelegate delegate, EpoxyController controller) {
    delegate.controller = controller;
  }

  @Override
  public T getValue(BaseFragment thisRef, KProperty<?> property) {
    Intrinsics.checkNotNullParameter(thisRef, "thisRef");
    Intrinsics.checkNotNullParameter(property, "property");
    T current = controller;
    if (current == null) {
      throw new IllegalStateException("Controller not yet initialized");
    } else {
      return current;
    }
  }

  private final class OnDestroyObserver implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(event, "event");
      if (event == Lifecycle.Event.ON_DESTROY) {
        Logger.INSTANCE.log("Clearing controller " + controller + " on destroy");
        // Clearing releases the controller together with the view, so a later read throws until a
        // new controller is set.
        controller = null;
      }
    }
  }
}

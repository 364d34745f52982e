/*
 * Property delegate that holds one Disposable and disposes the previous one whenever a new one is
 * assigned, so only the latest assignment stays live.
 */
package eu.syrelio.common.extensions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadWriteProperty;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import kotlin.reflect.KProperty;

public final class DisposableDelegate implements ReadWriteProperty<Object, Disposable> {
  private Disposable disposable;

  public DisposableDelegate() {
    // Starts with a no-op placeholder so the first assignment has something to dispose and reads
    // never return null.
    Disposable disposed = Disposables.empty();
    Intrinsics.checkNotNullExpressionValue(disposed, "disposed()");
    this.disposable = disposed;
  }

  @Override
  public void setValue(Object thisRef, KProperty<?> property, Disposable value) {
    Intrinsics.checkNotNullParameter(thisRef, "thisRef");
    Intrinsics.checkNotNullParameter(property, "property");
    Intrinsics.checkNotNullParameter(value, "value");
    // The old value is disposed before the new one is stored; assigning the same instance again
    // therefore disposes it.
    disposable.dispose();
    disposable = value;
  }

  @Override
  public Disposable getValue(Object thisRef, KProperty<?> property) {
    Intrinsics.checkNotNullParameter(thisRef, "thisRef");
    Intrinsics.checkNotNullParameter(property, "property");
    return disposable;
  }
}

/*
 * Factory returning a new DisposableDelegate on each call.
 */
package eu.syrelio.common.extensions;

public final class DisposableDelegateFactoryKt {

  public static final DisposableDelegate create() {
    return new DisposableDelegate();
  }
}

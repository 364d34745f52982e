/*
 * Dagger factory for SeenRegistry: the holder class lazily builds one shared factory instance, yet
 * each get or create returns a new registry.
 */
package app.dialog;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<SeenRegistry> {
  private static final class InstanceHolder {
    private static final HelperFactory INSTANCE = new HelperFactory();
  }

  public static HelperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SeenRegistry create() {
    return new SeenRegistry();
  }

  @Override
  public SeenRegistry get() {
    return create();
  }
}

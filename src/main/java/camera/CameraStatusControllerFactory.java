/*
 * Dagger factory for CameraStatusController: create hands out one shared factory, built lazily by
 * the holder class, while get and provideInstance build a new controller on every call.
 */
package camera;

import dagger.internal.Factory;

public final class CameraStatusControllerFactory implements Factory<CameraStatusController> {
  private static final class InstanceHolder {
    private static final CameraStatusControllerFactory INSTANCE = new CameraStatusControllerFactory();
  }

  @Override
  public CameraStatusController  get() {
    return provideInstance();
  }

  public static CameraStatusController provideInstance() {
    return new CameraStatusController();
  }

  public static CameraStatusControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }
}

package map.google;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.CompletableEmitter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

// Completes or fails the emitter depending on how the camera callback ends; the flag tells whether it has fired.
public final class CameraIdleListener extends AtomicBoolean implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
    private final CompletableEmitter emitter;

    /**
     * The flag starts false and becomes true once either callback has run.
     */
    public CameraIdleListener(CompletableEmitter emitter) {
        super(false);
        Intrinsics.checkNotNullParameter((Object) emitter, "emitter");
        this.emitter = emitter;
    }

    @Override
    public void onFinish() {
        set(true);
        // Normal finish completes the emitter; onCancel instead fails it with
        // CancellationException.
        this.emitter.onComplete();
    }

    @Override
    public void onCancel() {
        set(true);
        this.emitter.onError(new CancellationException());
    }

    /**
     * True once either callback fired, whether it finished or was cancelled, not only on cancel.
     */
    public final boolean isCancelled() {
        return get();
    }
}

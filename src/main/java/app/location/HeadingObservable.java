/*
 * Exposes the compass heading as an RxJava stream of degrees. Each subscription builds and starts
 * its own OrientationSensor and forwards only smoothed headings. It stops that sensor when the
 * subscription is disposed.
 */
package app.location;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposables;

import app.orientation.OrientationSensor;

public final class HeadingObservable {

    @NonNull private final Context context;

    public HeadingObservable(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public final Observable<Float> observeHeading() {
        return Observable.create(emitter -> this.subscribe(emitter));
    }

    private final void subscribe(@NonNull ObservableEmitter<Float> emitter) {
        final OrientationSensor assistant = new OrientationSensor(this.context);
        assistant.addListener(new OrientationSensor.Listener() {
            // Raw headings are ignored, so subscribers see only smoothed values.
            @Override
            public void onHeadingChanged(float heading) {
            }

            @Override
            public void onSmoothedHeadingChanged(float smoothed) {
                // Adding 360 before the remainder keeps any input from -360 upward within 0 to
                // 360; for example -90 becomes 270 and 370 becomes 10.
                emitter.onNext((smoothed + 360) % 360);
            }
        });
        assistant.start();
        // Set after start, so disposing the subscription stops the sensor this subscription
        // created.
        emitter.setDisposable(Disposables.fromAction(() -> this.stopAssistant(assistant)));
    }

    private final void stopAssistant(OrientationSensor assistant) {
        assistant.stop();
    }
}

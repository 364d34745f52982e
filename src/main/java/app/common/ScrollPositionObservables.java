/*
 * Turns the peek height of a PeekingLinearLayoutManager into an Observable. On each subscription
 * it emits the current height, installs a listener that forwards later changes, and clears that
 * listener when the subscription is disposed.
 */
package app.common;

import eu.syrelio.common.PeekingLinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposables;

public final class ScrollPositionObservables {
   public static final Observable<Integer> scrollPositions(PeekingLinearLayoutManager $this$observable) {
      // startWith wraps the filtered stream, so 0 is emitted first and distinctUntilChanged
      // applies only to values from create; a current height of 0 therefore produces 0 followed by
      // 0.
      Observable<Integer> obs = Observable.<Integer>create(emitter -> subscribePositions($this$observable, emitter)).distinctUntilChanged().startWith(0);
      return obs;
   }

   // Emits the current value, then every change, and removes the listener once the subscription is disposed.
   private static final void subscribePositions(PeekingLinearLayoutManager $this$observable, ObservableEmitter emitter) {
      emitter.onNext($this$observable.getPeekHeight());
      // The listener forwards each new height to this subscription's emitter.
      $this$observable.setPeekListener(new PositionEmitterListener(emitter));
      // Disposal sets the manager's peek listener to null, no matter which subscription installed
      // the current listener.
      emitter.setDisposable(Disposables.fromAction(() -> {
         unsubscribePositions($this$observable);
      }));
   }

   private static final void unsubscribePositions(PeekingLinearLayoutManager $this$observable) {
      $this$observable.setPeekListener(null);
   }
}

package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Retry policy for the hash request: each error waits for a refresh signal before resubscribing.
 */
final class RetryErrorMapper extends m_2<ObservableSource<?>> implements l_2<Observable<Throwable>, ObservableSource<?>> {
   final ProductSelectionViewModel viewModel;

   RetryErrorMapper(ProductSelectionViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   private static final ObservableSource applySignal(l_2 function, Object value) {
      dm.l_2.f(function, "$tmp0");
      return (ObservableSource) function.g(value);
   }

   @Override
   public final ObservableSource<?> g(Observable<Throwable> err) {
      dm.l_2.f(err, "err");
      l_2 signalMapper = new RetrySignalMapper(this.viewModel);
      // switchMap means only the newest error's wait is active.
      return err.x1(o -> applySignal(signalMapper, o));
   }
}

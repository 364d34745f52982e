/*
 * Builds the retryWhen handler for a failed hash lookup. Each error waits for the next refresh
 * before the lookup is resubscribed; without a refresh it never retries.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

final class RetryErrorMapper extends Lambda<ObservableSource<?>> implements Function1<Observable<Throwable>, ObservableSource<?>> {
   final ProductSelectionViewModel viewModel;

   RetryErrorMapper(ProductSelectionViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   private static final ObservableSource applySignal(Function1 function, Object value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (ObservableSource) function.invoke(value);
   }

   @Override
   public final ObservableSource<?> invoke(Observable<Throwable> err) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(err, "err");
      Function1 signalMapper = new RetrySignalMapper(this.viewModel);
      // switchMap means a later error replaces the wait for an earlier one, so at most one pending
      // refresh wait exists.
      return err.switchMap(o -> applySignal(signalMapper, o));
   }
}

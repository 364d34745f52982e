/*
 * Gives the retry signal for one failed hash lookup: the next refresh request on the view model.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.ObservableSource;

final class RetrySignalMapper extends Lambda<ObservableSource<? extends kotlin.Unit>>
      implements Function1<Throwable, ObservableSource<? extends kotlin.Unit>> {
   final ProductSelectionViewModel viewModel;

   RetrySignalMapper(ProductSelectionViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   @Override
   public final ObservableSource<? extends kotlin.Unit> invoke(Throwable it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      // take(1) turns exactly one refresh into one retry; refreshes sent before the failure are
      // not seen by this PublishSubject.
      return this.viewModel.getRefreshRequests().take(1L);
   }
}

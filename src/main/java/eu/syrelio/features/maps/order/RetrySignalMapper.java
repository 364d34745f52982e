package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.ObservableSource;

/**
 * One refresh triggers the retry; take(1) completes the wait so each error needs its own refresh.
 */
final class RetrySignalMapper extends m_2<ObservableSource<? extends rl.s_2>>
      implements l_2<Throwable, ObservableSource<? extends rl.s_2>> {
   final ProductSelectionViewModel viewModel;

   RetrySignalMapper(ProductSelectionViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   @Override
   public final ObservableSource<? extends rl.s_2> g(Throwable it) {
      dm.l_2.f(it, "it");
      return this.viewModel.getRefreshRequests().C1(1L);
   }
}

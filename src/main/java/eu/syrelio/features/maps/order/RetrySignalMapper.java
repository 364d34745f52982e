package eu.syrelio.features.maps.order;

import cm.l_2;

import dm.m_2;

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

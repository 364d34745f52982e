package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import resource.Resource;

/**
 * Emits an Error carrying null-hash meta for the query, then rethrows. The rethrow is needed so
 * retryWhen sees the failure and waits for a refresh.
 */
final class ErrorResourceMapper extends m_2<ObservableSource<? extends Resource<ProductMeta>>>
      implements l_2<Throwable, ObservableSource<? extends Resource<ProductMeta>>> {
   final ProductQuery query;

   @Override
   public final ObservableSource<? extends Resource<ProductMeta>> g(Throwable err) {
      dm.l_2.f(err, "err");
      Observable failure = Observable.o0(err);
      ProductQuery queryValue = this.query;
      dm.l_2.e(queryValue, "q");
      ProductMeta meta = new ProductMeta(null, queryValue);
      return failure.n1(new Resource.Error<>(meta, err));
   }

   ErrorResourceMapper(ProductQuery query) {
      super(1);
      this.query = query;
   }
}

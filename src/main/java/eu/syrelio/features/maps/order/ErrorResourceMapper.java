/*
 * Turns a failed product-hash lookup into a Resource.Error, followed by the original failure. The
 * Error carries metadata with a null hash and the captured query. QueryLoader uses this in
 * onErrorResumeNext, ahead of its retryWhen.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.resource.Resource;

final class ErrorResourceMapper extends Lambda<ObservableSource<? extends Resource<ProductMeta>>>
      implements Function1<Throwable, ObservableSource<? extends Resource<ProductMeta>>> {
   final ProductQuery query;

   @Override
   public final ObservableSource<? extends Resource<ProductMeta>> invoke(Throwable err) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(err, "err");
      Observable failure = Observable.error(err);
      ProductQuery queryValue = this.query;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queryValue, "q");
      ProductMeta meta = new ProductMeta(null, queryValue);
      // startWith emits the Error resource first, so observers see the failure. The trailing
      // Observable.error then ends the stream with err, which retryWhen needs in order to wait for
      // a refresh and resubscribe.
      return failure.startWith(new Resource.Error<>(meta, err));
   }

   ErrorResourceMapper(ProductQuery query) {
      super(1);
      this.query = query;
   }
}

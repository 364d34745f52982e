/*
 * Decides, for each error seen by the order poller's retry logic, whether polling gives up or
 * waits and tries again.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.client.taxibackend.RetrofitException;
import eu.syrelio.data.activeorder.OrderNotFoundException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

final class NotFoundHandler extends Lambda<ObservableSource<? extends Object>>
        implements Function1<Throwable, ObservableSource<? extends Object>> {

    final OrderPoller orderPoller;

    @Override
    public final ObservableSource<? extends Object> invoke(Throwable err) {
        Intrinsics.checkNotNullParameter(err, "err");
        boolean isRetrofitError = err instanceof RetrofitException;
        Object retrofitError = null;
        if (isRetrofitError) {
            retrofitError = err;
        }
        RetrofitException it = (RetrofitException) retrofitError;
        Throwable cause = it != null ? it.getCause() : null;
        // Only a RetrofitException whose cause is an HttpException with code 404 ends polling, as
        // an OrderNotFoundException wrapping the original error. Any other error, such as a 503
        // response or a non-Retrofit exception, returns pollWhenOnline, which emits once after 10
        // seconds or on reconnecting and so triggers a resubscription.
        return !(cause instanceof HttpException)
                        || ((HttpException) cause).code() != HttpURLConnection.HTTP_NOT_FOUND
                ? OrderPoller.pollConnectivityFrom(orderPoller)
                : (ObservableSource)
                        Observable.error(new OrderNotFoundException((Throwable) err));
    }

    NotFoundHandler(final OrderPoller orderPoller) {
        super(1);
        this.orderPoller = orderPoller;
    }
}

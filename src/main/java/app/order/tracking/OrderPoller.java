/*
 * Fetches one order from the API as a stream of Resource values and lets callers fetch it again on
 * demand. The constructor builds the whole chain at once. getOrder is passed through
 * RxExtensions.wrapResource, repeatWhen subscribes to the request again each time refresh pushes a
 * value into the relay, and the result goes through RxExtensions.scanResources. replay(1) with an
 * immediate connect then shares it. Callers read data through getPollObservable and trigger new
 * fetches through refresh.
 */
package app.order.tracking;

import app.api.ApiService;
import app.resource.Resource;
import app.resource.RxExtensions;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import eu.syrelio.api.model.Order;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observables.ConnectableObservable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderPoller {
    private final ApiService apiService;
    private final ConnectableObservable<Resource<Order>> pollObservable;
    private final Relay<kotlin.Unit> refreshSubject;
    private final String orderId;

    public OrderPoller(String str, ApiService apiService) {

        Intrinsics.checkNotNullParameter(str, "orderID");
        Intrinsics.checkNotNullParameter(apiService, "apiService");

        this.orderId = str;
        this.apiService = apiService;
        PublishRelay<kotlin.Unit> relay = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(relay, "create()");
        this.refreshSubject = relay;

        // The second argument is a fixed pipe-separated list. It goes unchanged with the first
        // request and with every repeat.
        Observable<Order> orderObservable = apiService.getOrder(str, "FIX|STATUS|FAHRERFAHRZEUG|ZAHLUNG|DYNAMISCH");
        Intrinsics.checkNotNullExpressionValue(orderObservable, "apiService.pollOrder(ord\u2026RZEUG|ZAHLUNG|DYNAMISCH\")");
        Observable preparedObservable = RxExtensions.wrapResource(orderObservable, null, 1, null);
        final class RefreshSubjectFunction extends Lambda<ObservableSource<?>>  implements Function1<Observable<Object>, ObservableSource<?>>   {

            RefreshSubjectFunction() {
                super(1);
            }

            @Override
            public final ObservableSource<?> invoke( Observable<Object> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Ignores the completion stream it is given and returns the relay. A new request
                // therefore starts only after refresh pushes a value, not by itself when the
                // previous request completes.
                return OrderPoller.getRefreshSubject(OrderPoller.this);
            }
        }

        Function1 refreshFunction = new RefreshSubjectFunction();

        // re-subscribes to the poll whenever the refresh subject emits
        Observable repeatingObservable = preparedObservable.repeatWhen( (value) -> {
            return  invokeMapper(refreshFunction, value);
        });
        Intrinsics.checkNotNullExpressionValue(repeatingObservable, "apiService.pollOrder(ord\u2026atWhen { refreshSubject }");
        // replay(1) keeps the latest emitted value, so each new subscriber gets the current state
        // at once instead of waiting for a new request.
        ConnectableObservable connectableObservable = RxExtensions.scanResources(repeatingObservable).replay(1);
        // Connecting here starts the first request during construction, before anyone subscribes.
        // The Disposable returned by connect is not kept.
        connectableObservable.connect();
        Intrinsics.checkNotNullExpressionValue(connectableObservable, "apiService.pollOrder(ord\u2026ay(1).apply { connect() }");
        this.pollObservable = connectableObservable;

    }

    /**
     * Static accessor that lets the inner function class reach the private relay.
     */
    public static final Relay getRefreshSubject(OrderPoller orderPoller) {
        return orderPoller.refreshSubject;
    }

    private static final ObservableSource invokeMapper(Function1 function1, Object p1) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (ObservableSource) function1.invoke(p1);
    }

    public final ConnectableObservable<Resource<Order>> getPollObservable() {
        return this.pollObservable;
    }

    public final void refresh() {
        // The relay is a PublishRelay and holds no values. The push reaches the repeatWhen
        // subscription made in the constructor, which starts another getOrder request.
        this.refreshSubject.accept(kotlin.Unit.INSTANCE);
    }

    /**
     * Hook that OrderPollerCache calls to build a poller for an order ID it has not yet stored.
     */
    public interface OrderPollerFactory {
        OrderPoller create(String orderId);
    }
}

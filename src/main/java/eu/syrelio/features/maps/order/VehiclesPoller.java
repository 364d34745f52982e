/*
 * Streams vehicle results for one product, querying again when the order options change and
 * refreshing on a timer. Option maps from the OrderOptionUpdater become TypedValue2 queries.
 * Repeated queries are dropped, and each query is switchMapped to an API request wrapped in
 * Resource that runs again whenever refreshSignal emits. replay(1).refCount shares the latest
 * result among subscribers. pollVehicles passes each result on and starts a timer whose tick fires
 * refreshSignal, which closes the loop between the shared stream and the timer.
 */
package eu.syrelio.features.maps.order;

import app.api.ApiService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.VehiclesResult;
import eu.syrelio.api.model.order.OptionValue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resource.Resource;
import app.resource.RxExtensions;

import kotlin.Unit;

import app.signing.TypedValue2;

public final class VehiclesPoller {
    private final ApiService apiService;
    private final OrderOptionUpdater merger;
    private final String productId;
    /**
     * A hot subject with no initial value, so a signal pushed while nothing listens to it is lost.
     */
    private final PublishSubject<Unit> refreshSignal;
    private final Observable<Resource<VehiclesResult>> vehicles;

    public VehiclesPoller(String productId, OrderOptionUpdater merger, ApiService apiService) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(merger, "merger");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.productId = productId;
        this.merger = merger;
        this.apiService = apiService;
        PublishSubject<Unit> publishSubjectA2 = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(publishSubjectA2, "create()");
        this.refreshSignal = publishSubjectA2;

        Function1 optionValuesMapper = OptionValuesMapper.INSTANCE;
        // distinctUntilChanged compares queries with TypedValue2.equals, so an options update that
        // yields an equal query does not restart the request.
        Observable observableY = merger.getOptionsStream().map(value -> vehicles$lambda$0(optionValuesMapper, value)).distinctUntilChanged();

        final class VehicleQueryMapper extends Lambda implements Function1 {
            VehicleQueryMapper() {
                super(1);
            }

            private static final ObservableSource mapper$lambda$0(Function1 mapper, Object value) {
                Intrinsics.checkNotNullParameter(mapper, "$tmp0");
                return (ObservableSource) mapper.invoke(value);
            }

            /**
             * Builds the request chain for one query. switchMap upstream disposes this chain when
             * a different query arrives.
             */
            public final ObservableSource<? extends Resource<VehiclesResult>> invoke(TypedValue2<List<OptionValue>> query) {
                Intrinsics.checkNotNullParameter(query, "query");
                Observable<VehiclesResult> observable = VehiclesPoller.getApiService(VehiclesPoller.this)
                        .getVehicles(VehiclesPoller.getProductId(VehiclesPoller.this), query);
                Intrinsics.checkNotNullExpressionValue(observable, "apiService.loadVehicles(productId, query)");
                Observable resourceObservable = RxExtensions.wrapResource(observable, null);
                Function1 refreshMapper = new VehiclesRefreshMapper(VehiclesPoller.this);
                // The repeat handler is VehiclesRefreshMapper, so each new run of the request is
                // paced by refreshSignal.
                return resourceObservable.repeatWhen(value -> mapper$lambda$0(refreshMapper, value));
            }

            @Override
            public Object invoke(Object o) {
                return invoke((TypedValue2) o);
            }
        }
        Function1 queryMapper = new VehicleQueryMapper();
        // replay(1) with refCount gives all subscribers one shared upstream, and a new subscriber
        // gets the last result at once. The upstream is disposed only one second after the last
        // subscriber leaves, so a quick resubscribe keeps the running chain.
        this.vehicles = observableY.switchMap(value -> vehicles$lambda$1(queryMapper, value)).replay(1).refCount(1L, TimeUnit.SECONDS);
    }

    private static final void emitDelayed$lambda$4(long j, Object result, VehiclesPoller this$0, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");

        // Waits j seconds, then PollTickHandler fires refreshSignal. Any timer error goes to
        // ErrorLogger.
        Observable observableP1 = Observable.timer(j, TimeUnit.SECONDS);
        Function1 tickHandler = new PollTickHandler(this$0);
        Consumer observer = value -> emitDelayed$lambda$4$lambda$2(tickHandler, value);
        Function1 errorLogger = ErrorLogger.INSTANCE;
        // setDisposable ties the timer to this emitter. Disposing the inner stream, as switchMap
        // does when a newer result arrives, cancels the pending refresh.
        emitter.setDisposable(observableP1.subscribe(observer, value -> emitDelayed$lambda$4$lambda$3(errorLogger, value)));
        if (emitter.isDisposed()) {
            return;
        }
        // The result is emitted right away. The emitter never completes, so the stream stays open
        // until it is disposed.
        emitter.onNext(result);
    }

    /**
     * Example with interval 20: a result is passed on and its 20-second timer starts. When the
     * timer fires, refreshSignal triggers the request again, and the next emission of vehicles
     * replaces this stream and starts a new timer.
     */
    public final Observable<Resource<VehiclesResult>> pollVehicles(long interval) {
        Observable<Resource<VehiclesResult>> vehicles = this.vehicles;

        final class PollIntervalMapper extends Lambda<ObservableSource<? extends Resource<VehiclesResult>>>
                implements Function1<Resource<VehiclesResult>, ObservableSource<? extends Resource<VehiclesResult>>> {
            PollIntervalMapper() {
                super(1);
            }

            @Override
            public final ObservableSource<? extends Resource<VehiclesResult>> invoke(Resource<VehiclesResult> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                return VehiclesPoller.accessEmitDelayed(VehiclesPoller.this, interval, result);
            }
        }
        Function1 intervalMapper = new PollIntervalMapper();
        // switchMap disposes the previous emitDelayed stream on each new emission, so at most one
        // refresh timer is pending per subscription.
        Observable observable = vehicles.switchMap(value -> pollVehicles$lambda$0(intervalMapper, value));
        Intrinsics.checkNotNullExpressionValue(observable, "fun vehicles(interval: L\u2026itter(interval, result) }");
        return observable;
    }

    /**
     * These static accessors give the local classes and lambdas access to private members.
     */
    public static final Observable accessEmitDelayed(VehiclesPoller vehiclesPoller, long j, Object result) {
        return vehiclesPoller.emitDelayed(j, result);
    }

    public static final ApiService getApiService(VehiclesPoller vehiclesPoller) {
        return vehiclesPoller.apiService;
    }

    public static final String getProductId(VehiclesPoller vehiclesPoller) {
        return vehiclesPoller.productId;
    }

    public static final PublishSubject getRefreshSignal(VehiclesPoller vehiclesPoller) {
        return vehiclesPoller.refreshSignal;
    }

    /** Emits the result right away and fires the refresh signal once the delay has elapsed. */
    private final <Result> Observable<Result> emitDelayed(final long j, final Result result) {
        VehiclesPoller poller = this;
        // Observable.create runs the lambda for each subscriber, so each subscription gets its own
        // timer.
        Observable observableN = Observable.create(emitter -> emitDelayed$lambda$4(j, result, poller, emitter));
        Intrinsics.checkNotNullExpressionValue(observableN, "create { emitter ->\n    \u2026t(result)\n        }\n    }");
        return observableN;
    }

    private static final void emitDelayed$lambda$4$lambda$2(Function1 tmp0, Object value) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(value);
    }

    private static final void emitDelayed$lambda$4$lambda$3(Function1 tmp0, Object value) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(value);
    }

    /**
     * Entry point for the default argument: when bit 0 of i is set, the interval becomes 20
     * seconds. obj is not used.
     */
    public static Observable pollVehicles$default(VehiclesPoller vehiclesPoller, long j, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 20;
        }
        return vehiclesPoller.pollVehicles(j);
    }

    private static final ObservableSource pollVehicles$lambda$0(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (ObservableSource) mapper.invoke(value);
    }

    private static final TypedValue2 vehicles$lambda$0(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (TypedValue2) mapper.invoke(value);
    }

    private static final ObservableSource vehicles$lambda$1(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (ObservableSource) mapper.invoke(value);
    }
}

/*
 * Polls one order from the API and publishes its state as a shared stream of Resource values. A
 * first fetch sets the polling pace from the order's status; the order is then re-fetched on a
 * timer or on refresh() until its status changes, and polling starts over with a new fetch.
 * Failures are logged and retried after 10 seconds or on reconnecting, except a 404, which ends
 * the stream with an error item. Every emitted result is stored in currentResult, and an order
 * that is no longer open is removed from ActiveOrdersRepository.
 */
package app.order;

import cache.ObservableCache;

import app.api.ApiService;

import app.core.MapperFunction;
import app.core.ServicesHelper;

import app.validation.ConnectivityObserver;

import logging.MaybeTracing;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.OrderStatus;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import app.resource.Resource;

import kotlin.Unit;

public final class OrderPoller {
    /**
     * Needs all five collaborators non-null. The stream is wrapped in defer, so buildStream and
     * its first fetch run only when the deferred observable is subscribed, not here.
     */
    public OrderPoller(final String orderId, final ApiService apiService, final ActiveOrdersRepository orderRepository, final ConnectivityObserver internetConnection, final ServicesHelper servicesHelper) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(orderRepository, "orderRepository");
        Intrinsics.checkNotNullParameter(internetConnection, "internetConnection");
        Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
        this.orderId = orderId;
        this.apiService = apiService;
        this.orderRepository = orderRepository;
        this.internetConnection = internetConnection;
        this.servicesHelper = servicesHelper;
        final PublishSubject<Unit> refresh = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(refresh, "create()");
        this.refreshSubject = refresh;
        final BehaviorSubject<OrderFilter> queryFilter = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(queryFilter, "create()");
        this.queryFilterSubject = queryFilter;
        this.currentResult = new Resource.EmptyResource<>();
        final OrderPoller poller = this;
        // Because of defer, buildStream runs once per subscription, so each run reads
        // currentResult as it is at that moment.
        final Observable deferred = Observable.defer(() -> OrderPoller.buildStream(poller));
        Intrinsics.checkNotNullExpressionValue(deferred, "defer {\n        pollOrde\u2026derRepository(it) }\n    }");
        resultStream = ObservableCache.shareWithDefault(deferred, new Resource.EmptyResource<>());
    }

    private final String orderId;
    private final ApiService apiService;
    private final ActiveOrdersRepository orderRepository;
    private final ConnectivityObserver internetConnection;
    private final ServicesHelper servicesHelper;
    private final PublishSubject<Unit> refreshSubject;
    private final BehaviorSubject<OrderFilter> queryFilterSubject;
    /**
     * Starts empty and is overwritten by every emitted result. buildStream replays it first, so a
     * new run begins with the last known state rather than an empty one.
     */
    private Resource<Order> currentResult;
    private final Observable<Resource<Order>> resultStream;

    /**
     * Wakes any fetch loop waiting in PollTimerFactory so that it fetches at once. A
     * PublishSubject keeps nothing, so a call is not replayed to waiters that subscribe later.
     */
    public final void refresh() {
        refreshSubject.onNext(Unit.INSTANCE);
    }

    /**
     * Returns the same shared stream on every call; it is built once in the constructor.
     */
    public final Observable<Resource<Order>> getResults() {
        return resultStream;
    }

    public final String getOrderId() {
        return orderId;
    }

    /**
     * Maps each polled order to Resource.Success, and onErrorReturn turns a terminal error into
     * one Resource.Error before completing. startWith puts the stored currentResult first, and
     * doOnNext hands every item, including that replayed one, to ResultHandler.
     */
    private static final ObservableSource buildStream(final OrderPoller poller) {
        Intrinsics.checkNotNullParameter(poller, "this$0");
        final Observable orderData = poller.pollOrderData();
        final Function1 successMapper = SuccessMapper.INSTANCE;
        final Observable results = orderData.map(o -> invokeSuccessMapper(successMapper, o));
        final Function1 errorMapper = ErrorMapper.INSTANCE;
        final Observable withErrors = results.onErrorReturn(o -> invokeErrorMapper(errorMapper, o)).startWith(poller.currentResult);
        final Function1 resultHandler = new ResultHandler(poller);
        return withErrors.doOnNext(o -> invokeResultHandler(resultHandler, o));
    }

    /**
     * Uses the order's own interval in seconds when it is non-zero, otherwise the fallback: (0,
     * 45) gives 45 and (12, 45) gives 12.
     */
    private final long chooseDelay(final int i, final long delay) {
        return (long)((i != 0) ? i : delay);
    }

    /**
     * Fetches the order once with filter ALL, then follows it through waitForNextUpdate.
     * StatusMatcher cuts that off at the first update whose status differs from the first order's,
     * and repeat() then restarts the whole chain with a new fetch.
     */
    private final Observable<Order> pollOrderData() {
        final Single single = fetchOrderDefault(this, null, 1, null);
        // Emits updates of one order until its status changes.
        final class StatusWatcher extends Lambda<ObservableSource<? extends Order>>
                implements Function1<Order, ObservableSource<? extends Order>> {
            StatusWatcher() {
                super(1);
            }

            private static final boolean invokeMatcher(final Function1 function, final Object o) {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }

            @Override
            public final ObservableSource<? extends Order> invoke(final Order order) {
                Intrinsics.checkNotNullParameter(order, "order");
                final Observable updates = OrderPoller.waitForNextUpdateOf(OrderPoller.this, order);
                final Function1 matcher = new StatusMatcher(order);
                // The update with the changed status is not emitted here; subscribers get the new
                // status through the fresh fetch that repeat() triggers.
                return updates.takeWhile(o -> invokeMatcher(matcher, o));
            }
        }
        final Function1 statusWatcher = new StatusWatcher();
        final Observable observable = single.flatMapObservable(o -> invokeStatusWatcher(statusWatcher, o));
        Intrinsics.checkNotNullExpressionValue(observable, "private fun pollOrderDat\u2026changes\n        .repeat()");
        final Observable traced = MaybeTracing.trace(observable, "Order " + orderId, 0, null, 6, null);
        final Function1 errorLogger = ErrorLogger.INSTANCE;
        // Logging sits before retryWhen, so every error is recorded, including those that are then
        // retried.
        final Observable logged = traced.doOnError(o -> invokeErrorLogger(errorLogger, o));
        final class RetryHandler extends Lambda<ObservableSource<?>>
                implements Function1<Observable<Throwable>, ObservableSource<?>> {
            RetryHandler() {
                super(1);
            }

            private static final ObservableSource invokeHandler(final Function1 function, final Object o) {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(o);
            }

            @Override
            public final ObservableSource<?> invoke(final Observable<Throwable> o) {
                Intrinsics.checkNotNullParameter(o, "o");
                final Function1 handler = new NotFoundHandler(OrderPoller.this);
                // switchMap drops a pending wait from an earlier error when a new error arrives.
                // Each item the handler emits resubscribes the chain from its fetch, while an
                // error it emits ends the chain.
                return o.switchMap(error -> invokeHandler(handler, error));
            }
        }
        final Function1 retryHandler = new RetryHandler();
        // The order of operators matters: retryWhen sits inside repeat(), so a retried chain still
        // restarts at status changes. The OrderNotFoundException from NotFoundHandler passes
        // through repeat() as a terminal error.
        return logged.retryWhen(o -> invokeRetryHandler(retryHandler, o)).repeat();
    }

    /**
     * Requests the order with the given filter and passes the result through OrderMapper, which
     * cleans payment options depending on ServicesHelper.
     */
    private final Single<Order> fetchOrder(final OrderFilter orderFilter) {
        final Single single = this.apiService.getOrderSingle(this.orderId, orderFilter);
        Intrinsics.checkNotNullExpressionValue(single, "apiService.pollOrderNew(orderId, type)");
        final ServicesHelper helper = this.servicesHelper;
        final OrderMapper mapper = new OrderMapper(helper);
        final Single mapped = single.map(new MapperFunction(mapper));
        Intrinsics.checkNotNullExpressionValue(mapped, "servicesHelper: Services\u2026   mapper(item)\n        }");
        return mapped;
    }

    /**
     * Always stores the result first. An item without data, such as the Resource.Error from
     * ErrorMapper, stops there; an order whose status is no longer open is removed from the
     * repository by id on every such emission.
     */
    private final void applyResult(final Resource<Order> data) {
        this.currentResult = data;
        final Order order = data.getData();
        if (order == null) {
            return;
        }
        if (!order.getOrderStatus().isOpen()) {
            this.orderRepository.remove(this.orderId);
        }
    }

    /**
     * Emits once and completes, after 10 seconds or at the first change to online, whichever comes
     * first.
     */
    private final Observable<? extends Object> pollWhenOnline() {
        final Observable timer = Observable.timer(10L, TimeUnit.SECONDS);
        // distinctUntilChanged ignores repeats of the same state and skip(1) drops the first value
        // seen, so only a later switch to online counts.
        final Flowable connectivityChanges = this.internetConnection.connectionChanges().distinctUntilChanged().skip(1L);
        final Function1 connectivityFilter = ConnectivityFilter.INSTANCE;
        return Observable.merge(timer, connectivityChanges.filter(o -> invokeConnectivityFilter(connectivityFilter, o)).toObservable()).take(1L);
    }

    /**
     * Sets the polling pace from the status: PRE_ORDERED and CANCELLED use a 45-second fallback,
     * and the six other listed statuses use 5 seconds. In both cases a non-zero interval on the
     * order takes over.
     */
    private final Observable<Order> waitForNextUpdate(final Order order) {
        final OrderStatus status = order.getOrderStatus();
        final Observable observable;
        switch (status) {
            case PRE_ORDERED:
            case CANCELLED:
                observable = pollWithDelay(45L);
                break;
            case FINISHED:
            case EN_ROUTE:
            case AT_PICKUP:
            case APPROACHING:
            case WAITING_APPROVAL:
            case PROCESSING:
                observable = pollWithDelayDefault(this, 0L, 1, null);
                break;
            // Any status not listed throws when the method is called. Inside pollOrderData's
            // flatMap, that becomes a stream error and goes down the retry path.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The current order is emitted first, so StatusMatcher accepts it before any new fetch
        // arrives.
        final Observable<Order> n1 = observable.startWith(order);
        Intrinsics.checkNotNullExpressionValue(n1, "when (order.orderStatus)\u2026()\n    }.startWith(order)");
        return n1;
    }

    /**
     * Deferred, so each subscription gets its own delay holder and its own fetch loop.
     */
    private final Observable<Order> pollWithDelay(final long n) {
        final OrderPoller poller = this;
        final Observable r = Observable.defer(() -> buildPollWithDelay(poller, n));
        Intrinsics.checkNotNullExpressionValue(r, "defer {\n            val \u2026              }\n        }");
        return r;
    }

    public final void setQuery(final OrderFilter orderFilter) {
        Intrinsics.checkNotNullParameter(orderFilter, "query");
        this.queryFilterSubject.onNext(orderFilter);
    }

    private static final ObservableSource buildPollWithDelay(final OrderPoller poller, final long delay) {
        Intrinsics.checkNotNullParameter(poller, "this$0");
        // Holds the delay chosen from the last fetched order.
        final long[] pollDelay = {0L};
        final Observable fetched = fetchOrderDefault(poller, null, 1, null).toObservable();
        final Function1 delayUpdater = new PollDelayUpdater(pollDelay, poller, delay);
        final Observable updating = fetched.doOnNext(o -> invokeDelayUpdater(delayUpdater, o));
        final Function1 timerFactory = new PollTimerFactory(pollDelay, poller);
        // repeatWhen resubscribes to the fetch each time PollTimerFactory's observable emits, so
        // each timer tick or refresh starts one more fetch.
        return updating.repeatWhen(o -> invokeTimerFactory(timerFactory, o));
    }

    // Applies the default delay of 5 seconds when bit 0 of the mask is set.
    static Observable pollWithDelayDefault(final OrderPoller poller, final long delay, final int mask, final Object marker) {
        return poller.pollWithDelay((mask & 1) != 0 ? 5L : delay);
    }

    // Applies the default filter ALL when bit 0 of the mask is set.
    static Single fetchOrderDefault(final OrderPoller poller, final OrderFilter orderFilter, final int mask, final Object marker) {
        return poller.fetchOrder((mask & 1) != 0 ? OrderFilter.ALL : orderFilter);
    }

    /**
     * This and the other invoke helpers adapt Function1 objects to Rx callbacks: each checks that
     * the function is non-null, calls it and casts the result to the type Rx expects.
     */
    private static final void invokeDelayUpdater(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }

    private static final ObservableSource invokeTimerFactory(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (ObservableSource) function.invoke(o);
    }

    private static final ObservableSource invokeStatusWatcher(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (ObservableSource) function.invoke(o);
    }

    private static final void invokeErrorLogger(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }

    private static final ObservableSource invokeRetryHandler(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (ObservableSource) function.invoke(o);
    }

    private static final boolean invokeConnectivityFilter(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Boolean) function.invoke(o);
    }

    /**
     * These static accessors give PollDelayUpdater, PollTimerFactory, StatusWatcher, ResultHandler
     * and NotFoundHandler access to private members.
     */
    public static final long resolveDelay(final OrderPoller poller, final int interval, final long delay) {
        return poller.chooseDelay(interval, delay);
    }

    public static final PublishSubject getRefreshSubject(final OrderPoller poller) {
        return poller.refreshSubject;
    }

    public static final Observable waitForNextUpdateOf(final OrderPoller poller, final Order order) {
        return poller.waitForNextUpdate(order);
    }

    public static final void applyResultTo(final OrderPoller poller, final Resource resource) {
        poller.applyResult(resource);
    }

    public static final Observable pollConnectivityFrom(final OrderPoller poller) {
        return poller.pollWhenOnline();
    }

    private static final Resource invokeSuccessMapper(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Resource) function.invoke(o);
    }

    private static final Resource invokeErrorMapper(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Resource) function.invoke(o);
    }

    private static final void invokeResultHandler(final Function1 function, final Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }
}

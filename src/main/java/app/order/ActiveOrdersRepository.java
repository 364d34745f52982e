/*
 * Holds the list of active orders as a shared reactive stream. A lazily built fetch stream calls
 * the API, maps the response, updates the PendingOrderStore and wraps the list in a Resource. It
 * repeats on refresh() or on a timer set from the earliest appointment time. A replayed cache
 * layer adds a Loading first value and keeps the latest result. ordersStream merges that cache
 * with local edits pushed by update() and remove(). Per-order pollers are created once per ID and
 * kept in a concurrent map.
 */
package app.order;

import android.os.Build;

import eu.syrelio.api.model.order.Order;
import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;

import app.api.ApiService;
import app.galsalix.ResourceRepository;
import app.core.ServicesHelper;
import app.core.MapperFunction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.MaybeTracing;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.KProperty;

import app.resource.Resource;
import app.resource.RxExtensions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class ActiveOrdersRepository {
    /**
     * Property metadata handed to the DisposableDelegate when setUpdateDisposable stores a value;
     * it has exactly one entry, at index 0.
     */
    static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(ActiveOrdersRepository.class, "updateDisposable",
            "getUpdateDisposable()Lio/reactivex/disposables/Disposable;", 0))};

    private final ApiService apiService;
    private final OrderPollerFactory detailFactory;
    private final PendingOrderStore orderTracker;
    private final ServicesHelper servicesHelper;

    // Wiederholungen aktualisieren
    private final PublishSubject<Unit> refreshSubject = PublishSubject.create();

    // Daten aktualisieren
    private final PublishSubject<Resource<List<Order>>> ordersSubject = PublishSubject.create();

    /**
     * Receives the subscription made by the most recent update() call, through
     * setUpdateDisposable.
     */
    private final DisposableDelegate updateDisposableDelegate = DisposableDelegateFactoryKt.create();
    /**
     * Built on first access, so no API call is made until some stream is subscribed.
     */
    private final Lazy<Observable<Resource<List<Order>>>> activeOrdersLazy;
    private final Lazy<Observable<Resource<List<Order>>>> cacheDataLazy;
    private final Observable<Resource<List<Order>>> ordersStream;
    private final ConcurrentHashMap<String, OrderPoller> orderDetailsById;

    public ActiveOrdersRepository(ApiService apiService, OrderPollerFactory detailFactory, PendingOrderStore orderTracker, ServicesHelper servicesHelper) {
        this.apiService = apiService;
        this.detailFactory = detailFactory;
        this.orderTracker = orderTracker;
        this.servicesHelper = servicesHelper;
        // The fetch pipeline is loadData wrapped in a Resource, then repeated through
        // RepeatOnRefresh, traced, and shared with publish().refCount. All subscribers share one
        // fetch, and the upstream is disposed one second after the last subscriber leaves.
        this.activeOrdersLazy = LazyKt.lazy(new Function0<Observable<Resource<List<Order>>>>() {

            @Override // kotlin.jvm.functions.Function0
            public final Observable<Resource<List<Order>>> invoke() {
                Observable<List<Order>> observable = loadData().toObservable();
                Observable observable1 = RxExtensions.wrapResource(observable, null, 1, null);
                RepeatOnRefresh repeatOnRefresh = new RepeatOnRefresh(ActiveOrdersRepository.this);
                // repeatWhen resubscribes to the fetch, and so calls the API again, each time the
                // source returned by RepeatOnRefresh emits after a completion.
                Observable observable2 = observable1.repeatWhen(o -> activeOrders$lambda$0(repeatOnRefresh, o));
                return MaybeTracing.trace(observable2, "ActiveOrders", 0, null, 6, null).publish().refCount(1L, TimeUnit.SECONDS);
            }
        });
        this.cacheDataLazy = LazyKt.lazy(new Function0<Observable<Resource<List<Order>>>>() {

            @Override // kotlin.jvm.functions.Function0
            public final Observable<Resource<List<Order>>> invoke() {
                // startWith gives the first subscriber a Loading value at once. replay(1) keeps
                // the latest Resource for later subscribers. autoConnect connects on the first
                // subscriber and then keeps its upstream subscription even when all downstream
                // subscribers leave.
                return access$getActiveOrders(ActiveOrdersRepository.this).startWith(new Resource.Loading<>()).replay(1).autoConnect();
            }
        });
        // Skips the cached first value, merges it with pushed updates, and folds each new Resource
        // into the previous one. Results arrive on the main thread and are shared like the fetch
        // stream.
        this.ordersStream = getCacheData().skip(1L).mergeWith(this.ordersSubject).scan(new ResourceRepository.PreviousResourceMerger<>()).observeOn(AndroidSchedulers.mainThread()).publish().refCount(1L, TimeUnit.SECONDS);
        // Maps each order ID to its single OrderPoller; the map is concurrent because
        // getOrderPoller may race on the same ID.
        this.orderDetailsById = new ConcurrentHashMap<>();
    }

    /**
     * Picks the earliest appointment time among the orders. With null data or no appointments it
     * repeats every 10 minutes. Otherwise the first tick comes 10 minutes before that time, but no
     * sooner than one minute, and then every minute. Example: now 12:00, earliest 12:30, so
     * repeatAt is 12:20, initialDelay 1,200,000 ms and period 60,000 ms. An appointment at 12:05
     * or in the past gives a delay below one minute, so initialDelay becomes 60,000 ms.
     */
    private final Observable<Long> scheduleRepeatFor(Resource<List<Order>> orders) {
        // Zeitpunkt der nächsten Fahrt oder MAX, wenn es keine Bestellungen gibt
        LocalDateTime earliest = LocalDateTime.MAX;
        List<Order> list = orders.getData();
        if (list != null) {
            for (Order order : list) {
                LocalDateTime appointment = order.getAppointmentTime();
                // Orders without an appointment are skipped, and on equal times the first one
                // found is kept.
                if (appointment != null && appointment.compareTo(earliest) < 0) {
                    earliest = appointment;
                }
            }
        }
        Observable observable;
        // Still MAX means no order had an appointment time; this covers null data and an empty
        // list.
        if (LocalDateTime.MAX.equals(earliest)) {
            // The first tick comes only after 10 minutes, not at once.
            Observable timer = Observable.interval(10L, TimeUnit.MINUTES);
            RepeatNoOrdersLogger logger = new RepeatNoOrdersLogger(10);
            observable = timer.doOnSubscribe(o -> scheduleRepeatFor$lambda$1(logger, o));
        } else {
            // The appointment is read as a time in the device's default zone.
            ZonedDateTime repeatAt = earliest.atZone(ZoneId.systemDefault()).minusMinutes(10L);
            long delay = Duration.between(ZonedDateTime.now(), repeatAt).toMillis();
            long period = TimeUnit.MINUTES.toMillis(1L);
            // The delay is negative for past appointments, so this clamp keeps the first tick at
            // least one minute away.
            long initialDelay = Math.max(delay, period);
            Observable interval = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS);
            RepeatScheduledLogger logger = new RepeatScheduledLogger(repeatAt, initialDelay);
            observable = interval.doOnSubscribe(o -> scheduleRepeatFor$lambda$2(logger, o));
        }
        return observable;
    }

    /**
     * Returns the same poller for every call with a given ID. On API 24 and up, computeIfAbsent
     * runs the factory only when the key is missing. Below that, get is followed by putIfAbsent.
     * If another thread inserted first, its poller is returned and the one just created is
     * dropped.
     */
    public final OrderPoller getOrderPoller(String orderId) {
        ConcurrentHashMap<String, OrderPoller> pollers = this.orderDetailsById;
        OrderPollerFactory factory = this.detailFactory;
        Object poller;
        if (Build.VERSION.SDK_INT >= 24) {
            OrderDetailProvider provider = new OrderDetailProvider(factory);
            poller = pollers.computeIfAbsent(orderId, new FunctionAdapter(provider));
        } else {
            poller = pollers.get(orderId);
            if (poller == null) {
                OrderPoller created = factory.create(orderId);
                // putIfAbsent returns the existing poller, or null when this call's poller was
                // inserted.
                poller = pollers.putIfAbsent(orderId, created);
                if (poller == null) {
                    poller = created;
                }
            }
        }
        return (OrderPoller) poller;
    }

    /**
     * Requests the order list with two fixed pipe-separated strings and maps the response through
     * OrderMapper. On success it hands the mapped list to PendingOrderStore.updateFromOrders
     * before emitting it; on failure the store is not touched.
     */
    public final Single<List<Order>> loadData() {
        Single single = this.apiService.getOrdersList("AKTUELL|VORBESTELLUNG", "FIX|STATUS|DYNAMISCH|ZAHLUNG|FAHRTSTRECKE|FAHRERFAHRZEUG");
        OrderMapper mapper = new OrderMapper(this.servicesHelper);
        Single mapped = single.map(new MapperFunction(mapper));
        Function1 updateOrders = new OrdersUpdateFunction(this.orderTracker);
        Single tracked = mapped.doOnSuccess(o -> loadData$lambda$3(updateOrders, o));
        return tracked;
    }

    /**
     * Reads the current cached value, which is the latest replayed Resource or Loading if nothing
     * has loaded yet. It applies block to that value and pushes the result to ordersSubject, so
     * the result reaches ordersStream but not the cache. Subscribing here connects the cache if
     * nothing has connected it yet. Errors go to Crashlytics via ErrorReporter.
     */
    public final void update(Function1<? super Resource<List<Order>>, ? extends Resource<List<Order>>> block) {
        Single<Resource<List<Order>>> single = getCacheData().firstOrError();
        Function1 publishUpdate = new Function1() {

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object o) {
                Resource<List<Order>> orders = (Resource<List<Order>>) o;
                PublishSubject subject = access$getOrdersSubject(ActiveOrdersRepository.this);
                subject.onNext(block.invoke(orders));
                return Unit.INSTANCE;
            }
        };
        Consumer consumer = o -> update$lambda$4(publishUpdate, o);
        Function1 errorReporter = ErrorReporter.INSTANCE;
        Disposable disposable = single.subscribe(consumer, o -> update$lambda$5(errorReporter, o));
        // Hands the subscription to the DisposableDelegate.
        setUpdateDisposable(disposable);
    }

    /**
     * These static helpers let the repeat classes in this package reach the private state and
     * methods of the repository.
     */
    public static final Observable access$scheduleRepeatFor(ActiveOrdersRepository repository, Resource orders) {
        return repository.scheduleRepeatFor(orders);
    }

    public static final Observable access$getCacheData(ActiveOrdersRepository repository) {
        return repository.getCacheData();
    }

    public static final Observable access$getActiveOrders(ActiveOrdersRepository repository) {
        return repository.getActiveOrders();
    }

    public static final PublishSubject access$getRefreshSubject(ActiveOrdersRepository repository) {
        return repository.refreshSubject;
    }

    public static final PublishSubject access$getOrdersSubject(ActiveOrdersRepository repository) {
        return repository.ordersSubject;
    }

    private static final ObservableSource activeOrders$lambda$0(Function1 tmp0, Object o) {
        return (ObservableSource) tmp0.invoke(o);
    }

    private static final void scheduleRepeatFor$lambda$1(Function1 tmp0, Object o) {
        tmp0.invoke(o);
    }

    private static final void scheduleRepeatFor$lambda$2(Function1 tmp0, Object o) {
        tmp0.invoke(o);
    }

    private final Observable<Resource<List<Order>>> getCacheData() {
        Object value = this.cacheDataLazy.getValue();
        return (Observable) value;
    }

    private final Observable<Resource<List<Order>>> getActiveOrders() {
        return (Observable) this.activeOrdersLazy.getValue();
    }

    private static final void loadData$lambda$3(Function1 tmp0, Object o) {
        tmp0.invoke(o);
    }

    private final void setUpdateDisposable(Disposable disposable) {
        this.updateDisposableDelegate.setValue(this, delegatedProperties[0], disposable);
    }

    private static final void update$lambda$4(Function1 tmp0, Object o) {
        tmp0.invoke(o);
    }

    private static final void update$lambda$5(Function1 tmp0, Object o) {
        tmp0.invoke(o);
    }

    /**
     * The subscription to this stream starts the fetch and cache pipeline. Results arrive on the
     * main thread.
     */
    public final Observable<Resource<List<Order>>> getOrdersStream() {
        return this.ordersStream;
    }

    /**
     * refresh() triggers an immediate refetch through RepeatOnRefresh and restarts the
     * appointment-based timer from the current cache.
     */
    public final void refresh() {
        this.refreshSubject.onNext(Unit.INSTANCE);
    }

    /**
     * Removes the order with this ID from the cached list and publishes the result to
     * ordersStream.
     */
    public final void remove(String orderId) {
        update(new OrderRemovalBlock(orderId));
    }
}

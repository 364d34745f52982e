/*
 * Backs the active order screen. It turns the poller's order results into one shared TimedOrder
 * stream, maps tapped form items onto the matching ProductOption of the latest order, sends order
 * updates and favorite-driver saves to the API, and surfaces server dialogs that SeenRegistry has
 * not recorded. The constructor sets the poller's query to OrderFilter.ALL and builds orderState
 * with replay(1).refCount(), so all observers share one upstream subscription and a late observer
 * gets the newest state. Taps enter through selectOption and are paired with that state in
 * observeOptionClicks; dialogs flow from (order id, dialog id) pairs through the registry check to
 * getDialog.
 */
package eu.syrelio.features.maps.active;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;

import kotlin.jvm.functions.Function1;

import app.dialog.SeenRegistry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.dialog.DialogData;
import eu.syrelio.api.model.order.FavoriteDriverData;
import eu.syrelio.api.model.order.OptionFavoriteDriver;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.OrderUpdate;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.Value;
import eu.syrelio.features.maps.order.OptionalValue;
import eu.syrelio.forms.FormItem;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.ObservablesKt;

import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import app.order.OrderFilter;
import app.order.OrderPoller;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.resource.Resource;
import app.resource.RxExtensions;

public final class ActiveOrderViewModel extends ViewModel {
    private final OrderPoller repository;
    private final SeenRegistry dialogStorage;
    private final ApiService apiService;
    /**
     * Shared, replayed stream of the poller's results wrapped in TimedOrder; saveFavoriteDriver
     * blocks on it, so that call returns only once a state is available.
     */
    private final Observable<TimedOrder> orderState;
    /**
     * A PublishRelay stores nothing, so taps made while observeOptionClicks has no observer are
     * lost.
     */
    private final PublishRelay<FormItem> optionClicks;
    /**
     * Driver ids from emitDriverId, wrapped in OptionalValue because RxJava relays cannot carry
     * null; exposed through getDialogEvents.
     */
    private final PublishRelay<OptionalValue<String>> dialogSubject;

    public ActiveOrderViewModel(OrderPoller repository, SeenRegistry dialogStorage, ApiService apiService) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(dialogStorage, "dialogStorage");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.repository = repository;
        this.dialogStorage = dialogStorage;
        this.apiService = apiService;
        Observable results = repository.getResults();
        Function1 mapper = OrderStateMapper.INSTANCE;
        // With replay(1).refCount() the poller's results are subscribed when the first observer
        // arrives and released when the last one leaves, and in between each new observer at once
        // receives the latest state.
        Observable states = results.map(o -> mapOrderState(mapper, o)).replay(1).refCount();
        Intrinsics.checkNotNullExpressionValue(states, "repository.data\n        \u2026    .replay(1).refCount()");
        this.orderState = states;
        PublishRelay optionClicks = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(optionClicks, "create()");
        this.optionClicks = optionClicks;
        PublishRelay dialogs = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(dialogs, "create()");
        this.dialogSubject = dialogs;
        // Sets the poller's query once, when the model is created.
        repository.setQuery(OrderFilter.ALL);
    }

    public final void refresh() {
        repository.refresh();
    }

    public final void emitDriverId(@Nullable String it) {
        this.dialogSubject.accept(OptionalValue.Companion.of(it));
    }

    public final void saveFavoriteDriver(FavoriteDriverData info) {
        Intrinsics.checkNotNullParameter(info, "info");
        // blockingFirst waits on the calling thread until orderState emits: with an active
        // observer it returns the replayed state at once, otherwise it subscribes and waits for
        // the poller. If that state holds no order data, nothing is saved.
        Order order = (Order) orderState.blockingFirst().getOrder().getData();
        if (order != null) {
            final ActiveOrderViewModel viewModel = this;
            final Iterator startPosition = order.getOptions().iterator();
            Object option;
            // Finds the first OptionFavoriteDriver among the options; a null element also ends the
            // search with option null, and then nothing is saved.
            while (true) {
                if (!startPosition.hasNext()) {
                    option = null;
                    break;
                }
                option = startPosition.next();
                if (option == null || option instanceof OptionFavoriteDriver) {
                    break;
                }
            }
            OptionFavoriteDriver option2 = (OptionFavoriteDriver) option;
            if (option2 != null) {
                OrderUpdate.Companion companion = OrderUpdate.Companion;
                String id = option2.getId();
                // The update carries a single Value keyed by the option's id with the driver data,
                // plus FavoriteDriverData.class as its payload type.
                OrderUpdate update = new OrderUpdate(CollectionsKt.listOf(new Value(id, info, null)), FavoriteDriverData.class);
                // Sent for the poller's current order id; on success the poller is refreshed on
                // the main thread so the saved driver shows up, while an error is dropped and no
                // refresh happens.
                Intrinsics.checkNotNullExpressionValue(viewModel.apiService.updateOrder(viewModel.repository.getOrderId(), update)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> refreshAfterSave(viewModel), throwable -> { }), "apiService.saveFavoriteD\u2026 .subscribe { refresh() }");
            }
        }
    }

    private static final void refreshAfterSave(ActiveOrderViewModel this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refresh();
    }

    public final void selectOption(FormItem option) {
        Intrinsics.checkNotNullParameter(option, "option");
        optionClicks.accept(option);
    }

    public final PublishRelay<OptionalValue<String>> getDialogEvents() {
        return dialogSubject;
    }

    public final Observable<TimedOrder> getOrderState() {
        return orderState;
    }

    /**
     * Unlike saveFavoriteDriver, this does not refresh the poller; only the internal subscription
     * ignores errors, and the returned Completable still reports a failure to whoever subscribes
     * to it.
     */
    public final Completable patchOrder(OrderUpdate<?> orderUpdate) {
        Intrinsics.checkNotNullParameter(orderUpdate, "update");
        // The request is subscribed here with errors swallowed, and the same cached Completable is
        // returned; a caller subscribing again gets its result without sending the request again.
        Completable completable = apiService.patchOrder(repository.getOrderId(), orderUpdate).hide().cache();
        completable.onErrorComplete().subscribe();
        Intrinsics.checkNotNullExpressionValue(completable, "apiService.patchOrder(re\u2026rComplete().subscribe() }");
        return completable;
    }

    public final Observable<ProductOption<?>> observeOptionClicks() {
        // withLatestFrom pairs each tap with the latest order state, and a tap that arrives before
        // orderState has emitted anything is dropped.
        Observable combined = ObservablesKt.withLatestFrom(optionClicks, orderState);
        Function1 finder = ProductOptionFinder.INSTANCE;
        Observable clicks = combined.flatMap(o -> flatMapOptionClicks(finder, o));
        Intrinsics.checkNotNullExpressionValue(clicks, "optionClicks.withLatestF\u2026ble.empty()\n            }");
        return clicks;
    }

    static final class ProductOptionFinder extends Lambda implements Function1 {
        public static final ProductOptionFinder INSTANCE = new ProductOptionFinder();

        ProductOptionFinder() {
            super(1);
        }

        /**
         * Looks for the option whose id equals the tapped item's id, comparing with areEqual so
         * two null ids also match. For a tap with id "x" and options [a, x], option x is emitted
         * once; with no order or no match the result is empty, and the tap disappears from the
         * stream.
         */
        public final ObservableSource<? extends ProductOption<?>> invoke(Pair<? extends FormItem, TimedOrder> pair) {
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            FormItem option = pair.getFirst();
            TimedOrder orderState = pair.getSecond();
            Order order = (Order) orderState.getOrder().getData();
            Object found = null;
            if (order != null) {
                Iterable options = order.getOptions();
                if (options != null) {
                    Iterator iterator = options.iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        ProductOption it = (ProductOption) element;
                        if (Intrinsics.areEqual(it.getId(), option.getId())) {
                            found = element;
                            break;
                        }
                    }

                    found = (ProductOption) found;
                }
            }

            Observable result;
            if (found != null) {
                result = Observable.just((Object) found);
                if (result != null)
                    return result;
            }

            result = Observable.empty();
            return result;
        }

        @Override
        public Object invoke(Object o) {
            return invoke((Pair) o);
        }
    }

    public final Observable<DialogData> onShowDialog() {
        // Only successful results become (order id, dialog id) pairs, with "" for a missing dialog
        // id; distinctUntilChanged drops a pair equal to the one just before it, so repeated polls
        // of the same order do not start another fetch.
        Observable orderIds = RxExtensions.unwrapSuccess(RxExtensions.mapData(repository.getResults(),
                OrderToIdsMapper.INSTANCE)).distinctUntilChanged();
        final class IdsFilter extends Lambda implements Function1 {
            public final Boolean invoke(Pair<String, String> ids) {
                Intrinsics.checkNotNullParameter(ids, "ids");
                // A pair passes only when both ids are non-blank and SeenRegistry.contains returns
                // false for it, so an order without a dialog id (turned into "") is rejected here.
                return !StringsKt.isBlank(ids.getFirst()) && !StringsKt.isBlank(ids.getSecond()) &&
                        !getDialogStorage(ActiveOrderViewModel.this).contains(ids.getFirst(), ids.getSecond());
            }

            IdsFilter() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                return invoke((Pair) o);
            }
        }

        Function1 idsFilter = new IdsFilter();
        Observable filtered = orderIds.filter(o -> filterIds(idsFilter, o));
        final class DialogFetcher extends Lambda implements Function1 {
            public final MaybeSource<? extends DialogData> invoke(Pair<String, String> pair) {
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                String first = pair.getFirst();
                String second = pair.getSecond();
                // The dialog is fetched by dialog id; a failed request completes empty, so an
                // error neither ends the stream nor shows a dialog.
                Maybe maybe = getApiService(ActiveOrderViewModel.this).getDialog(second).onErrorComplete();
                // The pair is added to the registry only after a successful fetch, so a failed
                // fetch can run again when the pair next gets past the distinct and registry
                // checks.
                Function1 action = new ShowDialogAction(ActiveOrderViewModel.this, first, second);
                return maybe.doOnSuccess(o -> invokeAction(action, o));
            }

            DialogFetcher() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                return invoke((Pair) o);
            }
        }

        Function1 dialogFetcher = new DialogFetcher();
        // flatMapMaybe lets fetches overlap and emits dialogs in the order they finish;
        // replay(1).refCount() shares them, so an observer that subscribes later receives the last
        // dialog again.
        Observable dialogs = filtered.flatMapMaybe(o -> toMaybe(dialogFetcher, o)).replay(1).refCount();
        Intrinsics.checkNotNullExpressionValue(dialogs, "fun onShowDialog() = rep\u2026    .replay(1).refCount()");
        return dialogs;
    }

    /**
     * Maps an order to (order id, dialog id), putting "" in place of a null dialog id so the pair
     * never holds null.
     */
    static final class OrderToIdsMapper extends Lambda<Pair<String, String>> implements Function1<Order, Pair<String, String>> {
        public static final OrderToIdsMapper INSTANCE = new OrderToIdsMapper();

        OrderToIdsMapper() {
            super(1);
        }

        @Override
        @Nullable
        public final Pair<String, String> invoke(Order it) {
            Intrinsics.checkNotNullParameter(it, "it");
            String dialogId;
            return new Pair(it.getId(), (dialogId = it.getDialogId()) == null ? "" : dialogId);
        }
    }

    /**
     * Records the (order id, dialog id) pair in the registry when its dialog arrives; the
     * DialogData itself is ignored.
     */
    static final class ShowDialogAction extends Lambda implements Function1 {
        final ActiveOrderViewModel owner;
        final String first;
        final String second;

        ShowDialogAction(ActiveOrderViewModel owner, String first, String second) {
            super(1);
            this.owner = owner;
            this.first = first;
            this.second = second;
        }

        public final void accept(DialogData it) {
            getDialogStorage(owner).add(first, second);
        }

        @Override
        public Object invoke(Object o) {
            accept((DialogData) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Wraps each Resource<Order> from the poller in a new TimedOrder.
     */
    static final class OrderStateMapper extends Lambda<TimedOrder> implements Function1<Resource<Order>, TimedOrder> {
        public static final OrderStateMapper INSTANCE = new OrderStateMapper();

        OrderStateMapper() {
            super(1);
        }

        @Override
        public final TimedOrder invoke(Resource<Order> current) {
            Intrinsics.checkNotNullParameter(current, "current");
            return new TimedOrder(current);
        }
    }

    /**
     * Used by the local lambda classes to read this view model's private fields.
     */
    public static final ApiService getApiService(ActiveOrderViewModel $this) {
        return $this.apiService;
    }

    public static final SeenRegistry getDialogStorage(ActiveOrderViewModel $this) {
        return $this.dialogStorage;
    }

    /**
     * These static helpers adapt Kotlin Function1 lambdas to RxJava callbacks by casting each
     * result to the type the operator expects, so a lambda that returns the wrong type fails here
     * with ClassCastException.
     */
    private static final void invokeAction(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final ObservableSource flatMapOptionClicks(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (ObservableSource) function.invoke(value);
    }

    private static final boolean filterIds(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return ((Boolean) function.invoke(value)).booleanValue();
    }

    private static final MaybeSource toMaybe(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MaybeSource) function.invoke(value);
    }

    private static final TimedOrder mapOrderState(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (TimedOrder) function.invoke(value);
    }
}

/*
 * Holds the state of one order under review and turns user edits into server patches. Reload
 * requests fetch the order into orderRelay; form items and option values are each joined with the
 * latest order, matched to a product option by id and turned into an OrderUpdate. Each successful
 * patch triggers a reload, which clears selectedValue and refreshes every stream derived from
 * orderRelay: the option list, clicked options and the trip route. Streams returned by the public
 * methods are built on each call, so every call subscribes anew to the relays.
 */
package eu.syrelio.features.menu.history.preorder;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueLocalDateTime;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.OrderUpdate;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.Value;
import eu.syrelio.features.maps.order.RouteRepository;
import eu.syrelio.features.maps.order.product.FormOptionMapper;
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper;
import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.MultiFormOption;
import eu.syrelio.forms.SingleFormOption;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import app.core.ServicesHelper;
import app.core.MapperFunction;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;

import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.api.ApiService;

import app.galsalix.ResourceRepository;

import app.order.OrderFilter;

import org.jetbrains.annotations.Nullable;

import app.resource.Resource;
import app.resource.RxExtensions;

import kotlin.Pair;
import app.util.Triple;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.marker.animation.PointsUpdate;

public final class PreOrderViewModel extends ViewModel {
    private final ApiService apiService;
    private final ProductOptionFormMapper optionMapper;
    private final RouteRepository routeRepository;
    private final ServicesHelper servicesHelper;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Order ids to fetch; each id replaces any fetch still in flight because of switchMap.
     */
    private final PublishRelay<String> reloadRelay;
    /**
     * Starts with an EmptyResource so withLatestFrom and late subscribers always have a current
     * order resource.
     */
    private final BehaviorRelay<Resource<Order>> orderRelay;
    private final PublishRelay<FormItem> optionClicks;
    private final PublishRelay<FormItem> formOptionRelay;
    private final PublishRelay<OptionValue> optionValueRelay;

    /**
     * Last choice the user made, fed into availableOptions as a one-entry map keyed by option id;
     * null means no selection to overlay.
     */
    @Nullable
    private OptionValue selectedValue;

    public PreOrderViewModel(
        ApiService apiService,
        ProductOptionFormMapper optionMapper,
        RouteRepository routeRepository,
        ServicesHelper servicesHelper
    ) {
        this.apiService = apiService;
        this.optionMapper = optionMapper;
        this.routeRepository = routeRepository;
        this.servicesHelper = servicesHelper;

        reloadRelay = PublishRelay.create();
        orderRelay = BehaviorRelay.createDefault(new Resource.EmptyResource<>());
        optionClicks = PublishRelay.create();
        formOptionRelay = PublishRelay.create();
        optionValueRelay = PublishRelay.create();

        // Fetch, clean, clear the selection on success, wrap into a Resource, then merge with the
        // previous resource through PreviousResourceMerger before publishing to orderRelay.
        disposables.add(reloadRelay
            .switchMap(id -> (Observable<Resource<Order>>) RxExtensions.wrapResource(
                apiService
                    .getOrderSingle(id, OrderFilter.ALL)
                    .map(new MapperFunction(new OrderItemMapper(servicesHelper)))
                    .doOnSuccess(order -> selectedValue = null)
                    .toObservable(), null, 1, null)
            )
            .scan(new ResourceRepository.PreviousResourceMerger<Order>())
            .subscribe(orderRelay::accept));
    }

    private Observable<Pair<String, OrderUpdate<?>>> formUpdates() {
        final Observable withOrder = formOptionRelay.withLatestFrom(orderRelay, new FormOrderCombiner<>());
        // Form items arriving while the order resource holds no data are dropped here.
        return withOrder
            .filter(pair -> OrderPresentPredicate.INSTANCE.invoke((Pair) pair))
            .map(item -> {
                final Pair<? extends FormItem, Order> pair = (Pair<? extends FormItem, Order>) item;
                final FormItem formOption = pair.getFirst();
                final Order order = pair.getSecond();
                Objects.requireNonNull(order);

                ProductOption option = null;
                final Iterator iterator = order.getAllOptions().iterator();
                while (iterator.hasNext()) {
                    final ProductOption candidate = (ProductOption) iterator.next();
                    if (Objects.equals(candidate.getId(), formOption.getId())) {
                        option = candidate;
                        break;
                    }
                }
                // The update is null when no option in the order has the form item's id, and the
                // pair still carries it.
                final OrderUpdate update = option != null ? buildFormUpdate(option, formOption) : null;

                // The selection is set even before the patch runs, so availableOptions shows it at
                // once.
                selectedValue = FormOptionMapper.toOptionValue(formOption);

                return TuplesKt.to(order.getId(), update);
            });
    }

    /**
     * Picks the value payload by form item kind: a single selection id as String, several ids as a
     * List, a check state as Boolean, typed text as String. Any other kind throws
     * IllegalStateException, which ends the stream with an error.
     */
    private OrderUpdate<?> buildFormUpdate(ProductOption<?> option, FormItem formItem) {
        final OrderUpdate<?> update;
        if (formItem instanceof SingleFormOption) {
            update = new OrderUpdate<>(CollectionsKt.listOf(new Value<>(option.getId(), ((SingleFormOption) formItem).getSelectionId(), null)), String.class);
        } else if (formItem instanceof MultiFormOption) {
            update = new OrderUpdate<>(CollectionsKt.listOf(new Value<>(option.getId(), ((MultiFormOption) formItem).getSelectionIds(), null)), List.class);
        } else if (formItem instanceof FormItem.CheckBox) {
            update = new OrderUpdate<>(CollectionsKt.listOf(new Value<>(option.getId(), ((FormItem.CheckBox) formItem).isChecked(), null)), Boolean.class);
        } else if (formItem instanceof FormItem.TextInput) {
            update = new OrderUpdate<>(CollectionsKt.listOf(new Value<>(option.getId(), ((FormItem.TextInput) formItem).getText(), null)), String.class);
        } else {
            throw new IllegalStateException(option.getClass() + " with " + formItem.getClass() + " is unknown");
        }
        return update;
    }

    /**
     * Only date-time values are supported; e.g. a value holding a LocalDateTime becomes a single
     * Value typed LocalDateTime, anything else throws.
     */
    private OrderUpdate<?> buildValueUpdate(ProductOption<?> option, OptionValue value) {
        final OrderUpdate<?> update;
        if (value instanceof OptionValueLocalDateTime) {
            update = new OrderUpdate<>(CollectionsKt.listOf(new Value<>(option.getId(), ((OptionValueLocalDateTime) value).getValue(), null)), LocalDateTime.class);
        } else {
            throw new IllegalStateException(option.getClass() + " with " + value.getClass() + " is unknown");
        }
        return update;
    }

    private Observable<Pair<String, OrderUpdate<?>>> valueUpdates() {
        final Observable withOrder = optionValueRelay.withLatestFrom(orderRelay, new OptionValueOrderCombiner<>());
        return withOrder
            .filter(pair -> OptionOrderPresentPredicate.INSTANCE.invoke((Pair) pair))
            .map(item -> {
                final Pair<? extends OptionValue, Order> pair = (Pair<? extends OptionValue, Order>) item;
                final OptionValue value = pair.getFirst();
                final Order order = pair.getSecond();
                Objects.requireNonNull(order);

                ProductOption option = null;
                final Iterator iterator = order.getAllOptions().iterator();
                while (iterator.hasNext()) {
                    final ProductOption candidate = (ProductOption) iterator.next();
                    if (Objects.equals(candidate.getId(), value.getId())) {
                        option = candidate;
                        break;
                    }
                }
                final OrderUpdate update = option != null ? buildValueUpdate(option, value) : null;

                // The raw value becomes the selection, unlike formUpdates, which converts through
                // FormOptionMapper.
                selectedValue = value;

                return TuplesKt.to(order.getId(), update);
            });
    }

    public final void emitFormOption(FormItem option) {
        formOptionRelay.accept(option);
    }

    public final void emitOptionClick(FormItem option) {
        optionClicks.accept(option);
    }

    public final void emitOptionValue(OptionValue value) {
        optionValueRelay.accept(value);
    }

    public final Observable<Resource<Order>> getOrders() {
        return orderRelay;
    }

    public final void reloadOrder(String orderId) {
        reloadRelay.accept(orderId);
    }

    public final Observable<Resource<Unit>> optionChanges() {
        // Form and value edits share one patch pipeline; flatMap lets patches for several edits
        // run at the same time.
        final Observable<Pair<String, OrderUpdate<?>>> updates = Observable.merge(formUpdates(), valueUpdates());

        final PublishSubject<Resource<Unit>> patchObservable = updates
            .flatMap(pair -> {
                final String orderId = pair.getFirst();
                final OrderUpdate update = pair.getSecond();

                return (Observable<Resource<Unit>>) RxExtensions.wrapResource(
                    apiService
                        .patchOrder(orderId, update)
                        .doOnComplete(() -> reloadOrder(orderId))
                        .andThen(Observable.just(Unit.INSTANCE)),
                    null, 1, null
                );
            })
            .subscribeWith(PublishSubject.create());

        // Completes the subject once the view model is cleared.
        disposables.add(Disposables.fromAction(patchObservable::onComplete));

        return patchObservable;
    }

    public final Observable<ProductOption<?>> clickedOptions() {
        // Clicks are ignored while no order data is loaded, and clicks whose id matches no option
        // emit nothing.
        final Observable withOrder = optionClicks.withLatestFrom(orderRelay, new FormOptionCombiner<>());
        return withOrder
            .filter(pair -> OrderExistsPredicate.INSTANCE.invoke((Pair) pair))
            .flatMapMaybe(pair -> FindOptionForFormFunction.INSTANCE.invoke((Pair) pair));
    }

    public final Observable<Resource<List<FormItem>>> availableOptions() {
        return RxExtensions.mapData(getOrders(), new Function1<Order, List<FormItem>>() {
            @Override
            @Nullable
            public final List<FormItem> invoke(Order it) {
                final OptionValue value = selectedValue;
                Map map;
                // With no selection the mapper gets an empty map; otherwise a single entry maps
                // the selected id to its value.
                if (value == null || (map = MapsKt.mapOf(new Pair<>(value.getId(), value))) == null) {
                    map = MapsKt.emptyMap();
                }
                // selectedValue is read at each order emission, and a reload clears it before the
                // new order arrives, so a fresh order is mapped without a selection.
                return optionMapper.mapOptions(it.getAllOptions(), map);
            }
        });
    }

    public final Observable<PreOrderRoute> trip() {
        final Observable<Resource<Order>> orders = getOrders();

        // Orders whose addresses and flag did not change produce no new route work.
        final Observable<Triple<Address, Address, Boolean>> addressPairIterator = orders
            .map(it -> AddressPairMapper.INSTANCE.invoke(it))
            .distinctUntilChanged();

        return addressPairIterator
            .flatMap(triple -> {
                final Address address = triple.getFirst();
                final Address address2 = triple.getSecond();
                final boolean booleanValue = triple.getThird();

                final Maybe show2Location;
                // Only when the order's show-route flag is set is a route requested from
                // RouteRepository.
                if (booleanValue) {
                    final TripWithRouteMapper mapper = new TripWithRouteMapper(address, address2, booleanValue);
                    show2Location = routeRepository.show(address, address2)
                        .map(item -> mapper.invoke((PointsUpdate) item));
                } else {
                    show2Location = Maybe.empty();
                }

                // A route without points is emitted first so the addresses show at once; the route
                // with points follows when RouteRepository delivers it.
                return show2Location
                    .toObservable()
                    .startWith(new PreOrderRoute(address, address2, null, booleanValue));
            })
            .distinctUntilChanged();
    }

    @Override
    protected void onCleared() {
        // Disposes the reload subscription and runs the actions that complete every subject made
        // by optionChanges.
        disposables.clear();
    }
}

/*
 * Feeds the order confirmation screen from one draft order held by an OrderViewModel. Header data
 * is built by combining the latest draft with the latest trip. The matched product supplies title,
 * subtitle and icon, and the departure time comes from the "A-ZEITHST" schedule, or failing that
 * the "A-TERMIN" pre-order date, each looked up first in the user's selections and then in the
 * product's options. Form items are derived from each draft by mapping product options through
 * ProductOptionFormMapper. Option clicks pushed through emitOption are paired with the newest
 * draft and resolved by OptionLookupFunction, while value changes and selections go straight back
 * to the OrderViewModel.
 */
package eu.syrelio.features.order.confirmation;

import androidx.lifecycle.ViewModel;

import app.order2.OrderViewModel;
import app.resource.Resource;
import app.resource.RxExtensions;
import app.theme.ProductColors;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionMore;
import eu.syrelio.api.model.order.OptionStationSchedule;
import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueEmpty;
import eu.syrelio.api.model.order.OptionValueLocalDateTime;
import eu.syrelio.api.model.order.OptionValueSchedule;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.ProductInfo;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.StationScheduleDateTime;
import eu.syrelio.features.maps.order.DraftOrder;
import eu.syrelio.features.maps.order.TripInfo;
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper;
import eu.syrelio.features.menu.history.preorder.OrderProductInfo;
import eu.syrelio.forms.FormItem;

import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.ObservablesKt;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.Nullable;

public final class ConfirmationViewModel extends ViewModel {

    /**
     * Source of the draft, trip and zone streams, and the target of every user change; this class
     * keeps no draft state of its own.
     */
    private final OrderViewModel orderDraftRepository;
    private final ProductOptionFormMapper optionMapper;
    /**
     * A PublishRelay delivers items only to subscribers present at accept time, so clicks emitted
     * before observeOptionClicks is subscribed are lost.
     */
    private final Relay<FormItem> selectionSubject;
    private final CompositeDisposable disposables;

    /**
     * Captured once at construction, whereas observeTrips asks the repository again on every call.
     */
    private final Observable<TripInfo> tripStream;

    public ConfirmationViewModel(
            OrderViewModel orderDraftRepository,
            ProductOptionFormMapper optionMapper
    ) {
        Intrinsics.checkNotNullParameter(orderDraftRepository, "orderDraftRepository");
        Intrinsics.checkNotNullParameter(optionMapper, "optionMapper");

        this.orderDraftRepository = orderDraftRepository;
        this.optionMapper = optionMapper;
        this.disposables = new CompositeDisposable();

        PublishRelay<FormItem> relay = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(relay, "create()");
        selectionSubject = relay;

        tripStream = this.orderDraftRepository.getTripInfoStream();
    }

    /**
     * Retrieves the depart time from the attributes that should contain
     * some or none product options.
     *
     * If neither is set, `null` is returned.
     */
    private LocalDateTime findPreOrderTime(Map<String, ? extends OptionValue> attributes, Map<String, ? extends ProductOption<?>> productOptions) {
        // First from attributes: the user might have defined it explicitely
        OptionValue a_termin = attributes.get("A-TERMIN");
        // Stays null when the attribute is OptionValueEmpty, so an explicitly empty selection
        // yields null without consulting the product option.
        LocalDateTime result = null;
        Object date;
        if (a_termin != null) {

            if (a_termin instanceof OptionValueLocalDateTime) {
                date = ((OptionValueLocalDateTime) a_termin).getValue();
                result = (LocalDateTime) date;
            } else if (!(a_termin instanceof OptionValueEmpty)) {
                // Any other value type is treated as an error and ends the lookup with an
                // exception instead of being ignored.
                throw new IllegalStateException(("Unexpected " + OptionValue.class.getSimpleName() + " type: " + a_termin.getClass().getSimpleName() + ". Expected was " + OptionValueLocalDateTime.class.getSimpleName() + " or " + OptionValueEmpty.class).toString());
            }

            return result;
        } else {
            // Reached only when the selections have no A-TERMIN entry at all; the product's own
            // option with that ID is used instead.
            ProductOption productOption = (ProductOption) productOptions.get("A-TERMIN");
            if (productOption != null) {
                if (productOption instanceof OptionDate) {
                    date = productOption.getValue();
                } else {
                    throw new IllegalStateException(("Unexpected " + ProductOption.class.getSimpleName() + " type " + productOption.getClass().getSimpleName() + " of product option with ID \"A-TERMIN\". Expected was " + OptionDate.class.getSimpleName()).toString());
                }
            } else {
                date = null;
            }

            // The value is cast to LocalDateTime here, so an OptionDate must carry one or the cast
            // throws.
            return (LocalDateTime) date;
        }
    }

    /**
     * Retrieves the schedule from the attributes that should contain
     * some or none product options.
     *
     * If neither is set, `null` is returned.
     */
    private StationScheduleDateTime findScheduleTime(Map<String, ? extends OptionValue> attributes, Map<String, ? extends ProductOption<?>> productOptions) {
        // First from attributes: the user might have defined it explicitely
        OptionValue a_zeithst = attributes.get("A-ZEITHST");
        // As in findPreOrderTime, an OptionValueEmpty attribute leaves this null and skips the
        // product fallback.
        StationScheduleDateTime result = null;
        Object schedule;
        if (a_zeithst != null) {

            if (a_zeithst instanceof OptionValueSchedule) {
                schedule = ((OptionValueSchedule) a_zeithst).getValue();
                result = (StationScheduleDateTime) schedule;
            } else if (!(a_zeithst instanceof OptionValueEmpty)) {
                throw new IllegalStateException(("Unexpected " + OptionValue.class.getSimpleName() + " type: " + a_zeithst.getClass().getSimpleName() + ". Expected was " + OptionValueSchedule.class.getSimpleName() + " or " + OptionValueEmpty.class).toString());
            }

            return result;
        } else {
            // Fallback to the product's own A-ZEITHST option, which must be an
            // OptionStationSchedule holding a StationScheduleDateTime.
            ProductOption productOption = (ProductOption) productOptions.get("A-ZEITHST");
            if (productOption != null) {
                if (productOption instanceof OptionStationSchedule) {
                    schedule = productOption.getValue();
                } else {
                    throw new IllegalStateException(("Unexpected " + ProductOption.class.getSimpleName() + " type " + productOption.getClass().getSimpleName() + " of product option with ID \"A-ZEITHST\". Expected was " + OptionStationSchedule.class.getSimpleName()).toString());
                }
            } else {
                schedule = null;
            }

            return (StationScheduleDateTime) schedule;
        }
    }

    public final Observable<ConfirmationHeader> observeHeader() {
        // combineLatest emits nothing until both the draft stream and the trip stream have emitted
        // once, then rebuilds the header whenever either of them emits.
        Observable<ConfirmationHeader> combines2 = Observable.<Resource<DraftOrder>, TripInfo, ConfirmationHeader>combineLatest(
                observeDrafts(),
                observeTrips(),
                (t1, t2) -> {
                    Intrinsics.checkParameterIsNotNull(t1, "t1");
                    Intrinsics.checkParameterIsNotNull(t2, "t2");

                    Map allOptions = null;
                    Map attributes;
                    TripInfo trip = (TripInfo) t2;
                    Resource<DraftOrder> draftOrder = (Resource<DraftOrder>) t1;
                    // A Resource may carry no data; in that case the product is null and the
                    // selections default to an empty map.
                    DraftOrder draft = draftOrder.getData();
                    Product product = draft != null ? draft.getMatchedProduct() : null;

                    DraftOrder value = (DraftOrder) draftOrder.getData();
                    if (value != null) {
                        attributes = value.getSelections();
                    } else {
                        attributes = null;
                    }
                    if (attributes == null) {
                        attributes = MapsKt.emptyMap();
                    }

                    // Without a matched product the options map stays empty, so both time lookups
                    // can only use the selections.
                    if (product != null) {
                        Sequence options = product.getAllOptions();
                        if (options != null) {
                            // Index the options by their ID; a later option replaces an earlier one with the same ID.
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            Iterator it2 = options.iterator();
                            while (it2.hasNext()) {
                                Object element = it2.next();
                                linkedHashMap.put(((ProductOption) element).getId(), element);
                            }
                            allOptions = linkedHashMap;
                        }
                    }
                    if (allOptions == null) {
                        allOptions = MapsKt.emptyMap();
                    }

                    // Either lookup can throw IllegalStateException for an unexpected option type,
                    // which ends this stream with an error.
                    StationScheduleDateTime schedule = findScheduleTime(attributes, allOptions);
                    LocalDateTime preOrderTime = findPreOrderTime(attributes, allOptions);

                    // Having both times set is reported to Crashlytics, with the product and both
                    // values as log lines. The header is still built, and the schedule date takes
                    // precedence below.
                    if (schedule != null && preOrderTime != null) {
                        FirebaseCrashlytics log = FirebaseCrashlytics.getInstance();
                        StringBuilder selectedProduct = new StringBuilder()
                                .append("Selected product: ");
                        DraftOrder data = (DraftOrder) draftOrder.getData();
                        log.log(selectedProduct.append(data != null ? data.getSelectedProduct() : null).toString());
                        log.log("Schedule: " + schedule);
                        log.log("Preorder: " + preOrderTime);

                        log.recordException(new IllegalStateException(
                                "Schedule and pre order set!?"
                        ));
                    }

                    // Map stationSchedule to scheduled departure time
                    LocalDateTime scheduledTime = schedule != null ? schedule.getDate() : null;
                    // Fall back to the pre-order time
                    scheduledTime = scheduledTime != null ? scheduledTime : preOrderTime;

                    // Whether the trip is either scheduled or pre-ordered
                    boolean hasPreOrder = scheduledTime != null;

                    // Product name and icon from the matched product
                    String productTitle = product != null ? product.getTitle() : null;
                    String productTitle2 = productTitle != null ? productTitle : "";

                    // The subtitle is the title of the second additional-info entry. getOrNull
                    // with index 1 gives null when the list has fewer than two entries, so a
                    // single-entry list leaves the subtitle null.
                    String productSubtitle = null;
                    if (product != null) {
                        List<ProductInfo> additionalInfo = product.getAdditionalInfo();
                        if (additionalInfo != null) {
                            ProductInfo productInfo = (ProductInfo) CollectionsKt.getOrNull(additionalInfo, 1);
                            if (productInfo != null) {
                                productSubtitle = productInfo.getTitle();
                            }
                        }
                    }

                    // A missing title or icon becomes an empty string, while the subtitle and both
                    // times may stay null.
                    String productIcon = product != null ? product.getIcon() : null;
                    String productIcon2 = productIcon != null ? productIcon : "";

                    // The earliest departure is only passed on when no departure time is set
                    Long earliestDeparture = hasPreOrder ? null : trip.getEarliestDeparture();

                    // Example: a schedule dated 10:00 gives scheduledTime 10:00 and a null
                    // earliestDeparture. With neither time set, scheduledTime is null and the
                    // trip's earliest departure is passed instead.
                    OrderProductInfo info = new OrderProductInfo(
                            productTitle2,
                            productSubtitle,
                            productIcon2,
                            earliestDeparture,
                            scheduledTime
                    );

                    return new ConfirmationHeader(trip, info);
                });
        // The string is only the label used in the message if the combined observable were null.
        Intrinsics.checkExpressionValueIsNotNull(combines2, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
        return combines2;
    }

    /**
     * withLatestFrom drops a click that arrives before the draft stream has emitted, and a draft
     * change alone never emits anything.
     */
    public final Observable<Pair<ProductOption<?>, OptionValue>> observeOptionClicks() {
        // Pairs every clicked form item with the latest draft.
        Observable clicks = ObservablesKt.withLatestFrom(selectionSubject, orderDraftRepository.getDraftOrder());
        final OptionLookupFunction optionLookupFunction = OptionLookupFunction.INSTANCE;
        // flatMapMaybe lets a lookup that finds no option complete empty, so such a click produces
        // nothing downstream.
        Observable combines2 = clicks.flatMapMaybe(o -> invokeAsMaybe(optionLookupFunction, o));

        Intrinsics.checkNotNullExpressionValue(combines2, "formOptionClicks.withLat\u2026          }\n            }");
        return combines2;
    }

    /**
     * Adapts the Kotlin function to RxJava by invoking it on the click-draft pair and casting the
     * result to a MaybeSource.
     */
    private static MaybeSource invokeAsMaybe(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MaybeSource) function.invoke(value);
    }

    /**
     * Each draft Resource is mapped through FormItemMapping via RxExtensions.mapData, so form
     * items are recomputed whenever the draft stream emits.
     */
    public final Observable<Resource<List<FormItem>>> observeFormItems() {
        // Maps the options of the matched product to form items.
        final class FormItemMapping extends Lambda<List<? extends FormItem>>
                implements Function1<DraftOrder, List<? extends FormItem>> {

            FormItemMapping() {
                super(1);
            }

            @Override
            @Nullable
            public final List<FormItem> invoke(DraftOrder draft) {
                Intrinsics.checkNotNullParameter(draft, "draft");

                Map<String, OptionValue> attributes = draft.getSelections();
                Product product = draft.getMatchedProduct();
                List list;
                if (product != null) {
                    // Basic options come first and advanced options after them, and the resulting
                    // form items keep that order.
                    Iterable options = CollectionsKt.plus(product.getOptions(), product.getAdvancedOptions());
                    list = new ArrayList<>();
                    for (ProductOption option : (Iterable<ProductOption>) options) {
                        List items;
                        // An OptionMore contributes fields for its nested options, all resolved
                        // against the same selections map.
                        if (option instanceof OptionMore) {
                            items = optionMapper.toFormFields(CollectionsKt.asSequence(((OptionMore) option).getMoreOptions()), attributes);
                        } else {
                            // A plain option yields at most one field, and listOfNotNull drops it
                            // when createField returns null. The current selection, which may be
                            // null, is passed as the field's value.
                            OptionValue value = attributes.get(option.getId());
                            items = CollectionsKt.listOfNotNull(optionMapper.createField(option, value));
                        }
                        CollectionsKt.addAll(list, items);
                    }
                } else {
                    // With no matched product the form is empty.
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
        }

        final Observable mappedDrafts = RxExtensions.mapData(observeDrafts(), new FormItemMapping());
        return mappedDrafts;
    }

    /**
     * Process the input and apply it to the draft.
     */
    public final void setOptionValue(String key, @Nullable OptionValue optionValue) {
        Intrinsics.checkNotNullParameter(key, "key");

        // A null optionValue is passed through unchanged to the repository.
        orderDraftRepository.updateOption(key, optionValue);
    }

    public final void selectOption(FormItem option) {
        Intrinsics.checkNotNullParameter(option, "option");

        // Only the item's ID reaches the repository.
        orderDraftRepository.selectOption(option.getId());
    }

    public final void emitOption(FormItem option) {
        Intrinsics.checkNotNullParameter(option, "option");

        // Feeds observeOptionClicks, where the item is paired with the latest draft and resolved
        // to its product option.
        selectionSubject.accept(option);
    }

    public final Observable<Resource<DraftOrder>> observeDrafts() {
        return orderDraftRepository.getDraftOrder();
    }

    public final Observable<ProductColors> observeCompletion() {
        return orderDraftRepository.getSelectedProductZone();
    }

    public final Observable<TripInfo> getTripStream() {
        return tripStream;
    }

    public final Observable<TripInfo> observeTrips() {
        return orderDraftRepository.getTripInfoStream();
    }

    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        // Disposes the composite when the view model is discarded, ending any subscriptions held
        // in it.
        this.disposables.dispose();
    }
}

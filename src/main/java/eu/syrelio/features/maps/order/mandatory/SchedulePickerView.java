/*
 * A LinearLayout that lets the user pick one of the next 30 days, then a time slot on it, with
 * slots fetched from ApiService. Every date change goes through setCurrentDate, whether it comes
 * from the date picker, setDate or a slot chosen on another day; that method moves the date picker
 * and starts loadTimes. New start or destination addresses reload the current date. Results are
 * filtered on the main thread, then TimeSlotsHandler fills the time picker and reports the shown
 * slot, or null, to listener. apiService, productId and start must be set before a load can run.
 */
package eu.syrelio.features.maps.order.mandatory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import app.api.ApiService;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.AddressType;
import eu.syrelio.api.model.order.StationScheduleDateTime;
import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;
import android.widget.NumberPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.reflect.KProperty;
import kotlin.collections.CollectionsKt;

import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import app.theme.ProductColors;

public final class SchedulePickerView extends LinearLayout {

    /**
     * Property metadata for loadTimeDisposable, passed to the delegate's getValue and setValue;
     * index 0 is its only entry.
     */
    static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(SchedulePickerView.class, "loadTimeDisposable",
            "getLoadTimeDisposable()Lio/reactivex/disposables/Disposable;", 0))};

    /**
     * Views found by findCachedViewById, keyed by resource id; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private String text = "";

    private final ItemPicker<LocalDate> datePicker;
    private final ItemPicker<StationScheduleDateTime> timePicker;
    /**
     * First day past the offered range, set once in the constructor: today plus 30.
     */
    private final LocalDate dateLimit;

    /**
     * LocalDate.MIN means no date chosen yet; reloadTimes and setDate test for it.
     */
    private LocalDate currentDate = LocalDate.MIN;

    public ApiService apiService;

    private final DisposableDelegate loadTimeDisposable = DisposableDelegateFactoryKt.create();

    private ProductColors colors = ProductColors.Companion.getDefault();
    private String productId = "";
    private Address start = Address.Companion.getEMPTY();

    private Address destination = Address.Companion.getEMPTY();

    /**
     * Taken when the view is built; FutureSlotFilter measures "future" from this moment.
     */
    private LocalDateTime now = LocalDateTime.now();

    private AddressType addressType = AddressType.START;

    private int count = 1;

    @Nullable
    private Function1<? super StationScheduleDateTime, Unit> listener;

    @Nullable
    private StationScheduleDateTime selectedSchedule;

    public SchedulePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.attr.schedulePickerViewStyle);

        inflate(getContext(), R.layout.view_schedule_picker, this);

        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        LocalDate dayAfterTomorrow = tomorrow.plusDays(1);

        // 16 dp in pixels; at density 2.0 this is 32 px, truncated toward zero by the cast.
        var textPadding = (int) (16 * getResources().getDisplayMetrics().density);
        var datePickerChildren = ViewGroupKt.getChildren((NumberPicker) findCachedViewById(R.id.date_picker));
        var timePickerChildren = ViewGroupKt.getChildren((NumberPicker) findCachedViewById(R.id.time_picker));
        // Each TextView child of both pickers gets equal left and right padding, while its top and
        // bottom padding are kept.
        for (Iterator iterator = SequencesKt.filter(SequencesKt.plus(datePickerChildren, timePickerChildren),
                TextViewFilter.INSTANCE).iterator(); iterator.hasNext(); ) {
            View child = (View) iterator.next();
            child.setPadding(textPadding, child.getPaddingTop(), textPadding, child.getPaddingBottom());
        }


        datePicker = new ItemPicker<LocalDate>(
                (NumberPicker) findCachedViewById(R.id.date_picker),
                new ClearDatePickerRef(this),
                new DateLabelFormatter(today, context, tomorrow, dayAfterTomorrow)
        );

        // No wrapping, so scrolling stops at the first and last day instead of cycling.
        datePicker.getPicker().setWrapSelectorWheel(false);

        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
        timePicker = new ItemPicker<StationScheduleDateTime>(
                (NumberPicker) findCachedViewById(R.id.time_picker),
                new ClearTimePickerRef(this),
                new TimeLabelFormatter(formatter)
        );

        timePicker.getPicker().setWrapSelectorWheel(false);

        // Date changes go to setCurrentDate; slot choices go to ScheduleSelectedHandler, which may
        // also change the date.
        datePicker.setOnItemSelected(new DateChangeHandler());
        timePicker.setOnItemSelected(new ScheduleSelectedHandler());

        // Today plus the next 29 days, 30 entries in all.
        final List<LocalDate> dateRange = SequencesKt.toList(
                SequencesKt.take(
                        SequencesKt.generateSequence(LocalDate.now(), NextDayMapper.INSTANCE),
                        30));
        datePicker.setItems(dateRange);
        // One day after the last entry, so FutureSlotFilter's isBefore check still keeps slots on
        // the last offered day.
        this.dateLimit = ((LocalDate) CollectionsKt.last(dateRange)).plusDays(1);
    }

    private void loadTimes(final LocalDate date) {
        // No request is made until a start address is set, and the views keep what they showed.
        if (start.equals(Address.Companion.getEMPTY())) return;
        // An empty productId at this point is a caller error and throws IllegalArgumentException.
        if (!(!productId.isEmpty())) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        final Function1 loadStart = new LoadStartHandler();
        final Function1 futureFilter = new FutureSlotFilter();
        final Function1 timeSlotsHandler = new TimeSlotsHandler(date);
        final Function1 errorLogger = ErrorLogger.INSTANCE;

        // Order matters. LoadStartHandler shows the spinner on subscribe, and observeOn moves
        // filtering and both result paths to the main thread, since they touch views. On error,
        // ErrorLogger logs it and an empty list is handled, so the spinner gives way to the empty
        // message and listener gets null.
        setLoadTimeDisposable(getApiService().getStationSchedules(productId, addressType, start, destination, date)
                .doOnSubscribe(value -> invokeLoadStart(loadStart, value))
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> invokeFilter(futureFilter, value))
                .subscribe(value -> invokeTimeSlots(timeSlotsHandler, value), value -> {
                    handleError(errorLogger, value);
                    invokeTimeSlots(timeSlotsHandler, new ArrayList<StationScheduleDateTime>());
                }));
    }

    private void reloadTimes() {
        final LocalDate currentDate = this.currentDate;
        // Nothing to reload until a date has been chosen.
        if (currentDate.equals(LocalDate.MIN)) return;
        loadTimes(currentDate);
    }

    /**
     * Drops slots that are not after now, and slots dated on or after dateLimit, i.e. beyond the
     * last date the date picker offers.
     */
    private class FutureSlotFilter extends Lambda implements Function1 {
        /**
         * Reads now and dateLimit when invoked, not when created.
         */
        FutureSlotFilter() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            return invoke((List<StationScheduleDateTime>) o);
        }

        public final List<StationScheduleDateTime> invoke(List<StationScheduleDateTime> schedules) {
            final ArrayList filtered = new ArrayList();
            for (Iterator i = schedules.iterator(); i.hasNext(); ) {
                Object element = i.next();
                final StationScheduleDateTime schedule = (StationScheduleDateTime) element;
                final LocalDate scheduleDate = schedule.getDate().toLocalDate();
                // Example: with dateLimit at today plus 30, a slot on today plus 29 and after now
                // is kept. A slot on today plus 30, or one not after now, is dropped; a slot equal
                // to now counts as past.
                if (schedule.getDate().isAfter(now) && scheduleDate.isBefore(dateLimit)) {
                    filtered.add(element);
                }
            }

            return filtered;
        }
    }

    private class DateChangeHandler extends Lambda implements Function1 {
        DateChangeHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            onDateSelected((LocalDate) o);
            return Unit.INSTANCE;
        }

        public final void onDateSelected(LocalDate date) {
            // Same path as any other date change, so picking the date already set causes no
            // request.
            setCurrentDate(date);
        }
    }

    private class ScheduleSelectedHandler extends Lambda implements Function1 {
        ScheduleSelectedHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            onScheduleSelected((StationScheduleDateTime) o);
            return Unit.INSTANCE;
        }

        public final void onScheduleSelected(StationScheduleDateTime selectedSchedule) {
            // Stored first so that a reload triggered below can find this slot by id.
            setSelectedSchedule(selectedSchedule);
            final Function1 listener = getListener();
            if (listener != null) {
                listener.invoke(selectedSchedule);
            }

            final LocalDate selectedDate = selectedSchedule.getDate().toLocalDate();
            // A slot on another day switches the date picker and loads that day's slots;
            // TimeSlotsHandler then looks for this slot again.
            if (!Objects.equals(selectedDate, getCurrentDate())) {
                setCurrentDate(selectedDate);
            }
        }
    }

    private class LoadStartHandler extends Lambda implements Function1 {
        LoadStartHandler() {
            super(1);
        }

        public Object invoke(Object o) {
            onLoadStart((Disposable) o);
            return Unit.INSTANCE;
        }

        /**
         * Spinner visible, and time picker INVISIBLE rather than GONE, so the layout keeps its
         * space.
         */
        public final void onLoadStart(Disposable disposable) {
            ProgressBar progress_times = (ProgressBar) findCachedViewById(R.id.progress_times);
            progress_times.setVisibility(View.VISIBLE);
            NumberPicker time_picker = (NumberPicker) findCachedViewById(R.id.time_picker);
            time_picker.setVisibility(View.INVISIBLE);
        }
    }

    private class TimeSlotsHandler extends Lambda implements Function1 {
        private final LocalDate date;

        TimeSlotsHandler(LocalDate date) {
            super(1);
            this.date = date;
        }

        @Override
        public Object invoke(Object o) {
            onTimeSlots((List) o);
            return Unit.INSTANCE;
        }

        /**
         * Handles both the success path and the error path, which passes an empty list.
         */
        public final void onTimeSlots(List<StationScheduleDateTime> availableTimeSlots) {
            boolean isEmpty = availableTimeSlots.isEmpty();
            TextView times_empty = (TextView) findCachedViewById(R.id.times_empty);
            times_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            NumberPicker time_picker = (NumberPicker) findCachedViewById(R.id.time_picker);
            time_picker.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            ProgressBar progress_times = (ProgressBar) findCachedViewById(R.id.progress_times);
            progress_times.setVisibility(View.GONE);
            // With no slots the listener is told null, and setItems is not called, so the hidden
            // time picker keeps its old items.
            if (isEmpty) {
                final Function1 listener = getListener();
                if (listener != null) {
                    listener.invoke(null);
                }

            } else {
                int currentIndex;
                findSelected:
                {
                    // Linear search for the previously chosen slot's id; currentIndex ends as -1
                    // when no id matches.
                    int index = 0;
                    final Iterator iterator = availableTimeSlots.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            currentIndex = -1;
                            break findSelected;
                        }

                        String slotId = ((StationScheduleDateTime) iterator.next()).getId();
                        final StationScheduleDateTime schedule = getSelectedSchedule();
                        if (Objects.equals(slotId, schedule != null ? schedule.getId() : null)) {
                            currentIndex = index;
                            break findSelected;
                        }

                        index += 1;
                    }
                }

                // latest slot at or before the previous selection that falls on the loaded date
                final int sameDayIndex;
                // An index of 0 or -1 starts at the first slot.
                if (currentIndex > 0) {
                    // Slots 0 to currentIndex in reverse, newest first, so the first same-day hit
                    // is the closest one at or before the selection.
                    final List futureSlots = CollectionsKt.reversed(CollectionsKt.take(availableTimeSlots, currentIndex + 1));
                    int matchIndex = -1;
                    int currentDayIndex = 0;
                    for (Object element : (Iterable) futureSlots) {
                        if (Objects.equals(((StationScheduleDateTime) element).getDate().toLocalDate(), date)) {
                            matchIndex = currentDayIndex;
                            break;
                        }

                        currentDayIndex += 1;
                    }

                    // Maps the reversed position back. With currentIndex 3, the list is [s3, s2,
                    // s1, s0]; if s2 is the first slot on date, matchIndex is 1 and sameDayIndex
                    // is 2.
                    sameDayIndex = currentIndex - matchIndex;
                } else {
                    sameDayIndex = 0;
                }

                // Items are set before the index is applied, so sameDayIndex refers to this list.
                getTimePicker(SchedulePickerView.this).setItems(availableTimeSlots);
                getTimePicker(SchedulePickerView.this).getPicker().setValue(sameDayIndex);
                final Function1 selectionListener = SchedulePickerView.this.getListener();
                if (selectionListener != null) {
                    // The listener is told the picker's current item right after the list changes.
                    selectionListener.invoke(SchedulePickerView.getTimePicker(SchedulePickerView.this).getSelectedItem());
                }

            }
        }
    }

    /**
     * Static adapters let the Rx lambdas call these Function1 objects; invokeFilter also casts its
     * result to List.
     */
    private static void invokeLoadStart(Function1 function, Object p0) {
        function.invoke(p0);
    }

    private static List invokeFilter(Function1 function, Object p0) {
        return (List) function.invoke(p0);
    }

    private static void invokeTimeSlots(Function1 function, Object p0) {
        function.invoke(p0);
    }

    private static void handleError(Function1 function, Object p0) {
        function.invoke(p0);
    }

    /**
     * null only fills in today when no date was chosen yet; an existing choice stays.
     */
    public final void setDate(@Nullable LocalDate date) {
        if (date == null) {
            if (this.currentDate.equals(LocalDate.MIN)) {
                LocalDate localDate = LocalDate.now();
                setCurrentDate(localDate);
            }
        } else {
            this.setCurrentDate(date);
        }
    }

    public final void setCurrentDate(LocalDate value) {
        // This guard stops repeat loads: if select reports back through DateChangeHandler, the
        // value already matches.
        if (!Objects.equals(this.currentDate, value)) {
            // Assigned before select and loadTimes so that both see the new date.
            this.currentDate = value;
            this.datePicker.select(value);
            this.loadTimes(value);
        }
    }

    public final void setDestination(Address value) {
        // Reloads only when the address really changed and a date is already set.
        if (!Objects.equals(this.destination, value)) {
            this.destination = value;
            this.reloadTimes();
        }
    }

    public final void setStart(Address value) {
        if (!Objects.equals(this.start, value)) {
            this.start = value;
            this.reloadTimes();
        }
    }

    /**
     * Static entry point for the clear function references, since clearValue is private.
     */
    public static final void clearSelection(SchedulePickerView $this$clearSelection) {
        $this$clearSelection.clearValue();
    }

    /**
     * Lets inner handlers and other classes reach the private time picker.
     */
    public static final ItemPicker getTimePicker(SchedulePickerView $this$timePicker) {
        return $this$timePicker.timePicker;
    }

    private Disposable getLoadTimeDisposable() {
        return loadTimeDisposable.getValue(this, delegatedProperties[0]);
    }

    /**
     * Tells the listener there is no slot; selectedSchedule itself is left unchanged.
     */
    private void clearValue() {
        Function1<? super StationScheduleDateTime, Unit> currentListener = listener;
        if (currentListener != null) {
            currentListener.invoke(null);
        }
    }

    private void setLoadTimeDisposable(Disposable disposable) {
        loadTimeDisposable.setValue(this, delegatedProperties[0], disposable);
    }

    @Nullable
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // Misses are not cached, so a missing id is looked up again on each call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    public final AddressType getAddressType() {
        return addressType;
    }

    public final ApiService getApiService() {
        return apiService;
    }

    public final LocalDate getCurrentDate() {
        return currentDate;
    }

    public final Address getDestination() {
        return destination;
    }

    @Nullable
    public final Function1<StationScheduleDateTime, Unit> getListener() {
        // Unchecked cast from the wildcard type that setListener stores.
        return (Function1<StationScheduleDateTime, Unit>) listener;
    }

    public final String getProductId() {
        return productId;
    }

    @Nullable
    public final StationScheduleDateTime getSelectedSchedule() {
        return selectedSchedule;
    }

    public final Address getStart() {
        return start;
    }

    public final void setColors(ProductColors colors) {
        this.colors = colors;
    }

    /**
     * addressType and productId take effect on the next load; setting them does not reload.
     */
    public final void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    public final void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    public final void setListener(@Nullable Function1<? super StationScheduleDateTime, Unit> listener) {
        this.listener = listener;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setSelectedSchedule(@Nullable StationScheduleDateTime selectedSchedule) {
        this.selectedSchedule = selectedSchedule;
    }

}

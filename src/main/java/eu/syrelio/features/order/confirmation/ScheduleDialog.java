/*
 * Shows an alert dialog with a SchedulePickerView that lets the user pick a station schedule for a
 * product option along the given trip. The picker's listener writes each choice into a shared
 * ObjectRef. The OK button hands whatever that holder contains to the caller's callback, while
 * Cancel closes the dialog without calling it. The picker is given the API service, product ID,
 * address type, trip start and destination, and any previous selection together with its date.
 */
package eu.syrelio.features.order.confirmation;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import at.austrosoft.t4me.Holl_Inge.R;

import app.api.ApiService;
import app.core.ResourceIds;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.OptionStationSchedule;
import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueEmpty;
import eu.syrelio.api.model.order.OptionValueSchedule;
import eu.syrelio.api.model.order.StationScheduleDateTime;
import eu.syrelio.features.maps.order.TripInfo;
import eu.syrelio.features.maps.order.mandatory.SchedulePickerView;

import java.time.LocalDate;
import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import org.jetbrains.annotations.Nullable;

public final class ScheduleDialog {

    /**
     * Handed to the picker each time a dialog is shown.
     */
    private final ApiService apiService;

    public ScheduleDialog(ApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");

        this.apiService = apiService;
    }

    /**
     * Reads the holder at the moment OK is pressed, so the callback receives the last value the
     * listener stored.
     */
    private static final void onScheduleConfirmed(Function1 callback, ObjectRef optionValue, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(optionValue, "$optionValue");

        callback.invoke(optionValue.element);
    }

    public final void showScheduleDialog(Context context, OptionStationSchedule option, @Nullable OptionValueSchedule selectedSchedule, final String productId, final TripInfo trip, final Function1<? super OptionValue, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(callback, "callback");
        final View view = LayoutInflater.from(context).inflate(R.layout.map_item_mandatory_option_schedule, null, false);

        ObjectRef optionValue = new ObjectRef<>();
        // Seeded with the previous selection, or an empty value for this option, so pressing OK
        // without a new pick returns that seed.
        optionValue.element = selectedSchedule != null ? selectedSchedule : new OptionValueEmpty(option.getId(), option.getType());

        // The dialog is shown before the picker is configured below. Cancel has a null listener,
        // so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setView(view).setPositiveButton(
                android.R.string.ok,
                (dialog, which) -> onScheduleConfirmed(
                        callback,
                        optionValue,
                        dialog,
                        which
                )
        )
                .setNegativeButton(android.R.string.cancel, null)
                .show();

        // The listener and the OK handler share the same ObjectRef, which is how a pick reaches
        // the callback.
        final ScheduleListener listener =
                new ScheduleListener(optionValue, option.getId(), option.getType());
        final int id = R.id.schedule_picker;
        ((SchedulePickerView) view.findViewById(id)).setListener(
                listener
        );
        ((SchedulePickerView) view.findViewById(id)).setApiService(apiService);
        ((SchedulePickerView) view.findViewById(id)).setProductId(productId);
        ((SchedulePickerView) view.findViewById(id)).setAddressType(option.getAddressType());
        SchedulePickerView schedulePickerView = (SchedulePickerView) view.findViewById(id);

        // Trip endpoints without an address fall back to Address.EMPTY, and the destination below
        // is handled the same way.
        Address start = trip.getStart().getAddress();
        schedulePickerView.setStart(start == null ? Address.Companion.getEMPTY() : start);

        SchedulePickerView schedulePickerView2 = (SchedulePickerView) view.findViewById(id);

        Address destination = trip.getDestination().getAddress();
        schedulePickerView2.setDestination(
                destination == null ? Address.Companion.getEMPTY() : destination
        );
        ((SchedulePickerView) view.findViewById(id)).setSelectedSchedule(selectedSchedule != null ? (StationScheduleDateTime) selectedSchedule.getValue() : null);


        // The picker date is the selected schedule's date. It stays null when there is no
        // selection, no schedule value or no date.
        StationScheduleDateTime value;
        LocalDateTime date2;
        LocalDate date = null;
        if (selectedSchedule != null) {
            value = (StationScheduleDateTime) selectedSchedule.getValue();
            if (value != null) {
                date2 = value.getDate();
                if (date2 != null) {
                    date = date2.toLocalDate();
                }
            }
        }
        ((SchedulePickerView) view.findViewById(id)).setDate(date);
    }
}

/*
 * Shows a time picker for a date option inside an AlertDialog. showTimePicker works out the start
 * time, sets up and colours a TimePickerView, and records each time the view reports in a shared
 * holder. The OK button passes that holder to handleConfirm, which sends a new option value to the
 * callback only if a time was picked. Cancel just closes the dialog.
 */
package app.ui.timepicker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.theme.ButtonColorizer;
import app.theme.ProductColors;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.ObjectRef;

import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionValueLocalDateTime;
import eu.syrelio.features.maps.order.mandatory.ScheduleTimesKt;
import eu.syrelio.features.maps.order.mandatory.TimePickerView;

import java.time.LocalDateTime;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

public final class TimePickerDialogKt {

  public static final void showTimePicker(
      final Context context,
      final ProductColors colors,
      OptionDate option,
      @Nullable OptionValueLocalDateTime value,
      final Function1<? super OptionValueLocalDateTime, Unit> onValueSelected
  ) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colors, "colors");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(option, "option");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onValueSelected, "onValueSelected");

    final String id = option.getId();
    // Earliest time the picker offers, computed from the option by nextSlotTime; also the last
    // fallback for the start time.
    LocalDateTime firstMinute =
        ScheduleTimesKt.nextSlotTime(option);

    LocalDateTime initial;

    // Start time comes first from the current value's time, then from the option's selected date,
    // then from firstMinute. For example, a null value and no selected date start the picker at
    // firstMinute.
    if (value == null || value.getValue() == null) {
      initial = option.getSelectedDate();

      if (initial == null) {
        initial = firstMinute;
      }
    } else {
      initial = value.getValue();
    }

    final TimePickerView view =
        new TimePickerView(context, null);

    view.setup(
        option.getTitle(),
        option.getStepSizeMinutes(),
        initial,
        firstMinute
    );
    view.applyColors(colors);

    // Holds the time last picked in the view; stays null until the user picks one.
    final ObjectRef<LocalDateTime> date = new ObjectRef<>();
    view.setListener(it -> {
      date.element = it;
      return Unit.INSTANCE;
    });

    AlertDialog dialog = new AlertDialog.Builder(context)
        .setView(view)
        .setPositiveButton(android.R.string.ok,
            (dialogInterface, which) -> handleConfirm(date, id, onValueSelected, option, dialogInterface, which)
        )
        .setNegativeButton(android.R.string.cancel, null)
        .show();

    // Runs after show(), when the dialog and its buttons exist.
    ButtonColorizer.INSTANCE.colorize(dialog, colors);
  }

  private static final void handleConfirm(
      ObjectRef<LocalDateTime> date,
      String id,
      Function1 onValueSelected,
      OptionDate option,
      DialogInterface dialogInterface,
      int which
  ) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "$date");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$id");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onValueSelected, "$onValueSelected");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(option, "$option");

    // If the view's listener has not fired since the dialog opened, date is still null and OK
    // sends nothing.
    if (date.element != null) {
      // Only this one fixed option id also logs an analytics event before the callback.
      if (kotlin.jvm.internal.Intrinsics.areEqual(id, "A-TERMIN")) {
        Analytics.trackEvent(
            AnalyticsCategory.ORDER,
            "ORDER_OPTION_PREORDER_CHANGED"
        );
      }
      // The new value keeps the option's id and type and carries the picked time.
      onValueSelected.invoke(
          new OptionValueLocalDateTime(
              id,
              option.getType(),
              (LocalDateTime) date.element
          )
      );
    }
  }
}

/*
 * Builds the date and time pickers used for schedule values, tints each with the product accent
 * colour, and turns the picker's raw numbers into java.time values before handing them to the
 * caller's callback. createDatePicker and createTimePicker each return a dialog that is not yet
 * shown. replaceAndShow then shows one under a tag, first dismissing any dialog fragment already
 * held under that tag, so repeated taps do not stack copies. The date picker counts months from
 * zero, so the month has one subtracted going in and one added coming back. A minimum date or time
 * is applied only when it is non-null.
 */
package eu.syrelio.features.maps.order.mandatory;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import app.theme.ProductColors;

public final class PickerDialogsKt {
	public static final DatePickerDialog createDatePicker(LocalDate currentDate, ProductColors colors, @Nullable String title, @Nullable LocalDate minDate, final Function1<? super LocalDate, Unit> callback) {
		Intrinsics.checkNotNullParameter(currentDate, "currentDate");
		Intrinsics.checkNotNullParameter(colors, "colors");
		Intrinsics.checkNotNullParameter(callback, "callback");

		// The month goes in zero-based: March, whose getMonthValue is 3, is passed as 2.
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> onDatePicked(callback, view, year, monthOfYear, dayOfMonth),
						currentDate.getYear(), currentDate.getMonthValue() - 1, currentDate.getDayOfMonth());
		datePickerDialog.setAccentColor(colors.getAccent());
		datePickerDialog.setOkColor(colors.getAccent());
		datePickerDialog.setCancelColor(colors.getAccent());

		if (minDate != null) {
			// The minimum is the start of that day in the device's zone, so the whole minimum day
			// stays selectable.
			datePickerDialog.setMinDate(GregorianCalendar.from(minDate.atStartOfDay(ZoneId.systemDefault())));
		}

		datePickerDialog.setTitle(title);
		Intrinsics.checkNotNullExpressionValue(datePickerDialog, "newInstance(\n    { _, ye…  }\n    setTitle(title)\n}");
		return datePickerDialog;
	}

	/**
	 * Bits 4 and 8 of mask mark the title and minDate as omitted. A missing title becomes null,
	 * and a missing minDate becomes today, so past days are blocked by default. Passing a null
	 * minDate together with its bit clear turns the bound off.
	 */
	public static DatePickerDialog createDatePicker$default(LocalDate currentDate, ProductColors colors, String title, LocalDate minDate, Function1 callback, int mask, Object marker) {
		if ((mask & 4) != 0) {
			title = null;
		}
		if ((mask & 8) != 0) {
			minDate = LocalDate.now();
		}
		return createDatePicker(currentDate, colors, title, minDate, callback);
	}

	/**
	 * Only a DialogFragment found under the tag is dismissed. Any other fragment under that tag is
	 * left in place, and the new dialog is shown either way.
	 */
	public static final void replaceAndShow(DialogFragment dialogFragment, FragmentManager fm, String tag) {
		Intrinsics.checkNotNullParameter(dialogFragment, "<this>");
		Intrinsics.checkNotNullParameter(fm, "fragmentManager");
		Intrinsics.checkNotNullParameter(tag, "tag");

		Fragment fragment = fm.findFragmentByTag(tag);
		DialogFragment existing = fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
		if (existing != null) {
			existing.dismiss();
		}

		// show adds the fragment under this tag, so the next replaceAndShow with the same tag
		// finds it and dismisses it.
		dialogFragment.show(fm, tag);
	}

	public static final TimePickerDialog createTimePicker(LocalTime currentDate, ProductColors colors, @Nullable String title, @Nullable LocalTime minTime, int stepSize, final Function0<Unit> onCancel, final Function1<? super LocalTime, Unit> callback) {
		Intrinsics.checkNotNullParameter(currentDate, "currentDate");
		Intrinsics.checkNotNullParameter(colors, "colors");
		Intrinsics.checkNotNullParameter(onCancel, "onCancel");
		Intrinsics.checkNotNullParameter(callback, "callback");

		TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> onTimePicked(callback, view, hourOfDay, minute, second),
						currentDate.getHour(), currentDate.getMinute(), 0, true);
		timePickerDialog.setAccentColor(colors.getAccent());
		timePickerDialog.setOkColor(colors.getAccent());
		timePickerDialog.setCancelColor(colors.getAccent());
		// Only a cancel reaches onCancel. A confirmed time goes through callback instead.
		timePickerDialog.setOnCancelListener(dialogInterface -> onTimePickerCancelled(onCancel, dialogInterface));
		timePickerDialog.enableSeconds(false);
		// The dialog closes when its host pauses, so it does not come back stale after resume.
		timePickerDialog.dismissOnPause(true);
		// The minute step is clamped to 1..60: a stepSize of 0 or below becomes 1, and 90 becomes
		// 60. The hour interval stays 1.
		timePickerDialog.setTimeInterval(1, Math.max(1, Math.min(60, stepSize)));

		if (minTime != null) {
			timePickerDialog.setMinTime(minTime.getHour(), minTime.getMinute(), 0);
		}

		timePickerDialog.setTitle(title);
		Intrinsics.checkNotNullExpressionValue(timePickerDialog, "newInstance(\n    { _, ho…  }\n    setTitle(title)\n}");
		return timePickerDialog;
	}

	private static final void onDatePicked(Function1 callback, DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
		Intrinsics.checkNotNullParameter(callback, "$callback");
		// Adds one back to the zero-based month. LocalDate.of would throw on an impossible date.
		LocalDate of = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
		Intrinsics.checkNotNullExpressionValue(of, "of(year, month + 1, dayOfMonth)");
		callback.invoke(of);
	}

	private static final void onTimePicked(Function1 callback, TimePickerDialog timePickerDialog, int hourOfDay, int minutes, int seconds) {
		Intrinsics.checkNotNullParameter(callback, "$callback");
		// Seconds are dropped because the picker was built with seconds disabled.
		LocalTime of = LocalTime.of(hourOfDay, minutes);
		Intrinsics.checkNotNullExpressionValue(of, "of(hourOfDay, minutes)");
		callback.invoke(of);
	}

	private static final void onTimePickerCancelled(Function0 onCancel, DialogInterface dialogInterface) {
		Intrinsics.checkNotNullParameter(onCancel, "$onCancel");
		onCancel.invoke();
	}
}

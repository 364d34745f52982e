/*
 * Turns a date into the label the date picker shows. The first three days get localized words, and
 * any later day gets weekday, day and month text from DateFormatter. The three reference days are
 * fixed when the formatter is built.
 */
package eu.syrelio.features.maps.order.mandatory;

import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function1;

import app.common.DateFormatter;

import kotlin.jvm.internal.Lambda;

import java.time.LocalDate;

final class DateLabelFormatter extends Lambda<String> implements Function1<LocalDate, String> {
    final LocalDate today;
    final Context context;
    final LocalDate tomorrow;
    final LocalDate dayAfterTomorrow;

    @Override
    public final String invoke(LocalDate date) {
        final String text;

        // LocalDate equality matches only the exact day, and a view left open past midnight keeps
        // its old "today".
        if (date.equals(today)) {
           text = context.getString(R.string.date_today);
        } else if (date.equals(tomorrow)) {
            text = context.getString(R.string.date_tomorrow);
        } else if (date.equals(dayAfterTomorrow)) {
            text = context.getString(R.string.date_tomorrow2);
        } else {
            text = DateFormatter.textifiedWeekdayDayMonth(date);
        }

        return text;
    }

    DateLabelFormatter(LocalDate today, Context context, LocalDate tomorrow, LocalDate dayAfterTomorrow) {
        super(1);
        this.today = today;
        this.context = context;
        this.tomorrow = tomorrow;
        this.dayAfterTomorrow = dayAfterTomorrow;
    }
}

/*
 * Builds a time slot's label: the slot time in the given formatter's style, followed by the slot's
 * extra info when that is non-empty.
 */
package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.StationScheduleDateTime;

import java.time.format.DateTimeFormatter;

final class TimeLabelFormatter extends Lambda<String> implements Function1<StationScheduleDateTime, String> {
    final DateTimeFormatter formatter;

    @Override
    public final String invoke(StationScheduleDateTime schedule) {
        String time = schedule.getDate().format(formatter);
        final String info = schedule.getAdditionalInfo();
        // Example: time "9:30 AM" with info "Gate 2" gives "9:30 AM Gate 2", while empty info
        // leaves "9:30 AM".
        time = info.length() == 0 ? time : (time + ' ' + info);

        return time;
    }

    TimeLabelFormatter(DateTimeFormatter formatter) {
        super(1);
        this.formatter = formatter;
    }
}

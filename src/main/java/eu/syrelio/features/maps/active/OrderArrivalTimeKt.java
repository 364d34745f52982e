/*
 * Returns an order's arrival time of day. A reported time of arrival is used when there is one.
 * Otherwise the time is estimated from the appointment and journey length, and never shown as now
 * or earlier.
 */
package eu.syrelio.features.maps.active;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Order;

import java.time.LocalDateTime;
import java.time.LocalTime;

public final class OrderArrivalTimeKt {

    /**
     * Adds the journey minutes plus 4 to the appointment time, or uses now if there is no
     * appointment. Any result not after now becomes now plus one minute. Example: a 10:00
     * appointment with a 20-minute journey gives 10:24. If it is already 10:30, the result is
     * 10:31.
     */
    private static final LocalTime estimateArrivalTime(Order order) {
        LocalDateTime now = LocalDateTime.now();
        long journeyMinutes = (long)order.getJourneyTimeMinutes() + 4;
        LocalDateTime time = order.getAppointmentTime();
        if (time != null) {
            LocalDateTime calculated = time.plusMinutes(journeyMinutes);
            if (calculated != null) {
                time = calculated;
            } else {
                time = now;
            }
        } else {
            time = now;
        }

        if (time.compareTo(now) <= 0) {
            time = now.plusMinutes(1L);
        }

        LocalTime arrival = time.toLocalTime();
        Intrinsics.checkNotNullExpressionValue(arrival, "if (guessedTimeOfArrival…rival\n    }.toLocalTime()");
        return arrival;
    }

    /**
     * A reported time of arrival always wins. Only its time of day is returned, so the date is
     * dropped.
     */
    public static final LocalTime getArrivalTime(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        LocalDateTime timeOfArrival = order.getTimeOfArrival();
        LocalTime localTime;
        if (timeOfArrival != null) {
            localTime = timeOfArrival.toLocalTime();
        } else {
            localTime = null;
        }

        if (localTime != null) {
            return localTime;
        }

        return estimateArrivalTime(order);
    }
}

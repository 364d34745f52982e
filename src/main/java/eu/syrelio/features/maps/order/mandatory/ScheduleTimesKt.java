/*
 * Works out the first bookable slot for a scheduled option. It starts from the current minute,
 * moves forward past the option's lead time, then rounds up to the option's minute step.
 */
package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OptionDate;

import java.time.LocalDateTime;

public final class ScheduleTimesKt {
	public static final LocalDateTime nextSlotTime(OptionDate optionDate) {
		Intrinsics.checkNotNullParameter(optionDate, "<this>");

		long earliest = optionDate.getEarliestDateAfterMinutes();
		// Any positive lead time gains one extra minute, so 30 becomes 31 minutes ahead. Zero or
		// below adds nothing.
		long minutesAfterNow = (earliest > 0)
						? (earliest + 1)
						: 0L;

		LocalDateTime current = LocalDateTime.now()
						.withSecond(0)
						.withNano(0)
						.plusMinutes(minutesAfterNow);

		// Example with step 15: at 10:50 the minute 50 rounds to 60, plusMinutes adds 10, and the
		// result is 11:00, with the hour carried over.
		return current.plusMinutes(roundUpToMultiple(current.getMinute(), optionDate.getStepSizeMinutes()) - current.getMinute());
	}

	private static final int roundUpToMultiple(int i, int multiple) {
		// A multiple of 0 leaves i unchanged, so no rounding happens.
		return (multiple != 0)
						? ((i + (multiple - 1)) / multiple) * multiple
						: i;
	}
}

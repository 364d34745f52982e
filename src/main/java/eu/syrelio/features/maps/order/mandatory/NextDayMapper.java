/*
 * Maps a date to the next calendar day; used with generateSequence to produce consecutive dates.
 */
package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.time.LocalDate;

import org.jetbrains.annotations.Nullable;

final class NextDayMapper extends Lambda<LocalDate> implements Function1<LocalDate, LocalDate> {
    public static final NextDayMapper INSTANCE = new NextDayMapper();

    NextDayMapper() {
        super(1);
    }

    @Override
    @Nullable
    public final LocalDate invoke(LocalDate date) {
        // This never returns null, so the generated sequence is endless and must be cut with take.
        return date.plusDays(1);
    }
}

package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.time.LocalDate;

import org.jetbrains.annotations.Nullable;

/**
 * Step function that builds the date sequence by giving each next calendar day.
 */
final class NextDayMapper extends m_2<LocalDate> implements l_2<LocalDate, LocalDate> {
    public static final NextDayMapper INSTANCE = new NextDayMapper();

    NextDayMapper() {
        super(1);
    }

    @Override
    @a_2
    public final LocalDate g(LocalDate date) {
        return date.plusDays(1);
    }
}

package eu.syrelio.features.maps.order.mandatory;

import cm.l_2;

import dm.m_2;

import java.time.LocalDate;

import ln.a_2;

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

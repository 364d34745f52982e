/*
 * Converts between server wall-clock time and UTC using one fixed zone held by the singleton:
 * toUtcInstant reads a local date-time as server time, and currentServerTime gives the present
 * server wall-clock time.
 */
package app.galsalix;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import kotlin.jvm.internal.Intrinsics;

public final class TimeProvider {
    public static final TimeProvider INSTANCE;
    private static final ZoneId serverZoneId;

    public final Instant toUtcInstant(LocalDateTime localDateTime) {
        Intrinsics.checkNotNullParameter(localDateTime, "localDateTime");
        // Example: with the zone at +01:00, 12:00 local becomes 11:00Z; a time inside a
        // daylight-saving gap is shifted forward by the gap length.
        Instant instant = localDateTime.atZone(serverZoneId).withZoneSameInstant(ZoneOffset.UTC).toInstant();
        Intrinsics.checkNotNullExpressionValue(instant, "localDateTime\n          \u2026\n            .toInstant()");
        return instant;
    }

    public final LocalDateTime currentServerTime() {
        LocalDateTime time = LocalDateTime.now(serverZoneId);
        Intrinsics.checkNotNullExpressionValue(time, "now(serverZoneId)");
        return time;
    }

    private TimeProvider() {
    }

    static {
        INSTANCE = new TimeProvider();
        ZoneId id = ZoneId.of("Europe/Vienna");
        Intrinsics.checkNotNullExpressionValue(id, "of(\"Europe/Vienna\")");
        serverZoneId = id;
    }
}

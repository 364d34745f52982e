package eu.syrelio.api.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Moshi adapter for the backend's local times ("2024-01-15T08:30:00", ISO-8601 without zone).
 * Plain LocalDateTime fields are written to the minute; those marked {@link WithSeconds} keep the
 * seconds.
 */
public final class LocalDateTimeAdapter {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    @FromJson
    public LocalDateTime fromJson(String text) {
        return LocalDateTime.parse(text);
    }

    @ToJson
    public String toJson(LocalDateTime time) {
        return time.format(MINUTES);
    }

    @FromJson
    @WithSeconds
    public LocalDateTime fromJsonWithSeconds(String text) {
        return LocalDateTime.parse(text);
    }

    @ToJson
    public String toJsonWithSeconds(@WithSeconds LocalDateTime time) {
        return time.format(SECONDS);
    }
}

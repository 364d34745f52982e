/*
 * Reads every date-time with LocalDateTime.parse, which takes the ISO form with or without
 * seconds, and writes it through one of two fixed patterns.
 */
package eu.syrelio.api.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Moshi adapter for the backend's local date-times in ISO-8601 text: written to the minute, or to the
 * second where the field is {@link WithSeconds}; read in either form.
 */
public final class LocalDateTimeAdapter {
	private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
	private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	@FromJson
	public LocalDateTime fromJson(String str) {
		return LocalDateTime.parse(str);
	}

	@ToJson
	public String toJson(LocalDateTime dateTime) {
		// Seconds and fractions are cut off, not rounded: 14:05:59 is written as 14:05.
		return dateTime.format(MINUTES);
	}

	@FromJson
	@WithSeconds
	public LocalDateTime fromJsonWithSeconds(String str) {
		return LocalDateTime.parse(str);
	}

	@ToJson
	public String toJsonWithSeconds(@WithSeconds LocalDateTime dateTime) {
		return dateTime.format(SECONDS);
	}
}

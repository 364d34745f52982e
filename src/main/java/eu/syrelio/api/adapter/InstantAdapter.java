/*
 * Moshi adapter that turns Instant values into their ISO-8601 instant text and parses that text
 * back.
 */
package eu.syrelio.api.adapter;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public final class InstantAdapter {

	@FromJson
	public Instant fromJson(String str) {
		Intrinsics.checkNotNullParameter(str, "str");
		// Instant.parse throws DateTimeParseException on text that is not an ISO-8601 instant.
		Instant parse = Instant.parse(str);
		Intrinsics.checkNotNullExpressionValue(parse, "parse(str)");
		return parse;
	}

	@ToJson
	public String toJson(Instant instant) {
		Intrinsics.checkNotNullParameter(instant, "instant");
		// toString gives the same form parse accepts, so values round-trip.
		String s = instant.toString();
		Intrinsics.checkNotNullExpressionValue(s, "instant.toString()");
		return s;
	}
}

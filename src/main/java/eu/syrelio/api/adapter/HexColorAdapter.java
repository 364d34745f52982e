/*
 * Moshi treats int and Integer as different types, so each gets its own read and write method;
 * Color.parseColor throws on any text it cannot read.
 */
package eu.syrelio.api.adapter;

import android.graphics.Color;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import eu.syrelio.api.model.HexColor;

/**
 * Moshi adapter for {@link HexColor} colours: the backend's "#RRGGBB" (or "#AARRGGBB") text as a colour int.
 */
public final class HexColorAdapter {

	@FromJson
	@HexColor
	public Integer fromJson(String str) {
		return str.isEmpty() ? null : Color.parseColor(str);
	}

	@ToJson
	public String toJson(@HexColor Integer color) {
		// Always eight hex digits including alpha: opaque red 0xFFFF0000 is written as
		// "#FFFF0000".
		return String.format("#%08X", color);
	}

	@FromJson
	@HexColor
	public int fromJsonInt(String str) {
		return Color.parseColor(str);
	}

	@ToJson
	public String toJsonInt(@HexColor int color) {
		return toJson(color);
	}
}

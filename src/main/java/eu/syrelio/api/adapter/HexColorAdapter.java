package eu.syrelio.api.adapter;

import android.graphics.Color;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import eu.syrelio.api.model.HexColor;

/**
 * Moshi adapter for colours marked {@link HexColor}: "#RRGGBB" (or "#AARRGGBB") to a colour int and
 * back.
 */
public final class HexColorAdapter {

    @FromJson
    @HexColor
    public Integer fromJson(String text) {
        return text.isEmpty() ? null : Color.parseColor(text);
    }

    @ToJson
    public String toJson(@HexColor Integer color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}

/*
 * Converts a push message's string map into PushData. Only "id" is required. An unknown action
 * falls back to SHOW_DIALOG and a bad expiry date becomes null, while any other failure makes
 * parse log the exception and return null.
 */
package push;

import org.jetbrains.annotations.Nullable;

import eu.syrelio.api.model.dialog.PushData;
import eu.syrelio.api.model.dialog.PushType;

import kotlin.jvm.internal.Intrinsics;

import java.time.OffsetDateTime;
import java.util.Map;

import logging.Logger;

public final class PushDataParser {
    private OffsetDateTime parseDate(String date) {
        try {
            return OffsetDateTime.parse(date);
        } catch (Exception e) {
            // A date that fails to parse drops only the expiry, not the whole push.
            Logger.INSTANCE.error(new IllegalStateException("Unknown date format " + date));
            return null;
        }
    }

    private PushType parseType(String str) {
        if (str != null) {
            switch (str) {
                case "UPDATE_ORDER":
                    return PushType.UPDATE_ORDER;

                case "RATE_ORDER":
                    return PushType.RATE_ORDER;

                case "PAY":
                    return PushType.PAY;

                case "SHOW_DIALOG":
                    return PushType.SHOW_DIALOG;

                case "ORDER_DETAIL":
                    return PushType.ORDER_DETAIL;
            }
        }

        // Null and unrecognised actions both end up here; they are reported and then treated as a
        // plain dialog push.
        Logger.INSTANCE.error(new IllegalStateException("Unknown push type " + str));
        return PushType.SHOW_DIALOG;
    }

    @Nullable
    public final PushData parse(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "values");

        timber.log.Timber.d("Message: %s", map);
        try {
            PushType parseType;
            String parameter;
            OffsetDateTime parseDate;
            String id = map.get("id");

            // Thrown into the catch below, so a message without an id yields null.
            if (id == null) throw new IllegalStateException("missing id".toString());

            parseType = parseType(map.get("action"));
            parameter = map.get("parameter");
            String title = map.get("title");
            String text = map.get("text");
            String image = map.get("image");
            String mbaccount = map.get("mbaccount");
            // Expected as an ISO-8601 date-time with an offset, which is the format
            // OffsetDateTime.parse reads.
            String expireDate = map.get("expire_date_iso");

            if (expireDate == null) {
                parseDate = null;
            } else {
                parseDate = parseDate(expireDate);
            }
            // parseBoolean is true only for "true" in any letter case, so a missing or different
            // value means false.
            boolean parseBoolean = Boolean.parseBoolean(map.get("background_only"));
            // For {"id": "12", "action": "PAY"} this gives id "12", type PAY, null title, text,
            // image and expiry, and backgroundOnly false.
            return new PushData(id, parseType, parameter, title, text, image, mbaccount, parseDate, parseBoolean);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            Logger.INSTANCE.error(e);
            return null;
        }
    }
}

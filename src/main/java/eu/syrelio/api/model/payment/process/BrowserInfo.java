/*
 * Immutable holder for an optional user-agent string under the JSON key userAgent; null is
 * accepted and stored as is.
 */
package eu.syrelio.api.model.payment.process;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class BrowserInfo {
    @Nullable
    private final String userAgent;

    public BrowserInfo(@Json(name = "userAgent") @Nullable String userAgent) {
        this.userAgent = userAgent;
    }

    @Nullable
    public final String getUserAgent() {
        return userAgent;
    }
}

/*
 * Moshi model of one platform's entry: an app token plus the per-event action tokens.
 */
package app.config;

import com.squareup.moshi.Json;

public class AdjustInfo  {

    @Json(name = "app_token")
    private String appToken;

    @Json(name = "actions")
    private AdjustActions actions;

    public AdjustActions getActions() {
        return actions;
    }

    public String getAppToken() {
        return appToken;
    }
}

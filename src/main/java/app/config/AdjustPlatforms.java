/*
 * Wraps the config entry read from the JSON key android.
 */
package app.config;

import com.squareup.moshi.Json;

public class AdjustPlatforms {

    @Json(name = "android")
    private AdjustInfo platform;

    public AdjustInfo getPlatform() {
        return platform;
    }
}

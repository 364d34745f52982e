/*
 * Maps the JSON name "Standard" to DEFAULT and "Assistant" to STEP when Moshi reads or writes a
 * view.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum OptionView {
    @Json(name = "Standard")
    DEFAULT,
    @Json(name = "Assistant")
    STEP
}

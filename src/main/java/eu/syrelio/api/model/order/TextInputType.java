/*
 * Text input kinds carried in JSON as one-letter codes, which Moshi's enum handling maps to
 * constants N, A, M and T through the @Json names.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum TextInputType {
    @Json(name = "N")
    TYPE_NUMERIC,
    @Json(name = "A")
    TYPE_ALPHA_NUMERIC,
    @Json(name = "M")
    TYPE_ALPHA_NUMERIC_MULTI,
    @Json(name = "T")
    TYPE_PHONE
}

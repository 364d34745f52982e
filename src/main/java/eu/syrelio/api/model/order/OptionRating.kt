/*
 * Declares a rating option whose constructor parameters map to the JSON keys given in `@Json`. It
 * passes the shared fields to `ProductOption<Unit>`, along with the fixed string "Bewerten" and a
 * trailing null.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen generates this class's adapter. Because `view` has a default, a JSON object
 * without "view" gets `OptionView.DEFAULT`, while every other non-null parameter must be present.
 */
@JsonClass(generateAdapter = true)
data class OptionRating(
    @Json(name = "text") val text: String,
    @Json(name = "kriterien") val ratingCriteriaList: List<RatingCriteria>,
    @Json(name = "id") override val id: String,
    @Json(name = "reload") override val changeRequiresReload: Boolean,
    @Json(name = "readonly") override val isReadonly: Boolean,
    @Json(name = "pflicht") override val isMandatory: Boolean,
    @Json(name = "titel") override val title: String,
    @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon") override val icon: String?
) : ProductOption<Unit>(
    id,
    "Bewerten",
    changeRequiresReload,
    isReadonly,
    isMandatory,
    title,
    view,
    icon,
    null
)

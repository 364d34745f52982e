/*
 * Declares the Storno option model: its reasons list is read from "storno_gruende", and the shared
 * option fields are passed to ProductOption together with the fixed type label "Storno".
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses a class-specific adapter; view falls back to OptionView.DEFAULT when its key is
 * absent, and ProductOption's last argument is always null.
 */
@JsonClass(generateAdapter = true)
data class OptionStorno(
    @Json(name = "storno_gruende")
    val reasons: List<CriteriaReason>,
    @Json(name = "id") override val id: String,
    @Json(name = "reload") override val changeRequiresReload: Boolean,
    @Json(name = "readonly") override val isReadonly: Boolean,
    @Json(name = "pflicht") override val isMandatory: Boolean,
    @Json(name = "titel") override val title: String,
    @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon") override val icon: String?
) : ProductOption<Unit>(
    id, "Storno", changeRequiresReload, isReadonly, isMandatory, title, view, icon, null
)

/*
 * Describes an info box option: a text with an optional format and an importance level, plus the
 * common fields of ProductOption. It is passed up with the fixed kind "Infobox". Its properties
 * are mapped to JSON keys by a Moshi generated adapter, and a missing "view" falls back to
 * OptionView.DEFAULT.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionInfoBox(
    @Json(name="text") val text: String,
    @Json(name="format") val format: String?,
    @Json(name="wichtigkeit") val importance: String,
    @Json(name="id") override val id: String,
    @Json(name="reload") override val changeRequiresReload: Boolean,
    @Json(name="readonly") override val isReadonly: Boolean,
    @Json(name="pflicht") override val isMandatory: Boolean,
    @Json(name="titel") override val title: String,
    @Json(name="view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name="icon") override val icon: String?
) : ProductOption<Unit>(id, "Infobox", changeRequiresReload, isReadonly, isMandatory, title, view, icon, null) {
    /**
     * These are the expected values for importance. The property is a plain String, so other
     * values are not rejected.
     */
    companion object {
        const val IMPORTANCE_INFO = "INFO"
        const val IMPORTANCE_WARNING = "WARN"
        const val IMPORTANCE_ERROR = "ERROR"
    }
}

/*
 * Describes a text-field product option read from JSON by a Moshi-generated adapter, and passes
 * its shared fields to ProductOption with the fixed type "Textfeld".
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * view is the only parameter with a default, so JSON without a "view" key yields
 * OptionView.DEFAULT.
 */
@JsonClass(generateAdapter = true)
data class OptionTextField(
    @Json(name = "wert")
    override val value: String,
    @Json(name = "min")
    val min: Int,
    @Json(name = "max")
    val max: Int,
    @Json(name = "eingabe_typ")
    val inputType: TextInputType,
    @Json(name = "platzhalter")
    val placeholder: String?,
    @Json(name = "id")
    override val id: String,
    @Json(name = "reload")
    override val changeRequiresReload: Boolean,
    @Json(name = "readonly")
    override val isReadonly: Boolean,
    @Json(name = "pflicht")
    override val isMandatory: Boolean,
    @Json(name = "titel")
    override val title: String,
    @Json(name = "view")
    override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon")
    override val icon: String?,
) : ProductOption<String>(
    id = id,
    type = "Textfeld",
    changeRequiresReload = changeRequiresReload,
    isReadonly = isReadonly,
    isMandatory = isMandatory,
    title = title,
    view = view,
    icon = icon,
    value = value,
) {

    /**
     * A value made only of whitespace counts as having no value; for example, "  " gives false.
     */
    override fun hasValue(): Boolean =
        value.isNotBlank()
}

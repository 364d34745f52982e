/*
 * Models a product option shown as a checkbox, read from JSON with German keys, and hands
 * ProductOption<Boolean> the type label "Checkbox" plus the checked state as its value.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Eine Checkbox Option für ein Produkt
 */
@JsonClass(generateAdapter = true)
data class OptionCheckbox(
    /**
     * true wenn die Checkbox aktiviert ist
     */
    @Json(name = "wert")
    val checked: Boolean,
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
    override val icon: String?
) : ProductOption<Boolean>(
    id,
    "Checkbox",
    changeRequiresReload,
    isReadonly,
    isMandatory,
    title,
    view,
    icon,
    checked
) {

    /**
     * An unchecked box counts as having no value, so false here is the same as an unset option.
     */
    override fun hasValue(): Boolean =
        checked
}

/*
 * Models a product option whose type is always "QuittungAnfordern" and whose value is always null,
 * read from and written to JSON under the @Json key names.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When "view" is missing from the JSON, OptionView.DEFAULT fills it. icon has no default, yet a
 * missing icon still decodes as null.
 */
@JsonClass(generateAdapter = true)
data class OptionBill(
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
) : ProductOption<Unit>(
    id = id,
    type = "QuittungAnfordern",
    changeRequiresReload = changeRequiresReload,
    isReadonly = isReadonly,
    isMandatory = isMandatory,
    title = title,
    view = view,
    icon = icon,
    value = null,
)

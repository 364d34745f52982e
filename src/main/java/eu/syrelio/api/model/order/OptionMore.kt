/*
 * Declares an option that holds nested product options, with a JSON mapping for its fields.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates its adapter; a missing view key uses OptionView.DEFAULT, and the superclass
 * receives the fixed text Weitere and null as its last argument.
 */
@JsonClass(generateAdapter = true)
data class OptionMore(
        @Json(name = "optionen") val moreOptions: List<ProductOption<*>>,
        @Json(name = "id") override val id: String,
        @Json(name = "reload") override val changeRequiresReload: Boolean,
        @Json(name = "readonly") override val isReadonly: Boolean,
        @Json(name = "pflicht") override val isMandatory: Boolean,
        @Json(name = "titel") override val title: String,
        @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
        @Json(name = "icon") override val icon: String?
) : ProductOption<Unit>(id, "Weitere", changeRequiresReload, isReadonly, isMandatory, title,
        view, icon, null)

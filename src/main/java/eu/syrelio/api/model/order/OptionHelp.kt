/*
 * Models a Unit-typed product option decoded from JSON by Moshi, adding an optional filter.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "view" key yields OptionView.DEFAULT; filter stays on this class, while the other
 * fields go to ProductOption with the fixed string "Hilfe" and a null last argument.
 */
@JsonClass(generateAdapter = true)
data class OptionHelp(@Json(name = "filter") val filter: String?,
                      @Json(name = "id") override val id: String,
                      @Json(name = "reload") override val changeRequiresReload: Boolean,
                      @Json(name = "readonly") override val isReadonly: Boolean,
                      @Json(name = "pflicht") override val isMandatory: Boolean,
                      @Json(name = "titel") override val title: String,
                      @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
                      @Json(name = "icon") override val icon: String?) : ProductOption<Unit>(id, "Hilfe", changeRequiresReload, isReadonly, isMandatory, title, view, icon, null)

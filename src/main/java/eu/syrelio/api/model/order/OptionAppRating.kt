package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * Stellt eine Option dar, innerhalb derer der Benutzer die App bewerten kann.
 *
 *
 */
@JsonClass(generateAdapter = true)
data class OptionAppRating constructor(
    @Json(name = "id") override val id: String,
    @Json(name = "reload") override val changeRequiresReload: Boolean,
    @Json(name = "readonly") override val isReadonly: Boolean,
    @Json(name = "pflicht") override val isMandatory: Boolean,
    @Json(name = "titel") override val title: String,
    @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon") override val icon: String?) : ProductOption<Unit>(id, "AppBewerten", changeRequiresReload, isReadonly, isMandatory, title, view, icon, null)

/*
 * Models a product option whose value is a String and which carries a list of notification choices
 * under the key auswahl. Its fields are passed, with the fixed label "Benachrichtigung", to the
 * ProductOption constructor.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If the JSON has no view key, OptionView.DEFAULT is used.
 */
@JsonClass(generateAdapter = true)
data class OptionNotification(
    @Json(name = "wert") override val value: String,
    @Json(name = "auswahl") val notifications: List<NotificationItem>,
    @Json(name = "id") override val id: String,
    @Json(name = "reload") override val changeRequiresReload: Boolean,
    @Json(name = "readonly") override val isReadonly: Boolean,
    @Json(name = "pflicht") override val isMandatory: Boolean,
    @Json(name = "titel") override val title: String,
    @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon") override val icon: String?
) : ProductOption<String>(id, "Benachrichtigung", changeRequiresReload, isReadonly, isMandatory, title, view, icon, value)

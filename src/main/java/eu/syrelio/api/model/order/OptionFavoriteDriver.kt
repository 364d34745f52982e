/*
 * Describes a product option whose value is a FavoriteDriverData, with each property mapped to the
 * JSON key in its @Json name and view defaulting to OptionView.DEFAULT when omitted.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; the superclass receives the fixed string "Stammfahrer" and
 * favoriteDriver as its last argument.
 */
@JsonClass(generateAdapter = true)
data class OptionFavoriteDriver(

        @Json(name = "wert")
        val favoriteDriver: FavoriteDriverData,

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

) : ProductOption<FavoriteDriverData>(id, "Stammfahrer", changeRequiresReload, isReadonly, isMandatory, title, view, icon, favoriteDriver)

/*
 * Price-info option with an amount, its display text and currency, and an optional price type; it
 * passes TYPE_PRICEINFO and a Unit value type up to ProductOption.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only priceType and icon may be null; view, the only parameter with a default, becomes
 * OptionView.DEFAULT when "view" is absent.
 */
@JsonClass(generateAdapter = true)
data class OptionPriceInfo(
    @Json(name="preis_betrag") val amount: Double,
    @Json(name="preis_text") val text: String,
    @Json(name="price_typ") val priceType: String?,
    @Json(name="preis_waehrung") val currency: String,
    @Json(name="id") override val id: String,
    @Json(name="reload") override val changeRequiresReload: Boolean,
    @Json(name="readonly") override val isReadonly: Boolean,
    @Json(name="pflicht") override val isMandatory: Boolean,
    @Json(name="titel") override val title: String,
    @Json(name="view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name="icon") override val icon: String?
) : ProductOption<Unit>(id, OptionItemsFactory.TYPE_PRICEINFO, changeRequiresReload, isReadonly, isMandatory, title, view, icon, null)

/*
 * Declares the cost-center product option that Moshi maps from JSON objects with German keys,
 * passing every property up to ProductOption with the type fixed to "BusinessCostCenter".
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.business.CostCenterSelection

/**
 * Moshi codegen builds this class's adapter; a missing "view" key falls back to
 * OptionView.DEFAULT, while "wert" and "icon" may be null.
 */
@JsonClass(generateAdapter = true)
data class OptionCostCenter(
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
   @Json(name = "wert")
   override val value: CostCenterSelection?,
   @Json(name = "icon")
   override val icon: String?
): ProductOption<CostCenterSelection>(
      id = id,
      type = "BusinessCostCenter",
      changeRequiresReload = changeRequiresReload,
      isReadonly = isReadonly,
      isMandatory = isMandatory,
      title = title,
      view = view,
      value = value,
      icon = icon
)

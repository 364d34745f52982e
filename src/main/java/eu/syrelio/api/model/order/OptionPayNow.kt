/*
 * Declares a product option of value type Unit that passes the fixed "JetztBezahlen" and a
 * trailing null to ProductOption; only the remaining fields come from JSON.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter from these constructor parameters, and a missing "view" key falls
 * back to OptionView.DEFAULT.
 */
@JsonClass(generateAdapter = true)
data class OptionPayNow(
  @param:Json(name = "id")
  override val id: String,

  @param:Json(name = "reload")
  override val changeRequiresReload: Boolean,

  @param:Json(name = "readonly")
  override val isReadonly: Boolean,

  @param:Json(name = "pflicht")
  override val isMandatory: Boolean,

  @param:Json(name = "titel")
  override val title: String,

  @param:Json(name = "view")
  override val view: OptionView = OptionView.DEFAULT,

  @param:Json(name = "icon")
  override val icon: String?
) : ProductOption<Unit>(id, "JetztBezahlen", changeRequiresReload,
  isReadonly, isMandatory, title, view, icon, null)

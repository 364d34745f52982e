/*
 * Holds an option whose choice list is of ListChoiceWithInput and whose value is a nullable
 * SelectionWithInput, plus a "placeholder_textfeld" text. It passes its fields to ProductOption
 * with the fixed type name "ListeMitTextfeld".
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If "view" is absent from the JSON, the declared default OptionView.DEFAULT is used.
 */
@JsonClass(generateAdapter = true)
data class OptionListWithInput(
		@Json(name = "darstellung") val displayType: String,
		@Json(name = "auswahl") val choiceList: List<ListChoiceWithInput>,
		@Json(name = "wert") override val value: SelectionWithInput?,
		@Json(name = "placeholder_textfeld") val inputPlaceholder: String,

		// common options fields
		@Json(name = "id") override val id: String,
		@Json(name = "reload") override val changeRequiresReload: Boolean,
		@Json(name = "readonly") override val isReadonly: Boolean,
		@Json(name = "pflicht") override val isMandatory: Boolean,
		@Json(name = "titel") override val title: String,
		@Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
		@Json(name = "icon") override val icon: String?

) : ProductOption<SelectionWithInput>(id, "ListeMitTextfeld", changeRequiresReload, isReadonly, isMandatory, title, view, icon, value)

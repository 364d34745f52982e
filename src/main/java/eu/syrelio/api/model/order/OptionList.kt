/*
 * Models a list-type product option whose JSON keys are mostly German names, with a Moshi adapter
 * generated from the annotations. It passes its shared fields and the fixed type label Liste to
 * ProductOption, typed over a list of strings.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionList(
    @Json(name = "darstellung")
    val displayType: String,
    @Json(name = "auswahl")
    val choiceList: List<ListChoice>,
    @Json(name = "wert")
    @SplitByPipes
    override val value: List<String>,
    // "mehrfach_auswahl"
    @Json(name = "mehrfach_auswahl")
    val multiChoiceMode: Boolean,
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
) : ProductOption<List<String>>(
    id,
    "Liste",
    changeRequiresReload, isReadonly, isMandatory, title, view, icon, value
) {
    /**
     * An empty list gives false; otherwise only the last entry counts, so a, then an empty string
     * gives false while an empty string, then b gives true, and a whitespace-only last entry also
     * gives false.
     */
    override fun hasValue(): Boolean {
        if (value.isEmpty()) return false
        return !value.last().isBlank()
    }
}

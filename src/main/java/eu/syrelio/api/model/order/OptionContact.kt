package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.Unit

/**
 * A contact option for an order, carrying the phone numbers and messaging settings for reaching
 * the driver or the operator.
 */
@JsonClass(generateAdapter = true)
data class OptionContact(
    /**
     * Telefonnummer die direkt mit dem Fahrer verbindet
     */
    @Json(name = "telefon_fahrer")
    val phoneDriver: String,
    /**
     * Telefonhauptanschluss des Fuhrunternehmens
     */
    @Json(name = "telefon_zentrale")
    val phoneHeadquarter: String,
    /**
     * Kommunikation via Chat / Nachrichten?
     */
    @Json(name = "nachricht")
    val isMessageAvailable: Boolean,
    /**
     * Liste von vordefinierten Nachrichten die schnell an den Fahrer gesendet werden können.
     */
    @Json(name = "vordefinierte_nachrichten")
    val messageSuggestions: List<ContactMessage>,
    /**
     * Option für freie Texteingabe?
     */
    @Json(name = "freitext_eingabe")
    val hasFreeText: Boolean?,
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
) : ProductOption<Unit>(
    id,
    "Kontakt",
    changeRequiresReload,
    isReadonly,
    isMandatory,
    title,
    view,
    icon,
    null
)

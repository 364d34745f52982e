/*
 * Reads and writes PaymentMethod objects as JSON objects with German-style keys, using one Moshi
 * child adapter per kind of value. fromJson walks the object once, matches each key by its index
 * in options and stores the value in a local. A bit mask records which of the five defaulted
 * constructor parameters were actually present. The object is then built through the normal
 * constructor when all five were read, or otherwise through a reflectively found default-arguments
 * constructor cached in constructorRef; toJson writes every property back under the same key
 * names.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson, so inserting or
     * reordering a key means renumbering the when branches to match; toJson spells the same names
     * separately.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "aktiv", "icon", "titel",
        "text", "abrechnungsart", "typ", "fixbetrag", "waehrung", "eingabe", "abrechnungsart_anzeigen",
        "clientid", "secret", "use_3d_secure", "inaktiv_begruendung", "ausgewaehlt",
        "country_code", "merchant_id", "transaktions_anzeige", "guthabenabfrage_moeglich")

    /**
     * One adapter serves id, titel and typ alike; the trailing name is used by Moshi only in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isActive")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "icon")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "amount")

    private val nullablePaymentInputAdapter: JsonAdapter<PaymentInput?> =
        moshi.adapter(PaymentInput::class.java, emptySet(), "paymentInput")

    /**
     * Uses the boxed Boolean type so that ausgewaehlt and guthabenabfrage_moeglich can hold JSON
     * null, unlike booleanAdapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

    /**
     * Holds the default-arguments constructor after its first reflective lookup; Volatile makes a
     * stored value visible to other threads, and concurrent first calls at worst repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentMethod>? = null

    /**
     * Returns a fixed label with no property values.
     */
    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("PaymentMethod").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PaymentMethod {
        // Each local keeps the last value read for its key, so a repeated key overwrites the
        // earlier one; keys never read keep these initial values.
        var id: String? = null
        // This false does not reach the object when aktiv is absent, because the mask bit stays
        // set and the default-arguments constructor applies the declared default instead;
        // use3dSecure works the same way.
        var isActive: Boolean? = false
        var icon: String? = null
        var title: String? = null
        var text: String? = null
        var chargingMethod: String? = null
        var type: String? = null
        var amount: Double? = null
        var currency: String? = null
        var paymentInput: PaymentInput? = null
        var isShowSettlement: Boolean? = null
        var clientId: String? = null
        var secret: String? = null
        var use3dSecure: Boolean? = false
        var inactiveReasonText: String? = null
        var selected: Boolean? = null
        var countryCode: String? = null
        var merchantId: String? = null
        var transactionDisplayName: String? = null
        var balanceQueryable: Boolean? = null

        // All bits start set, and clearing one marks a defaulted parameter as read. The bits are 2
        // for aktiv, 64 for typ, 2048 for clientid, 4096 for secret and 8192 for use_3d_secure,
        // each matching that parameter's position in the constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property stops parsing with an error naming both
                    // the property and the JSON key.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    isActive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActive", "aktiv", reader)
                    mask0 = mask0 and 2.inv()
                }
                // Nullable keys without a mask bit accept JSON null and, when absent, reach the
                // constructor as null.
                2 -> icon = nullableStringAdapter.fromJson(reader)
                3 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "titel", reader)
                }
                4 -> text = nullableStringAdapter.fromJson(reader)
                5 -> chargingMethod = nullableStringAdapter.fromJson(reader)
                6 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "typ", reader)
                    mask0 = mask0 and 64.inv()
                }
                // amount has no mask bit, so a missing fixbetrag fails below with missingProperty
                // instead of falling back to a default.
                7 -> amount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "fixbetrag", reader)
                8 -> currency = nullableStringAdapter.fromJson(reader)
                9 -> paymentInput = nullablePaymentInputAdapter.fromJson(reader)
                10 -> isShowSettlement = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isShowSettlement", "abrechnungsart_anzeigen", reader
                        )
                11 -> {
                    clientId = nullableStringAdapter.fromJson(reader)
                    // clientid clears its bit even when its value is null, so an explicit null
                    // overrides the constructor default while an absent key keeps it.
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    secret = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    use3dSecure = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("use3dSecure", "use_3d_secure", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> inactiveReasonText = nullableStringAdapter.fromJson(reader)
                15 -> selected = nullableBooleanAdapter.fromJson(reader)
                16 -> countryCode = nullableStringAdapter.fromJson(reader)
                17 -> merchantId = nullableStringAdapter.fromJson(reader)
                18 -> transactionDisplayName = nullableStringAdapter.fromJson(reader)
                19 -> balanceQueryable = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Clearing bits 2, 64, 2048, 4096 and 8192 from -1 gives -1 - 14402 = -14403, so this
        // branch runs only when all five defaulted keys appeared. The casts below therefore never
        // meet an unassigned value.
        if (mask0 == -14403) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PaymentMethod(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                isActive = isActive as Boolean,
                icon = icon,
                title = title ?: throw Util.missingProperty("title", "titel", reader),
                text = text,
                chargingMethod = chargingMethod,
                type = type as String,
                amount = amount ?: throw Util.missingProperty("amount", "fixbetrag", reader),
                currency = currency,
                paymentInput = paymentInput,
                isShowSettlement = isShowSettlement
                    ?: throw Util.missingProperty(
                        "isShowSettlement", "abrechnungsart_anzeigen", reader
                    ),
                clientId = clientId,
                secret = secret,
                use3dSecure = use3dSecure as Boolean,
                inactiveReasonText = inactiveReasonText,
                isSelected = selected,
                countryCode = countryCode,
                merchantId = merchantId,
                transactionDisplayName = transactionDisplayName,
                balanceQueryable = balanceQueryable
            )
        } else {
            // Otherwise at least one default is needed. The Kotlin-generated constructor takes all
            // twenty values, then the mask and a marker, and its parameter types and order must
            // match PaymentMethod's constructor exactly or getDeclaredConstructor throws. Boxed
            // Boolean appears only for the two nullable flags.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PaymentMethod> =
                this.constructorRef ?:
                    PaymentMethod::class.java.getDeclaredConstructor(
                        String::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Double::class.javaPrimitiveType, String::class.java,
                        PaymentInput::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
            // For each set mask bit the constructor ignores the passed value (false, or null for
            // type) and evaluates the declared default. Required keys still throw when absent, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                isActive,
                icon,
                title ?: throw Util.missingProperty("title", "titel", reader),
                text,
                chargingMethod,
                type,
                amount ?: throw Util.missingProperty("amount", "fixbetrag", reader),
                currency,
                paymentInput,
                isShowSettlement
                    ?: throw Util.missingProperty("isShowSettlement", "abrechnungsart_anzeigen",
                        reader),
                clientId,
                secret,
                use3dSecure,
                inactiveReasonText,
                selected,
                countryCode,
                merchantId,
                transactionDisplayName,
                balanceQueryable,
                mask0,
                null
            )
        }
    }

    /**
     * A null PaymentMethod is rejected. Otherwise all twenty keys are emitted in a fixed order,
     * and whether null values appear in the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("aktiv")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("titel")
        stringAdapter.toJson(writer, value.title)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("abrechnungsart")
        nullableStringAdapter.toJson(writer, value.chargingMethod)
        writer.name("typ")
        stringAdapter.toJson(writer, value.type)
        writer.name("fixbetrag")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("waehrung")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("eingabe")
        nullablePaymentInputAdapter.toJson(writer, value.paymentInput)
        writer.name("abrechnungsart_anzeigen")
        booleanAdapter.toJson(writer, value.isShowSettlement)
        writer.name("clientid")
        nullableStringAdapter.toJson(writer, value.clientId)
        writer.name("secret")
        nullableStringAdapter.toJson(writer, value.secret)
        writer.name("use_3d_secure")
        booleanAdapter.toJson(writer, value.use3dSecure)
        writer.name("inaktiv_begruendung")
        nullableStringAdapter.toJson(writer, value.inactiveReasonText)
        writer.name("ausgewaehlt")
        nullableBooleanAdapter.toJson(writer, value.isSelected)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("merchant_id")
        nullableStringAdapter.toJson(writer, value.merchantId)
        writer.name("transaktions_anzeige")
        nullableStringAdapter.toJson(writer, value.transactionDisplayName)
        writer.name("guthabenabfrage_moeglich")
        nullableBooleanAdapter.toJson(writer, value.balanceQueryable)
        writer.endObject()
    }
}

/*
 * Converts PaymentMethodRequest to and from JSON under the six wire names in options. fromJson
 * reads keys in any order, skips unknown ones, and records each optional field it sees by clearing
 * that field's mask bit. It then calls the constructor directly if all five optional fields were
 * present. Otherwise it calls the synthetic defaults constructor reflectively, so absent fields
 * take their declared defaults; that constructor is looked up once and kept in constructorRef.
 * toJson writes all six names in declaration order.
 */
package eu.syrelio.api.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import eu.syrelio.api.model.PaymentRequestInput

class PaymentMethodRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodRequest>() {
    private val options = JsonReader.Options.of("paymentmethodtype_id",
            "qrcode", "authorizationkey", "eingabe", "abrechnungsart", "anlage")

    /**
     * This non-null String adapter serves only paymentmethodtype_id; nullableStringAdapter serves
     * the three optional string fields.
     */
    private val stringAdapter = moshi.adapter<String>(
            String::class.java, emptySet(), "paymentMethodTypeID")

    private val nullableStringAdapter = moshi.adapter<String?>(
            String::class.java, emptySet(), "qrCode")

    private val nullablePaymentRequestInputAdapter = moshi.adapter<PaymentRequestInput?>(
            PaymentRequestInput::class.java, emptySet(), "paymentInput")

    private val paymentMethodCreationAdapter = moshi.adapter<PaymentMethodCreation>(
            PaymentMethodCreation::class.java, emptySet(), "creationMethod")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodRequest>? = null

    override fun fromJson(reader: JsonReader): PaymentMethodRequest {
        var paymentMethodTypeID: String? = null
        var qrCode: String? = null
        var authCode: String? = null
        var paymentInput: PaymentRequestInput? = null
        var settlementTypeID: String? = null
        var creationMethod: PaymentMethodCreation? = null
        // Bit n stands for constructor parameter n; bits 1 to 5 are cleared as the optional keys
        // arrive, while bit 0 is never touched because paymentMethodTypeID has no default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // This branch leaves the mask unchanged; a missing key is caught after the loop
                // instead.
                0 -> {
                    // Property is non-null, so throw on null

                    paymentMethodTypeID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentMethodTypeID", "paymentmethodtype_id", reader)
                }
                1 -> {
                    qrCode = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    authCode = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    paymentInput = nullablePaymentRequestInputAdapter.fromJson(reader)

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    settlementTypeID = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0xffffffef.toInt()
                }
                // An explicit null for anlage throws rather than falling back to MANUAL; only an
                // absent key gets the default.
                5 -> {
                    // Property is non-null, so throw on null
                    creationMethod = paymentMethodCreationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "creationMethod", "anlage", reader)

                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffffc1 means bits 1 to 5 are all cleared. For example, a body with only
        // paymentmethodtype_id and anlage leaves bits 1 to 4 set, giving 0xffffffdf, so the
        // reflective path fills qrCode, authCode, paymentInput and settlementTypeID with null.
        return if (mask == 0xffffffc1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PaymentMethodRequest(
                    paymentMethodTypeID = paymentMethodTypeID ?: throw Util.missingProperty(
                            "paymentMethodTypeID", "paymentmethodtype_id", reader),
                    qrCode = qrCode,
                    authCode = authCode,
                    paymentInput = paymentInput,
                    settlementTypeID = settlementTypeID,
                    creationMethod = creationMethod!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: PaymentMethodRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, PaymentRequestInput::class.java,
                    String::class.java, PaymentMethodCreation::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Concurrent first calls may each look up the constructor; the last write wins,
                // and every lookup returns the same constructor.
                constructorRef = it
            }

            // Both paths throw missingProperty when paymentmethodtype_id was never read; when
            // anlage is absent, creationMethod is passed as null with bit 5 set, so the
            // constructor substitutes MANUAL.
            localConstructor.newInstance(paymentMethodTypeID ?: throw Util.missingProperty(
                    "paymentMethodTypeID", "paymentmethodtype_id", reader), qrCode, authCode,
                    paymentInput, settlementTypeID, creationMethod, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, request: PaymentMethodRequest?) {
        if (request == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null optional fields are written as JSON nulls, which the writer may omit depending on
        // its serializeNulls setting.
        writer.beginObject()
        writer.name("paymentmethodtype_id")
        stringAdapter.toJson(writer, request.paymentMethodTypeID)
        writer.name("qrcode")
        nullableStringAdapter.toJson(writer, request.qrCode)
        writer.name("authorizationkey")
        nullableStringAdapter.toJson(writer, request.authCode)
        writer.name("eingabe")
        nullablePaymentRequestInputAdapter.toJson(writer, request.paymentInput)
        writer.name("abrechnungsart")
        nullableStringAdapter.toJson(writer, request.settlementTypeID)
        writer.name("anlage")
        paymentMethodCreationAdapter.toJson(writer, request.creationMethod)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentMethodRequest)"
    }
}

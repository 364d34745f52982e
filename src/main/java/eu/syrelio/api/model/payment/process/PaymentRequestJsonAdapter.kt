/*
 * Reads and writes PaymentRequest JSON with Moshi, using one child adapter per value type for the
 * five wire names in options. fromJson gathers the recognised fields into locals and clears one
 * mask bit for each field it sees. If all five fields were present it calls the constructor
 * directly. Otherwise it calls Kotlin's synthetic defaults constructor through reflection, passing
 * the mask so that absent fields take their declared defaults. toJson writes the same five names
 * in the same order.
 */
package eu.syrelio.api.model.payment.process

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentRequest>() {
    /**
     * The index of each name here is the selectName result handled in fromJson, so reordering this
     * list changes which branch a key reaches.
     */
    private val options = JsonReader.Options.of("payment_process_id", "trinkgeld_betrag",
            "gesamt_betrag", "zahlungsmittelliste", "browser")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "processID")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "tipAmount")

    private val listOfPaymentRequestPaymentMethodAdapter = moshi.adapter<List<PaymentRequestPaymentMethod>>(Types.newParameterizedType(List::class.java, PaymentRequestPaymentMethod::class.java), emptySet(), "paymentMethods")

    private val nullableBrowserInfoAdapter = moshi.adapter<BrowserInfo?>(BrowserInfo::class.java, emptySet(), "browserInfo")

    /**
     * The reflective path looks this up on first use and reuses it afterwards; it is volatile so
     * other threads see the stored lookup, and a race between two first calls only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentRequest>? = null

    override fun fromJson(reader: JsonReader): PaymentRequest {
        var tipAmount = 0.0
        var fullAmount = 0.0

        var processID: String? = null
        var paymentMethods: List<PaymentRequestPaymentMethod>? = null
        var browserInfo: BrowserInfo? = null

        // Starts with every bit set; bits 0 to 4 stand for the five constructor parameters in
        // order, and each is cleared once its key is read, so a bit still set tells the defaults
        // constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    processID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null here throws rather than keeping the 0.0 start value; the same
                    // holds for gesamt_betrag and zahlungsmittelliste.
                    tipAmount = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tipAmount", "trinkgeld_betrag", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    fullAmount = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fullAmount", "gesamt_betrag", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    paymentMethods = listOfPaymentRequestPaymentMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentMethods", "zahlungsmittelliste", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    browserInfo = nullableBrowserInfoAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // With all five keys read the mask is 0xffffffe0; a body without browser, for example,
        // leaves bit 4 set, giving 0xfffffff0 and the reflective path.
        return if (mask == 0xffffffe0.toInt()) {
            // Bit 3 is cleared only after a non-null list was read, so the list is set on this
            // path.
            PaymentRequest(processID, tipAmount, fullAmount, paymentMethods!!, browserInfo)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = PaymentRequest::class.java.getDeclaredConstructor(String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, List::class.java, BrowserInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter that the synthetic constructor's
            // signature requires.
            localConstructor!!.newInstance(processID, tipAmount, fullAmount, paymentMethods, browserInfo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentRequest?) {
        // Callers that may pass null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("payment_process_id")
        nullableStringAdapter.toJson(writer, value.processID)
        writer.name("trinkgeld_betrag")
        doubleAdapter.toJson(writer, value.tipAmount)
        writer.name("gesamt_betrag")
        doubleAdapter.toJson(writer, value.fullAmount)
        writer.name("zahlungsmittelliste")
        listOfPaymentRequestPaymentMethodAdapter.toJson(writer, value.paymentMethods)
        writer.name("browser")
        nullableBrowserInfoAdapter.toJson(writer, value.browserInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentRequest)"
    }
}

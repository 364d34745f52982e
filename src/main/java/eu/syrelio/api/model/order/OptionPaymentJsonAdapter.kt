/*
 * Moshi adapter for OptionPayment that maps the German JSON keys onto its constructor parameters.
 * fromJson stores each known key in a local and throws at once on an explicit null for a required
 * field. After the object closes, it builds the instance through the primary constructor or, when
 * "view" was absent, through Kotlin's default-arguments constructor, which is found by reflection
 * and cached. toJson writes the ten keys in a fixed order. The key list, the locals, the
 * constructor parameter list and the mask bit must all change together when OptionPayment's
 * parameters change.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All field adapters are fetched once, when this adapter is built, and reused for every read and
 * write.
 */
@Suppress("DEPRECATION")
class OptionPaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionPayment>() {

    /**
     * The position of each name here is the index returned by selectName, and fromJson depends on
     * that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "zahlungsmittel",
        "wert",
        "id",
        "reload",
        "readonly",
        "pflicht",
        "titel",
        "view",
        "icon")

    /**
     * Shared by text and icon, the two fields that may be null; the last argument only names the
     * field in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "text")

    private val listOfPaymentMethodAdapter: JsonAdapter<List<PaymentMethod>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod::class.java),
            setOf(), "paymentMethodList")

    private val optionPaymentValueAdapter: JsonAdapter<OptionPaymentValue> =
        moshi.adapter(OptionPaymentValue::class.java, setOf(), "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf(), "id")

    /**
     * Adapter for primitive boolean; the Boolean? locals stay null until their key is read, which
     * is how a missing flag is told apart from false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        setOf(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
        setOf(), "view")

    @Volatile
    private var constructorRef: Constructor<OptionPayment>? = null

    /**
     * Throws if a required field is missing or null; view falls back to its default when absent.
     */
    override fun fromJson(reader: JsonReader): OptionPayment {
        // Every local starts as null, so after the loop null means the key never appeared; an
        // explicit JSON null on a required key has already thrown.
        var text: String? = null
        var paymentMethodList: List<PaymentMethod>? = null
        var value: OptionPaymentValue? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // Each bit of mask0 marks a constructor parameter still to take its default; only bit 8
        // (view, 0x100) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        // A key that appears twice is read twice and the later value wins; clearing the view bit a
        // second time changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys (such as "typ") are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> text = nullableStringAdapter.fromJson(reader)
                // An explicit null throws a JsonDataException that names both the property and its
                // JSON key, here "paymentMethodList" and "zahlungsmittel".
                1 -> paymentMethodList = listOfPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentMethodList", "zahlungsmittel", reader)
                2 -> value = optionPaymentValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value", "wert", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader)
                4 -> changeRequiresReload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "changeRequiresReload", "reload", reader)
                5 -> isReadonly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isReadonly", "readonly", reader)
                6 -> isMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isMandatory", "pflicht", reader)
                7 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "titel", reader)
                8 -> {
                    view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "view", "view", reader)
                    // view was present, so its default does not apply
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> icon = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -257 is -1 with only bit 0x100 cleared: every parameter was given, so the plain
        // constructor runs; otherwise the synthetic default constructor fills in view.
        if (mask0 == -257) {
            // view is non-null in this branch, because the mask equals -257 only after case 8 has
            // set it. Missing keys are checked in argument order, so with both "wert" and "id"
            // absent the error names value and "wert".
            return OptionPayment(
                text,
                paymentMethodList ?: throw Util.missingProperty("paymentMethodList", "zahlungsmittel", reader),
                value ?: throw Util.missingProperty("value", "wert", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view as OptionView,
                icon
            )
        } else {
            // The default-arguments constructor takes the normal parameters plus the int mask and
            // a marker argument, in the field order of OptionPayment.
            val localConstructor: Constructor<OptionPayment> =
                this.constructorRef ?: OptionPayment::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, OptionPaymentValue::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, OptionView::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // view goes in as null while bit 8 is still set, so the default constructor puts
            // OptionPayment's default in its place and ignores the bits of parameters without
            // defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                text,
                paymentMethodList ?: throw Util.missingProperty("paymentMethodList", "zahlungsmittel", reader),
                value ?: throw Util.missingProperty("value", "wert", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                mask0, null)
        }
    }

    /**
     * Writes every key, "view" included, so reading the output back takes the primary-constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: OptionPayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // A null text or icon is written as a JSON null, which JsonWriter drops unless
        // serializeNulls is on.
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("zahlungsmittel")
        listOfPaymentMethodAdapter.toJson(writer, value_.paymentMethodList)
        writer.name("wert")
        optionPaymentValueAdapter.toJson(writer, value_.value)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("reload")
        booleanAdapter.toJson(writer, value_.changeRequiresReload)
        writer.name("readonly")
        booleanAdapter.toJson(writer, value_.isReadonly)
        writer.name("pflicht")
        booleanAdapter.toJson(writer, value_.isMandatory)
        writer.name("titel")
        stringAdapter.toJson(writer, value_.title)
        writer.name("view")
        optionViewAdapter.toJson(writer, value_.view)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String {
        // Yields "GeneratedJsonAdapter(OptionPayment)"; 35 is only the builder's starting
        // capacity.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("OptionPayment")
                .append(')')
        }
    }
}

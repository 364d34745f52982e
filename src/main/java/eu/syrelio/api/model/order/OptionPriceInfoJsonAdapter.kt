/*
 * Converts between JSON objects with the keys listed in `options` and `OptionPriceInfo` values, in
 * both directions. `fromJson` matches each key to an index, reads it with one of five shared
 * adapters built once from the `Moshi` instance, and holds the value in a local variable. After
 * the object ends, it checks required fields and builds the result. It uses the primary
 * constructor when "view" was read. Otherwise it uses a reflectively found defaults constructor,
 * which is cached in `constructorRef`. `toJson` writes the same eleven keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionPriceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionPriceInfo>() {
    /**
     * The position of each name is the index that `selectName` returns, from 0 for "preis_betrag"
     * to 10 for "icon". The `when` branches in `fromJson` depend on this order, so reordering or
     * inserting a name would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preis_betrag",
            "preis_text", "price_typ", "preis_waehrung", "id", "reload", "readonly", "pflicht",
            "titel", "view", "icon")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "amount")
    /**
     * Shared by text, currency, id and title; `nullableStringAdapter` is shared by `priceType` and
     * `icon`, and `booleanAdapter` by the three flags.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "priceType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "changeRequiresReload")
    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
            emptySet(), "view")
    @Volatile
    private var constructorRef: Constructor<OptionPriceInfo>? = null

    /**
     * Keys may come in any order. If a key appears twice, the later value replaces the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): OptionPriceInfo {
        reader.beginObject()
        // Bit 9 is cleared once "view" has been read
        var mask0 = -1
        // Each field starts as `null` to mean "not seen yet", so absence can be told apart after
        // the loop.
        var amount: Double? = null
        var text: String? = null
        var priceType: String? = null
        var currency: String? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Consumes the whole value, including any nested objects or arrays, so the reader
                // stays positioned at the next name.
                reader.skipValue()
            }
            0 -> {
                amount = doubleAdapter.fromJson(reader)
                if (amount == null) {
                    // A key that is present with an explicit JSON null fails here with
                    // `unexpectedNull`. A key that is absent entirely fails later with
                    // `missingProperty`.
                    throw Util.unexpectedNull("amount", "preis_betrag", reader)
                }
            }
            1 -> {
                text = stringAdapter.fromJson(reader)
                if (text == null) {
                    throw Util.unexpectedNull("text", "preis_text", reader)
                }
            }
            2 -> {
                // `priceType` accepts null and stays null when the key is absent, so it never
                // causes an error.
                priceType = nullableStringAdapter.fromJson(reader)
            }
            3 -> {
                currency = stringAdapter.fromJson(reader)
                if (currency == null) {
                    throw Util.unexpectedNull("currency", "preis_waehrung", reader)
                }
            }
            4 -> {
                id = stringAdapter.fromJson(reader)
                if (id == null) {
                    throw Util.unexpectedNull("id", "id", reader)
                }
            }
            5 -> {
                changeRequiresReload = booleanAdapter.fromJson(reader)
                if (changeRequiresReload == null) {
                    throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                }
            }
            6 -> {
                isReadonly = booleanAdapter.fromJson(reader)
                if (isReadonly == null) {
                    throw Util.unexpectedNull("isReadonly", "readonly", reader)
                }
            }
            7 -> {
                isMandatory = booleanAdapter.fromJson(reader)
                if (isMandatory == null) {
                    throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                }
            }
            8 -> {
                title = stringAdapter.fromJson(reader)
                if (title == null) {
                    throw Util.unexpectedNull("title", "titel", reader)
                }
            }
            9 -> {
                view = optionViewAdapter.fromJson(reader)
                if (view == null) {
                    throw Util.unexpectedNull("view", "view", reader)
                }
                // With `mask0` at -1 (all bits set), clearing 0x200 (512) gives 0x200.inv(), which
                // is -513 or 0xFFFFFDFF.
                mask0 = mask0 and 0x200.inv()
            }
            10 -> {
                icon = nullableStringAdapter.fromJson(reader)
            }
        }
        }
        reader.endObject()
        // Only bit 9 is ever cleared, so `mask0` has just two possible values: -1 without "view"
        // and -513 with it. The comparison therefore means "view was read". Required fields are
        // still checked in both branches.
        return if (mask0 == 0x200.inv()) {
            // "view" was present, so the primary constructor can be called directly
            OptionPriceInfo(
                amount = amount ?: throw Util.missingProperty("amount", "preis_betrag", reader),
                text = text ?: throw Util.missingProperty("text", "preis_text", reader),
                priceType = priceType,
                currency = currency ?: throw Util.missingProperty("currency", "preis_waehrung", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload = changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload",
                    "reload", reader),
                isReadonly = isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory = isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht",
                    reader), title = title ?: throw Util.missingProperty("title", "titel", reader),
                view = view as OptionView,
                icon = icon
            )
        } else {
            // Use the synthetic defaults constructor so the missing "view" gets its default value
            val localConstructor: Constructor<OptionPriceInfo> = this.constructorRef
                ?: OptionPriceInfo::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, OptionView::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // `view` is null here and bit 9 is set in `mask0`, so the constructor substitutes the
            // declared default for `view`. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "preis_betrag", reader),
                text ?: throw Util.missingProperty("text", "preis_text", reader),
                priceType,
                currency ?: throw Util.missingProperty("currency", "preis_waehrung", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload",
                    "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers that need nulls must wrap
     * the adapter with `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value_: OptionPriceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as `options`, and each key is paired with the same
        // adapter that reads it.
        writer.name("preis_betrag")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("preis_text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("price_typ")
        nullableStringAdapter.toJson(writer, value_.priceType)
        writer.name("preis_waehrung")
        stringAdapter.toJson(writer, value_.currency)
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

    /**
     * The capacity of 37 equals the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 15 for "OptionPriceInfo" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OptionPriceInfo").append(')')
    }
}

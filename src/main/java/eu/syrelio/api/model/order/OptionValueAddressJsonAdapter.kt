/*
 * Converts OptionValueAddress to and from a JSON object with keys id, wert and typ. fromJson reads
 * each key through a shared String or Address adapter. A bit mask records whether typ was seen: if
 * it was, the constructor is called directly; if not, a cached reflective default-argument
 * constructor is used so that type takes the class default "Address". toJson writes the three keys
 * in the same order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Adapter for serialization of [OptionValueAddress] */
class OptionValueAddressJsonAdapter(moshi: Moshi) : JsonAdapter<OptionValueAddress>() {

    /**
     * The index of each name here is its case number in the when of fromJson.
     */
    private val options = JsonReader.Options.of("id", "wert", "typ")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val addressAdapter = moshi.adapter<Address>(Address::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<OptionValueAddress>? = null

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): OptionValueAddress {
        reader.beginObject()
        var id: String? = null
        var value: Address? = null
        var type: String? = null

        // Bit 2, the position of the type parameter, is cleared when typ is read; unknown keys are
        // skipped, and a repeated key keeps the last value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    value = addressAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "wert", reader)
                    }
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "typ", reader)
                    }
                    // -5 is all ones except the value 4 (bit 2).
                    mask = mask and -5
                }

                else -> {}
            }
        }
        reader.endObject()
        // Example: with typ present, -1 and -5 gives -5, so the direct constructor runs and the
        // cast on type holds; with typ absent, mask stays -1, which chooses the reflective path
        // where type is passed as null and replaced by the default "Address".
        if (mask == -5) {
            return OptionValueAddress(
                id = id
                    ?: throw Util.missingProperty("id", "id", reader),
                value = value
                    ?: throw Util.missingProperty("value__", "wert", reader),
                type = type as String
            )
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<OptionValueAddress> = constructorRef
                ?: OptionValueAddress::class.java.getDeclaredConstructor(
                    String::class.java,
                    Address::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                id
                    ?: throw Util.missingProperty("id", "id", reader),
                value
                    ?: throw Util.missingProperty("value__", "wert", reader),
                type,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OptionValueAddress?) {
        if (value == null) {
            // Writing null requires the adapter to be wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("wert")
        addressAdapter.toJson(writer, value.value)
        writer.name("typ")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is the exact length of the result: 21 + 18 + 1 characters.
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("OptionValueAddress")
            append(')')
        }
    }
}

/*
 * Reads and writes OptionValueCostCenter as a JSON object keyed "id", "wert" and "typ". fromJson
 * gathers the fields into locals, then builds the object through the plain constructor when "typ"
 * was present, or else through a reflective constructor cached in constructorRef. toJson always
 * writes all three keys in that order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.syrelio.api.model.business.CostCenterSelection
import java.lang.reflect.Constructor

class OptionValueCostCenterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionValueCostCenter>() {
    /**
     * selectName returns each name's index in this list, so 0, 1 and 2 must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "wert", "typ")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableCostCenterSelectionAdapter: JsonAdapter<CostCenterSelection?> =
        moshi.adapter(CostCenterSelection::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<OptionValueCostCenter>? = null

    override fun fromJson(reader: JsonReader): OptionValueCostCenter {
        var id: String? = null
        var value: CostCenterSelection? = null
        var type: String? = null
        // Bit 2 stands for the type argument and is cleared only once "typ" is read, which turns
        // -1 into 0xfffffffb.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null "id" fails at once, while a missing one fails only after the object ends.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> value = nullableCostCenterSelectionAdapter.fromJson(reader)
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "typ",
                        reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // "typ" was read: the primary constructor gets every argument, else the one filling in defaults is used
        if (mask == 0xfffffffb.toInt()) {
            if (id != null) {
                // The cast holds because the mask changes only after type has received a non-null
                // string.
                return OptionValueCostCenter(id, value, type as String)
            } else {
                throw Util.missingProperty("id", "id", reader)
            }
        } else {
            val localConstructor: Constructor<OptionValueCostCenter> = constructorRef ?:
            OptionValueCostCenter::class.java.getDeclaredConstructor(String::class.java,
                CostCenterSelection::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                value,
                type,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OptionValueCostCenter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("wert")
        nullableCostCenterSelectionAdapter.toJson(writer, value_.value)

        writer.name("typ")
        stringAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length of the result: 21 + 21 + 1 characters.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("OptionValueCostCenter").append(')')
        }
    }
}

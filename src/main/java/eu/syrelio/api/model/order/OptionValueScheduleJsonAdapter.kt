/*
 * Converts OptionValueSchedule to and from a JSON object with the keys "id", "wert" and "typ".
 * fromJson reads the fields into locals. If "typ" was absent, it calls the reflective constructor
 * with the mask so that type takes its default "StationSchedule", and it keeps the looked-up
 * constructor in constructorRef for later reads. toJson emits id, wert and typ in that order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionValueScheduleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionValueSchedule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "wert", "typ")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The adapter accepts null, so a null or missing "wert" leaves value null without an error.
     */
    private val nullableStationScheduleDateTimeAdapter: JsonAdapter<StationScheduleDateTime?> =
        moshi.adapter(StationScheduleDateTime::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<OptionValueSchedule>? = null

    override fun fromJson(reader: JsonReader): OptionValueSchedule {
        var id: String? = null
        var value: StationScheduleDateTime? = null
        var type: String? = null
        // -1 sets every bit; reading "typ" clears bit 2, so a mask of 0xfffffffb means all three
        // values came from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If "id" appears more than once, the last one is kept, and a null one throws.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> value = nullableStationScheduleDateTimeAdapter.fromJson(reader)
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
                return OptionValueSchedule(id, value, type as String)
            } else {
                // Reached when "typ" was present but "id" was not.
                throw Util.missingProperty("id", "id", reader)
            }
        } else {
            // Without "typ", for example {"id":"a"}, this path gives type the value
            // "StationSchedule".
            val localConstructor: Constructor<OptionValueSchedule> = constructorRef ?:
            OptionValueSchedule::class.java.getDeclaredConstructor(String::class.java,
                StationScheduleDateTime::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            // id is checked here as well, since this path runs whenever "typ" is absent.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                value,
                type,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OptionValueSchedule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("wert")
        nullableStationScheduleDateTimeAdapter.toJson(writer, value_.value)

        writer.name("typ")
        stringAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String {
        // 41 matches the length of the output: 21 + 19 + 1 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("OptionValueSchedule").append(')')
        }
    }
}

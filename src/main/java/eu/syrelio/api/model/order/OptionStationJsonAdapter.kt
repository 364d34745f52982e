/*
 * Converts OptionStation to and from JSON objects that use the short, mostly German keys listed in
 * options. fromJson walks the object's names, hands each value to the adapter for its type, and
 * records in a bit mask whether the defaulted "view" key was seen. It then builds the result
 * either by calling the constructor directly or through a reflective defaults constructor, which
 * is looked up once and cached in constructorRef. toJson writes every key back in a fixed order
 * using the same delegate adapters, so both directions share one set of adapters built from the
 * Moshi instance.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class OptionStationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OptionStation>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the branches
     * 0 to 11 in fromJson; for example "wert" is index 4 and fills station, not a field called
     * wert.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adress_art", "placeholder",
            "haltestellen", "freieadresseingabe", "wert", "id", "reload", "readonly", "pflicht",
            "titel", "view", "icon")

    private val addressTypeAdapter: JsonAdapter<AddressType> =
            moshi.adapter(AddressType::class.java, emptySet(), "mAddressType")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(newParameterizedType(List::class.java, String::class.java), emptySet(),
            "placeholders")

    private val listOfStationAdapter: JsonAdapter<List<Station>> =
            moshi.adapter(newParameterizedType(List::class.java, Station::class.java), emptySet(),
            "stations")

    private val stationAddressInputOptionsAdapter: JsonAdapter<StationAddressInputOptions> =
            moshi.adapter(StationAddressInputOptions::class.java, emptySet(), "addressInputOptions")

    /**
     * Only this adapter and nullableStringAdapter may yield null; every other branch in fromJson
     * turns a JSON null into an unexpectedNull error.
     */
    private val nullableAddressAdapter: JsonAdapter<Address?> =
            moshi.adapter(Address::class.java, emptySet(), "station")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * A single instance serves "reload", "readonly" and "pflicht", since all three are non-null
     * Booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> =
            moshi.adapter(OptionView::class.java, emptySet(), "view")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "icon")

    /**
     * Holds the reflective defaults constructor after the first lookup; being volatile, other
     * threads see it once set, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OptionStation>? = null

    /**
     * The capacity 35 is the exact length of "GeneratedJsonAdapter(OptionStation)": 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OptionStation").append(')')
    }

    /**
     * Each local starts as null so that a key absent from the JSON can be told apart from one that
     * was read; absence is checked only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): OptionStation {
        var mAddressType: AddressType? = null
        var placeholders: List<String>? = null
        var stations: List<Station>? = null
        var addressInputOptions: StationAddressInputOptions? = null
        var station: Address? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // Each set bit marks a constructor parameter whose default should be used; bit 10 is view,
        // the eleventh parameter and the only one with a default here, so all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1; a duplicated key is simply read again and the later value
            // wins.
            when (reader.selectName(options)) {
                0 -> mAddressType = addressTypeAdapter.fromJson(reader) ?: throw
                        unexpectedNull("mAddressType", "adress_art", reader)
                1 -> placeholders = listOfStringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("placeholders", "placeholder", reader)
                2 -> stations = listOfStationAdapter.fromJson(reader) ?: throw
                        unexpectedNull("stations", "haltestellen", reader)
                3 -> addressInputOptions =
                        stationAddressInputOptionsAdapter.fromJson(reader) ?: throw
                        unexpectedNull("addressInputOptions", "freieadresseingabe", reader)
                // "wert" may be absent or null; both leave station as null without raising an
                // error.
                4 -> station = nullableAddressAdapter.fromJson(reader)
                5 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                6 -> changeRequiresReload = booleanAdapter.fromJson(reader) ?: throw
                        unexpectedNull("changeRequiresReload", "reload", reader)
                7 -> isReadonly = booleanAdapter.fromJson(reader) ?: throw
                        unexpectedNull("isReadonly", "readonly", reader)
                8 -> isMandatory = booleanAdapter.fromJson(reader) ?: throw
                        unexpectedNull("isMandatory", "pflicht", reader)
                9 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "titel", reader)
                10 -> {
                    view = optionViewAdapter.fromJson(reader) ?: throw unexpectedNull("view",
                            "view", reader)
                    // mask0 = mask0 and (1 shl 10).inv(): the defaulted "view" was given
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> icon = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader is left positioned after this object for
        // any enclosing adapter.
        reader.endObject()
        // -1025 is -1 with bit 10 cleared, which happens only when "view" was read; view is then
        // non-null because branch 10 throws on null, so the cast holds. Required fields still go
        // through missingProperty, so a JSON object without "id" fails here too.
        @Suppress("DEPRECATION")
        if (mask0 == -1025) {
            // All parameters with defaults are set, invoke the constructor directly.
            return OptionStation(
                mAddressType = mAddressType ?: throw missingProperty("mAddressType", "adress_art",
                    reader),
                placeholders = placeholders ?: throw missingProperty("placeholders", "placeholder",
                    reader),
                stations = stations ?: throw missingProperty("stations", "haltestellen", reader),
                addressInputOptions = addressInputOptions ?: throw
                        missingProperty("addressInputOptions", "freieadresseingabe", reader),
                station = station,
                id = id ?: throw missingProperty("id", "id", reader),
                changeRequiresReload = changeRequiresReload ?: throw
                        missingProperty("changeRequiresReload", "reload", reader),
                isReadonly = isReadonly ?: throw missingProperty("isReadonly", "readonly", reader),
                isMandatory = isMandatory ?: throw missingProperty("isMandatory", "pflicht",
                    reader),
                title = title ?: throw missingProperty("title", "titel", reader),
                view = view as OptionView,
                icon = icon
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: OptionStation::class.java.getDeclaredConstructor(
                AddressType::class.java, List::class.java, List::class.java,
                StationAddressInputOptions::class.java, Address::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, OptionView::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // This path is taken when "view" was absent: for {"id":…} without "view", mask0 stays
            // -1, view is passed as null and the set bit 10 tells the constructor to use its
            // declared default. The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                mAddressType ?: throw missingProperty("mAddressType", "adress_art", reader),
                placeholders ?: throw missingProperty("placeholders", "placeholder", reader),
                stations ?: throw missingProperty("stations", "haltestellen", reader),
                addressInputOptions ?: throw
                        missingProperty("addressInputOptions", "freieadresseingabe", reader),
                station,
                id ?: throw missingProperty("id", "id", reader),
                changeRequiresReload ?: throw
                        missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw missingProperty("isMandatory", "pflicht", reader),
                title ?: throw missingProperty("title", "titel", reader),
                view,
                icon,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected instead of being written; nullable output has to come from wrapping
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, station: OptionStation?) {
        if (station == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are always written in the same order as options; "wert" and "icon" go
        // through nullable adapters, so a null value is either written as JSON null or dropped
        // together with its name, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("adress_art")
        addressTypeAdapter.toJson(writer, station.mAddressType)
        writer.name("placeholder")
        listOfStringAdapter.toJson(writer, station.placeholders)
        writer.name("haltestellen")
        listOfStationAdapter.toJson(writer, station.stations)
        writer.name("freieadresseingabe")
        stationAddressInputOptionsAdapter.toJson(writer, station.addressInputOptions)
        // The station field is written under "wert", the key that fromJson reads into station, so
        // a value survives a round trip.
        writer.name("wert")
        nullableAddressAdapter.toJson(writer, station.station)
        writer.name("id")
        stringAdapter.toJson(writer, station.id)
        writer.name("reload")
        booleanAdapter.toJson(writer, station.changeRequiresReload)
        writer.name("readonly")
        booleanAdapter.toJson(writer, station.isReadonly)
        writer.name("pflicht")
        booleanAdapter.toJson(writer, station.isMandatory)
        writer.name("titel")
        stringAdapter.toJson(writer, station.title)
        writer.name("view")
        optionViewAdapter.toJson(writer, station.view)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, station.icon)
        writer.endObject()
    }
}

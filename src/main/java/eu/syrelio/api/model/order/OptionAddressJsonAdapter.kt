/*
 * Converts OptionAddress to and from a JSON object whose keys are mostly German, such as
 * "adress_art", "wert" and "titel". fromJson reads the keys in any order into local variables,
 * skipping unknown keys, and records in a bit mask whether "view" was present. If it was, the
 * primary constructor is called; if not, a cached reflective constructor fills in that parameter's
 * default. toJson writes all ten keys back in a fixed order through the same child adapters, so a
 * value survives a round trip.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionAddressJsonAdapter(moshi: Moshi) : JsonAdapter<OptionAddress>() {
    /**
     * The position of each name is the index that selectName returns in fromJson, so reordering
     * this list means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adress_art", "placeholder", "wert", "id", "reload", "readonly", "pflicht", "titel", "view", "icon")

    private val addressTypeAdapter: JsonAdapter<AddressType> = moshi.adapter(AddressType::class.java, emptySet(), "mAddressType")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "placeholders")

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java, emptySet(), "address")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One adapter instance serves reload, readonly and pflicht; the last argument only labels
     * errors and does not restrict which field may use it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java, emptySet(), "view")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionAddress>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("OptionAddress").append(')')
        }

    override fun fromJson(reader: JsonReader): OptionAddress {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was read
        var mask0 = -1
        var mAddressType: AddressType? = null
        var placeholders: List<String>? = null
        var address: Address? = null
        var id: String? = null
        var reload: Boolean? = null
        var readonly: Boolean? = null
        var pflicht: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null


        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, which falls
            // to the else branch. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // For required fields an explicit JSON null fails immediately with unexpectedNull,
                // while an absent key fails later with missingProperty.
                0 -> mAddressType = addressTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mAddressType", "adress_art", reader)
                1 -> placeholders = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholders", "placeholder", reader)
                // Key "wert" fills address, which may be null or absent without error; the same
                // holds for icon.
                2 -> address = nullableAddressAdapter.fromJson(reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> reload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                5 -> readonly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadonly", "readonly", reader)
                6 -> pflicht = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                7 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titel", reader)
                8 -> {
                    view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view", reader)
                    // Bit 8 corresponds to view, the ninth constructor parameter and the only one
                    // here with a default.
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> icon = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when "view" was read (mask -257). Then view is non-null, which makes the cast
        // below succeed.
        if (mask0 == (1 shl 8).inv()) {
            // All parameters with defaults are present, so the constructor can be called directly
            return OptionAddress(
                    mAddressType = mAddressType ?: throw Util.missingProperty("mAddressType", "adress_art", reader),
                    placeholders = placeholders ?: throw Util.missingProperty("placeholders", "placeholder", reader),
                    address = address,
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload = reload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly = readonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                    isMandatory = pflicht ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                    title = title ?: throw Util.missingProperty("title", "titel", reader),
                    view = view as OptionView,
                    icon = icon)
        }
        // Use the synthetic constructor that fills in the defaults for the unset parameters
        val localConstructor: Constructor<OptionAddress> = this.constructorRef
                ?: OptionAddress::class.java.getDeclaredConstructor(AddressType::class.java, List::class.java,
                        Address::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                        OptionView::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Kotlin's default-arguments constructor takes the values, the mask and a marker that is
        // passed as null. With mask -1, bit 8 is set, so the view passed here (null) is replaced
        // by OptionAddress's own default. The required fields still throw if missing.
        return localConstructor.newInstance(
                mAddressType ?: throw Util.missingProperty("mAddressType", "adress_art", reader),
                placeholders ?: throw Util.missingProperty("placeholders", "placeholder", reader),
                address,
                id ?: throw Util.missingProperty("id", "id", reader),
                reload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                readonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                pflicht ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                mask0,
                null)
    }

    /**
     * Writing a null OptionAddress is refused rather than emitted as JSON null; callers needing
     * that wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OptionAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adress_art")
        addressTypeAdapter.toJson(writer, value_.mAddressType)
        writer.name("placeholder")
        listOfStringAdapter.toJson(writer, value_.placeholders)
        writer.name("wert")
        // The address is written under "wert", mirroring index 2 in options. A null address or
        // icon is handed to its nullable adapter, and whether the key then appears depends on the
        // writer's null settings.
        nullableAddressAdapter.toJson(writer, value_.address)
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
}

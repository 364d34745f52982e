/*
 * Converts OptionDate objects to and from JSON with Moshi, using the wire names in options.
 * fromJson reads keys in any order into nullable locals, handing each value to a field adapter
 * obtained once from the Moshi instance. It then builds the object through the primary constructor
 * or, when view was absent, through a reflected default-argument constructor cached in
 * constructorRef. toJson writes the same eleven keys in a fixed order, and missing or null
 * required values fail with Util exceptions.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import eu.syrelio.api.adapter.WithSeconds
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class OptionDateJsonAdapter(moshi: Moshi) : JsonAdapter<OptionDate>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * cases 0 to 10 in fromJson; reordering or inserting a name sends values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adress_art", "wert", "minuten_schritte", "min_minuten", "id", "reload", "readonly", "pflicht", "titel", "view", "icon")

    private val addressTypeAdapter = moshi.adapter<AddressType>(AddressType::class.java, emptySet(), "addressType")

    /**
     * The WithSeconds qualifier makes Moshi use the adapter registered for that annotation, so the
     * date format comes from that adapter, not from a plain LocalDateTime adapter.
     */
    private val nullableLocalDateTimeAtWithSecondsAdapter = moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, setOf(WithSeconds()), "selectedDate")

    /**
     * Shared by stepSizeMinutes and earliestDateAfterMinutes; likewise stringAdapter serves id and
     * title, and booleanAdapter serves the three flags.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "stepSizeMinutes")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "changeRequiresReload")

    private val optionViewAdapter = moshi.adapter<OptionView>(OptionView::class.java, emptySet(), "view")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "icon")

    /**
     * Filled by the first fromJson call that lacks view; concurrent first calls may each do the
     * lookup and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OptionDate>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("OptionDate").append(')')
    }

    override fun fromJson(reader: JsonReader): OptionDate {
        reader.beginObject()
        var addressType: AddressType? = null
        var selectedDate: LocalDateTime? = null
        var stepSizeMinutes: Int? = null
        var earliestDateAfterMinutes: Int? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null

        // Bitmask for the default-argument constructor: all bits start set, and bit 9 (0x200, the
        // position of view among the parameters) is cleared once view is read. Example: with view
        // present, -1 and 0x200.inv() gives -0x201; with view absent it stays -1.
        var mask0 = -0x1
        // If a key is repeated, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties reject an explicit JSON null here; a missing key is only
                // detected after the loop.
                0 -> {
                    addressType = addressTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("addressType", "adress_art", reader)
                }
                // selectedDate and icon accept null and may be absent, so they are never checked.
                1 -> selectedDate = nullableLocalDateTimeAtWithSecondsAdapter.fromJson(reader)
                2 -> {
                    stepSizeMinutes = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("stepSizeMinutes", "minuten_schritte", reader)
                }
                3 -> {
                    earliestDateAfterMinutes = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("earliestDateAfterMinutes", "min_minuten", reader)
                }
                4 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                5 -> {
                    changeRequiresReload = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                }
                6 -> {
                    isReadonly = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isReadonly", "readonly", reader)
                }
                7 -> {
                    isMandatory = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                }
                8 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titel", reader)
                }
                9 -> {
                    view = optionViewAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("view", "view", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed with their values, which leaves the reader on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The only defaulted property (view) was read, so the primary constructor can be used
        return if (mask0 == -0x201) {
            // view was read with a null check, so the cast cannot fail; each other required local
            // still needs its missingProperty check in case its key never appeared.
            OptionDate(
                    addressType = addressType
                            ?: throw Util.missingProperty("addressType", "adress_art", reader),
                    selectedDate = selectedDate,
                    stepSizeMinutes = stepSizeMinutes
                            ?: throw Util.missingProperty("stepSizeMinutes", "minuten_schritte", reader),
                    earliestDateAfterMinutes = earliestDateAfterMinutes
                            ?: throw Util.missingProperty("earliestDateAfterMinutes", "min_minuten", reader),
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload = changeRequiresReload
                            ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly = isReadonly
                            ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                    isMandatory = isMandatory
                            ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                    title = title ?: throw Util.missingProperty("title", "titel", reader),
                    view = view as OptionView,
                    icon = icon
            )
        } else {
            // The lookup matches the eleven declared parameters plus the Int mask and the marker
            // type that Kotlin adds to the default-argument constructor, so any change to
            // OptionDate's parameters must be mirrored here.
            val localConstructor = constructorRef ?: OptionDate::class.java.getDeclaredConstructor(
                    AddressType::class.java, LocalDateTime::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, OptionView::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            // Because bit 9 of mask0 is set, the constructor substitutes the default for view and
            // ignores the null view passed here; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    addressType
                            ?: throw Util.missingProperty("addressType", "adress_art", reader),
                    selectedDate,
                    stepSizeMinutes
                            ?: throw Util.missingProperty("stepSizeMinutes", "minuten_schritte", reader),
                    earliestDateAfterMinutes
                            ?: throw Util.missingProperty("earliestDateAfterMinutes", "min_minuten", reader),
                    id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload
                            ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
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

    override fun toJson(writer: JsonWriter, value_: OptionDate?) {
        // A null OptionDate fails here, before beginObject writes anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Keys are always written in this fixed order; for wert and icon a null may reach the
        // nullable adapters, and whether the key then appears depends on the writer's
        // serializeNulls setting.
        writer.name("adress_art")
        addressTypeAdapter.toJson(writer, value_.addressType)

        writer.name("wert")
        nullableLocalDateTimeAtWithSecondsAdapter.toJson(writer, value_.selectedDate)

        writer.name("minuten_schritte")
        intAdapter.toJson(writer, value_.stepSizeMinutes)

        writer.name("min_minuten")
        intAdapter.toJson(writer, value_.earliestDateAfterMinutes)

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

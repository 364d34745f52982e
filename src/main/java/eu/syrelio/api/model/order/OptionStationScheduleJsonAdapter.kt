/*
 * Converts OptionStationSchedule objects to and from JSON objects that use wire keys such as
 * "adress_art", "wert", "pflicht" and "titel". fromJson matches each key against a fixed name
 * table and decodes the value with a delegate adapter obtained from Moshi once, at construction.
 * It then builds the object through the primary constructor or, when "view" was absent, through
 * the default-argument constructor, which it finds by reflection and caches. toJson writes the
 * same twelve keys in table order, using the same delegates.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class OptionStationScheduleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionStationSchedule>() {
    /**
     * Positions in this table are the indices that selectName returns in fromJson, so reordering
     * or inserting a name means renumbering the when branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min_datum", "max_datum",
        "placeholder", "adress_art", "wert", "id", "reload", "readonly", "pflicht", "titel",
        "view", "icon")

    /**
     * Shared by min_datum and max_datum; the last argument to moshi.adapter is only the property
     * name Moshi uses when reporting errors.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "minDate")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    String::class.java), emptySet(), "placeholders")

    private val addressTypeAdapter: JsonAdapter<AddressType> =
            moshi.adapter(AddressType::class.java, emptySet(), "addressType")

    private val nullableStationScheduleDateTimeAdapter: JsonAdapter<StationScheduleDateTime?> =
            moshi.adapter(StationScheduleDateTime::class.java, emptySet(), "selectedDateTime")

    /**
     * Used for both id and title; fromJson turns a JSON null from it into an unexpectedNull error
     * because both properties are non-nullable.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Looked up with the primitive boolean class and shared by reload, readonly and pflicht, all
     * of which reject null in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!,
                    emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> =
            moshi.adapter(OptionView::class.java, emptySet(), "view")

    /**
     * Same String type as stringAdapter, but icon is nullable, so its result is stored without a
     * null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionStationSchedule>? = null

    override fun toString(): String {
        // The capacity 43 is only a sizing hint for the builder.
        return StringBuilder(43)
                .append("GeneratedJsonAdapter(")
                .append("OptionStationSchedule")
                .append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): OptionStationSchedule {
        // Every property starts as null, so after the loop a required property that is still null
        // means its key never appeared.
        var minDate: LocalDateTime? = null
        var maxDate: LocalDateTime? = null
        var placeholders: List<String>? = null
        var addressType: AddressType? = null
        var selectedDateTime: StationScheduleDateTime? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // Starts with all 32 bits set (-1); a set bit asks the constructor to use that parameter's
        // default, and only bit 10 (0x400, the eleventh parameter, view) is ever cleared.
        var mask0 = 0.inv()
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields in the
                    // payload are ignored rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> minDate = this.nullableLocalDateTimeAdapter.fromJson(reader)
                1 -> maxDate = this.nullableLocalDateTimeAdapter.fromJson(reader)
                2 -> placeholders = this.nullableListOfStringAdapter.fromJson(reader)
                // A present but null value for a non-nullable property fails here with
                // unexpectedNull; an absent key is reported later by missingProperty.
                3 -> addressType = this.addressTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addressType", "adress_art", reader)
                4 -> selectedDateTime = this.nullableStationScheduleDateTimeAdapter.fromJson(reader)
                5 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> changeRequiresReload = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                7 -> isReadonly = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadonly", "readonly", reader)
                8 -> isMandatory = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                9 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titel", reader)
                10 -> {
                    view = this.optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view", reader)
                    // Marks view as supplied: -1 with 0x400 cleared is -1025, the value the check
                    // below looks for.
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> icon = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the defaulted "view" bit cleared: every value is present, call the primary constructor
        if (mask0 == -1025) {
            // Required properties still null here were absent from the JSON and raise
            // missingProperty; they are checked in parameter order, so the first missing one is
            // reported.
            return OptionStationSchedule(
                minDate,
                maxDate,
                placeholders,
                addressType ?: throw Util.missingProperty("addressType", "adress_art", reader),
                selectedDateTime,
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view as OptionView,
                icon
            )
        } else {
            // The parameter list must match the default-argument constructor exactly: the twelve
            // property types, then the Int bitmask and the marker class, otherwise
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<OptionStationSchedule>? = this.constructorRef
                    ?: OptionStationSchedule::class.java.getDeclaredConstructor(LocalDateTime::class.java,
                            LocalDateTime::class.java, List::class.java, AddressType::class.java,
                            StationScheduleDateTime::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            OptionView::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 is passed as the bitmask and the trailing null fills the marker parameter;
            // view arrives as null and is replaced by its default because bit 10 is still set.
            val localResultInstance: OptionStationSchedule = localConstructor!!.newInstance(
                        minDate,
                        maxDate,
                        placeholders,
                        addressType ?: throw Util.missingProperty("addressType", "adress_art", reader),
                        selectedDateTime,
                        id ?: throw Util.missingProperty("id", "id", reader),
                        changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                        isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                        isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht",
                                reader),
                        title ?: throw Util.missingProperty("title", "titel", reader),
                        view,
                        icon,
                        mask0,
                        null)
            return localResultInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: OptionStationSchedule?) {
        // A null value is rejected with an exception instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table; nullable properties go through
        // null-accepting adapters, so their nulls are passed on to the writer.
        writer.name("min_datum")
        this.nullableLocalDateTimeAdapter.toJson(writer, value_.minDate)
        writer.name("max_datum")
        this.nullableLocalDateTimeAdapter.toJson(writer, value_.maxDate)
        writer.name("placeholder")
        this.nullableListOfStringAdapter.toJson(writer, value_.placeholders)
        writer.name("adress_art")
        this.addressTypeAdapter.toJson(writer, value_.addressType)
        // wert carries selectedDateTime, matching index 4 in fromJson.
        writer.name("wert")
        this.nullableStationScheduleDateTimeAdapter.toJson(writer, value_.selectedDateTime)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("reload")
        this.booleanAdapter.toJson(writer, value_.changeRequiresReload)
        writer.name("readonly")
        this.booleanAdapter.toJson(writer, value_.isReadonly)
        writer.name("pflicht")
        this.booleanAdapter.toJson(writer, value_.isMandatory)
        writer.name("titel")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("view")
        this.optionViewAdapter.toJson(writer, value_.view)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}

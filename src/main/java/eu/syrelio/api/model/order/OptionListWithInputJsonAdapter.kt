/*
 * Converts OptionListWithInput to and from JSON whose keys are the German names in the options
 * table, using one child adapter per field type. fromJson collects each field into a nullable
 * local and tracks in a bit mask whether the defaulted view field was seen. Afterwards it calls
 * the primary constructor when view is present; otherwise it calls a default-arguments constructor
 * that is found by reflection and cached in constructorRef. toJson writes every property back
 * under the same key names.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Child adapters are resolved once from the given Moshi instance at construction and reused for
 * every read and write.
 */
class OptionListWithInputJsonAdapter(
        moshi: Moshi
) : JsonAdapter<OptionListWithInput>() {
    /**
     * Index order matters: selectName returns the position of a matched key here, and fromJson's
     * when branches 0 to 10 are keyed to those positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("darstellung",
            "auswahl", "wert", "placeholder_textfeld", "id", "reload", "readonly",
            "pflicht", "titel", "view", "icon")
    /**
     * One String adapter serves all four required text fields (darstellung, placeholder_textfeld,
     * id, titel); a null result for any of them is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "displayType")
    private val listOfListChoiceWithInputAdapter:
            JsonAdapter<List<ListChoiceWithInput>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ListChoiceWithInput::class.java), emptySet(), "choiceList")
    /**
     * Nullable so that a JSON null under wert is stored rather than rejected.
     */
    private val nullableSelectionWithInputAdapter: JsonAdapter<SelectionWithInput?> =
            moshi.adapter(SelectionWithInput::class.java, emptySet(), "value")
    /**
     * Shared by reload, readonly and pflicht; each of them rejects null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "changeRequiresReload")
    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
            emptySet(), "view")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionListWithInput>? = null

    override fun fromJson(reader: JsonReader): OptionListWithInput {
        var displayType: String? = null
        var choiceList: List<ListChoiceWithInput>? = null
        var value: SelectionWithInput? = null
        var inputPlaceholder: String? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var icon: String? = null
        var view: OptionView? = null
        // Bit i stands for constructor parameter i and starts set, meaning use the default; only
        // bit 9 (view, 0x200) is ever cleared, giving -1 and 0x200.inv() = 0xfffffdff when view is
        // read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> displayType = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("displayType", "darstellung", reader)
                1 -> choiceList = listOfListChoiceWithInputAdapter.fromJson(reader) ?:
                        throw unexpectedNull("choiceList", "auswahl", reader)
                2 -> {
                    // Absent and explicit null both leave value null.
                    value = nullableSelectionWithInputAdapter.fromJson(reader)
                }
                3 -> inputPlaceholder = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("inputPlaceholder", "placeholder_textfeld", reader)
                4 -> id = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("id", "id", reader)
                5 -> changeRequiresReload = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("changeRequiresReload", "reload", reader)
                6 -> isReadonly = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isReadonly", "readonly", reader)
                7 -> isMandatory = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isMandatory", "pflicht", reader)
                8 -> title = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("title", "titel", reader)
                9 -> {
                    // An explicit null view is still rejected; only an absent key falls back to
                    // the default.
                    view = optionViewAdapter.fromJson(reader) ?:
                            throw unexpectedNull("view", "view", reader)
                    // view has a default value; clear its bit to mark it as present
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    // As with wert, a missing or null icon gives null.
                    icon = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffdff only if the view branch ran, so no default is needed and the primary
        // constructor is called directly.
        if (mask == 0xfffffdff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OptionListWithInput(
                    displayType = displayType ?: throw missingProperty("displayType", "darstellung", reader),
                    choiceList = choiceList ?: throw missingProperty("choiceList", "auswahl", reader),
                    value = value,
                    inputPlaceholder = inputPlaceholder ?: throw missingProperty("inputPlaceholder", "placeholder_textfeld", reader),
                    id = id ?: throw missingProperty("id", "id", reader),
                    changeRequiresReload = changeRequiresReload ?: throw missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly = isReadonly ?: throw missingProperty("isReadonly", "readonly", reader),
                    isMandatory = isMandatory ?: throw missingProperty("isMandatory", "pflicht", reader),
                    title = title ?: throw missingProperty("title", "titel", reader),
                    view = view as OptionView,
                    icon = icon
            )
        } else {
            // Reached when view was absent: the Kotlin default-arguments constructor takes the
            // eleven parameters plus the int mask and a marker, and fills view with its default
            // because bit 9 is still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    OptionListWithInput::class.java.getDeclaredConstructor(
                    java.lang.String::class.java,
                    List::class.java,
                    SelectionWithInput::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.String::class.java,
                    OptionView::class.java,
                    java.lang.String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Required fields are checked here just as in the direct branch; a missing one throws
            // missingProperty naming both the property and its JSON key.
            return localConstructor.newInstance(
                    displayType ?: throw missingProperty("displayType", "darstellung", reader),
                    choiceList ?: throw missingProperty("choiceList", "auswahl", reader),
                    value,
                    inputPlaceholder ?: throw missingProperty("inputPlaceholder", "placeholder_textfeld", reader),
                    id ?: throw missingProperty("id", "id", reader),
                    changeRequiresReload ?: throw missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly ?: throw missingProperty("isReadonly", "readonly", reader),
                    isMandatory ?: throw missingProperty("isMandatory", "pflicht", reader),
                    title ?: throw missingProperty("title", "titel", reader),
                    view,
                    icon,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes all eleven properties in the same key order as the options table, each through the
     * adapter used to read it.
     */
    override fun toJson(writer: JsonWriter, value_: OptionListWithInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("darstellung")
        stringAdapter.toJson(writer, value_.displayType)
        writer.name("auswahl")
        listOfListChoiceWithInputAdapter.toJson(writer, value_.choiceList)
        writer.name("wert")
        nullableSelectionWithInputAdapter.toJson(writer, value_.value)
        writer.name("placeholder_textfeld")
        stringAdapter.toJson(writer, value_.inputPlaceholder)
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
     * 41 is exactly the length of the resulting text, so the builder never grows.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OptionListWithInput").append(')')
    }
}

/*
 * Reads and writes OptionList objects as JSON for Moshi, mapping German JSON keys such as
 * "darstellung" and "wert" onto the class's properties. fromJson collects each key into a local
 * variable and checks that every required field is present. It then builds the object through the
 * primary constructor, or through a reflective constructor that applies the default when "view" is
 * missing. toJson writes all eleven keys in a fixed order, using the same delegate adapters that
 * fromJson reads with; these are built once, when the adapter is constructed.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionListJsonAdapter(moshi: Moshi) : JsonAdapter<OptionList>() {

    /**
     * The position of each name here is the index selectName returns, so the cases in fromJson
     * must keep this order; any name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "darstellung", "auswahl", "wert", "mehrfach_auswahl", "id", "reload", "readonly",
        "pflicht", "titel", "view", "icon"
    )
    /**
     * Shared by displayType, id and title; it rejects JSON null, so a null for any of those keys
     * throws in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayType")
    private val listOfListChoiceAdapter: JsonAdapter<List<ListChoice>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ListChoice::class.java), emptySet(), "choiceList")
    /**
     * Carries the SplitByPipes qualifier, so "wert" is read and written by whatever adapter Moshi
     * resolves for that qualifier, not as a plain string list.
     */
    private val listOfStringAtSplitByPipesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            setOf(SplitByPipes()), "value"
        )
    /**
     * Built for the primitive boolean type and shared by all four flag fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "multiChoiceMode")
    private val optionViewAdapter: JsonAdapter<OptionView> =
        moshi.adapter(OptionView::class.java, emptySet(), "view")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")
    /**
     * Caches OptionList's default-arguments constructor, looked up on first need in fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<OptionList>? = null

    override fun fromJson(reader: JsonReader): eu.syrelio.api.model.order.OptionList {
        var displayType: String? = null
        var choiceList: List<ListChoice>? = null
        var value__: List<String>? = null
        var multiChoiceMode: Boolean? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // All bits start set; bit 9 (0x200) stands for the tenth constructor parameter, view, and
        // is cleared once "view" is read, so a bit still set tells the defaults constructor to use
        // that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; a JSON null throws here at once
                    // instead of being reported later as missing.
                    displayType = this.stringAdapter.fromJson(reader)
                    displayType ?: throw Util.unexpectedNull(
                        "displayType", "darstellung", reader)
                }
                1 -> {
                    choiceList = this.listOfListChoiceAdapter.fromJson(reader)
                    choiceList ?: throw Util.unexpectedNull(
                        "choiceList", "auswahl", reader)
                }
                2 -> {
                    value__ = this.listOfStringAtSplitByPipesAdapter.fromJson(reader)
                    value__ ?: throw Util.unexpectedNull(
                        "value__", "wert", reader)
                }
                3 -> {
                    multiChoiceMode = this.booleanAdapter.fromJson(reader)
                    multiChoiceMode ?: throw Util.unexpectedNull(
                        "multiChoiceMode", "mehrfach_auswahl", reader)
                }
                4 -> {
                    id = this.stringAdapter.fromJson(reader)
                    id ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                }
                5 -> {
                    changeRequiresReload = this.booleanAdapter.fromJson(reader)
                    changeRequiresReload ?: throw Util.unexpectedNull(
                        "changeRequiresReload", "reload", reader)
                }
                6 -> {
                    isReadonly = this.booleanAdapter.fromJson(reader)
                    isReadonly ?: throw Util.unexpectedNull(
                        "isReadonly", "readonly", reader)
                }
                7 -> {
                    isMandatory = this.booleanAdapter.fromJson(reader)
                    isMandatory ?: throw Util.unexpectedNull(
                        "isMandatory", "pflicht", reader)
                }
                8 -> {
                    title = this.stringAdapter.fromJson(reader)
                    title ?: throw Util.unexpectedNull("title", "titel", reader)
                }
                9 -> {
                    view = this.optionViewAdapter.fromJson(reader)
                    view ?: throw Util.unexpectedNull("view", "view", reader)
                    mask = mask and 0x00000200.inv()
                }
                // icon is the only field that accepts JSON null, and if the key is absent it
                // simply stays null.
                10 -> icon = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // only the defaulted "view" was present, so the primary constructor can be used
        if (mask == 0xfffffdff.toInt()) {
            // A required field still null at this point never appeared in the JSON, and the error
            // names both the property and its JSON key.
            displayType ?: throw Util.missingProperty("displayType", "darstellung", reader)
            choiceList ?: throw Util.missingProperty("choiceList", "auswahl", reader)
            value__ ?: throw Util.missingProperty("value__", "wert", reader)
            multiChoiceMode ?: throw Util.missingProperty("multiChoiceMode", "mehrfach_auswahl", reader)
            id ?: throw Util.missingProperty("id", "id", reader)
            changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader)
            isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader)
            isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader)
            title ?: throw Util.missingProperty("title", "titel", reader)

            return eu.syrelio.api.model.order.OptionList(
                displayType,
                choiceList,
                value__,
                multiChoiceMode,
                id,
                changeRequiresReload,
                isReadonly,
                isMandatory,
                title,
                view as OptionView,
                icon
            )
        }

        // Reading the volatile field into a local means it is read once; two threads may both find
        // it null and each look the constructor up, with the later store replacing the earlier.
        var localConstructor: Constructor<eu.syrelio.api.model.order.OptionList>? = this.constructorRef
        if (localConstructor == null) {
            // The parameters are the eleven properties followed by the int bitmask and the marker
            // type, which is the shape Kotlin gives a constructor with default arguments.
            localConstructor = eu.syrelio.api.model.order.OptionList::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, OptionView::class.java, String::class.java, Int::class
                    .javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // view is passed as null here; because its bit is still set in mask, the constructor
        // substitutes the declared default instead.
        val result = localConstructor!!.newInstance(
            displayType ?: throw Util.missingProperty("displayType", "darstellung", reader),
            choiceList ?: throw Util.missingProperty("choiceList", "auswahl", reader),
            value__ ?: throw Util.missingProperty("value__", "wert", reader),
            multiChoiceMode ?: throw Util.missingProperty("multiChoiceMode", "mehrfach_auswahl", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
            isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
            isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
            title ?: throw Util.missingProperty("title", "titel", reader),
            view,
            icon,
            mask,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: eu.syrelio.api.model.order.OptionList?) {
        // A null OptionList is rejected outright; callers that need null output must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("darstellung")
        this.stringAdapter.toJson(writer, value_.displayType)
        writer.name("auswahl")
        this.listOfListChoiceAdapter.toJson(writer, value_.choiceList)
        writer.name("wert")
        this.listOfStringAtSplitByPipesAdapter.toJson(writer, value_.value)
        writer.name("mehrfach_auswahl")
        this.booleanAdapter.toJson(writer, value_.multiChoiceMode)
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
        // icon goes through the nullable adapter, so a null icon is handed on rather than
        // rejected.
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed, naming its target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "OptionList" + ")"
    }
}

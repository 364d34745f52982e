/*
 * Converts OptionTextField to and from a JSON object whose keys are German-style names such as
 * wert, titel and pflicht. fromJson matches each key against the options table and reads its value
 * with one of the delegate adapters, which are fetched from Moshi once when the adapter is built.
 * It collects the values in local variables before building the object. A bit mask records whether
 * the view key was seen, and that decides between calling the constructor directly and calling the
 * Kotlin default-argument constructor through a cached reflective Constructor. toJson writes the
 * same keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Adapter for serialization of [OptionTextField] */
class OptionTextFieldJsonAdapter(moshi: Moshi) : JsonAdapter<OptionTextField>() {

    /**
     * The position of each name in this list is the number selectName returns, so the case numbers
     * in fromJson depend on this order; adding or moving a key means renumbering those cases.
     */
    private val options = JsonReader.Options.of("wert", "min", "max", "eingabe_typ", "platzhalter", "id", "reload", "readonly",
                                                "pflicht", "titel", "view", "icon")

    /**
     * Shared by wert, id and titel; a JSON null read through it is rejected in fromJson with
     * unexpectedNull.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "value")

    /**
     * Reads both min and max.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "min")

    private val textInputTypeAdapter: JsonAdapter<TextInputType> =
        moshi.adapter(TextInputType::class.java, emptySet(), "inputType")

    /**
     * Used for platzhalter and icon, the only two properties allowed to stay null, so neither is
     * null-checked nor required.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "placeholder")

    /**
     * Shared by reload, readonly and pflicht.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java, emptySet(), "view")

    @Volatile
    private var constructorRef: Constructor<OptionTextField>? = null

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): OptionTextField {
        reader.beginObject()
        var minInteger: Int? = null
        var maxInteger: Int? = null
        var valueString: String? = null
        var changeRequiresReloadBoolean: Boolean? = null
        var readonlyBoolean: Boolean? = null
        var mandatoryBoolean: Boolean? = null
        var titleString: String? = null
        var viewOptionView: OptionView? = null
        var inputTypeTextInputType: TextInputType? = null
        var placeholderString: String? = null
        var id: String? = null
        var iconString: String? = null

        // Starts with every bit set; bit 10, the position of the view parameter, is cleared once
        // view is read.
        var mask = -1
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    valueString = stringAdapter.fromJson(reader)
                    if (valueString == null) {
                        // A key present with JSON null fails here at once, naming the Kotlin
                        // property and the JSON key; an absent key fails later through
                        // missingProperty instead.
                        throw Util.unexpectedNull("value__", "wert", reader)
                    }
                }

                1 -> {
                    minInteger = intAdapter.fromJson(reader)
                    if (minInteger == null) {
                        throw Util.unexpectedNull("min", "min", reader)
                    }
                }

                2 -> {
                    maxInteger = intAdapter.fromJson(reader)
                    if (maxInteger == null) {
                        throw Util.unexpectedNull("max", "max", reader)
                    }
                }

                3 -> {
                    inputTypeTextInputType = textInputTypeAdapter.fromJson(reader)
                    if (inputTypeTextInputType == null) {
                        throw Util.unexpectedNull("inputType", "eingabe_typ", reader)
                    }
                }

                // No null check: a JSON null simply leaves placeholder null.
                4 -> placeholderString = nullableStringAdapter.fromJson(reader)

                5 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                6 -> {
                    changeRequiresReloadBoolean = booleanAdapter.fromJson(reader)
                    if (changeRequiresReloadBoolean == null) {
                        throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                    }
                }

                7 -> {
                    readonlyBoolean = booleanAdapter.fromJson(reader)
                    if (readonlyBoolean == null) {
                        throw Util.unexpectedNull("isReadonly", "readonly", reader)
                    }
                }

                8 -> {
                    mandatoryBoolean = booleanAdapter.fromJson(reader)
                    if (mandatoryBoolean == null) {
                        throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                    }
                }

                9 -> {
                    titleString = stringAdapter.fromJson(reader)
                    if (titleString == null) {
                        throw Util.unexpectedNull("title", "titel", reader)
                    }
                }

                10 -> {
                    viewOptionView = optionViewAdapter.fromJson(reader)
                    if (viewOptionView == null) {
                        throw Util.unexpectedNull("view", "view", reader)
                    }
                    // -0x401 is all ones except bit 0x400 (bit 10), which marks view as supplied.
                    mask = mask and -0x401
                }

                11 -> iconString = nullableStringAdapter.fromJson(reader)

                else -> {}
            }
        }
        reader.endObject()
        // Example: with view present, mask is -1 and -0x401, which is -1025 and equal to -0x401,
        // so the ordinary constructor is used; without view, mask stays -1 and the reflective
        // branch runs.
        if (mask == -0x401) {
            return OptionTextField(
                value = valueString
                    ?: throw Util.missingProperty("value__", "wert", reader),
                min = minInteger
                    ?: throw Util.missingProperty("min", "min", reader),
                max = maxInteger
                    ?: throw Util.missingProperty("max", "max", reader),
                inputType = inputTypeTextInputType
                    ?: throw Util.missingProperty("inputType", "eingabe_typ", reader),
                placeholder = placeholderString,
                id = id
                    ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload = changeRequiresReloadBoolean
                    ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly = readonlyBoolean
                    ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory = mandatoryBoolean
                    ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title = titleString
                    ?: throw Util.missingProperty("title", "titel", reader),
                view = viewOptionView as OptionView,
                icon = iconString
            )
        } else {
            // Without view, the constructor taking the twelve values plus an Int mask and a marker
            // is looked up once and cached, so the class applies its declared defaults for
            // parameters whose mask bits are set.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<OptionTextField> =
                constructorRef ?: OptionTextField::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    TextInputType::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    String::class.java,
                    OptionView::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Required properties are still checked here, so a missing wert, min or similar key
            // throws missingProperty before reflection runs; viewOptionView goes in as null and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                valueString
                    ?: throw Util.missingProperty("value__", "wert", reader),
                minInteger
                    ?: throw Util.missingProperty("min", "min", reader),
                maxInteger
                    ?: throw Util.missingProperty("max", "max", reader),
                inputTypeTextInputType
                    ?: throw Util.missingProperty("inputType", "eingabe_typ", reader),
                placeholderString,
                id
                    ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReloadBoolean
                    ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                readonlyBoolean
                    ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                mandatoryBoolean
                    ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                titleString
                    ?: throw Util.missingProperty("title", "titel", reader),
                viewOptionView,
                iconString,
                mask,
                null
            )
        }
    }

    @Suppress("LongMethod")
    override fun toJson(writer: JsonWriter, value_: OptionTextField?) {
        // The adapter itself rejects null; callers that need null written wrap it with nullSafe(),
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written in a fixed order, including platzhalter and icon when they
        // are null; whether a null value then appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("wert")
        stringAdapter.toJson(writer, value_.value)
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("eingabe_typ")
        textInputTypeAdapter.toJson(writer, value_.inputType)
        writer.name("platzhalter")
        nullableStringAdapter.toJson(writer, value_.placeholder)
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

    override fun toString(): String {
        // 37 is the exact length of the result: 21 characters for the prefix, 15 for the class
        // name and 1 for the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("OptionTextField")
            append(')')
        }
    }
}

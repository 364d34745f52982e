/*
 * Converts OptionStorno objects to and from JSON objects keyed by the wire names in options,
 * passing each value to a child adapter taken from the Moshi instance. fromJson collects values
 * into local nullable variables. It rejects explicit nulls and absent keys for required
 * properties. It then builds the object with either the plain constructor or a reflectively found
 * defaults constructor, chosen by a bit mask that records whether "view" was read. toJson writes
 * all eight keys in a fixed order, and the reflected constructor is cached in a field shared
 * across calls.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class OptionStornoJsonAdapter(moshi: Moshi) : JsonAdapter<OptionStorno>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must keep this order; for example, "view" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storno_gruende",
        "id", "reload", "readonly", "pflicht", "titel", "view", "icon")
    private val listOfCriteriaReasonAdapter: JsonAdapter<List<CriteriaReason>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CriteriaReason::class.java), emptySet(),
            "reasons")
    /**
     * stringAdapter serves both id and title, and booleanAdapter below serves all three flags.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "changeRequiresReload")
    private val optionViewAdapter: JsonAdapter<OptionView> =
        moshi.adapter(OptionView::class.java, emptySet(), "view")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionStorno>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OptionStorno").append(')')
    }

    override fun fromJson(reader: JsonReader): OptionStorno {
        var reasons: List<CriteriaReason>? = null
        var id: String? = null
        var isChangeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // A set bit tells the defaults constructor to use the default for that parameter. Starting
        // at -1 sets every bit, and only reading "view" clears bit 6 (0x40).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped together with their values, and a repeated
            // known key overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reasons = listOfCriteriaReasonAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails at once here, while an absent
                    // key is reported only after the object ends, through missingProperty.
                    if (reasons == null) {
                        throw unexpectedNull("reasons", "storno_gruende", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    isChangeRequiresReload = booleanAdapter.fromJson(reader)
                    if (isChangeRequiresReload == null) {
                        throw unexpectedNull("changeRequiresReload", "reload", reader)
                    }
                }
                3 -> {
                    isReadonly = booleanAdapter.fromJson(reader)
                    if (isReadonly == null) {
                        throw unexpectedNull("isReadonly", "readonly", reader)
                    }
                }
                4 -> {
                    isMandatory = booleanAdapter.fromJson(reader)
                    if (isMandatory == null) {
                        throw unexpectedNull("isMandatory", "pflicht", reader)
                    }
                }
                5 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "titel", reader)
                    }
                }
                6 -> {
                    view = optionViewAdapter.fromJson(reader)
                    if (view == null) {
                        throw unexpectedNull("view", "view", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // icon is the only property with no null check, so an explicit null and an
                    // absent key both leave it null.
                    icon = nullableStringAdapter.fromJson(reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // For example, with "view" present mask0 becomes -1 and 0xffffffbf, which matches, so the
        // plain constructor runs. Without it, mask0 stays -1 and the defaults constructor supplies
        // view.
        if (mask0 == 0xffffffbf.toInt()) {
            // All parameters with defaults are non-null, we can call the constructor
            @Suppress("UNCHECKED_CAST")
            return OptionStorno(
                reasons = reasons ?: throw missingProperty("reasons", "storno_gruende", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                changeRequiresReload = isChangeRequiresReload
                    ?: throw missingProperty("changeRequiresReload", "reload", reader),
                isReadonly = isReadonly ?: throw missingProperty("isReadonly", "readonly", reader),
                isMandatory = isMandatory ?: throw missingProperty("isMandatory", "pflicht", reader),
                title = title ?: throw missingProperty("title", "titel", reader),
                view = view as OptionView,
                icon = icon
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OptionStorno> = this.constructorRef ?:
                OptionStorno::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, OptionView::class.java, String::class.java, Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker. view
            // arrives here as null, and the set bit 6 makes the constructor substitute its
            // default.
            return localConstructor.newInstance(
                reasons ?: throw missingProperty("reasons", "storno_gruende", reader),
                id ?: throw missingProperty("id", "id", reader),
                isChangeRequiresReload
                    ?: throw missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly ?: throw missingProperty("isReadonly", "readonly", reader),
                    isMandatory ?: throw missingProperty("isMandatory", "pflicht", reader),
                    title ?: throw missingProperty("title", "titel", reader),
                    view, /* view */
                    icon, /* icon */
                    mask0, /* mask0 */
                    null, /* DefaultConstructorMarker */
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers needing nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OptionStorno?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storno_gruende")
        listOfCriteriaReasonAdapter.toJson(writer, value_.reasons)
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
        // icon is written through the nullable adapter, so a null icon still gets its name here,
        // and whether the null appears depends on the writer's serializeNulls setting.
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}

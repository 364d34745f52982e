/*
 * Converts OptionCheckbox to and from a JSON object for Moshi, using the German keys the data
 * class declares. fromJson stores each field it finds in a local nullable and throws on an
 * explicit JSON null for a non-null field. It uses a bit mask to record whether "view" was
 * present, and then builds the object through either the primary constructor or a reflected
 * defaults constructor cached in constructorRef. toJson writes all eight fields in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionCheckboxJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionCheckbox>() {
    /**
     * The position of each name sets the index selectName returns, from "wert" at 0 to "icon" at
     * 7, and the when branches in fromJson depend on exactly these numbers.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("wert",
    "id",
    "reload",
    "readonly",
    "pflicht",
    "titel",
    "view",
    "icon")

    /**
     * This one Boolean adapter is reused for checked, reload, readonly and pflicht.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
    "checked")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
    "id")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter<OptionView>(OptionView::class.java,
    emptySet(), "view")

    /**
     * icon is the only field that may be null, so it needs its own adapter instead of
     * stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "icon")

    override fun toString(): String =
    """GeneratedJsonAdapter(OptionCheckbox)"""

    override fun fromJson(reader: JsonReader): OptionCheckbox? {
        var checked: Boolean? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // All bits start set, and bit 6 (0x40) belongs to view, the seventh constructor parameter;
        // reading "view" clears it, so -1 becomes 0xffffffbf.
        var `$mask0`: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key and its whole value are skipped, so extra server fields do
                    // not break parsing.
                    reader.skipValue()
                }
                0 -> {
                    // A key present with value null fails at once; a key that is absent is only
                    // caught after the loop, by missingProperty.
                    checked = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("checked", "wert", reader)
                }
                1 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    changeRequiresReload = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("changeRequiresReload", "reload", reader)
                }
                3 -> {
                    isReadonly = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isReadonly", "readonly", reader)
                }
                4 -> {
                    isMandatory = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isMandatory", "pflicht", reader)
                }
                5 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "titel", reader)
                }
                6 -> {
                    view = this.optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view",
                    "view", reader)
                    // Clearing the bit marks that view came from the JSON, so the constructor's
                    // default must not be used.
                    `$mask0` = `$mask0` and 0x40.inv()
                }
                7 -> {
                    // A null icon is accepted and stored as is.
                    icon = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Every parameter with a default value was present in the JSON
        if (`$mask0` == 0xffffffbf.toInt()) {
            // view was read non-null in this case, so the cast holds; each required field that is
            // still null throws missingProperty, naming both the property and its JSON key.
            return OptionCheckbox(
                checked = checked ?: throw Util.missingProperty("checked", "wert", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload = changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload",
                "reload", reader),
                isReadonly = isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory = isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title = title ?: throw Util.missingProperty("title", "titel", reader),
                view = view as OptionView,
                icon = icon
            )
        } else {
            // When view is absent, the synthetic constructor that takes a mask and a marker lets
            // Kotlin supply OptionView.DEFAULT. The reflection lookup runs only until
            // constructorRef holds a result.
            @Suppress("UNCHECKED_CAST") val constructorRef =
            (this.constructorRef ?: OptionCheckbox::class.java.getDeclaredConstructor(Boolean::class.java,
            String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
            String::class.java, OptionView::class.java, String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // view is passed as null here, and the set bit 6 in the mask makes the constructor use
            // the default instead; the missing-field checks run in argument order, so the first
            // absent field from checked to title is reported.
            return constructorRef.newInstance(
                checked ?: throw Util.missingProperty("checked", "wert", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload",
                reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                `$mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OptionCheckbox?) {
        if (value == null) {
            // This adapter never writes JSON null itself; nullSafe() wraps it to handle null
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wert")
        // Keys are written in the same order as the options list, and icon is written even when
        // null.
        this.booleanAdapter.toJson(writer, (value.checked))
        writer.name("id")
        this.stringAdapter.toJson(writer, (value.id))
        writer.name("reload")
        this.booleanAdapter.toJson(writer, (value.changeRequiresReload))
        writer.name("readonly")
        this.booleanAdapter.toJson(writer, (value.isReadonly))
        writer.name("pflicht")
        this.booleanAdapter.toJson(writer, (value.isMandatory))
        writer.name("titel")
        this.stringAdapter.toJson(writer, (value.title))
        writer.name("view")
        this.optionViewAdapter.toJson(writer, (value.view))
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, (value.icon))
        writer.endObject()
    }

    /**
     * Volatile makes a constructor cached by one thread visible to the others; two concurrent
     * first calls may both do the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OptionCheckbox>? = null
}

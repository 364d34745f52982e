/*
 * Converts OptionInfoBox to and from a JSON object with Moshi, mapping keys such as wichtigkeit,
 * titel and pflicht to the Kotlin properties. fromJson walks the object once. It matches each key
 * against the options table, hands the value to a string, nullable string, boolean or OptionView
 * adapter, and then builds the instance. A bitmask records whether the defaulted view parameter
 * was seen. If it was, the primary constructor is called; if not, a reflective defaults
 * constructor is looked up and kept in a volatile field for later calls. toJson writes all ten
 * keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionInfoBoxJsonAdapter(moshi: Moshi) : JsonAdapter<OptionInfoBox>() {
    /**
     * Holds the defaults constructor once it has been looked up; volatile so a value stored by one
     * thread is seen by others, and concurrent first calls may each do the lookup and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OptionInfoBox>? = null

    /**
     * Order matters: selectName returns the index of the matching key in this table, and the when
     * branches in fromJson rely on text being 0 through icon being 9.
     */
    private val options = JsonReader.Options.of(
        "text",
        "format",
        "wichtigkeit",
        "id",
        "reload",
        "readonly",
        "pflicht",
        "titel",
        "view",
        "icon"
    )

    /**
     * The last argument is only the property name used in Moshi error messages; for required
     * fields a null result from these adapters is turned into an unexpectedNull error by the
     * checks in fromJson.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),"format")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "changeRequiresReload")
    private val optionViewAdapter = moshi.adapter<OptionView>(OptionView::class.java, emptySet(), "view")

    override fun fromJson(reader: JsonReader): OptionInfoBox {
        reader.beginObject()
        var text: String? = null
        var format: String? = null
        var individual: String? = null
        var id: String? = null
        var changeRequires: Boolean? = null
        var isRO: Boolean? = null
        var isMand: Boolean? = null
        var title: String? = null
        var icon: String? = null
        var view: OptionView? = null

        // Starts as -1, with all 32 bits set; a set bit means the constructor parameter at that
        // position should take its default, and only bit 8, the ninth parameter view, is ever
        // cleared.
        var mask1 = 0xffffffff.toInt()

        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped, and a repeated key overwrites the earlier
            // value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null fails at once with unexpectedNull, unlike an
                    // absent key, which only fails after the loop with missingProperty.
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                // format and icon accept JSON null and stay null when the key is absent.
                1 -> format = nullableStringAdapter.fromJson(reader)

                2 -> {
                    individual = stringAdapter.fromJson(reader)
                    if (individual == null) {
                        throw Util.unexpectedNull(
                            "importance",
                            "wichtigkeit",
                            reader
                        )
                    }
                }

                3 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                4 -> {
                    changeRequires = booleanAdapter.fromJson(reader)
                    if (changeRequires == null) {
                        throw Util.unexpectedNull(
                            "changeRequiresReload",
                            "reload",
                            reader
                        )
                    }
                }

                5 -> {
                    isRO = booleanAdapter.fromJson(reader)
                    if (isRO == null) {
                        throw Util.unexpectedNull(
                            "isReadonly",
                            "readonly",
                            reader
                        )
                    }
                }

                6 -> {
                    isMand = booleanAdapter.fromJson(reader)
                    if (isMand == null) {
                        throw Util.unexpectedNull(
                            "isMandatory",
                            "pflicht",
                            reader
                        )
                    }
                }

                7 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "titel", reader)
                    }
                }
                8 -> {
                    view = optionViewAdapter.fromJson(reader)
                    if (view == null) {
                        throw Util.unexpectedNull("view", "view", reader)
                    }
                    // Clearing bit 8 marks view as supplied: -1 and not 0x100 gives -257, the
                    // value tested after the loop.
                    mask1 = mask1 and 0x100.inv()
                }
                9 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All defaulted parameters were present: call the primary constructor directly
        if (mask1 == -257) {
            // Example: a payload with view reaches here with mask -257, while one without view
            // keeps mask -1 and takes the else branch. The Elvis throws catch required keys that
            // never appeared, and the cast on view cannot fail because view was set non-null to
            // reach this branch.
            return OptionInfoBox(
                text ?: @Suppress("UNCHECKED_CAST") throw Util.missingProperty("text", "text", reader),
                format, // May be null
                individual ?: @Suppress("UNCHECKED_CAST") throw Util.missingProperty("importance", "wichtigkeit", reader),
                id ?: @Suppress("UNCHECKED_CAST") throw Util.missingProperty("id", "id", reader),
                changeRequires
                    ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isRO
                    ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMand
                    ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title
                    ?: @Suppress("UNCHECKED_CAST") throw Util.missingProperty("title", "titel", reader),
                view as OptionView,
                icon
            )
        } else {
            // Use the synthetic defaults constructor, cached after first lookup
            val localConstructor: Constructor<OptionInfoBox> = this.constructorRef
                ?: OptionInfoBox::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    OptionView::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the primary constructor order, then the mask telling the defaults
            // constructor which parameters to replace (here view, since bit 8 is still set), then
            // null in the DEFAULT_CONSTRUCTOR_MARKER slot.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                text ?: throw Util.missingProperty("text", "text", reader),
                format,
                individual ?: throw Util.missingProperty("importance", "wichtigkeit", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequires ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isRO ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMand ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OptionInfoBox?) {
        if (value == null) {
            // Only non-null values are accepted here; wrapping the adapter with nullSafe() writes
            // JSON null instead of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same names as the options table, and view is always written, so output read
        // back by fromJson takes the primary constructor path.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("format")
        nullableStringAdapter.toJson(writer, value.format)
        writer.name("wichtigkeit")
        stringAdapter.toJson(writer, value.importance)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("reload")
        booleanAdapter.toJson(writer, value.changeRequiresReload)
        writer.name("readonly")
        booleanAdapter.toJson(writer, value.isReadonly)
        writer.name("pflicht")
        booleanAdapter.toJson(writer, value.isMandatory)
        writer.name("titel")
        stringAdapter.toJson(writer, value.title)
        writer.name("view")
        optionViewAdapter.toJson(writer, value.view)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 35 is exactly the length of the result: 21 characters for the prefix with its
        // parenthesis, 13 for OptionInfoBox and 1 for the closing parenthesis.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(")
            .append("OptionInfoBox")
            .append(')')
            .toString()
    }
}

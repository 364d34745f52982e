/*
 * Converts OptionPayNow values to and from JSON objects for Moshi, mapping the keys id, reload,
 * readonly, pflicht, titel, view and icon onto constructor parameters. Reading collects each known
 * key into a local and skips unknown ones. It builds the instance after endObject, so missing keys
 * are checked once the whole object has been read. A bit mask records whether view was read and
 * picks between the plain constructor and a defaults constructor found by reflection. Writing
 * emits all seven keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OptionPayNowJsonAdapter(moshi: Moshi) : JsonAdapter<OptionPayNow>() {
    /**
     * selectName returns an index into this list, so the order must match the when branches in
     * fromJson: id is 0 and icon is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reload", "readonly",
            "pflicht", "titel", "view", "icon")

    /**
     * Shared by id and title; fromJson turns a JSON null read through it into an unexpectedNull
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One adapter serves reload, readonly and pflicht alike.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
            emptySet(), "view")

    /**
     * Used only for icon, the one field whose JSON null is kept instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    /**
     * Holds the defaults constructor after the first lookup so later reads skip the reflective
     * search.
     */
    @Volatile
    private var constructorRef: Constructor<OptionPayNow>? = null

    override fun fromJson(reader: JsonReader): OptionPayNow? {
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // Every bit starts set, meaning "use the default"; bit 5 (0x20) stands for view, the sixth
        // constructor parameter, and is the only bit cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null here fails at once, while an absent key is only caught
                    // after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    changeRequiresReload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeRequiresReload",
                            "reload", reader)
                }
                2 -> {
                    isReadonly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadonly", "readonly", reader)
                }
                3 -> {
                    isMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory",
                            "pflicht", reader)
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titel", reader)
                }
                5 -> {
                    view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view", reader)
                    // view was present: clear its default bit
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // With view read, -1 (0xffffffff) with 0x20 cleared gives 0xffffffdf and the direct
        // constructor runs; with view absent the mask stays -1 and view takes the constructor's
        // default.
        if (mask0 == 0xffffffdf.toInt()) {
            // All parameters with defaults are present.
            return OptionPayNow(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload = changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload",
                            "reload", reader),
                    isReadonly = isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                    isMandatory = isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                    title = title ?: throw Util.missingProperty("title", "titel", reader),
                    view = view!!,
                    icon = icon
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: OptionPayNow::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    String::class.java, OptionView::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // view may be null here because its still-set bit tells the constructor to use the
            // default instead.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                    isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                    title ?: throw Util.missingProperty("title", "titel", reader),
                    view,
                    icon,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OptionPayNow?) {
        // Callers that must write null need to wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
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

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OptionPayNow").append(')')
    }
}

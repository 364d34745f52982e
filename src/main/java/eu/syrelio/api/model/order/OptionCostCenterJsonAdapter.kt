/*
 * Converts OptionCostCenter objects to and from JSON with Moshi, mapping the JSON keys in options
 * onto the class's constructor parameters. fromJson walks the object key by key and hands each
 * recognized key to one of five cached delegate adapters. It then builds the instance through the
 * primary constructor if view was read, or through a reflected defaults constructor if it was not.
 * toJson writes all eight keys back in a fixed order, and the only shared mutable state is the
 * lazily cached constructorRef.
 */
package eu.syrelio.api.model.order

import eu.syrelio.api.model.business.CostCenterSelection
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionCostCenterJsonAdapter(moshi: Moshi) : JsonAdapter<OptionCostCenter>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches in
     * fromJson depend on it, so "wert" is branch 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reload",
            "readonly", "pflicht", "titel", "view", "wert", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Primitive boolean adapter shared by reload, readonly and pflicht; a JSON null comes back as
     * Kotlin null, which fromJson turns into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
            emptySet(), "view")

    private val nullableCostCenterSelectionAdapter: JsonAdapter<CostCenterSelection?> =
            moshi.adapter(CostCenterSelection::class.java, emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionCostCenter>? = null

    override fun fromJson(reader: JsonReader): OptionCostCenter {
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var value: CostCenterSelection? = null
        var icon: String? = null
        // All 32 bits start set, one per constructor parameter, each meaning "use the default";
        // only bit 5, for view as the sixth parameter, is ever cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id fails here with unexpectedNull, while an absent id
                    // fails later with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    changeRequiresReload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeRequiresReload",
                            "reload", reader)
                }
                2 -> {
                    isReadonly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadonly",
                            "readonly", reader)
                }
                3 -> {
                    isMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory",
                            "pflicht", reader)
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "titel", reader)
                }
                5 -> {
                    view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view",
                            "view", reader)
                    // view was present, so its default-value bit is cleared
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    // wert and icon may be null or absent, and in either case they stay null.
                    value = nullableCostCenterSelectionAdapter.fromJson(reader)
                }
                7 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // -1 with bit 5 cleared is 0xFFFFFFDF, which is -33, so this branch runs only when view
        // appeared in the JSON and the primary constructor can take every value directly.
        return if (mask == -33 /* -33 = ~(1 shl 5) */) {
            OptionCostCenter(id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload",
                            "reload", reader),
                    isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                    isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                    title ?: throw Util.missingProperty("title", "titel", reader),
                    view as OptionView,
                    value, icon)
        } else {
            // Reached when view was absent: mask is still -1 and view is null, and the synthetic
            // constructor with a trailing Int mask and marker lets Kotlin apply declared defaults
            // for flagged parameters, view among them.
            val localConstructor = this.constructorRef ?:
                OptionCostCenter::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java,
                        OptionView::class.java, CostCenterSelection::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }

            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                    isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                    isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                    title ?: throw Util.missingProperty("title", "titel", reader),
                    view, value, icon,
                    mask, null
            )
        }
    }

    /**
     * Always emits all eight names in the same order as options; a null value_ is rejected, so
     * callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OptionCostCenter?) {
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
        writer.name("wert")
        nullableCostCenterSelectionAdapter.toJson(writer, value_.value)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of "GeneratedJsonAdapter(OptionCostCenter)".
     */
    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("OptionCostCenter")
        append(')')
    }
}

/*
 * Converts OptionRating to and from JSON objects keyed by names such as kriterien, reload, pflicht
 * and titel. Each field is read or written through a child adapter taken from the Moshi instance
 * at construction. fromJson gathers values into local nullables and checks that every required one
 * was seen. It then builds the object directly, or through a cached reflective constructor when
 * view was absent. toJson writes the same nine keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionRatingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionRating>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson; for example "titel" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text",
        "kriterien", "id", "reload", "readonly", "pflicht", "titel", "view", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val listOfRatingCriteriaAdapter: JsonAdapter<List<RatingCriteria>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RatingCriteria::class.java),
        emptySet(), "ratingCriteriaList")

    /**
     * Asks for the primitive boolean adapter, which serves reload, readonly and pflicht.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
        emptySet(), "view")

    /**
     * icon is the only field read through this adapter, and its result is stored without a null
     * check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionRating>? = null

    override fun fromJson(reader: JsonReader): OptionRating {
        var `text`: String? = null
        var `ratingCriteriaList`: List<RatingCriteria>? = null
        var `id`: String? = null
        var `changeRequiresReload`: Boolean? = null
        var `isReadonly`: Boolean? = null
        var `isMandatory`: Boolean? = null
        var `title`: String? = null
        var `view`: OptionView? = null
        var `icon`: String? = null
        // Bit mask of parameters that take their default: it starts as all ones (-1), and only bit
        // 7, for view (the eighth constructor parameter), is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; a later value overwrites an earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field throws here, while a missing key is
                // reported only after the object ends.
                0 -> `text` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader)
                1 -> `ratingCriteriaList` = listOfRatingCriteriaAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("ratingCriteriaList", "kriterien", reader)
                2 -> `id` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                3 -> `changeRequiresReload` = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                4 -> `isReadonly` = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isReadonly", "readonly", reader)
                5 -> `isMandatory` = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                6 -> `title` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "titel", reader)
                7 -> {
                    `view` = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view",
                        "view", reader)
                    // View was present; clear its default bit.
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // A null icon and an absent icon both leave it null.
                    `icon` = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // This holds only when view was read: -1 with 0x80 cleared is 0xFFFFFF7F. Every argument
        // is then known and the ordinary constructor is called, and view is non-null because its
        // branch throws on null.
        if (mask0 == 0xFFFFFF7F.toInt()) {
            return OptionRating(
                `text` ?: throw Util.missingProperty("text", "text", reader),
                `ratingCriteriaList` ?: throw Util.missingProperty("ratingCriteriaList",
                    "kriterien", reader),
                `id` ?: throw Util.missingProperty("id", "id", reader),
                `changeRequiresReload` ?: throw Util.missingProperty("changeRequiresReload",
                    "reload", reader),
                `isReadonly` ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                `isMandatory` ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                `title` ?: throw Util.missingProperty("title", "titel", reader),
                `view` as OptionView,
                `icon`
            )
        } else {
            // When view was absent, the constructor that takes a mask and a marker lets
            // OptionRating supply its own view. The types listed must match the primary
            // constructor's parameters in order, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OptionRating> = this.constructorRef ?:
                    OptionRating::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        OptionView::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // view is passed as null while mask0 keeps bit 7 set, so that argument is ignored; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                `text` ?: throw Util.missingProperty("text", "text", reader),
                `ratingCriteriaList` ?: throw Util.missingProperty("ratingCriteriaList",
                    "kriterien", reader),
                `id` ?: throw Util.missingProperty("id", "id", reader),
                `changeRequiresReload` ?: throw Util.missingProperty("changeRequiresReload",
                    "reload", reader),
                `isReadonly` ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                `isMandatory` ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                `title` ?: throw Util.missingProperty("title", "titel", reader),
                `view`,
                `icon`,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OptionRating?) {
        // Null values are rejected here; wrapping the adapter with nullSafe() handles them before
        // this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("kriterien")
        listOfRatingCriteriaAdapter.toJson(writer, value.ratingCriteriaList)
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
        // The key is written even when icon is null, and that null goes through
        // nullableStringAdapter.
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OptionRating").append(')') }
}

/*
 * Converts OptionMore objects to and from JSON objects whose keys differ from the property names,
 * such as optionen, titel and pflicht. Each field is handled by a Moshi adapter obtained once in
 * the constructor. Reading stores each known key in a local nullable variable and skips other
 * keys. It then builds the object either through the public constructor or, when view was absent,
 * through a reflective constructor that lets OptionMore apply its own default. Writing emits the
 * eight keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionMoreJsonAdapter(moshi: Moshi) : JsonAdapter<OptionMore>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson are
     * numbered by that index, so reordering these names without renumbering the branches would
     * assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("optionen", "id", "reload",
        "readonly", "pflicht", "titel", "view", "icon")

    /**
     * Elements are read as ProductOption with a wildcard type argument, so one list can hold
     * options whose values have different types.
     */
    private val listOfProductOptionOfNullableAnyAdapter: JsonAdapter<List<ProductOption<*>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(ProductOption::class.java,
            Types.subtypeOf(Any::class.java))), emptySet(), "moreOptions")

    /**
     * Shared by id and title; the last argument only labels the adapter in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "changeRequiresReload")

    private val optionViewAdapter: JsonAdapter<OptionView> =
        moshi.adapter(OptionView::class.java, emptySet(), "view")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionMore>? = null

    override fun fromJson(reader: JsonReader): OptionMore {
        reader.beginObject()
        var moreOptions: List<ProductOption<*>>? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // A cleared bit marks a defaulted parameter (bit 6: view) that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and otherwise ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required property fails here with unexpectedNull, while a
                    // key that never appears is reported later by missingProperty.
                    moreOptions = listOfProductOptionOfNullableAnyAdapter.fromJson(
                        reader)
                            ?: throw Util.unexpectedNull("moreOptions", "optionen", reader)
                }
                1 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> changeRequiresReload = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
                3 -> isReadonly = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReadonly", "readonly", reader)
                4 -> isMandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMandatory", "pflicht", reader)
                5 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "titel", reader)
                6 -> {
                    view = optionViewAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("view", "view", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // A JSON null is kept as null because no unexpectedNull check follows, so icon
                    // alone may be null or absent.
                    icon = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // If view was read, mask0 is -1 with bit 6 cleared, which equals 0x40.inv(), and the
        // public constructor is called; if view never appeared, mask0 stays -1 and the else branch
        // runs.
        if (mask0 == 0x00000040.inv()) {
            // Bit 6 is cleared only after view was read without a null, so the cast of view below
            // cannot fail in this branch.
            return OptionMore(
                moreOptions = moreOptions ?: throw Util.missingProperty("moreOptions", "optionen", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload = changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly = isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory = isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title = title ?: throw Util.missingProperty("title", "titel", reader),
                view = view as OptionView,
                icon = icon
            )
        } else {
            // The parameter types match Kotlin's synthetic default-arguments constructor: the
            // eight properties with the three flags as primitive booleans, an Int mask selecting
            // which defaults to apply, and a marker parameter.
            @Suppress("UNCHECKED_CAST") 
            val localConstructor = this.constructorRef ?: OptionMore::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, OptionView::class.java, String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // view is passed as null; because bit 6 is still set in mask0, the constructor ignores
            // it and uses the default that OptionMore declares for view.
            return localConstructor.newInstance(
                moreOptions ?: throw Util.missingProperty("moreOptions", "optionen", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OptionMore?) {
        // Null OptionMore values are rejected; writing them requires wrapping this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // view is always written, so JSON produced here, when read back, clears bit 6 and takes
        // the public-constructor path.
        writer.beginObject()
        writer.name("optionen")
        listOfProductOptionOfNullableAnyAdapter.toJson(writer, value_.moreOptions)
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
     * The capacity of 32 fits the result exactly: 21 characters for the prefix with its
     * parenthesis, 10 for OptionMore, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("OptionMore").append(')')
    }
}

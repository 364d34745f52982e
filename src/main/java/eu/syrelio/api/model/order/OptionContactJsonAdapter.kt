/*
 * Converts between OptionContact instances and JSON objects with German keys for Moshi. fromJson
 * reads the object in one pass: it matches each key against a prebuilt Options table and hands
 * each value to one of the per-type adapters built in the constructor. It then calls the public
 * constructor directly, or, when "view" was absent, a constructor that takes defaults, found by
 * reflection and cached in constructorRef. toJson writes the same twelve keys back in a fixed
 * order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class OptionContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionContact>() {

    /**
     * selectName returns a key's position in this list, so the order must match the branch numbers
     * in fromJson; for example "view" is position 10 and "icon" position 11.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "telefon_fahrer",
        "telefon_zentrale",
        "nachricht",
        "vordefinierte_nachrichten",
        "freitext_eingabe",
        "id",
        "reload",
        "readonly",
        "pflicht",
        "titel",
        "view",
        "icon")

    /**
     * One delegate serves every non-null String property: phoneDriver, phoneHeadquarter, id and
     * title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf(), "phoneDriver")

    /**
     * Requested with the primitive type and used for nachricht, reload, readonly and pflicht; if
     * it returns null for a JSON null, the caller turns that into an unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        setOf(), "isMessageAvailable")

    private val listOfContactMessageAdapter: JsonAdapter<List<ContactMessage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContactMessage::class.java),
            setOf(), "messageSuggestions")

    /**
     * Requested with the boxed Boolean class and used only for freitext_eingabe, whose value may
     * be null or absent without error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
        setOf(), "hasFreeText")

    private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
        setOf(), "view")

    /**
     * Used only for icon, so icon may be null or absent without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "icon")

    @Volatile
    private var constructorRef: Constructor<OptionContact>? = null

    /**
     * Each value is read into a local, so a repeated key overwrites its earlier value, and keys
     * not in the table are skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): OptionContact {
        var phoneDriver: String? = null
        var phoneHeadquarter: String? = null
        var isMessageAvailable: Boolean? = null
        var messageSuggestions: List<ContactMessage>? = null
        var hasFreeText: Boolean? = null
        var id: String? = null
        var changeRequiresReload: Boolean? = null
        var isReadonly: Boolean? = null
        var isMandatory: Boolean? = null
        var title: String? = null
        var view: OptionView? = null
        var icon: String? = null
        // Bit mask for the defaults-taking constructor, where bit 0x400 is the zero-based
        // parameter 10, view; it starts with every bit set, and only the view branch clears a bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null on a required key fails here at once, while a key that
                    // never appears fails later in missingProperty.
                    phoneDriver = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "phoneDriver", "telefon_fahrer", reader)
                }
                1 -> {
                    phoneHeadquarter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "phoneHeadquarter", "telefon_zentrale", reader)
                }
                2 -> {
                    isMessageAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isMessageAvailable", "nachricht", reader)
                }
                3 -> {
                    messageSuggestions = listOfContactMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageSuggestions", "vordefinierte_nachrichten", reader)
                }
                4 -> {
                    hasFreeText = nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                }
                6 -> {
                    changeRequiresReload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "changeRequiresReload", "reload", reader)
                }
                7 -> {
                    isReadonly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isReadonly", "readonly", reader)
                }
                8 -> {
                    isMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isMandatory", "pflicht", reader)
                }
                9 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "titel", reader)
                }
                10 -> {
                    view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "view", "view", reader)

                    // view was present, so its default does not apply
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Clearing bit 0x400 from -1 gives -1025, which happens only once the view branch has run,
        // so every argument is known and the public constructor is used; a body without "view"
        // keeps mask0 at -1 and takes the else branch.
        if (mask0 == -1025) {
            return OptionContact(
                phoneDriver ?: throw Util.missingProperty("phoneDriver", "telefon_fahrer", reader),
                phoneHeadquarter ?: throw Util.missingProperty("phoneHeadquarter", "telefon_zentrale", reader),
                isMessageAvailable ?: throw Util.missingProperty("isMessageAvailable", "nachricht", reader),
                messageSuggestions ?: throw Util.missingProperty("messageSuggestions", "vordefinierte_nachrichten", reader),
                hasFreeText,
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view as OptionView,
                icon
            )
        } else {
            // The parameter list is the twelve property types followed by the int mask and the
            // marker type, the shape of the synthetic constructor Kotlin emits for constructors
            // with default arguments.
            val localConstructor: Constructor<OptionContact>? =
                this.constructorRef ?: OptionContact::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    List::class.java, Boolean::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, OptionView::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // view may still be null here; the set mask bit makes the constructor use its default
            // instead, and the trailing null fills the marker slot.
            return localConstructor!!.newInstance(phoneDriver ?: throw Util.missingProperty("phoneDriver", "telefon_fahrer", reader),
                phoneHeadquarter ?: throw Util.missingProperty("phoneHeadquarter", "telefon_zentrale", reader),
                isMessageAvailable ?: throw Util.missingProperty("isMessageAvailable", "nachricht", reader),
                messageSuggestions ?: throw Util.missingProperty("messageSuggestions", "vordefinierte_nachrichten", reader),
                hasFreeText,
                id ?: throw Util.missingProperty("id", "id", reader),
                changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
                isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
                isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
                title ?: throw Util.missingProperty("title", "titel", reader),
                view,
                icon,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OptionContact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All twelve keys are written every time in the Options table order, including view, so
        // output read back through fromJson takes the direct-constructor path.
        writer.name("telefon_fahrer")
        stringAdapter.toJson(writer, value_.phoneDriver)
        writer.name("telefon_zentrale")
        stringAdapter.toJson(writer, value_.phoneHeadquarter)
        writer.name("nachricht")
        booleanAdapter.toJson(writer, value_.isMessageAvailable)
        writer.name("vordefinierte_nachrichten")
        listOfContactMessageAdapter.toJson(writer, value_.messageSuggestions)
        writer.name("freitext_eingabe")
        nullableBooleanAdapter.toJson(writer, value_.hasFreeText)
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
        // 35 is exactly the length of "GeneratedJsonAdapter(OptionContact)", so the builder never
        // has to grow.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("OptionContact")
                .append(')')
        }
    }
}

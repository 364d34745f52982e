/*
 * Reads and writes OptionShare objects as JSON objects whose keys are the short names in options,
 * such as bild, pflicht and titel. fromJson walks the object once and keeps each recognised value
 * in a local variable, then builds the instance; toJson writes all ten keys in a fixed order. A
 * required value that is missing or null raises a Moshi error, so no partly filled object is
 * returned. The view key is the only one tracked in mask; when it is absent, the adapter calls a
 * defaulting constructor found by reflection and caches it in constructorRef.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionShareJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OptionShare>() {
  /**
   * selectName returns the position of a key in this list, so this order fixes the branch numbers
   * 0 to 9 in fromJson and must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bild", "link",
      "text", "id", "reload", "readonly", "pflicht", "titel", "view", "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "changeRequiresReload")

  private val optionViewAdapter: JsonAdapter<OptionView> =
      moshi.adapter(OptionView::class.java, emptySet(), "view")

  /**
   * Used only for icon, the one property that may hold null; the other strings go through
   * stringAdapter, where a null value throws.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<OptionShare>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OptionShare)"

  override fun fromJson(reader: JsonReader): OptionShare {
    reader.beginObject()
    var image: String? = null
    var link: String? = null
    var text: String? = null
    var id: String? = null
    var changeRequiresReload: Boolean? = null
    var isReadonly: Boolean? = null
    var isMandatory: Boolean? = null
    var title: String? = null
    var view: OptionView? = null
    var icon: String? = null
    // Starts with all bits set, where a set bit means the parameter at that position takes its
    // default; only bit 8 (view, the ninth constructor parameter) is ever cleared.
    var mask = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped together with their values, so extra fields do not
          // make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        // A key whose value is JSON null throws unexpectedNull at once, while a key that never
        // appears is caught later by missingProperty; if a key repeats, the last value wins.
        0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "bild",
            reader)
        1 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
            reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> changeRequiresReload = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
        5 -> isReadonly = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isReadonly", "readonly", reader)
        6 -> isMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory",
            "pflicht", reader)
        7 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titel",
            reader)
        8 -> {
          view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view",
              reader)
          // Clears bit 8: -1 and 0xfffffeff gives 0xfffffeff, which marks view as supplied.
          mask = mask and 0xfffffeff.toInt()
        }
        // No null check, so icon stays null both when the key is absent and when its value is
        // null.
        9 -> icon = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // True only if view was read, since no other branch changes mask.
    if (mask == 0xfffffeff.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return OptionShare(
          image ?: throw Util.missingProperty("image", "bild", reader),
          link ?: throw Util.missingProperty("link", "link", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload",
              reader),
          isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
          isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
          title ?: throw Util.missingProperty("title", "titel", reader), view as OptionView, icon)
    }

    // Reached only when view was absent; the constructor with the extra Int mask and marker
    // parameters lets Kotlin fill view from its declared default.
    val localConstructor: Constructor<OptionShare>? = constructorRef
    return if (localConstructor == null) {
      val constructor = OptionShare::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.java,
          Boolean::class.java, Boolean::class.java, String::class.java, OptionView::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      // view is passed as null here; with bit 8 still set in mask, the constructor ignores it and
      // uses the default.
      val instance = constructor.newInstance(
          image ?: throw Util.missingProperty("image", "bild", reader),
          link ?: throw Util.missingProperty("link", "link", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload",
              reader),
          isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
          isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
          title ?: throw Util.missingProperty("title", "titel", reader), view, icon, mask, null)
      instance
    } else {
      localConstructor.newInstance(
          image ?: throw Util.missingProperty("image", "bild", reader),
          link ?: throw Util.missingProperty("link", "link", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload",
              reader),
          isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
          isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
          title ?: throw Util.missingProperty("title", "titel", reader), view, icon, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OptionShare?) { when (value_) {
      // Null input is rejected instead of being written as JSON null.
      null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
      else -> {
          // Writes every key, including view even when it holds its default, so output read back
          // by fromJson takes the direct constructor path.
          writer.beginObject()
          writer.name("bild")
          stringAdapter.toJson(writer, value_.image)
          writer.name("link")
          stringAdapter.toJson(writer, value_.link)
          writer.name("text")
          stringAdapter.toJson(writer, value_.text)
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
          // A null icon is handed to the writer through the nullable adapter rather than throwing.
          writer.name("icon")
          nullableStringAdapter.toJson(writer, value_.icon)
          writer.endObject()
      }
  } }
}

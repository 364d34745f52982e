/*
 * Reads and writes OptionHelp as a JSON object with Moshi, mapping the JSON keys filter, id,
 * reload, readonly, pflicht, titel, view and icon onto its properties. fromJson collects each key
 * into a local, then checks that every non-nullable value was supplied before building the object.
 * A bit mask records whether "view" appeared: if it did, the constructor is called directly; if
 * not, a reflectively found default-argument constructor is used. toJson always writes all eight
 * keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [GeneratedJsonAdapter] for [OptionHelp].
 */
public class OptionHelpJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OptionHelp>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filter", "id", "reload",
      "readonly", "pflicht", "titel", "view", "icon")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "filter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by reload, readonly and pflicht.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "changeRequiresReload")

  private val optionViewAdapter: JsonAdapter<OptionView> =
      moshi.adapter(OptionView::class.java, emptySet(), "view")

  /**
   * Filled lazily on the first object that lacks "view". A race between threads only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OptionHelp>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("OptionHelp").append(')')
  }

  override fun fromJson(reader: JsonReader): OptionHelp {
    var filter: String? = null
    var id: String? = null
    var changeRequiresReload: Boolean? = null
    var isReadonly: Boolean? = null
    var isMandatory: Boolean? = null
    var title: String? = null
    var view: OptionView? = null
    var icon: String? = null
    // Starts with every bit set. Only bit 6 (value 64) is ever cleared, and only when "view" is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> filter = nullableStringAdapter.fromJson(reader)
        // A JSON null for a required key fails here with unexpectedNull. A key that is absent
        // fails later with missingProperty.
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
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
          if (view == null) {
            throw Util.unexpectedNull("view", "view", reader)
          }
          // For example, -1 AND 0xffffffbf leaves 0xffffffbf, the value the check after endObject
          // looks for.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> icon = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when "view" was present, so every argument is known and the ordinary
    // constructor can be called.
    if (mask0 == 0xffffffbf.toInt()) {
      return OptionHelp(
        filter = filter,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        changeRequiresReload = changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
        isReadonly = isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
        isMandatory = isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
        title = title ?: throw Util.missingProperty("title", "titel", reader),
        view = view as OptionView,
        icon = icon
      )
    } else {
      // Kotlin's default-argument constructor takes the eight values, then the mask, then a
      // marker. The still-set bit 6 makes it supply the default for view.
      val localConstructor: Constructor<OptionHelp> = this.constructorRef ?:
          OptionHelp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, OptionView::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required values are checked in parameter order, so the first one missing is the one
      // reported.
      return localConstructor.newInstance(
          filter,
          id ?: throw Util.missingProperty("id", "id", reader),
          changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
          isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
          isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
          title ?: throw Util.missingProperty("title", "titel", reader),
          view,
          icon,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Throws on null instead of writing a JSON null. Use nullSafe() for nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: OptionHelp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filter")
    // filter and icon go through the nullable adapter, so a null value is passed on to the writer
    // rather than rejected.
    nullableStringAdapter.toJson(writer, value_.filter)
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
}

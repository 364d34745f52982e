/*
 * Converts OptionNotification to and from a JSON object with German-style keys such as "wert",
 * "auswahl" and "pflicht". fromJson reads each known key into a local variable through per-type
 * delegate adapters. It also records in a bitmask whether "view" was present. It then builds the
 * object with the normal constructor, or, when "view" is absent, with the reflective defaults
 * constructor, whose lookup is cached in constructorRef. toJson writes the same nine keys back in
 * a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OptionNotification>() {
  /**
   * The position of each name here is the index selectName returns, so the numbered branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "wert", "auswahl", "id", "reload", "readonly", "pflicht", "titel", "view", "icon")

  /**
   * Shared by "wert", "id" and "titel"; a JSON null for any of them becomes an unexpectedNull
   * error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "value")

  /**
   * Reads and writes the "auswahl" array; a JSON null for the whole list is rejected the same way.
   */
  private val listOfNotificationItemAdapter: JsonAdapter<List<NotificationItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotificationItem::class.java),
      emptySet(), "notifications")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "changeRequiresReload")

  private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter<OptionView>(OptionView::class.java,
      emptySet(), "view")

  /**
   * Only "icon" goes through this adapter, so it is the one field that accepts JSON null or may be
   * missing without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<OptionNotification>? = null

  override fun fromJson(reader: JsonReader): OptionNotification {
    var value: String? = null
    var notifications: List<NotificationItem>? = null
    var id: String? = null
    var changeRequiresReload: Boolean? = null
    var isReadonly: Boolean? = null
    var isMandatory: Boolean? = null
    var title: String? = null
    var view: OptionView? = null
    var icon: String? = null
    // Starts with every bit set. Bit 7 (0x80) stands for the eighth constructor parameter, view,
    // and stays set unless "view" is read, which tells the defaults constructor to use its default
    // for view.
    var mask0 = -1
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "wert", reader)
        }
        1 -> {
          notifications = listOfNotificationItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notifications",
              "auswahl", reader)
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        3 -> {
          changeRequiresReload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeRequiresReload",
              "reload", reader)
        }
        4 -> {
          isReadonly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadonly",
              "readonly", reader)
        }
        5 -> {
          isMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory",
              "pflicht", reader)
        }
        6 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titel", reader)
        }
        7 -> {
          view = optionViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view",
              reader)
          // Clearing bit 7 marks view as supplied: -1 and 0x80.inv() gives 0xffffff7f.
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          icon = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True exactly when "view" was read, since no other branch changes mask0. Required keys that
    // are absent still throw missingProperty on either path.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OptionNotification(
          value = value ?: throw Util.missingProperty("value__", "wert", reader),
          notifications = notifications ?: throw Util.missingProperty("notifications", "auswahl", reader),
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
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OptionNotification> = this.constructorRef ?:
          OptionNotification::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Boolean::class.java, Boolean::class.java,
          Boolean::class.java, String::class.java, OptionView::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask and null marker fill the two extra parameters of the constructor looked
      // up above; view is passed as null here, and bit 7 being set makes the constructor replace
      // it with its default.
      return localConstructor.newInstance(
          value ?: throw Util.missingProperty("value__", "wert", reader),
          notifications ?: throw Util.missingProperty("notifications", "auswahl", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload",
              reader),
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
   * All nine fields are written on every call, in the same order as the options list, including
   * icon even when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: OptionNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wert")
    stringAdapter.toJson(writer, value_.value)
    writer.name("auswahl")
    listOfNotificationItemAdapter.toJson(writer, value_.notifications)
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

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OptionNotification").append(')')
  }
}

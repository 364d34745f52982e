/*
 * Converts OptionAppRating to and from a JSON object with the keys "id", "reload", "readonly",
 * "pflicht", "titel", "view" and "icon". fromJson reads keys in any order into local nullable
 * slots. It rejects explicit nulls at once and missing required keys only after the object closes.
 * It then builds the instance directly when "view" was read, or through a cached reflective
 * constructor when it was absent. toJson writes all seven keys in a fixed order.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionAppRatingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OptionAppRating>() {
  /**
   * Order must match the when branches in fromJson, because selectName returns the index of the
   * matched key, so "view" is 5 and "icon" is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "reload", "readonly", "pflicht",
      "titel", "view", "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "changeRequiresReload")

  private val optionViewAdapter: JsonAdapter<OptionView> = moshi.adapter(OptionView::class.java,
      emptySet(), "view")

  /**
   * Results from this adapter are stored without a null check, so an explicit null and an absent
   * icon both end as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  /**
   * Filled on the first decode that lacks "view" and reused afterwards; volatile so a reference
   * stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<OptionAppRating>? = null

  override fun fromJson(reader: JsonReader): OptionAppRating {
    var id: String? = null
    var changeRequiresReload: Boolean? = null
    var isReadonly: Boolean? = null
    var isMandatory: Boolean? = null
    var title: String? = null
    var view: OptionView? = null
    var icon: String? = null
    // This uses the bit layout of Kotlin's default-argument constructor, where a set bit means
    // "use the default" for that parameter position. Starting at -1 marks every position as
    // defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here immediately, while an absent key is only caught after
          // endObject.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          changeRequiresReload = booleanAdapter.fromJson(reader)
          if (changeRequiresReload == null) {
            throw Util.unexpectedNull("changeRequiresReload", "reload", reader)
          }
        }
        2 -> {
          isReadonly = booleanAdapter.fromJson(reader)
          if (isReadonly == null) {
            throw Util.unexpectedNull("isReadonly", "readonly", reader)
          }
        }
        3 -> {
          isMandatory = booleanAdapter.fromJson(reader)
          if (isMandatory == null) {
            throw Util.unexpectedNull("isMandatory", "pflicht", reader)
          }
        }
        4 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "titel", reader)
          }
        }
        5 -> {
          view = optionViewAdapter.fromJson(reader)
          if (view == null) {
            throw Util.unexpectedNull("view", "view", reader)
          }
          // This clears bit 5 (value 32), the sixth parameter: -1 and 0xffffffdf gives 0xffffffdf
          // (-33), so the value just read replaces the default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> icon = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals this only when branch 5 ran, so "view" was read and the cast below cannot fail.
    // Otherwise mask0 is still -1 and the else path is taken.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are absent, we can invoke the constructor directly
      return OptionAppRating(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          changeRequiresReload = changeRequiresReload ?: throw Util.missingProperty("changeRequiresReload", "reload", reader),
          isReadonly = isReadonly ?: throw Util.missingProperty("isReadonly", "readonly", reader),
          isMandatory = isMandatory ?: throw Util.missingProperty("isMandatory", "pflicht", reader),
          title = title ?: throw Util.missingProperty("title", "titel", reader),
          view = view as OptionView,
          icon = icon
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          OptionAppRating::class.java.getDeclaredConstructor(String::class.java,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, String::class.java, OptionView::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // view is null here, and the set bit 5 in mask0 makes the constructor substitute its
      // default. Absent required keys still throw missingProperty first.
      return localConstructor.newInstance(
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

  override fun toJson(writer: JsonWriter, value_: OptionAppRating?) {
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

  /**
   * 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "OptionAppRating", 1 for ')'.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OptionAppRating").append(')') }
}

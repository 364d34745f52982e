/*
 * A Moshi adapter factory that unwraps one named member of a JSON object. create claims a type
 * only when EnvelopeJson is among its qualifiers, and gets a delegate adapter for the type without
 * the two markers. EnvelopeAdapter reads the object, hands the named member to the delegate and
 * skips everything else. It writes a value back inside a one-member object of the same name.
 */
package at.norvatix.moshi.converter.envelope

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi factory for [EnvelopeJson]: a value so marked is read from, and written as, the member of
 * a JSON object named by the annotation (`@EnvelopeJson("user")` reads `{"user": …}`). A missing
 * member reads as null. An object that holds the backend's "error_text" instead fails with a
 * [JsonDataException] carrying that text, unless the value is also marked [IgnoreErrorElements].
 */
class EnvelopeJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // nextAnnotations gives the qualifiers without EnvelopeJson, or null when it is absent, so
        // other types go on to other factories.
        val envelope = Types.nextAnnotations(annotations, EnvelopeJson::class.java) ?: return null
        val name = annotations.filterIsInstance<EnvelopeJson>().first().value
        val ignoreErrors = annotations.any { it is IgnoreErrorElements }
        // IgnoreErrorElements is removed too, so Moshi looks up the delegate for the type with
        // only the remaining qualifiers.
        val delegate = moshi.adapter<Any?>(type, envelope.filter { it !is IgnoreErrorElements }.toSet())
        return EnvelopeAdapter(name, ignoreErrors, delegate)
    }

    private class EnvelopeAdapter(
        private val name: String,
        private val ignoreErrors: Boolean,
        private val delegate: JsonAdapter<Any?>
    ) : JsonAdapter<Any?>() {

        override fun fromJson(reader: JsonReader): Any? {
            // A JSON null is consumed and read as null without calling the delegate.
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Any?>()
            var result: Any? = null
            var errorText: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    // If the member appears twice, the later one wins.
                    name -> result = delegate.fromJson(reader)
                    // Only a string error_text is kept; a value of any other kind is skipped.
                    ERROR_TEXT -> if (reader.peek() == JsonReader.Token.STRING) errorText = reader.nextString() else reader.skipValue()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // The error is raised only when the wanted member is missing or read as null. For
            // example, {"user": {…}, "error_text": "x"} still returns the user.
            if (result == null && errorText != null && !ignoreErrors) {
                throw JsonDataException(errorText)
            }
            return result
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            writer.beginObject()
            writer.name(name)
            delegate.toJson(writer, value)
            writer.endObject()
        }

        override fun toString() = "$delegate.envelope($name)"
    }

    companion object {
        private const val ERROR_TEXT = "error_text"
    }
}

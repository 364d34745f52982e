/*
 * Supplies Moshi adapters that read a JSON array one element at a time. Elements whose parsing
 * throws JsonDataException are dropped, and each exception goes to a callback instead of failing
 * the whole array. create matches only types that carry IgnoreErrorElements, strips that
 * annotation and asks Moshi for the element adapter with the remaining ones. Lists and plain
 * Collections become ArrayLists, Sets become LinkedHashSets, and both adapters are wrapped
 * null-safe.
 */
package app.moshi

import at.norvatix.moshi.converter.envelope.IgnoreErrorElements
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Creates adapters for List, Collection and Set types annotated with [IgnoreErrorElements].
 * Elements that fail to parse are skipped and reported to the error callback.
 */
class CollectionAdapterFactory(private val errorCallback: (JsonDataException) -> Unit = {}) : JsonAdapter.Factory {

    private fun <T> arrayListAdapter(type: Type?, moshi: Moshi, annotations: Set<Annotation>): JsonAdapter<out MutableCollection<T>> {
        val elementAdapter = moshi.adapter<T>(Types.collectionElementType(type, Collection::class.java), annotations)

        return object : CollectionAdapter<MutableCollection<T>, T>(errorCallback, elementAdapter) {
            override fun createCollection(): MutableCollection<T> = ArrayList()
        }
    }

    private fun <T> linkedHashSetAdapter(type: Type?, moshi: Moshi, annotations: Set<Annotation>): JsonAdapter<out MutableCollection<T>> {
        val elementAdapter = moshi.adapter<T>(Types.collectionElementType(type, Collection::class.java), annotations)

        return object : CollectionAdapter<MutableCollection<T>, T>(errorCallback, elementAdapter) {
            override fun createCollection(): MutableCollection<T> = LinkedHashSet()
        }
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returns null when the annotation is absent, so Moshi moves on to its other factories.
        val newAnnotations = Types.nextAnnotations(annotations, IgnoreErrorElements::class.java)
                ?: return null

        return when (Types.getRawType(type)) {
            // Kotlin's List, Collection and Set map to these java.util interfaces, and the element
            // type is taken from the type's Collection parameter.
            List::class.java, Collection::class.java -> arrayListAdapter<Any>(type, moshi, newAnnotations).nullSafe()
            Set::class.java -> linkedHashSetAdapter<Any>(type, moshi, newAnnotations).nullSafe()
            else -> null
        }
    }

    private abstract class CollectionAdapter<C : MutableCollection<T>, T>(private val errorCallback: (JsonDataException) -> Unit,
                                                                          private val elementAdapter: JsonAdapter<T>) : JsonAdapter<C>() {
        abstract fun createCollection(): C

        override fun fromJson(reader: JsonReader): C = createCollection().also { result ->
            reader.beginArray()

            while (reader.hasNext()) {
                try {
                    // peekJson parses from a forked reader and leaves the real reader in front of
                    // the element. skipValue in finally then moves past the element whether
                    // parsing succeeded or failed, so one bad element cannot throw the array out
                    // of step. Elements that decode to null are not added.
                    elementAdapter.fromJson(reader.peekJson())?.also(result::add)
                } catch (ex: JsonDataException) {
                    errorCallback(ex)
                } finally {
                    reader.skipValue()
                }
            }

            reader.endArray()
        }

        override fun toJson(writer: JsonWriter, value: C?) {
            value ?: run {
                writer.nullValue()
                return
            }

            writer.beginArray()
            // Writing skips nothing: each element goes through the element adapter.
            value.forEach { elementAdapter.toJson(writer, it) }
            writer.endArray()
        }

        override fun toString() = "$elementAdapter.collection()"
    }
}

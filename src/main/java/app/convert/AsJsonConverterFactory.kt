/*
 * Retrofit string converter that writes parameters annotated with AsJson as JSON text through
 * Moshi. stringConverter picks a Moshi adapter for the parameter's type together with its
 * JsonQualifier annotations, gathered by qualifiers, and the returned converter passes each value
 * through toJson.
 */
package app.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import eu.syrelio.api.converter.AsJson
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedHashSet

class AsJsonConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Returning null lets Retrofit try the next converter factory for this parameter.
        if (annotations.none { it is AsJson }) return null

        val qualifiers = qualifiers(annotations)
        val adapter = moshi.adapter<Any?>(type, qualifiers)

        return Converter<Any?, String> { toJson(adapter, it) }
    }

    private fun toJson(adapter: JsonAdapter<Any?>, value: Any?) = adapter.toJson(value)

    private fun qualifiers(annotations: Array<out Annotation>): Set<Annotation> {
        var result: MutableSet<Annotation>? = null
        for (annotation in annotations) {
            // Keeps only annotations whose own class carries JsonQualifier, so Moshi can pick a
            // qualified adapter for the type.
            if (!annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) continue
            if (result == null) result = LinkedHashSet()
            result.add(annotation)
        }
        // With no qualifiers the set is empty, and Moshi then uses the plain adapter for the type.
        return if (result != null) Collections.unmodifiableSet(result) else emptySet()
    }

    companion object Factory {
        fun create(moshi: Moshi): AsJsonConverterFactory {
            return AsJsonConverterFactory(moshi)
        }
    }
}

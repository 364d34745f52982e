/*
 * As a Retrofit converter factory it supplies string converters for TypedValue2 parameters only
 * and leaves every other type to other factories.
 */
package app.signing

import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Writes a [TypedValue2] request parameter as the JSON of its value, read with the Moshi adapter
 * of the parameter's declared type argument (so `TypedValue2<List<OptionValue>>` is written as a
 * JSON array of options). A null value is written as an empty string.
 */
class HashBodyConverterFactory(private val moshi: Moshi) : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Returning null tells Retrofit that this factory has no converter, so Retrofit tries the
        // next one.
        if (getRawType(type) != TypedValue2::class.java) return null
        // A raw TypedValue2 has no type argument, so its value is written with the adapter for
        // Any.
        val valueType: Type = (type as? ParameterizedType)?.let { getParameterUpperBound(0, it) } ?: Any::class.java
        val adapter = moshi.adapter<Any?>(valueType)
        return Converter<TypedValue2<*>, String> { typed -> typed.value?.let { adapter.toJson(it) } ?: "" }
    }
}

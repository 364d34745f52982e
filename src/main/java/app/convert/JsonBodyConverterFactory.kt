/*
 * Returning null from stringConverter makes Retrofit try the next factory and, when none takes the
 * type, fall back to its built-in toString conversion. Any other type gets a converter that writes
 * the value with Moshi's adapter for the full, possibly generic, parameter type.
 */
package app.convert

import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The last string converter: a request parameter of an object type that no other factory took is
 * written as its JSON. Strings, numbers, booleans, characters and enums are left to Retrofit's
 * toString.
 */
class JsonBodyConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // getRawType drops type arguments, so a List<T> parameter is tested as List and then
        // written as JSON.
        val raw = getRawType(type)
        if (raw.isPrimitive || raw.isEnum || CharSequence::class.java.isAssignableFrom(raw) ||
            Number::class.java.isAssignableFrom(raw) || raw == java.lang.Boolean::class.java ||
            raw == java.lang.Character::class.java) {
            return null
        }
        // The adapter is fetched once here and captured by the converter, so each conversion only
        // calls toJson.
        val adapter = moshi.adapter<Any?>(type)
        return Converter<Any?, String> { adapter.toJson(it) }
    }

    companion object {
        @JvmStatic
        fun create(moshi: Moshi) = JsonBodyConverterFactory(moshi)
    }
}

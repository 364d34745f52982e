/*
 * Retrofit string converter that writes enum parameters marked UseJsonName as the name in the
 * constant's Moshi Json annotation, or as the constant name when it has none.
 */
package app.convert

import com.squareup.moshi.Json
import eu.syrelio.api.converter.UseJsonName
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class JsonNameEnumConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Declines only a plain Class that is not an enum; other Type kinds go on to the
        // annotation check.
        if (type is Class<*> && !type.isEnum) return null
        if (annotations.none { it is UseJsonName }) return null

        return Converter<Any?, String> { enumName(it) }
    }

    private fun enumName(value: Any?): String {
        value as Enum<*>

        // Reads the annotations on the enum class's public field for this constant, where a Json
        // annotation would sit.
        val annotations = value::class.java.getField(value.name).annotations
        val jsonName = annotations.firstOrNull { it is Json } as Json?

        return jsonName?.name ?: value.name
    }

    companion object Factory {
        fun create() = JsonNameEnumConverterFactory()
    }
}

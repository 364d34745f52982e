/*
 * Retrofit factory that supplies a string converter for LocalDate parameters and for no other
 * type.
 */
package adapters

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Writes [LocalDate] request parameters as ISO dates (yyyy-MM-dd). */
class LocalDateRetrofitConverter : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Returning null for every other type lets Retrofit try later factories or its default
        // string conversion.
        if (type != LocalDate::class.java) return null
        return Converter<LocalDate, String> { DateTimeFormatter.ISO_LOCAL_DATE.format(it) }
    }
}

/*
 * Wraps option inputs serialized under "eingaben", plus a transient type that is kept out of the
 * JSON and returned by getTypes.
 */
package eu.syrelio.api.model.order

import adapters.HasTypeArguments
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.Type

@JsonClass(generateAdapter = true)
class OrderUpdate<T>(
    @Json(name = "eingaben") val optionData: List<Value<T>>,
    @Transient private val type: Type? = null
) : HasTypeArguments {
    companion object {
        @JvmStatic
        fun <T> create(
            id: String,
            value: T,
            clazz: Class<T>
        ) = createWithTag(id, value, clazz)

        fun <T> createWithTag(
            id: String,
            value: T,
            clazz: Class<T>,
            tag: String? = null
        ) = OrderUpdate(listOf(Value(id, value, tag)), clazz)
    }

    /**
     * Throws NullPointerException when the object was built without a type; create and
     * createWithTag always pass clazz.
     */
    override fun getTypes() = arrayOf(type!!)
}

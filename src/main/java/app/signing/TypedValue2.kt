/*
 * Pairs a nullable value with its Class token; equality and hashing use both, so equal values
 * under different classes differ.
 */
package app.signing

import java.lang.Class

class TypedValue2<T> private constructor(
    private val clazz: Class<T>,
    val value: T?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TypedValue2::class.java != other?.javaClass) return false

        other as TypedValue2<*>

        if (clazz != other.clazz) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        // A null value contributes 0, so the hash is then 31 times the class hash.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    companion object {
        fun <T> create(clazz: Class<T>, value: T?): TypedValue2<T> = TypedValue2(clazz, value)
    }

}

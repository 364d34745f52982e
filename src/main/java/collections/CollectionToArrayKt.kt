/*
 * Copies a collection's elements into an array without trusting the reported size to match what
 * the iterator yields. The array starts at the reported size, grows by about half while the
 * iterator keeps going, and is trimmed if the iterator stops early. The second overload fills the
 * caller's array when it is large enough; otherwise it allocates a new array of the same component
 * type.
 */
package collections

private val EMPTY_ARRAY = emptyArray<Any?>()

fun <T: Any> Collection<T>.toArray(): Array<T?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY as Array<T?>
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY as Array<T?>

    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result as Array<T?>
            // some elements remaining in iterator
            var newCapacity = index * 3 + 1 ushr 1 // 1.5x growth
            if (newCapacity <= index) {
                // overflow
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity) as Array<Any?>
        } else if (!iterator.hasNext()) {
            return result.copyOf(index) as Array<T?>
        }
    }
}

fun <T: Any> Collection<T>.toArray(array: Array<T?>): Array<T?> {
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    var result = if (size > array.size) java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?> else array as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result as Array<T?>
            // some elements remaining in iterator
            var newCapacity = index * 3 + 1 ushr 1 // 1.5x growth
            if (newCapacity <= index) {
                // overflow
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity) as Array<Any?>
        } else if (!iterator.hasNext()) {
            // A freshly allocated or grown array is trimmed to the element count. Only the
            // caller's own array keeps its length and gets a null marker after the last element.
            if (result !== array) return result.copyOf(index) as Array<T?>
            result[index] = null // null-terminate
            return result as Array<T?>
        }
    }
}

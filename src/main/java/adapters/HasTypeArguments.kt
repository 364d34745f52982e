/*
 * Lets a generic model report its own type arguments at runtime.
 */
package adapters

import java.lang.reflect.Type

/** A generic model that knows its own type arguments, so a JSON adapter can be built for it. */
interface HasTypeArguments {
    fun getTypes(): Array<Type>
}

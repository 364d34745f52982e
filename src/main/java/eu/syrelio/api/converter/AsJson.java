/*
 * Marker annotation with no members, retained at runtime and protected by @Keep from removal
 * during code shrinking.
 */
package eu.syrelio.api.converter;

import androidx.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AsJson {
}

/*
 * Declares a Moshi JSON qualifier annotation, kept at runtime for fields, methods and parameters,
 * whose single required string value names the envelope.
 */
package at.norvatix.moshi.converter.envelope;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.squareup.moshi.JsonQualifier;

/**
 * Allows to specify an envelope for the annotated element.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@JsonQualifier
public @interface EnvelopeJson {
    String value();
}

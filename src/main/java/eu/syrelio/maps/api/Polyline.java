package eu.syrelio.maps.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonQualifier;

/**
 * Qualifier for a list of positions that is encoded as a polyline in JSON.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface Polyline {
}

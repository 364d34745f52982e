package eu.syrelio.api.adapter;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonQualifier;

/**
 * Moshi qualifier; runtime retention lets Moshi match adapters by it.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SerializeNulls {
}

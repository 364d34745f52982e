/*
 * A runtime-visible Moshi qualifier; values annotated with it use the adapter registered for this
 * qualifier.
 */
package eu.syrelio.api.model.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonQualifier;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface SplitByPipes {}

/*
 * Moshi JSON qualifier with a bundled adapter factory; the annotation only has an effect once that
 * factory is added to the Moshi builder.
 */
package eu.syrelio.api.adapter;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Types;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SerializeNulls {
    /** Writes a value marked @SerializeNulls with its plain adapter, null fields included. */
    JsonAdapter.Factory JSON_ADAPTER_FACTORY = (type, annotations, moshi) -> {
        // nextAnnotations returns the other annotations when SerializeNulls is among them and null
        // otherwise, so the factory declines any type not marked with it.
        java.util.Set<? extends java.lang.annotation.Annotation> others = Types.nextAnnotations(annotations, SerializeNulls.class);
        // Asking for the adapter with only the remaining annotations keeps this factory from
        // matching again and recursing.
        return others == null ? null : moshi.adapter(type, others).serializeNulls();
    };
}

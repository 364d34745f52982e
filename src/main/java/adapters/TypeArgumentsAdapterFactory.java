/*
 * Moshi factory that catches raw generic classes implementing HasTypeArguments. On each write the
 * value names its type arguments, and Moshi's adapter for the resulting parameterized type writes
 * it; reading always fails.
 */
package adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Writes a generic model that is only named by its raw class (such as a request body declared as
 * OrderUpdate) with the adapter for the type arguments it reports through {@link HasTypeArguments}.
 */
public final class TypeArgumentsAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Annotated uses, parameterized types and non-generic classes get null here and go on to
        // Moshi's other factories.
        if (!annotations.isEmpty() || !(type instanceof Class) || !HasTypeArguments.class.isAssignableFrom((Class<?>) type)
                || ((Class<?>) type).getTypeParameters().length == 0) {
            return null;
        }
        return new JsonAdapter<HasTypeArguments>() {
            @Override
            public HasTypeArguments fromJson(JsonReader reader) throws IOException {
                throw new IOException(type + " is only written, its type arguments are not known when reading");
            }

            @Override
            public void toJson(JsonWriter writer, HasTypeArguments value) throws IOException {
                // A null value is written as JSON null without asking it for types.
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                // The built type is a ParameterizedType, not a Class, so this factory declines it
                // and the lookup cannot come back here.
                moshi.<HasTypeArguments>adapter(Types.newParameterizedType(type, value.getTypes())).toJson(writer, value);
            }
        };
    }
}

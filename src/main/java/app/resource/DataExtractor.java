/*
 * Singleton function that returns a Resource's data and throws if that data is null; unwrapSuccess
 * applies it only to items already filtered down to Success.
 */
package app.resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class DataExtractor extends Lambda implements Function1 {
    public static final DataExtractor INSTANCE = new DataExtractor();

    public final Object invoke(Resource it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Object data = it.getData();
        Intrinsics.checkNotNull(data);
        return data;
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point called through Function1; an argument that is not a Resource fails
        // the cast.
        return invoke((Resource) o);
    }

    DataExtractor() {
        super(1);
    }
}

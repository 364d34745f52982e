/*
 * Turns a Uri's query string into a map from name to value. The map keeps the order in which
 * getQueryParameterNames yields the names.
 */
package applink;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UriExtensionsKt {
    public static final Map<String, String> toQueryMap(final Uri queryMap) {
        Intrinsics.checkNotNullParameter(queryMap, "<this>");

        Set<String> queryParameterNames = queryMap.getQueryParameterNames();
        Intrinsics.checkNotNullExpressionValue(queryParameterNames, "this.queryParameterNames");
        Map<String, String> result = new LinkedHashMap<>(queryParameterNames.size());
        for (String name : queryParameterNames) {
            // getQueryParameter returns the decoded first value for a name, so for ?a=1&a=2 the
            // map holds a=1 only.
            String queryParameter = queryMap.getQueryParameter(name);
            // A null value aborts the whole conversion with IllegalStateException rather than
            // putting null into the map.
            if (queryParameter == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            Intrinsics.checkNotNullExpressionValue(queryParameter, "checkNotNull(this.getQueryParameter(name))");

            result.put(name, queryParameter);
        }
        return result;
    }
}

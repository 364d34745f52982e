/*
 * A singleton function that turns a map of option values into a TypedValue2 holding a List of
 * those values. VehiclesPoller applies it to each options update to build its vehicle query. The
 * keys are dropped, and the values keep the map's iteration order.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionValue;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import app.signing.TypedValue2;

final class OptionValuesMapper extends Lambda<TypedValue2<List<OptionValue>>>
        implements Function1<Map<String, ? extends OptionValue>, TypedValue2<List<OptionValue>>> {
    public static final OptionValuesMapper INSTANCE = new OptionValuesMapper();

    OptionValuesMapper() {
        super(1);
    }

    @Override
    public final TypedValue2<List<OptionValue>> invoke(Map<String, ? extends OptionValue> optionValues) {
        Intrinsics.checkNotNullParameter(optionValues, "optionValues");
        // The raw List class serves as the type tag because Java has no class literal for
        // List<OptionValue>. toList copies the values into a new list.
        return TypedValue2.Companion.create((Class) List.class, CollectionsKt.toList(optionValues.values()));
    }
}

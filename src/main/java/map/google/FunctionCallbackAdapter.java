/*
 * Adapts a Kotlin no-argument function to the Google Maps map-loaded callback, calling it each
 * time the callback fires and ignoring its return value.
 */
package map.google;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

final class FunctionCallbackAdapter implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    private final Function0 function;

    FunctionCallbackAdapter(Function0 function) {
        Intrinsics.checkNotNullParameter((Object) function, "function");
        this.function = function;
    }

    @Override
    public final void onMapLoaded() {
        this.function.invoke();
    }
}

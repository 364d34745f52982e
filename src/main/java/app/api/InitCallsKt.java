package app.api;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class InitCallsKt {
    /**
     * Creates the init call, tagged with {@link InitCallTag}.
     *
     * @return the call returned by the service's init method.
     */
    public static Call<Void> init(ApiService apiService)
    {
        // Kotlin extension-style receiver check; a null service throws before any call is built.
        Intrinsics.checkNotNullParameter(apiService, "<this>");
        // The tag instance is passed as the call argument so the init request can be recognised
        // later.
        Call<Void> call = apiService.init(InitCallTag.instance);
        Intrinsics.checkNotNullExpressionValue(call, "this.init(InitCallTag)");
        return call;
    }

    public static Call<Void> init(AuthService authService)
    {
        Intrinsics.checkNotNullParameter(authService, "<this>");
        Call<Void> call = authService.init(InitCallTag.instance);
        Intrinsics.checkNotNullExpressionValue(call, "this.init(InitCallTag)");
        return call;
    }
}

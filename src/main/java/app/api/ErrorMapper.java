/*
 * Extracts the BackendError carried by a RetrofitException; a singleton does the lookup, and a
 * static shortcut delegates to it.
 */
package app.api;

import eu.syrelio.api.client.taxibackend.RetrofitException;
import eu.syrelio.api.model.BackendError;

import org.jetbrains.annotations.Nullable;

public final class ErrorMapper {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    @Nullable
    public static final BackendError fromThrowable(Throwable throwable) {
        return INSTANCE.convert(throwable);
    }

    @Nullable
    public final BackendError convert(Throwable throwable) {
        BackendError backendError = null;
        // Any other throwable, null included, fails instanceof and yields null.
        RetrofitException retrofitError = throwable instanceof RetrofitException ? (RetrofitException) throwable : null;
        if (retrofitError != null) {
            backendError = retrofitError.getBackendError();
        }
        return backendError;
    }
}

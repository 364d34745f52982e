/*
 * Turns errors of adapted calls into RetrofitException values. The factory method is chosen by
 * kind: HTTP errors, I/O failures, and everything else. For HTTP errors it logs the status, method
 * and URL to Crashlytics, then tries to decode the error body into a BackendError with Retrofit's
 * own converter. Each branch of handleError returns a factory result; none returns the original
 * error directly.
 */
package app.api;

import org.jetbrains.annotations.Nullable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.moshi.JsonDataException;

import eu.syrelio.api.client.taxibackend.RetrofitException;
import eu.syrelio.api.model.BackendError;

import java.io.IOException;
import java.lang.annotation.Annotation;

import javax.net.ssl.SSLException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <p>Maps errors of {@link Call}s to {@link RetrofitException}s. For an {@link HttpException}
 * the error body is parsed into a {@link BackendError} when possible.</p>
 */
public class HttpErrorMapper extends ErrorAdapterFactory {

    private BackendError parseBackendError(HttpException throwable, int status, Retrofit retrofit) {
        Response<?> response = throwable.response();

        // Uses Retrofit's registered converters with no annotations, the same lookup used for
        // ordinary response bodies of that type.
        Converter converter = retrofit.responseBodyConverter(BackendError.class, new Annotation[0]);
        try {
            // IOException and JsonDataException make this method return null, and fromBackendError
            // then receives null. Other runtime exceptions from the converter propagate.
            BackendError backendError = (BackendError) converter.convert(response.errorBody());
            // Copies the response status onto the parsed body, e.g. 422, so users of the
            // BackendError see it next to the decoded fields.
            backendError.setHttpCode(status);
            return backendError;
        } catch (IOException | JsonDataException e) {
            // Ignore on parse error
            return null;
        }
    }

    public static HttpErrorMapper create() {
        return new HttpErrorMapper();
    }

    @Override
    @Nullable
    public Throwable handleError(Call<?> originalCall, Throwable error, Retrofit retrofit) {
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            Request request = originalCall.request();

            int code = httpException.code();
            String method = request.method();
            FirebaseCrashlytics.getInstance().log("Error " + code + " at " + method + " " + request.url().toString());

            BackendError backendError = parseBackendError(httpException, httpException.code(), retrofit);
            return RetrofitException.fromBackendError(backendError, error);

        } else if (error instanceof IOException) {
            // SSLException is an IOException subclass, so it is tested inside this branch. It is
            // recorded as a non-fatal Crashlytics exception before the general network mapping.
            if (error instanceof SSLException) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
            return RetrofitException.fromNetworkError((IOException) error);
        } else {
            return RetrofitException.fromUnexpectedError(error);
        }
    }
}

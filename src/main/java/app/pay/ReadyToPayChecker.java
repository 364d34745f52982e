/*
 * Asks Google Pay once, at construction, whether card payment is possible and exposes the answer
 * as a Maybe<Boolean>. The answer is true only when the device is ready and the app has not yet
 * recorded Google Pay as automatically added. The request JSON is built from small helper methods,
 * the task becomes a cached Maybe, and a filter reads the preference. enableAutoAdd sets that
 * preference, which makes later answers false.
 */
package app.pay;

import app.location.MaybeExtensionsKt;
import prefs.AppPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;

import io.reactivex.Maybe;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReadyToPayChecker {
    private final PaymentsClient client;
    private final AppPreferences preferences;
    private final Maybe<Boolean> readyToPay;

    public ReadyToPayChecker(PaymentsClient client, AppPreferences preferences) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.client = client;
        this.preferences = preferences;
        // The query is sent here in the constructor rather than on subscription, so each new
        // checker sends its own request.
        Task<Boolean> task = client.isReadyToPay(buildIsReadyToPayRequest());
        Intrinsics.checkNotNullExpressionValue(task, "client.isReadyToPay(getIsReadyToPayRequest())");
        // cache() replays the single task result to every subscriber instead of converting the
        // task again for each one.
        Maybe maybe = MaybeExtensionsKt.toMaybe(task).cache();
        // Ready only while Google Pay has not been added automatically yet
        final class AutoAddFilter extends Lambda<Boolean> implements Function1<Boolean, Boolean> {
            AutoAddFilter() {
                super(1);
            }

            @Override
            public final Boolean invoke(Boolean it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // This runs per subscription, after the cache, so the preference is read each
                // time: after enableAutoAdd, a new subscriber gets false even though the cached
                // task said true.
                return it && !getPreferences(ReadyToPayChecker.this).isGooglePayAutomaticallyAdded();
            }
        }
        Function1<Boolean, Boolean> autoAddFilter = new AutoAddFilter();
        Maybe<Boolean> filtered = maybe.map(o -> mapResult(autoAddFilter, o));
        Intrinsics.checkNotNullExpressionValue(filtered, "client.isReadyToPay(getI…lePayAutomaticallyAdded }");
        this.readyToPay = filtered;
    }

    private final JSONObject buildPaymentMethod() throws JSONException {
        JSONObject paymentMethod = new JSONObject();
        paymentMethod.put("type", "CARD");
        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", allowedAuthMethods());
        parameters.put("allowedCardNetworks", allowedCardNetworks());
        // The card parameters ask for a full billing address along with the allowed auth methods
        // and card networks.
        parameters.put("billingAddressRequired", true);
        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");
        Unit unit = Unit.INSTANCE;
        parameters.put("billingAddressParameters", billingAddressParameters);
        paymentMethod.put("parameters", parameters);
        return paymentMethod;
    }

    private final JSONObject buildBaseRequest() throws JSONException {
        JSONObject baseRequest = new JSONObject();
        baseRequest.put("apiVersion", 2);
        baseRequest.put("apiVersionMinor", 0);
        return baseRequest;
    }

    private final IsReadyToPayRequest buildIsReadyToPayRequest() {
        try {
            JSONObject isReadyToPayRequest = buildBaseRequest();
            // This produces
            // {"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"CARD","parameters":{...}}]}
            // as the request JSON.
            isReadyToPayRequest.put("allowedPaymentMethods", new JSONArray().put(buildPaymentMethod()));
            IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString());
            Intrinsics.checkNotNullExpressionValue(request, "fromJson(isReadyToPayRequest.toString())");
            return request;
        } catch (Throwable throwable) {
            // JSONException is a checked exception; sneakyThrow rethrows it unchanged without a
            // throws declaration, and its return type only lets this line be written as a throw.
            throw sneakyThrow(throwable);
        }
    }

    private final JSONArray toJsonArray(String... values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            // JSONArray.put appends and returns the same array, so the reassignment keeps a single
            // array.
            array = array.put(value);
            Intrinsics.checkNotNullExpressionValue(array, "acc.put(s)");
        }
        return array;
    }

    /**
     * Static accessor through which the filter class reads the preferences.
     */
    public static final AppPreferences getPreferences(ReadyToPayChecker readyToPayChecker) {
        return readyToPayChecker.preferences;
    }

    private final JSONArray allowedAuthMethods() {
        return toJsonArray("PAN_ONLY", "CRYPTOGRAM_3DS");
    }

    private final JSONArray allowedCardNetworks() {
        return toJsonArray("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA");
    }

    /**
     * Adapts the Kotlin function to the RxJava map lambda and casts its result to Boolean.
     */
    private static final Boolean mapResult(Function1 block, Object value) {
        Intrinsics.checkNotNullParameter(block, "$tmp0");
        return (Boolean)block.invoke(value);
    }

    public final Maybe<Boolean> getReadyToPay() {
        return this.readyToPay;
    }

    public final void enableAutoAdd() {
        this.preferences.setGooglePayAutomaticallyAdded(true);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

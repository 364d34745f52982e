/*
 * Interceptor for calls made with a user token: before each request it tags Crashlytics with the
 * token and adds AccountHeaders, and after each response it stores any new token the server
 * returns in the MBAPPTOKEN header.
 */
package app.headers;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.moshi.Moshi;

import app.maps.LocationTracker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.config.StorageSettings;


public class TokenInterceptor extends ErrorLoggingInterceptor {

	private String token;
	private final AccountHeaders authHeaderProvider;
	private final TokenStore tokenStore;

	public TokenInterceptor(
		LocationTracker locationProvider,
		String token,
		AccountHeaders authHeaderProvider,
		TokenStore tokenStore, Moshi retrofit, OkHttpClient httpClient, StorageSettings settings) {
		super(locationProvider, httpClient, retrofit, settings);
		this.token = token;
		this.tokenStore = tokenStore;
		this.authHeaderProvider = authHeaderProvider;
	}

	@Override
	protected void applyAuth(Request.Builder builder) {
		// Set on every request, so Crashlytics reports are tied to the token this instance was
		// built with.
		FirebaseCrashlytics.getInstance().setUserId(token);
		authHeaderProvider.addHeaders(builder, true);
	}

	@Override
	protected void onResponse(Response response) {
		// A missing or empty header leaves the stored token as it is; this runs for error
		// responses too.
		String header = response.header("MBAPPTOKEN");
		if (!TextUtils.isEmpty(header)) {
			tokenStore.saveToken(header);
		}
	}
}

/*
 * Request interceptor that authenticates each call with headers from a HeaderParams built over the
 * payment repository, while the location header, error logging and the response hook order all
 * come from ErrorLoggingInterceptor.
 */
package app.headers;

import com.squareup.moshi.Moshi;

import app.maps.LocationTracker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.config.PaymentRepository;
import app.config.StorageSettings;

public class ApiKeyInterceptor extends ErrorLoggingInterceptor {

	private final HeaderParams authorizer;

	public ApiKeyInterceptor(
		LocationTracker locationProvider,
		PaymentRepository paymentRepository, Moshi moshi, OkHttpClient httpClient, StorageSettings settings) {
		super(locationProvider, httpClient, moshi, settings);
		// The helper is built once per interceptor, so every request through this instance uses
		// the same PaymentRepository.
		this.authorizer = new HeaderParams(paymentRepository);
	}

	@Override
	protected void applyAuth(Request.Builder builder) {
		authorizer.addHeaders(builder);
	}

	/**
	 * Responses pass through unchanged; failed ones have already been reported by the base class
	 * before this hook runs.
	 */
	@Override
	protected void onResponse(Response response) {
	}
}

/*
 * Base OkHttp interceptor that decorates every outgoing request with subclass auth headers and a
 * location header, then proceeds down the chain. Transport exceptions and non-successful responses
 * are turned into an ErrorLogData JSON report that is posted asynchronously to the logs endpoint
 * under the configured base URL, copying the original request's headers. Subclasses supply the two
 * hooks: applyAuth runs while the request is being built, and onResponse runs once a response has
 * arrived, after any error report has been queued.
 */
package app.headers;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import eu.syrelio.api.model.ErrorLogData;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import geo.map.LatLng2;

import logging.Logger;

import app.maps.LocationTracker;
import app.maps.LocationUpdate;

import app.config.StorageSettings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

abstract class ErrorLoggingInterceptor implements Interceptor {

	private final LocationTracker locationProvider;
	private final OkHttpClient httpClient;
	private final Moshi retrofit;
	private final StorageSettings settings;

	public ErrorLoggingInterceptor(LocationTracker locationProvider, OkHttpClient httpClient, Moshi retrofit, StorageSettings settings) {
		this.locationProvider = locationProvider;
		this.settings = settings;
		this.httpClient = httpClient;
		this.retrofit = retrofit;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Headers are added before proceeding so the error report can copy exactly what was sent,
		// auth headers included.
		final Request request = prepareRequest(chain.request());
		final Response response;

		try {
			response = chain.proceed(request);
		} catch (Exception e) {
			String message = e.getClass().getSimpleName() + ": " + e.getMessage() + ", in " + request.method() + " "
				+ request.url().toString();
			FirebaseCrashlytics.getInstance().log(message);

			// Cancelled calls and unresolvable hosts (directly or as the cause) are not reported,
			// since the report itself would go to a server that likely cannot be reached.
			final boolean logException =
				!chain.call().isCanceled() && !(e instanceof UnknownHostException) && !(e.getCause() instanceof UnknownHostException);
			if (logException) {
				logException(e, request);
			}

			throw e;
		}

		// Any status outside 200–299 is reported, but the response is still returned and
		// onResponse still runs.
		if (!response.isSuccessful()) {
			logErrorResponse(response, request);
		}

		onResponse(response);
		return response;
	}

	private void logException(Exception e, Request request) {
		sendErrorLog(e, request, null);
	}

	private void logErrorResponse(Response response, Request request) {
		sendErrorLog(null, request, response);
	}

	// Wraps a clone of the buffered body so the original response stays readable
	private ResponseBody copyResponse(Response response) {
		ResponseBody body = response.body();
		Objects.requireNonNull(body);

		// Buffers the whole body first, then clones it; the clone is what gets read, so the
		// response handed back to the caller keeps its full body.
		try {
			// Long.MAX_VALUE asks the source to buffer the entire body; a read failure becomes
			// unchecked and is absorbed by the catch in sendErrorLog.
			body.source().request(Long.MAX_VALUE);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Buffer copy = body.source().buffer().clone();
		return ResponseBody.create(body.contentType(), body.contentLength(), copy);
	}

	private Request prepareRequest(Request request) {
		Request.Builder builder = request.newBuilder();
		applyAuth(builder);
		addLocationHeader(builder);
		return builder.build();
	}

	private void sendErrorLog(Exception exception, Request request, Response response) {
		ErrorLogData data = new ErrorLogData();

		// For an error response the message set here is overwritten below by the body text; for
		// example a 500 with body "timeout" yields code 500 and message "timeout", or an empty
		// message if the body cannot be read.
		if (response != null) {
			data.setErrorCode(response.code());
		} else if (exception != null) {
			data.setMessage(exception.getClass() + ": " + exception.getLocalizedMessage());
		} else {
			data.setMessage("UNDEFINED ERROR");
		}

		data.setUrl(request.method() + " " + request.url());

		if (response != null) {
			try {
				BufferedSource source = copyResponse(response).source();
				source.request(Long.MAX_VALUE);
				Buffer buffer = source.buffer().clone();
				data.setMessage(buffer.readString(StandardCharsets.UTF_8));
			} catch (Exception ex) {
				data.setMessage("");
			}
		}

		Uri.Builder uriBuilder = Uri.parse(settings.getBaseUrl())
			.buildUpon()
			.appendPath("logs");

		// The message ID header travels as a query parameter and inside the JSON instead of as a
		// header; the header loop below skips it.
		String msgID = request.header("MBMSGID");
		if (!TextUtils.isEmpty(msgID)) {
			uriBuilder.appendQueryParameter("MBMSGID", msgID);
			data.setMessageID(msgID);
		}

		JsonAdapter<ErrorLogData> adapter = retrofit.adapter(ErrorLogData.class);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), adapter.toJson(data));
		Request.Builder builder =
				new Request.Builder().url(uriBuilder.toString()).post(requestBody);

		// Every other header, including those added by applyAuth and addLocationHeader, is copied
		// so the report carries the same identification as the failed request.
		for (String name : request.headers().names()) {
			String value = request.header(name);
			if (!name.equalsIgnoreCase("MBMSGID") && value != null) {
				builder.addHeader(name, value);
			}
			// Logs each header name, including the skipped message ID.
			Logger.INSTANCE.log("header: " + name);
		}

		Call call = httpClient.newCall(builder.build());
		// Enqueued rather than executed so the intercepted call is not delayed; the outcome is
		// only written to the logger and never retried.
		FirebasePerfOkHttpClient.enqueue(call, new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				if (response.isSuccessful()) {
					Logger.INSTANCE.log("Log sent!!");
				} else {
					Logger.INSTANCE.log(String.format("Response %s", response.code()));
				}
			}

			@Override
			public void onFailure(Call call, java.io.IOException e) {
				Logger.INSTANCE.error(e);
			}
		});
	}

	// Adds the current position unless it is only approximate
	private void addLocationHeader(Request.Builder builder) {
		LocationUpdate update = locationProvider.getCurrentLocation();
		// Any update that is not a Location counts as having no fix, and then no header is added.
		LocationUpdate.Location fix = update instanceof LocationUpdate.Location ? (LocationUpdate.Location) update : null;
		if (fix != null && !fix.isApproximate()) {
			LatLng2 position = fix.getPosition();
			// Longitude comes first; with longitude 2.35, latitude 48.85 and accuracy 12.7 m the
			// header value is "2.35;48.85;12", because the int cast truncates the accuracy.
			String posString = position.getLongitude() + ";" + position.getLatitude();
			builder.addHeader("MBGPSPOS", posString + ";" + (int) fix.getAccuracyMeters());
		}
	}

	/**
	 * Called for every request before the location header is added, on the builder of the request
	 * about to be sent.
	 */
	protected abstract void applyAuth(Request.Builder builder);

	/**
	 * Runs for both successful and unsuccessful responses, but never when proceed threw.
	 */
	protected abstract void onResponse(Response response);
}

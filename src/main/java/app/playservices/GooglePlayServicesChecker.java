/*
 * Turns a Google Play Services availability check into an RxJava Completable that completes when
 * the services are available. When they are not, the check does not show a dialog itself. Instead
 * it fails with a UserActionableError that carries a dialog-showing action. retryWhen catches that
 * error, runs the action, then waits on the caller's activityResult Maybe for the dialog's request
 * code and resubscribes, which repeats the check. Errors of any other type pass through unchanged,
 * and cancelling the dialog finishes the activity.
 */
package app.playservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.services.UserActionableError;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import org.reactivestreams.Publisher;

import kotlin.Unit;

public final class GooglePlayServicesChecker {
	public static final GooglePlayServicesChecker INSTANCE = new GooglePlayServicesChecker();
	/**
	 * This code is passed to getErrorDialog, and retryAfterResolution passes 42122 to
	 * activityResult, so both values must stay equal for the dialog's result to be matched.
	 */
	private static final int PLAY_SERVICES_ERROR_DIALOG_REQUEST_CODE = 42122;

	/**
	 * activityResult maps a request code to a Maybe of that request's result. Only an emitted
	 * value leads to a new check; an empty Maybe triggers no retry.
	 */
	public final Completable ensureAvailable(final Activity context,
			final Function1<? super Integer, ? extends Maybe<?>> activityResult) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(activityResult, "activityResult");

		final var googleApiAvailability = GoogleApiAvailability.getInstance();
		// Completable.create runs the check on every subscription, so each retry queries
		// availability again.
		final var completable = Completable.create(
				emitter -> checkAvailabilityAction(googleApiAvailability, context, emitter));

		final Function1 resultMapper = new ResultMapper(activityResult);
		final var resultedCompletable = completable.retryWhen(o -> resolveRetry(resultMapper, o));

		Intrinsics.checkNotNullExpressionValue(resultedCompletable, "activityResult: (request\u2026}\n            }\n        }");
		return resultedCompletable;
	}

	private GooglePlayServicesChecker() {
	}

	private final void checkAvailability(GoogleApiAvailability googleApiAvailability, Activity context,
			CompletableEmitter e) {
		final var resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
		// SUCCESS means Play Services are available, so the Completable completes without showing a
		// dialog.
		if (resultCode == ConnectionResult.SUCCESS) {
			e.onComplete();
		} else {
			// The lambda is the dialog's cancel listener, so cancelling the dialog finishes the
			// activity for either kind of error.
			final var googleApiDialog = googleApiAvailability.getErrorDialog(context, resultCode,
					PLAY_SERVICES_ERROR_DIALOG_REQUEST_CODE,
					(dialogInterface) -> {
						finishOnError(context, dialogInterface);
					});

			// Errors the user cannot resolve close the activity once the dialog is dismissed
			if (resultCode == 9 || !googleApiAvailability.isUserResolvableError(resultCode)) {
				googleApiDialog.setOnDismissListener(dialogInterface -> {
					finishOnDismiss(context, dialogInterface);
				});
				// Both branches emit an error instead of showing the dialog here; the dialog is
				// shown later, when the retry handler calls runAction.
				e.onError(new UserActionableError(new ShowDialogFallbackAction(googleApiDialog)));
			} else {
				e.onError(new UserActionableError(new ShowDialogAction(googleApiDialog)));
			}
		}
	}


	private static final void finishOnError(Activity context, DialogInterface dialogInterface) {
		Intrinsics.checkNotNullParameter(context, "$context");
		context.finish();
	}

	private static final void finishOnDismiss(Activity context, DialogInterface dialogInterface) {
		Intrinsics.checkNotNullParameter(context, "$context");
		context.finish();
	}

	private static final void checkAvailabilityAction(GoogleApiAvailability googleApiAvailability,
			Activity context, CompletableEmitter emitter) {
		Intrinsics.checkNotNullParameter(context, "$context");
		Intrinsics.checkNotNullParameter(emitter, "emitter");
		Intrinsics.checkNotNullExpressionValue(googleApiAvailability, "googleApiAvailability");
		INSTANCE.checkAvailability(googleApiAvailability, context, emitter);
	}

	/**
	 * Adapts the ResultMapper function to the Publisher that retryWhen expects.
	 */
	private static final Publisher resolveRetry(Function1 tmp0, Object p0) {
		Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
		return (Publisher) tmp0.invoke(p0);
	}

	static final class ResultMapper extends Lambda<Publisher<?>> implements
			Function1<Flowable<Throwable>, Publisher<?>> {
		final Function1<Integer, Maybe<?>> activityResult;

		ResultMapper(Function1<? super Integer, ? extends Maybe<?>> function1) {
			super(1);
			this.activityResult = (Function1<Integer, Maybe<?>>) function1;
		}

		private static final Publisher mapValue(Function1 tmp0, Object p0) {
			Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
			return (Publisher) tmp0.invoke(p0);
		}

		@Override
		public final Publisher<?> invoke(Flowable<Throwable> errors) {
			Intrinsics.checkNotNullParameter(errors, "errors");
			final Function1 errorHandler = new GooglePlayServicesChecker.ResultMapper.RetryErrorHandler(
					activityResult);
			return errors.flatMap(o -> mapValue(errorHandler, o));
		}

		static final class RetryErrorHandler extends
				Lambda<Publisher<?>> implements
				Function1<Throwable, Publisher<?>> {
			final Function1<Integer, Maybe<?>> activityResult;

			RetryErrorHandler(Function1<? super Integer, ? extends Maybe<?>> function1) {
				super(1);
				this.activityResult = (Function1<Integer, Maybe<?>>) function1;
			}

			/**
			 * Called only from invoke for a UserActionableError, so the cast holds. It runs the
			 * error's action first, then waits on activityResult for the dialog's request code. A
			 * value emitted there makes retryWhen resubscribe.
			 */
			private static final Publisher retryAfterResolution(Throwable error,
					Function1 activityResult) {
				Intrinsics.checkNotNullParameter(error, "$error");
				Intrinsics.checkNotNullParameter(activityResult, "$activityResult");
				((UserActionableError) error).runAction();
				return ((Maybe) activityResult.invoke(42122)).toFlowable();
			}

			@Override
			public final Publisher<?> invoke(Throwable error) {
				Intrinsics.checkNotNullParameter(error, "error");
				// Deferred so that the action runs when retryWhen subscribes, not when this
				// function is called. Any other throwable is re-emitted and ends the Completable
				// with that error.
				Flowable result = error instanceof UserActionableError ? Flowable.defer(
						() -> retryAfterResolution(error, activityResult)) : Flowable.error(error);
				return result;
			}
		}
	}

	/**
	 * Holds the dialog built for the code-9 or non-resolvable branch. Invoking it only shows the
	 * dialog; dismissing that dialog finishes the activity through the listener set in
	 * checkAvailability.
	 */
	static final class ShowDialogFallbackAction extends Lambda implements Function0 {
		final Dialog dialog;

		ShowDialogFallbackAction(Dialog dialog) {
			super(0);
			this.dialog = dialog;
		}

		@Override
		public Object invoke() {
			showDialog();
			return Unit.INSTANCE;
		}

		public final void showDialog() {
			dialog.show();
		}
	}

	/**
	 * Holds the dialog for codes the user can resolve. Invoking it shows the dialog, and only
	 * cancelling it finishes the activity.
	 */
	static final class ShowDialogAction extends Lambda implements Function0 {
		final Dialog dialog;

		ShowDialogAction(Dialog dialog) {
			super(0);
			this.dialog = dialog;
		}

		@Override
		public Object invoke() {
			showDialog();
			return Unit.INSTANCE;
		}

		public final void showDialog() {
			dialog.show();
		}
	}
}

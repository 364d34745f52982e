package app.playservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.services.UserActionableError;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import org.reactivestreams.Publisher;

import kotlin.Unit;

/**
 * Checks Google Play Services on subscription and, when the user can resolve the problem, shows
 * the dialog and checks again.
 */
public final class GooglePlayServicesChecker {
	public static final GooglePlayServicesChecker INSTANCE = new GooglePlayServicesChecker();
	/**
	 * Also passed as a literal to activityResult in RetryErrorHandler; both values must stay
	 * equal.
	 */
	private static final int PLAY_SERVICES_ERROR_DIALOG_REQUEST_CODE = 42122;

	/**
	 * activityResult maps a request code to a Maybe that ends when the activity gets that result;
	 * each completion resubscribes and checks again.
	 */
	public final Completable ensureAvailable(final Activity context,
			final l_2<? super Integer, ? extends Maybe<?>> activityResult) {
		dm.l_2.f(context, "context");
		dm.l_2.f(activityResult, "activityResult");

		final var googleApiAvailability = GoogleApiAvailability.getInstance();
		final var completable = Completable.create(
				emitter -> checkAvailabilityAction(googleApiAvailability, context, emitter));

		final l_2 resultMapper = new ResultMapper(activityResult);
		// retryWhen turns each UserActionableError into a dialog plus a wait for the activity
		// result; any other error ends the Completable.
		final var resultedCompletable = completable.retryWhen(o -> resolveRetry(resultMapper, o));

		dm.l_2.e(resultedCompletable, "activityResult: (request\u2026}\n            }\n        }");
		return resultedCompletable;
	}

	private GooglePlayServicesChecker() {
	}

	private final void checkAvailability(GoogleApiAvailability googleApiAvailability, Activity context,
			CompletableEmitter e) {
		final var resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
		// Zero means Play Services are available, so the Completable completes without showing a
		// dialog.
		if (resultCode == 0) {
			e.a();
		} else {
			final var googleApiDialog = googleApiAvailability.getErrorDialog(context, resultCode,
					PLAY_SERVICES_ERROR_DIALOG_REQUEST_CODE,
					(dialogInterface) -> {
						finishOnError(context, dialogInterface);
					});

			// Errors the user cannot resolve close the activity once the dialog is dismissed
			if (resultCode == 9 || !googleApiAvailability.isUserResolvableError(resultCode)) {
				// Set only in this branch, so closing a dialog the user cannot act on also
				// finishes the activity.
				googleApiDialog.setOnDismissListener(dialogInterface -> {
					finishOnDismiss(context, dialogInterface);
				});
				e.d(new UserActionableError(new ShowDialogFallbackAction(googleApiDialog)));
			} else {
				e.d(new UserActionableError(new ShowDialogAction(googleApiDialog)));
			}
		}
	}


	private static final void finishOnError(Activity context, DialogInterface dialogInterface) {
		dm.l_2.f(context, "$context");
		context.finish();
	}

	private static final void finishOnDismiss(Activity context, DialogInterface dialogInterface) {
		dm.l_2.f(context, "$context");
		context.finish();
	}

	private static final void checkAvailabilityAction(GoogleApiAvailability googleApiAvailability,
			Activity context, CompletableEmitter emitter) {
		dm.l_2.f(context, "$context");
		dm.l_2.f(emitter, "emitter");
		dm.l_2.e(googleApiAvailability, "googleApiAvailability");
		INSTANCE.checkAvailability(googleApiAvailability, context, emitter);
	}

	private static final a_2 resolveRetry(l_2 tmp0, Object p0) {
		dm.l_2.f(tmp0, "$tmp0");
		return (a_2) tmp0.g(p0);
	}

	static final class ResultMapper extends m_2<a_2<?>> implements
			l_2<Flowable<Throwable>, a_2<?>> {
		final l_2<Integer, Maybe<?>> activityResult;

		ResultMapper(l_2<? super Integer, ? extends Maybe<?>> function1) {
			super(1);
			this.activityResult = (l_2<Integer, Maybe<?>>) function1;
		}

		private static final a_2 mapValue(l_2 tmp0, Object p0) {
			dm.l_2.f(tmp0, "$tmp0");
			return (a_2) tmp0.g(p0);
		}

		@Override
		public final a_2<?> g(Flowable<Throwable> errors) {
			dm.l_2.f(errors, "errors");
			final l_2 errorHandler = new GooglePlayServicesChecker.ResultMapper.RetryErrorHandler(
					activityResult);
			return errors.y(o -> mapValue(errorHandler, o));
		}

		static final class RetryErrorHandler extends
				m_2<a_2<?>> implements
				l_2<Throwable, a_2<?>> {
			final l_2<Integer, Maybe<?>> activityResult;

			RetryErrorHandler(l_2<? super Integer, ? extends Maybe<?>> function1) {
				super(1);
				this.activityResult = (l_2<Integer, Maybe<?>>) function1;
			}

			private static final a_2 retryAfterResolution(Throwable error,
					l_2 activityResult) {
				dm.l_2.f(error, "$error");
				dm.l_2.f(activityResult, "$activityResult");
				((UserActionableError) error).runAction();
				// Runs the dialog, then waits for the result under the same request code the
				// dialog was given; completion triggers the recheck.
				return ((Maybe) activityResult.g(42122)).d0();
			}

			@Override
			public final a_2<?> g(Throwable error) {
				dm.l_2.f(error, "error");
				// Only UserActionableError leads to a retry; every other error passes through
				// unchanged and ends the chain.
				Flowable result = error instanceof UserActionableError ? Flowable.m(
						() -> retryAfterResolution(error, activityResult)) : Flowable.error(error);
				return result;
			}
		}
	}

	/**
	 * Performs the same action as ShowDialogAction; the type tells apart dialogs whose dismissal
	 * finishes the activity.
	 */
	static final class ShowDialogFallbackAction extends m_2 implements cm.a_2 {
		final Dialog dialog;

		ShowDialogFallbackAction(Dialog dialog) {
			super(0);
			this.dialog = dialog;
		}

		@Override
		public Object a() {
			showDialog();
			return s_2.a;
		}

		public final void showDialog() {
			dialog.show();
		}
	}

	static final class ShowDialogAction extends m_2 implements cm.a_2 {
		final Dialog dialog;

		ShowDialogAction(Dialog dialog) {
			super(0);
			this.dialog = dialog;
		}

		@Override
		public Object a() {
			showDialog();
			return s_2.a;
		}

		public final void showDialog() {
			dialog.show();
		}
	}
}

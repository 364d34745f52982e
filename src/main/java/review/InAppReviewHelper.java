/*
 * Runs the Play in-app review sequence. requestReview asks the ReviewManager for review info, and
 * handleReviewInfo either launches the review flow or gives up. onReviewFlowComplete ends the
 * flow. The whenDone callback is invoked on both completion paths, whether the info request fails
 * or the flow finishes, so callers can continue either way.
 */
package review;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.play.core.tasks.Task;

import kotlin.Unit;

import timber.log.Timber;

public final class InAppReviewHelper {
    private final ReviewManager reviewManager;
    private final Activity activity;

    public InAppReviewHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        this.activity = activity;
        // The manager is created from the same activity that is later passed to launchReviewFlow.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Intrinsics.checkNotNullExpressionValue(manager, "create(context)");
        this.reviewManager = manager;
    }

    private final void launchReviewFlow(Task task, final Function0<Unit> function0) {
        Timber.d("Received review info!");
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "request.result");
        // The completion listener does not inspect the flow's result, so whenDone runs whether the
        // flow succeeded or failed.
        reviewManager.launchReviewFlow(this.activity, (ReviewInfo) result).addOnCompleteListener(task2 -> onReviewFlowComplete(function0, task2));
    }

    private static final void onReviewFlowComplete(Function0 function0, Task task) {
        Intrinsics.checkNotNullParameter(function0, "$whenDone");
        Intrinsics.checkNotNullParameter(task, "<anonymous parameter 0>");
        Timber.d("Done with review flow");
        function0.invoke();
    }

    private static final void handleReviewInfo(InAppReviewHelper inAppReviewHelper, Function0 function0, Task task) {
        Intrinsics.checkNotNullParameter(inAppReviewHelper, "this$0");
        Intrinsics.checkNotNullParameter(function0, "$whenDone");
        Intrinsics.checkNotNullParameter(task, "request");
        // The result is read only from a successful task, because reading the result of a failed
        // Play Core task throws.
        if (task.isSuccessful()) {
            inAppReviewHelper.launchReviewFlow(task, function0);
            return;
        }
        Timber.d("Failed reading review info");
        function0.invoke();
    }

    public final void requestReview(final Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "whenDone");
        Timber.d("Request review info");
        this.reviewManager.requestReviewFlow().addOnCompleteListener(task -> handleReviewInfo(InAppReviewHelper.this, function0, task));
    }
}

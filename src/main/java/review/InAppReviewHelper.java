package review;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import k9.Task;

import kotlin.Unit;

import rn.Logger;

/**
 * Wraps the in-app review flow. whenDone runs exactly once, whether fetching the review info fails
 * or the flow completes.
 */
public final class InAppReviewHelper {
    private final ReviewManager reviewManager;
    private final Activity activity;

    public InAppReviewHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        this.activity = activity;
        ReviewManager manager = ReviewManagerFactory.a(activity);
        Intrinsics.checkNotNullExpressionValue(manager, "create(context)");
        this.reviewManager = manager;
    }

    /**
     * Called only after the info task succeeded, so its result is the ReviewInfo needed to start
     * the flow.
     */
    private final void launchReviewFlow(Task task, final Function0<Unit> function0) {
        Logger.a("Received review info!");
        Object result = task.g();
        Intrinsics.checkNotNullExpressionValue(result, "request.result");
        reviewManager.a(this.activity, (ReviewInfo) result).a(task2 -> onReviewFlowComplete(function0, task2));
    }

    /**
     * Runs when the flow ends, whatever the task outcome, because the outcome is ignored.
     */
    private static final void onReviewFlowComplete(Function0 function0, Task task) {
        Intrinsics.checkNotNullParameter(function0, "$whenDone");
        Intrinsics.checkNotNullParameter(task, "<anonymous parameter 0>");
        Logger.a("Done with review flow");
        function0.a();
    }

    private static final void handleReviewInfo(InAppReviewHelper inAppReviewHelper, Function0 function0, Task task) {
        Intrinsics.checkNotNullParameter(inAppReviewHelper, "this$0");
        Intrinsics.checkNotNullParameter(function0, "$whenDone");
        Intrinsics.checkNotNullParameter(task, "request");
        // On failure the flow is skipped, but whenDone is still invoked so that callers are never
        // left waiting.
        if (task.i()) {
            inAppReviewHelper.launchReviewFlow(task, function0);
            return;
        }
        Logger.a("Failed reading review info");
        function0.a();
    }

    public final void requestReview(final Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "whenDone");
        Logger.a("Request review info");
        this.reviewManager.b().a(task -> handleReviewInfo(InAppReviewHelper.this, function0, task));
    }
}

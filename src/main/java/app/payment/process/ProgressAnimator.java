/*
 * Slides a progress panel in and out while a separate indicator view spins. showProgress starts
 * the slide-in and the rotation; hideProgress undoes both, sliding the panel out and stopping the
 * rotation.
 */
package app.payment.process;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import at.austrosoft.t4me.Holl_Inge.R;

public final class ProgressAnimator {

  private final View progressView;
  private final View progressIndicatorView;

  public ProgressAnimator(View progressView, View progressIndicatorView) {
    this.progressView = progressView;
    this.progressIndicatorView = progressIndicatorView;
  }

  public final void showProgress() {
    Animation slideDown = AnimationUtils.loadAnimation(progressView.getContext(), R.anim.slide_down);
    // The slide-in begins 100 ms after the call.
    slideDown.setStartOffset(100);
    slideDown.setInterpolator(new AccelerateDecelerateInterpolator());
    slideDown.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        // The panel becomes visible when the slide starts, not before.
        progressView.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animation animation) {
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    progressView.startAnimation(slideDown);

    Animation rotation = AnimationUtils.loadAnimation(progressIndicatorView.getContext(), R.anim.marker_circle_rotation);
    rotation.setRepeatMode(Animation.INFINITE);
    // Each pass of the rotation animation lasts 3000 ms.
    rotation.setDuration(3000L);
    progressIndicatorView.startAnimation(rotation);
  }

  public final void hideProgress() {
    Animation slideUp = AnimationUtils.loadAnimation(progressView.getContext(), R.anim.slide_up);
    slideUp.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        // The panel is hidden only once the slide-up ends, so it stays drawn for the whole exit.
        progressView.setVisibility(View.GONE);
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    progressView.startAnimation(slideUp);
    // The indicator stops at once, while the panel is still sliding out.
    progressIndicatorView.clearAnimation();
  }
}

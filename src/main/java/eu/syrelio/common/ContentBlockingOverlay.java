/*
 * A plain View overlay that blocks touches and clicks while blocking, and fades itself in or out.
 * setVisible cancels any queued change and then, if the target differs from the last applied
 * state, posts a runnable that animates the change and records it. The recorded flag, not the live
 * visibility, decides whether anything is queued.
 */
package eu.syrelio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import app.maps.ViewFadeAnimator;

public final class ContentBlockingOverlay extends View {

  public Map<Integer, View> viewCache;
  private boolean visible = true;
  private boolean blocking = true;
  private Runnable pendingAction = () -> {
  };

  public ContentBlockingOverlay(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    this.viewCache = new LinkedHashMap<>();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Seeds the recorded state from the inflated visibility, so a view declared invisible or gone
    // counts as hidden.
    visible = getVisibility() == VISIBLE;
  }

  public final void setVisible(boolean visible) {
    removeCallbacks(pendingAction);
    // The early return comes after removeCallbacks, so asking for the recorded state still cancels
    // a pending opposite change: hide then show before the post runs leaves the view shown.
    if (visible == this.visible) return;
    pendingAction = createVisibilityAction(visible);
    post(pendingAction);
  }

  private final Runnable createVisibilityAction(boolean visible) {
    return () -> applyVisibility(this, visible);
  }

  private static final void applyVisibility(ContentBlockingOverlay this$0, boolean visible) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ViewFadeAnimator.INSTANCE.setVisibilityAnimated(this$0, visible);
    // The flag changes only when the posted action runs, not when it is queued.
    this$0.visible = visible;
  }

  public final void setBlocking(boolean blocking) {
    this.blocking = blocking;
  }

  @Override
  public boolean performClick() {
    return blocking ? false : super.performClick();
  }

  @Override
  public boolean onTouchEvent(@Nullable MotionEvent event) {
    return blocking ? true : super.onTouchEvent(event);
  }
}

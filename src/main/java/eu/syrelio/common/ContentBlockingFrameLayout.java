/*
 * A FrameLayout that, while blocking, swallows touches reaching its own onTouchEvent and refuses
 * clicks, so nothing behind it receives them; setBlocking switches this on or off.
 */
package eu.syrelio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ContentBlockingFrameLayout extends FrameLayout {

  public Map<Integer, View> viewCache;
  private Runnable action = () -> {
  };
  /**
   * Starts true, so a freshly inflated layout blocks until setBlocking(false) is called.
   */
  private boolean blocking = true;

  public ContentBlockingFrameLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    this.viewCache = new LinkedHashMap<>();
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
    // Returning true marks the event handled, which stops it passing to views behind this one.
    return blocking ? true : super.onTouchEvent(event);
  }
}

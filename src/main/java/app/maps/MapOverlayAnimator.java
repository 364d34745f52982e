/*
 * Drives a full-screen overlay transition from one progress value. Each applyStatus call tints the
 * navigation button and the reservations view, lowers their elevation, blends the icon and
 * notification text color, and fades the notification in or out. The constructor takes a snapshot
 * of each animated view's starting elevation and mutated background, and of the theme's primary
 * and inverse text colors. Every later call interpolates from those fixed starting points, not
 * from the previous frame. Status and tint colors are derived on each call and kept in fields, and
 * the caller's onUpdate callback runs last with the same progress.
 */
package app.maps;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import app.common.ColorStates;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import eu.syrelio.customviews.TransparentToolbar;
import eu.syrelio.features.maps.MapsActivity;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapOverlayAnimator {
    public interface StatusProvider {
        Observable<FullScreenStatus> observeStatus();
    }

    private final TextView notificationView;
    private final TransparentToolbar toolbar;
    private final Function1<? super Float, Unit> onUpdate;

    /**
     * Each entry holds a view, its elevation at construction time and its mutated background.
     * Tinting one background therefore does not change other drawables that share the same
     * constant state.
     */
    private final List<Triple<View, Float, Drawable>> animatedViews;
    private final ImageView navigationButton;

    private final TypedValue resolvedValue;

    private final int primaryTextColor;
    private final int inverseTextColor;

    private int currentTintColor;

    private final int originalTextColor;
    private final int backgroundColor;

    private int currentColor;

    public MapOverlayAnimator(MapsActivity activity, View reservations, TextView notification, TransparentToolbar toolbar,
            Function1<? super Float, Unit> onUpdate) {
        notificationView = notification;
        this.toolbar = toolbar;
        this.onUpdate = onUpdate;
        resolvedValue = new TypedValue();
        navigationButton = (ImageView) activity.findViewById(R.id.navigation_button);

        // Only these two views get elevation and background animation. Both must have a non-null
        // background, or the mutate call below fails.
        List<View> views = Arrays.asList(navigationButton, reservations);
        List<Triple<View, Float, Drawable>> viewStates = new ArrayList<>(views.size());
        for (View view : views) {
            viewStates.add(new Triple<>(view, view.getElevation(), view.getBackground().mutate()));
        }
        animatedViews = viewStates;

        // resolveAttribute fills resolvedValue in place, so resourceId must be read right after
        // each lookup before the same TypedValue is reused.
        activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, resolvedValue, true);
        primaryTextColor = ContextCompat.getColor(activity, resolvedValue.resourceId);

        activity.getTheme().resolveAttribute(android.R.attr.textColorPrimaryInverse, resolvedValue, true);
        inverseTextColor = ContextCompat.getColor(activity, resolvedValue.resourceId);

        // 0xFFFFFF (white without alpha) marks a color that is not set
        currentTintColor = 0xFFFFFF;
        // Captured once. This is the icon and text color at progress 0, and it is blended toward
        // currentTintColor as progress rises.
        originalTextColor = notificationView.getCurrentTextColor();
        backgroundColor = ContextCompat.getColor(activity, R.color.background_card_secondary);
        currentColor = backgroundColor;
    }

    public final void applyStatus(FullScreenStatus status) {
        float progress = status.getProgress();
        int statusColor = status.getStatusColor();
        int tintColor = status.getTextOnStatusColor();

        // Below 20% progress the toolbar lets touches pass through.
        toolbar.setAllowTouchThrough(progress < 0.2);

        // The 0xFFFFFF sentinel falls back to the card background. When no explicit text color is
        // given, contrastColor picks the primary or inverse text color against currentColor.
        currentColor = statusColor == 0xFFFFFF ? backgroundColor : statusColor;
        currentTintColor = tintColor == 0xFFFFFF
                ? ColorStates.INSTANCE.contrastColor(currentColor, primaryTextColor, inverseTextColor)
                : tintColor;

        // Progress 0 gives white and 1 gives currentColor. For example, at 0.5 with pure red
        // 0xFFFF0000 the result is 0xFFFF7F7F.
        int color = ColorUtils.blendARGB(Color.WHITE, currentColor, progress);

        for (Triple<View, Float, Drawable> entry : animatedViews) {
            View view = entry.getFirst();
            float initialElevation = entry.getSecond();
            Drawable drawable = entry.getThird();
            // Views with no starting elevation are left alone, while the others sink linearly. For
            // example, an elevation of 8 at progress 0.25 becomes 6.
            if (initialElevation > 0f) {
                view.setElevation((1 - progress) * initialElevation);
            }

            DrawableCompat.setTint(drawable, color);
        }

        // The icon and the notification text get the same interpolated color.
        int tint = ColorUtils.blendARGB(originalTextColor, currentTintColor, progress);
        navigationButton.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        notificationView.setTextColor(tint);

        // Exact equality, so the notification is shown only when progress is exactly 1f.
        boolean hasFullProgress = progress == 1f;
        // The Boolean tag remembers the last requested visibility, so the fade runs only on a
        // change and not on every progress update. The null tag on the first call counts as a
        // change.
        if (!Objects.equals(notificationView.getTag(), hasFullProgress)) {
            notificationView.setTag(hasFullProgress);
            ViewFadeAnimator.INSTANCE.setVisibilityAnimated(notificationView, hasFullProgress);
        }

        // Runs after all views are updated, with the same progress.
        onUpdate.invoke(progress);
    }
}

/*
 * Test helpers for driving screens by what they show. waitFor alternates real sleeps, which give
 * background threads time, with runs of the main looper, which deliver their results. withText,
 * all and rowOf search the view tree, and pageLoadedBy opens the web page screen and reads the URL
 * its WebView loaded.
 */
package eu.syrelio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.features.dataprivacy.UrlLoadingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * Waits for the app's background work and finds views the way a user sees them (by their text).
 */
public final class TestViews {
    private TestViews() {
    }

    /** Runs the main looper until the condition holds (up to 15 s); fails otherwise. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds of 50 ms, about 15 s. The condition is checked before each round, so
        // one that already holds returns at once, and the final assert reports a timeout as a
        // failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // with frames paused (an endless animation on screen) they run only as the clock is advanced
            if (ShadowChoreographer.isPaused()) ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50)); else ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first text view below root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            // contentEquals compares characters, so styled text matches too; the match is exact
            // and case-sensitive.
            if (text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    /** All views of that type below root, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Pre-order traversal: a view comes before its children, and children in index order,
        // which gives layout order.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The row of a list that holds the view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        // The view is now a direct child of the RecyclerView, the row itself. A view with no
        // RecyclerView above it ends in an exception once the climb passes the root.
        return view;
    }

    /** Opens the web page screen from the intent the app started; the URL its page loads. */
    public static String pageLoadedBy(Intent page) {
        UrlLoadingActivity activity = Robolectric.buildActivity(UrlLoadingActivity.class, page).setup().get();
        // The view with id web must be a WebView, and Robolectric's shadow records the last URL
        // passed to it.
        return Shadows.shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }
}

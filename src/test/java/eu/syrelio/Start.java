/*
 * A test that serves as a launcher: it boots the app against the local backend, opens the main map
 * screen and prints its visible view tree as text. If that activity finished itself and started
 * another, the second one is built from the same intent and printed instead; only one such hop is
 * followed. print walks the tree depth first and describe turns each view into one line or null. A
 * null line leaves the children's indent unchanged, so only described views add nesting.
 */
package eu.syrelio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import eu.syrelio.features.maps.MapsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README, "Start"): starts the backend stand-in, boots App, opens the launcher
 * MapsActivity and prints what the screen shows: the visible texts and controls of its view tree. When
 * the main screen hands on to another activity (the welcome pages while nobody is signed in), it
 * opens that one from the intent the app gave it and prints it instead.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void start() throws ClassNotFoundException {
        // setup takes the activity through create, start and resume, and idleMainLooper then runs
        // the work posted during those steps.
        Activity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && next != null) {
            // The class comes from the intent's component name, so the started intent must name
            // its class explicitly, or getComponent returns null.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Only VISIBLE views print; GONE and INVISIBLE hide their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String line = describe(view);
        if (line != null) System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), line == null ? indent : indent + "  ");
        }
    }

    private static String describe(View view) {
        String label = view.getContentDescription() == null ? "" : " \"" + view.getContentDescription() + "\"";
        // Order matters: EditText is a TextView and CompoundButton is a Button, so each is tested
        // before the more general case. A checked box prints as [x] "label", and an empty field
        // shows its hint.
        if (view instanceof EditText) {
            EditText input = (EditText) view;
            return "[input" + id(view) + "] " + (input.length() > 0 ? "\"" + input.getText() + "\"" : "hint \"" + input.getHint() + "\"");
        }
        if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            return "[" + (box.isChecked() ? "x" : " ") + "] \"" + box.getText() + "\"";
        }
        if (view instanceof Button) return "[button" + id(view) + "] \"" + ((Button) view).getText() + "\"";
        // A text view with empty text falls through to the clickable or content-description rule.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return (view.isClickable() ? "[link" + id(view) + "] " : "") + "\"" + ((TextView) view).getText() + "\"";
        }
        if (view.isClickable() || !label.isEmpty()) return "[" + view.getClass().getSimpleName() + id(view) + "]" + label;
        return null;
    }

    private static String id(View view) {
        // NO_ID is -1, and 0 is treated the same way. getResourceEntryName throws a
        // RuntimeException for an id with no resource entry, such as one generated at run time,
        // and then the id is left out.
        if (view.getId() == View.NO_ID || view.getId() == 0) return "";
        try {
            return " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

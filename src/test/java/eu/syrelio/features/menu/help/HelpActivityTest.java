/*
 * Runs the help screen against a local backend. Opening a topic starts another HelpActivity with
 * that Help object as an extra, and its rows lead to a UrlLoadingActivity for a page under the
 * base URL. A filter intent shows only the topics whose sub-topics match. Started intents are only
 * recorded by Robolectric, so they are read from the shadow and built into activities by hand.
 */
package eu.syrelio.features.menu.help;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.api.model.Help;
import eu.syrelio.features.dataprivacy.UrlLoadingActivity;
import eu.syrelio.features.menu.MenuSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Help from the drawer lists the topics, opens a topic's sub-topics and a page; a search keeps the
 * topics with matching sub-topics.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * No backend field is kept because these tests only need its URL.
     */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void opensATopicsPage() throws Exception {
        TestUser.signIn("help@example.com");
        HelpActivity activity = open(HelpActivity.createIntent(RuntimeEnvironment.getApplication()), 3);
        RecyclerView list = activity.findViewById(R.id.listHelp);
        // Row 1 of the three top-level topics is Bezahlen.
        MenuSteps.row(list, 1).findViewById(R.id.vgHelp).performClick();
        Intent topic = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("Bezahlen", ((Help) topic.getSerializableExtra("EXTRA_SELECTED_HELP")).getTitle());

        // The topic's own screen lists its two sub-topics, and row 1 of them opens a page.
        HelpActivity payment = open(topic, 2);
        MenuSteps.row(payment.findViewById(R.id.listHelp), 1).findViewById(R.id.vgHelp).performClick();
        Intent page = Shadows.shadowOf(payment).getNextStartedActivity();
        assertEquals(UrlLoadingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("base_url") + "help/trinkgeld.html", TestViews.pageLoadedBy(page));
    }

    @Test
    public void searchKeepsTheMatchingTopics() throws Exception {
        TestUser.signIn("help2@example.com");
        // With the filter Trinkgeld, only one of the three topics stays.
        HelpActivity activity = open(HelpActivity.createIntentForFilter(RuntimeEnvironment.getApplication(), "Trinkgeld"), 1);
        TextView title = MenuSteps.row(activity.findViewById(R.id.listHelp), 0).findViewById(R.id.tvTitle);
        assertEquals("Bezahlen", title.getText().toString());
        MenuSteps.row(activity.findViewById(R.id.listHelp), 0).findViewById(R.id.vgHelp).performClick();
        Help topic = (Help) Shadows.shadowOf(activity).getNextStartedActivity().getSerializableExtra("EXTRA_SELECTED_HELP");
        // The topic passed on carries only the matching sub-topic, not all of its sub-topics.
        assertEquals(1, topic.getSubItems().size());
        assertEquals("Trinkgeld geben", topic.getSubItems().get(0).getTitle());
    }

    /**
     * Builds the activity from any intent and polls until the list holds the expected number of
     * topics. It then asserts the count again, so a wait that ends short fails with the actual
     * number.
     */
    private static HelpActivity open(Intent intent, int topics) throws InterruptedException {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.listHelp);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == topics);
        assertEquals(topics, list.getAdapter().getItemCount());
        return activity;
    }
}

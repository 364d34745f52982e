/*
 * Drives the cost-center picker against a local backend. Before each test a new user with a unique
 * email is registered, made a business account with two cost centers, and the picker is opened and
 * waited on until one of them shows. searchesAndPicks types a lowercase fragment, expects the list
 * to narrow to the matching entry, and picks it as the result. createsTheSearchedOne types a name
 * that matches nothing, follows the offered create row into the creation screen, saves there, and
 * hands that screen's result back to the picker through receiveResult, since Robolectric does not
 * pass results between built activities by itself.
 */
package eu.syrelio.features.business;

import static eu.syrelio.TestViews.rowOf;
import static eu.syrelio.TestViews.waitFor;
import static eu.syrelio.TestViews.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * A business account picks the cost center of an order: from its company's list, by search, or a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class CostCenterSelectionActivityTest {
    private static Backend backend;
    private CostCenterSelectionActivity activity;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Before
    public void open() {
        // nanoTime keeps each test's email distinct, since the backend is started once for the
        // whole class.
        String email = "business" + System.nanoTime() + "@example.com";
        TestUser.signIn(email);
        backend.makeBusiness(email, "Marketing", "Vertrieb");
        activity = Robolectric.buildActivity(CostCenterSelectionActivity.class,
                CostCenterSelectionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waiting for the first entry means each test starts with the loaded list rather than an
        // empty one.
        waitFor(() -> withText(activity.findViewById(R.id.contentList), "Marketing") != null);
    }

    @Test
    public void searchesAndPicks() {
        ((EditText) activity.findViewById(R.id.etSearch)).setText("vert");
        View list = activity.findViewById(R.id.contentList);
        // Both checks are needed: the other entry must be gone and the match still present.
        // Lowercase "vert" finding "Vertrieb" expects a search that ignores case.
        waitFor(() -> withText(list, "Marketing") == null && withText(list, "Vertrieb") != null);

        // The click goes to the whole row found by rowOf, not to the text view inside it.
        rowOf(withText(list, "Vertrieb")).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        SelectedCostCenter picked = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("cost_center");
        assertEquals("Vertrieb", picked.getName());
    }

    @Test
    public void createsTheSearchedOne() {
        ((EditText) activity.findViewById(R.id.etSearch)).setText("Reisen");
        View list = activity.findViewById(R.id.contentList);
        // The expected label is built from the same string resource with the search text, so it
        // matches what the screen shows.
        String create = activity.getString(R.string.business_cost_center_create, "Reisen");
        waitFor(() -> withText(list, create) != null);
        rowOf(withText(list, create)).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();

        CostCenterCreationActivity creation = Robolectric.buildActivity(CostCenterCreationActivity.class, started.intent).setup().get();
        // The creation screen is expected to start with the searched text as the name.
        assertEquals("Reisen", ((EditText) creation.findViewById(R.id.name)).getText().toString());
        ((EditText) creation.findViewById(R.id.description)).setText("Dienstreisen");
        creation.findViewById(R.id.action_save).performClick();
        // Saving finishes the creation screen only after its work completes, so waitFor runs the
        // looper until it does.
        waitFor(creation::isFinishing);

        Intent created = Shadows.shadowOf(creation).getResultIntent();
        // The creation result is delivered to the picker with the original request intent, and the
        // picker is then expected to set the new cost center as its own result.
        Shadows.shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, created);
        SelectedCostCenter picked = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("cost_center");
        assertEquals("Reisen", picked.getName());
    }
}

/*
 * Hosts a help list screen. The launching intent carries either a Help item, whose title becomes
 * the screen title and whose sub items are listed, or a filter string that the fragment passes on
 * to its search; with neither extra, the filter is null. The static factories build those intents,
 * and onCreate picks the matching HelpFragment factory and adds the fragment once to the frame
 * container.
 */
package eu.syrelio.features.menu.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.Help;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;

import app.activity.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_frame);

        // Runs on every onCreate, so a recreation after a configuration change records the event
        // again.
        Analytics.trackEvent(AnalyticsCategory.UI, "SHOW_HELP");

        Help selectedHelp = (Help) getIntent().getSerializableExtra(EXTRA_SELECTED_HELP);
        String filter = getIntent().getStringExtra(EXTRA_SELECTED_FILTER);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (selectedHelp != null) {
                setTitle(selectedHelp.getTitle());
            }
        }

        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a second copy in vwContainer.
        if (savedInstanceState == null) {
            HelpFragment helpFragment;
            if (selectedHelp == null) {
                helpFragment = HelpFragment.newInstanceWithFilter(filter);
            } else {
                helpFragment = HelpFragment.newInstanceWithHelp(selectedHelp);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vwContainer, helpFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carries no extras, so onCreate builds a fragment with a null filter.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    private static final String EXTRA_SELECTED_HELP = "EXTRA_SELECTED_HELP";
    private static final String EXTRA_SELECTED_FILTER = "EXTRA_SELECTED_FILTER";

    public static Intent createIntentForHelp(Context context, Help help) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(EXTRA_SELECTED_HELP, help);
        return intent;
    }

    /** Help filtered by an order option's help topic (the option's filter). */
    public static Intent createIntent(Context context, String topic) {
        return createIntentForFilter(context, topic);
    }

    /**
     * Same as createIntent(Context, String); both forward to createIntentForFilter.
     */
    public static Intent newIntent(Context context, String topic) {
        return createIntentForFilter(context, topic);
    }

    public static Intent createIntentForFilter(Context context, String filter) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(EXTRA_SELECTED_FILTER, filter);
        return intent;
    }
}

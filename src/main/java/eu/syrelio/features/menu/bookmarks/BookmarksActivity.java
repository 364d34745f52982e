/*
 * An activity that only hosts BookmarksFragment. newIntent (and createIntent, which calls it)
 * packs the allowed zips, edit mode and address-hint flags into extras. On first creation onCreate
 * unpacks them into the fragment's arguments and adds the fragment to the container.
 */
package eu.syrelio.features.menu.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.AllowedZip;

import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity2;

import og.ToolbarTitleProvider;

public class BookmarksActivity extends BaseActivity2 implements ToolbarTitleProvider {
    public static Intent newIntent(Context context, List<AllowedZip> allowedZips, boolean editMode, boolean showAddressHint) {
        Intent bookmarksIntent = new Intent(context, BookmarksActivity.class);
        // The list has to be an ArrayList, or be null, for this cast to succeed; it is stored as a
        // Serializable extra.
        bookmarksIntent.putExtra("allowedZips", (ArrayList) allowedZips);
        bookmarksIntent.putExtra("editMode", editMode);
        bookmarksIntent.putExtra("showAddressHint", showAddressHint);
        return bookmarksIntent;
    }

    public static Intent createIntent(Context context, List<AllowedZip> allowedZips, boolean editMode, boolean showAddressHint) {
        return newIntent(context, allowedZips, editMode, showAddressHint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_with_frame);
        setupToolbar();

        // After recreation the fragment manager restores the fragment it already has, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            List<AllowedZip> allowedZips = (List<AllowedZip>) getIntent().getSerializableExtra("allowedZips");
            // If an extra is missing, the flag defaults to false.
            boolean editMode = getIntent().getBooleanExtra("editMode", false);
            boolean showAddressHint = getIntent().getBooleanExtra("showAddressHint", false);
            BookmarksFragment fragment = BookmarksFragment.newInstance(allowedZips, editMode, showAddressHint);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vwContainer, fragment)
                    .commit();
        }
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }
}

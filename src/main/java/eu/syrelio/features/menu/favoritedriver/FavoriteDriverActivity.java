/*
 * Hosts the favorite driver list: it sets up the shared frame layout and toolbar, then places a
 * FavoriteDriverFragment in the container.
 */
package eu.syrelio.features.menu.favoritedriver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import at.austrosoft.t4me.Holl_Inge.R;

import app.activity.BaseActivity2;

public class FavoriteDriverActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_frame);
        setupToolbar();
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            FavoriteDriverFragment fragment = FavoriteDriverFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vwContainer, fragment)
                    .commit();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FavoriteDriverActivity.class);
    }
}

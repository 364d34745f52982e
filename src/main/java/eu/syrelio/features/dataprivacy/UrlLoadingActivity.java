/*
 * Hosts one UrlLoadingFragment under the toolbar to show the page named in the launching intent.
 * If the intent carries a title, that title becomes the screen title.
 */
package eu.syrelio.features.dataprivacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import at.austrosoft.t4me.Holl_Inge.R;

import app.activity.BaseActivity2;

public class UrlLoadingActivity extends BaseActivity2 {
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, UrlLoadingActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_base_with_frame);

        setupToolbar();

        String title = getIntent().getStringExtra("title");

        // An empty or absent title leaves the activity's existing title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier fragment and adding again would stack a second one.
        if (savedInstance == null) {
            String url = getIntent().getStringExtra("url");
            UrlLoadingFragment fragment = UrlLoadingFragment.newInstance(url);

            getSupportFragmentManager().beginTransaction().add(R.id.vwContainer, fragment).commit();
        }
    }
}

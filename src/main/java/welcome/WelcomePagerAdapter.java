/*
 * Pager adapter that shows one WelcomeFragment per welcome item. setItems localizes each item's
 * title and assigns its image by position before the pager reads the items.
 */
package welcome;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.api.model.WelcomeItem;
import eu.syrelio.common.InvalidBrandingException;
import eu.syrelio.features.login.welcome.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.StringResources;

public class WelcomePagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private List<WelcomeItem> items = new ArrayList<>();

    public WelcomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Keeps only the application context, so the adapter holds no reference to the context
        // passed in.
        this.context = context.getApplicationContext();
    }

    public void setItems(List<WelcomeItem> items) {
        this.items.clear();
        for (int i = 0; i < items.size(); i++) {
            WelcomeItem item = items.get(i);
            // The title is used as a resource name. When no string matches (id 0), the raw title
            // stays and a non-fatal InvalidBrandingException is sent to Crashlytics. The caller's
            // items are changed in place.
            int res = StringResources.findStringResId(context, item.getTitle());
            if (res != 0) {
                item.setTitle(context.getString(res));
            } else {
                String message = String.format("No string resource found for %s", item.getTitle());
                FirebaseCrashlytics.getInstance().recordException(new InvalidBrandingException(message));
            }

            // Images follow list order, not item content: index 0 gets "welcome_1" and index 1
            // gets "welcome_2".
            item.setImageRes(
                    StringResources.getResIdByName(context, "welcome_" + (i + 1)));
            this.items.add(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return WelcomeFragment.newInstance(items.get(position));
    }
}

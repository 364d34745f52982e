/*
 * Caches the intro screen's controls from the activity's content: the skip, login and register
 * buttons, the pager and its page indicator. The activity's layout must already be set before
 * construction, because findViewById returns null for views that are not present.
 */
package intro;

import android.app.Activity;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import at.austrosoft.t4me.Holl_Inge.R;

import com.rd.PageIndicatorView;

public class IntroViews {

    public final Button skipButton;
    public final ViewPager pager;
    public final PageIndicatorView pageIndicator;
    public final Button loginButton;
    public final Button registerButton;

    public IntroViews(Activity activity) {
        skipButton = activity.findViewById(R.id.btSkip);
        pager = activity.findViewById(R.id.pager);
        pageIndicator = activity.findViewById(R.id.viewPagerIndicator);
        loginButton = activity.findViewById(R.id.btLogin);
        registerButton = activity.findViewById(R.id.btRegister);
    }
}

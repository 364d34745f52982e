/*
 * Measures a MaxHeightLinearLayout holding one child of fixed height, with an exact 400 px width
 * and an unspecified height. The qualifiers set a 1000dp-high mdpi screen, so 1dp is 1px and the
 * screen is 1000 px tall; a plain Application replaces the app's own, so the app's startup does
 * not run.
 */
package eu.syrelio.customviews.maxheightlayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h1000dp-mdpi")
public class MaxHeightLinearLayoutTest {
    private int measure(int childHeight) {
        MaxHeightLinearLayout layout = new MaxHeightLinearLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(layout.getContext());
        layout.addView(child, new LinearLayout.LayoutParams(100, childHeight));
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    @Test
    public void capsAtSixtyFivePercentOfTheScreenAndLetsShortContentBe() {
        // A 5000 px child is capped at 650, which is 65% of 1000; a 100 px child is below the cap
        // and keeps its height.
        assertEquals(650, measure(5000));
        assertEquals(100, measure(100));
    }
}

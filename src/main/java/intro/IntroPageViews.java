/*
 * Finds one intro page's image, title and description views in the given item view once, so the
 * page can be filled without repeated lookups.
 */
package intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

public class IntroPageViews {

    public final ImageView image;
    public final TextView title;
    public final TextView description;

    public IntroPageViews(View item) {
        image = item.findViewById(R.id.ivImage);
        title = item.findViewById(R.id.tvTitle);
        description = item.findViewById(R.id.tvDescription);
    }
}

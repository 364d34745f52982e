/*
 * Looks up the help list, the reload button and the loading, error and empty state containers once
 * from an inflated help layout. It keeps them in final fields so the screen can switch between
 * states without repeated findViewById calls.
 */
package help2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

public class HelpListViews {

    public final RecyclerView helpList;
    public final FrameLayout loadingState;
    public final LinearLayout errorState;
    public final Button reloadButton;
    public final FrameLayout emptyState;

    public HelpListViews(View view) {
        helpList = view.findViewById(R.id.listHelp);
        loadingState = view.findViewById(R.id.vgLoadingState);
        errorState = view.findViewById(R.id.vgErrorState);
        reloadButton = view.findViewById(R.id.btReload);
        emptyState = view.findViewById(R.id.vgEmptyState);
    }
}

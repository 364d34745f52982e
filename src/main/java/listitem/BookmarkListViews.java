/*
 * Looks up the list, loading container and empty-state container of the bookmark screen once from
 * a given root view, so callers can reuse the references instead of searching again.
 */
package listitem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Holds references to the bookmark list views.
 */
public class BookmarkListViews {
    public final RecyclerView bookmarksList;
    public final FrameLayout loadingContainer;
    public final LinearLayout emptyStateContainer;

    /**
     * Each field is null if that id is absent from the hierarchy under view, because findViewById
     * returns null in that case.
     */
    public BookmarkListViews(View view) {
        bookmarksList = view.findViewById(R.id.listBookmarks);
        loadingContainer = view.findViewById(R.id.vgLoadingState);
        emptyStateContainer = view.findViewById(R.id.vgEmptyState);
    }
}

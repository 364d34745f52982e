/*
 * Looks up the history tab's views once in the constructor and holds them as public final fields,
 * so callers reach them without repeated lookups.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Views of one history tab (fragment_history_list).
 */
public class HistoryListBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final View progress;
    public final View emptyView;
    public final TextView emptyText;
    public final Button emptyButton;

    /**
     * findViewById returns null for an id not found under view, so a field is null if the layout
     * lacks that view.
     */
    public HistoryListBinding(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        progress = view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.emptyView);
        emptyText = view.findViewById(R.id.emptyText);
        emptyButton = view.findViewById(R.id.emptyButton);
    }
}

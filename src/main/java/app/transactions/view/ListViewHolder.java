/*
 * Finds the RecyclerView with id list in the given view once and keeps it in a final field. The
 * class is a plain holder and does not extend RecyclerView.ViewHolder.
 */
package app.transactions.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * <p>View holder for a list view.</p>
 */
public class ListViewHolder {
    public final RecyclerView recyclerView;

    public ListViewHolder(View view) {
        recyclerView = view.findViewById(R.id.list);
    }
}

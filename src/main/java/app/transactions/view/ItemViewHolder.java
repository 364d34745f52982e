package app.transactions.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * <p>View holder for a list item with a title, a progress bar and a check icon.</p>
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ProgressBar progress;
    public final ImageView checkIcon;

    /**
     * The view is expected to contain all three ids; a missing one leaves that field null.
     */
    public ItemViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.tvTitle);
        progress = view.findViewById(R.id.progress);
        checkIcon = view.findViewById(R.id.ivCheck);
    }
}

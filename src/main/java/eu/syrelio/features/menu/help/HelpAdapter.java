/*
 * Shows a list of Help titles in a RecyclerView and reports row taps to an optional listener;
 * setHelps swaps in the whole list and redraws every row.
 */
package eu.syrelio.features.menu.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.Help;

import help2.HelpViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpViewHolder> {
    private OnHelpClickListener itemClickListener;
    private Context context;
    private List<Help> helps;

    public HelpAdapter(Context context) {
        this.context = context;
        this.helps = new ArrayList<>();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        // The help is captured in the click handler, so a tap reports the item that was bound to
        // this row when it was bound.
        final Help help = helps.get(holder.getAdapterPosition());

        holder.title.setText(help.getTitle());
        holder.helpContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps, and a null one makes taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onHelpClicked(help);
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up only after another
     * notify call.
     */
    public void setHelps(List<Help> helps) {
        this.helps = helps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return helps.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id the fragment enables, so ids follow positions
        // rather than items.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void setItemClickListener(OnHelpClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnHelpClickListener {
        void onHelpClicked(Help help);
    }
}

/*
 * Feeds a RecyclerView from its own copy of the transaction lines. setDetails replaces the copy
 * and redraws every row, and each bound row shows the line's status text next to an icon picked
 * from its state.
 */
package eu.syrelio.customviews.payment.transactiondetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.process.TransactionDetail;

/**
 * One row per transaction line of a payment: its text and an icon for its state (open, in
 * progress, finished).
 */
public class TransactionDetailAdapter extends RecyclerView.Adapter<TransactionDetailAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The adapter's own list: addAll copies the elements, so later changes to the list passed to
     * setDetails do not reach the rows.
     */
    private final List<TransactionDetail> details = new ArrayList<>();

    public TransactionDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the adapter. notifyDataSetChanged rebinds every row because no
     * finer-grained change is tracked.
     */
    public void setDetails(List<TransactionDetail> detailList) {
        details.clear();
        if (detailList != null) {
            details.addAll(detailList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets matching layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_transaction_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionDetail detail = details.get(position);
        holder.text.setText(detail.getStatusText());
        // Finished is checked first, so a line flagged both finished and processing shows the
        // finished icon. A line that is neither shows the open icon.
        int icon = detail.isFinished() ? R.drawable.payment_ic_transaction_finished
                : detail.isProcessing() ? R.drawable.payment_ic_transaction_processing
                : R.drawable.payment_ic_transaction_open;
        holder.icon.setImageResource(icon);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Keeps one row's icon and text views, so binding does not search the row again.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivStatus);
            text = itemView.findViewById(R.id.tvStatusText);
        }
    }
}

/*
 * Shows transaction detail rows in a vertical list. At construction, the inflated layout's
 * RecyclerView gets a divider decoration, an adapter and a linear layout manager, all set once.
 * setTransactionDetails then hands each new list to that adapter.
 */
package eu.syrelio.customviews.payment.transactiondetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.process.TransactionDetail;



import app.transactions.view.ListViewHolder;

import app.ui.list.DividerItemDecoration;

import java.util.List;

public class TransactionDetailsView extends LinearLayout {
    private TransactionDetailAdapter adapter;
    private ListViewHolder binding;

    public TransactionDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.custom_transaction_details, this);
        // The adapter is created first so it can be attached to the RecyclerView once the binding
        // exists.
        adapter = new TransactionDetailAdapter(getContext());
        binding = new ListViewHolder(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getResources(), ContextCompat.getColor(getContext(), R.color.list_divider));
        dividerItemDecoration.setInset(16, 0);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);
        // A RecyclerView shows no items without a layout manager; this one stacks the rows
        // vertically.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setTransactionDetails(List<TransactionDetail> detailList) {
        adapter.setDetails(detailList);
    }
}

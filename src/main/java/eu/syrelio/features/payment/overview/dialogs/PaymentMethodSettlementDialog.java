/*
 * Shows settlement types as a list in a bottom sheet. The caller passes the list and a listener
 * through setters before showing it. setupDialog inflates the layout and fills the list. Tapping a
 * row dismisses the sheet and reports the chosen type. newInstance puts nothing in the arguments
 * bundle, so the list and listener exist only on the instance the caller configured.
 */
package eu.syrelio.features.payment.overview.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import eu.syrelio.api.model.payment.SettlementType;

import java.util.List;

import app.settlement.SettlementTypeAdapter;

public class PaymentMethodSettlementDialog extends BottomSheetDialogFragment {

    @FunctionalInterface
    public interface OnSettlementSelectedListener{
        void onSettlementSelected(SettlementType settlementType);
    }

    private List<SettlementType> settlements;
    private OnSettlementSelectedListener listener;
    private SettlementTypeAdapter adapter;



    public static PaymentMethodSettlementDialog newInstance() {
        Bundle args = new Bundle();

        PaymentMethodSettlementDialog fragment = new PaymentMethodSettlementDialog();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * setSettlements must have been called before this runs, because the adapter and the click
     * lookup both read the same settlements list.
     */
    private void setupList(View rootView){
        adapter = new SettlementTypeAdapter(getActivity());
        adapter.setItems(settlements);

        ListView listView = (ListView) rootView.findViewById(R.id.settlementList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> onSettlementClick(adapterView, view, i, l));
    }

    /**
     * The sheet is dismissed before the listener runs. Position i indexes settlements directly,
     * which matches the rows because the adapter was given that same list.
     */
    private void onSettlementClick(AdapterView<?> adapterView, View view, int i, long l) {
        dismiss();
        if(listener != null){
            listener.onSettlementSelected(settlements.get(i));
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The view is inflated without a parent, because the dialog becomes its container through
        // setContentView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_settlement, null);

        setupList(contentView);
        dialog.setContentView(contentView);
    }

    public void setListener(OnSettlementSelectedListener listener) {
        this.listener = listener;
    }

    public void setSettlements(List<SettlementType> settlements) {
        this.settlements = settlements;
    }
}

/*
 * Keeps direct references to the views of one ride-history row, looked up once by id when the
 * holder is created, so a binder can fill a recycled row without searching its view tree again.
 * All fields are final and set only in the constructor. The pre-order group and its two buttons,
 * and the destination container with its line and icon, are separate references, so each can be
 * changed on its own.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;
import eu.syrelio.features.menu.history.AddressView;

/**
 * One row of the ride history (item_history_list).
 */
public class OrderViewHolder extends RecyclerView.ViewHolder {
    public final TaxiImageView avatar;
    public final TextView amount;
    public final TextView details;
    public final TextView date;
    public final View preOrderActions;
    public final View stornoButton;
    public final View preOrderButton;
    public final View startContainer;
    public final AddressView startAddress;
    public final View destinationContainer;
    public final View destinationLine;
    public final View destinationIcon;
    public final AddressView destinationAddress;

    /**
     * The casts to TextView, TaxiImageView and AddressView follow from the field types, so a
     * layout whose view with that id has another class fails here with a ClassCastException; an id
     * missing from the layout leaves its field null.
     */
    public OrderViewHolder(View view) {
        super(view);
        avatar = view.findViewById(R.id.ivAvatar);
        amount = view.findViewById(R.id.tvAmount);
        details = view.findViewById(R.id.tvDetails);
        date = view.findViewById(R.id.tvDate);
        preOrderActions = view.findViewById(R.id.vgPreOrderActions);
        stornoButton = view.findViewById(R.id.btnStorno);
        preOrderButton = view.findViewById(R.id.btnPreOrder);
        startContainer = view.findViewById(R.id.vgStartAddress);
        startAddress = view.findViewById(R.id.startAddress);
        destinationContainer = view.findViewById(R.id.vgDestinationAddress);
        destinationLine = view.findViewById(R.id.destinationLine);
        destinationIcon = view.findViewById(R.id.ivDestination);
        destinationAddress = view.findViewById(R.id.destinationAddress);
    }
}

/*
 * Holds the child views of one selectable payment-method row. They are bound once through
 * SelectableItemBinding when the holder is created and then read through public final fields.
 */
package app.payment.view2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SelectableItemBinding;

import eu.syrelio.customviews.imageview.TaxiImageView;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup container;
    /**
     * Icon for payment method
     */
    public final TaxiImageView icon;
    public final TextView amountText;
    public final TextView titleText;
    public final TextView explanationText;
    public final TextView subtitleText;
    public final LinearLayout optionsLayout;
    public final LinearLayout titleLayout;
    public final ImageView checkIcon;

    public PaymentMethodViewHolder(View root) {
        super(root);
        // The root must be a view whose layout SelectableItemBinding can bind; the generated bind
        // throws when a required child id is missing.
        SelectableItemBinding binding = SelectableItemBinding.bind(root);
        this.container = binding.containerLayout;
        this.icon = binding.iconView;
        this.titleLayout = binding.titleLayout;
        this.titleText = binding.titleView;
        subtitleText = binding.subtitleView;
        optionsLayout = binding.optionsLayout;
        checkIcon = binding.checkView;
        amountText = binding.amountView;
        this.explanationText = binding.explanationView;
    }
}

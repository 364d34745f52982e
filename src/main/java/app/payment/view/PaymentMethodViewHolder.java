package app.payment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExpandableItemBinding;

import dm.Intrinsics;

import eu.syrelio.customviews.imageview.TaxiImageView;

/**
 * Exposes each view from the expandable item binding as a public field, so adapters reach them
 * without holding the binding.
 */
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup paymentMethodContainer;
    public final TaxiImageView icon;
    public final LinearLayout titleContainer;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout optionsContainer;
        public final ImageView checkIcon;
    public final TextView amount;
    public final TextView explanation;
    public final ImageButton moreButton;

    public PaymentMethodViewHolder(final View root) {
        super(root);
        // Fails at once on a null root, before the binding tries to look up any child views.
        Intrinsics.f(root, "root");

        // Each binding field is checked non-null before assignment, so a layout missing one of
        // these views fails here rather than during binding.
        ExpandableItemBinding binding = ExpandableItemBinding.bind(root);
        Intrinsics.e(binding, "bind(root)");

        LinearLayout vgPaymentMethod = binding.containerLayout;
        Intrinsics.e(vgPaymentMethod, "binding.vgPaymentMethod");
        paymentMethodContainer = vgPaymentMethod;

        TaxiImageView ivIcon = binding.iconView;
        Intrinsics.e(ivIcon, "binding.ivIcon");
        icon = ivIcon;

        LinearLayout vgTitleText = binding.titleLayout;
        Intrinsics.e(vgTitleText, "binding.vgTitleText");
        titleContainer = vgTitleText;

        TextView tvTitle = binding.titleView;
        Intrinsics.e(tvTitle, "binding.tvTitle");
        title = tvTitle;

        TextView tvSubtitle = binding.subtitleView;
        Intrinsics.e(tvSubtitle, "binding.tvSubtitle");
        subtitle = tvSubtitle;

        LinearLayout vgOptions = binding.optionsLayout;
        Intrinsics.e(vgOptions, "binding.vgOptions");
        optionsContainer = vgOptions;

        ImageView ivCheck = binding.checkView;
        Intrinsics.e(ivCheck, "binding.ivCheck");
        checkIcon = ivCheck;

        TextView tvAmount = binding.amountView;
        Intrinsics.e(tvAmount, "binding.tvAmount");
        amount = tvAmount;

        TextView tvExplanation = binding.explanationView;
        // The message names the field as the check was written, not the binding property read
        // above.
        Intrinsics.e(tvExplanation, "binding.explanation");
        explanation = tvExplanation;

        ImageButton ibMore = binding.moreButton;
        Intrinsics.e(ibMore, "binding.ibMore");
        moreButton = ibMore;
    }
}

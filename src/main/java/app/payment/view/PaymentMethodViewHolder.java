/*
 * A RecyclerView view holder that binds an item view once and exposes its child views as public
 * fields for an adapter to fill. The constructor binds the root with ExpandableItemBinding, then
 * copies each bound view into a field. Each view is checked for null before it is stored, so a
 * layout that lacks one of these views fails at construction rather than when the view is first
 * used.
 */
package app.payment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExpandableItemBinding;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.customviews.imageview.TaxiImageView;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

    /**
     * All fields are final and set only in the constructor, so a holder always points at the views
     * of the root it was created with.
     */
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
        // The null check comes after super because Java requires the super call to come first.
        Intrinsics.checkNotNullParameter(root, "root");

        ExpandableItemBinding binding = ExpandableItemBinding.bind(root);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(root)");

        // Each field takes a different name than its binding property, and the text passed to each
        // check only labels the error.
        LinearLayout vgPaymentMethod = binding.containerLayout;
        Intrinsics.checkNotNullExpressionValue(vgPaymentMethod, "binding.vgPaymentMethod");
        paymentMethodContainer = vgPaymentMethod;

        TaxiImageView ivIcon = binding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivIcon, "binding.ivIcon");
        icon = ivIcon;

        LinearLayout vgTitleText = binding.titleLayout;
        Intrinsics.checkNotNullExpressionValue(vgTitleText, "binding.vgTitleText");
        titleContainer = vgTitleText;

        TextView tvTitle = binding.titleView;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "binding.tvTitle");
        title = tvTitle;

        TextView tvSubtitle = binding.subtitleView;
        Intrinsics.checkNotNullExpressionValue(tvSubtitle, "binding.tvSubtitle");
        subtitle = tvSubtitle;

        LinearLayout vgOptions = binding.optionsLayout;
        Intrinsics.checkNotNullExpressionValue(vgOptions, "binding.vgOptions");
        optionsContainer = vgOptions;

        ImageView ivCheck = binding.checkView;
        Intrinsics.checkNotNullExpressionValue(ivCheck, "binding.ivCheck");
        checkIcon = ivCheck;

        TextView tvAmount = binding.amountView;
        Intrinsics.checkNotNullExpressionValue(tvAmount, "binding.tvAmount");
        amount = tvAmount;

        TextView tvExplanation = binding.explanationView;
        Intrinsics.checkNotNullExpressionValue(tvExplanation, "binding.explanation");
        explanation = tvExplanation;

        ImageButton ibMore = binding.moreButton;
        Intrinsics.checkNotNullExpressionValue(ibMore, "binding.ibMore");
        moreButton = ibMore;
    }
}

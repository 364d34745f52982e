/*
 * Form field that shows a cost-center choice as a label/value row and keeps the chosen
 * SelectedCostCenter in the form's value store under the field's id. createView builds the row and
 * remembers its value TextView. A tap calls the supplied callback with this field, and the handler
 * then calls setCostCenter, which stores the choice and redraws the value through updateValue. In
 * PaymentFormPresenter that callback takes the choice from the view's Single.
 */
package paymentform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.features.business.SelectedCostCenter;

import app.core.ResourceIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import form.FormField;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import logging.Logger;

/**
 * A field to associate a cost center in the payment form.
 */
public final class CostCenterField extends FormField {
    /**
     * Set only in createView; updateValue throws UninitializedPropertyAccessException if it runs
     * before the view exists.
     */
    private TextView nameLabel;
    private final String label;
    /**
     * Invoked with this field on every tap on the row.
     */
    private final Function1<CostCenterField, Unit> onSelectClicked;

    public CostCenterField(final Context context, final String name, final String labelText, final Function1<? super CostCenterField, Unit> onSelectCostCenterClicked) {
        super(context, name);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(labelText, "labelText");
        Intrinsics.checkNotNullParameter(onSelectCostCenterClicked, "onSelectCostCenterClicked");

        this.label = labelText;
        this.onSelectClicked = (Function1<CostCenterField, Unit>) onSelectCostCenterClicked;
    }


    @Override
    protected View createView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_checkout_text_line, null, false);
        ImageView iconView = (ImageView)view.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "view.icon");
        // 8 is View.GONE, so the icon takes no space in the row.
        iconView.setVisibility(8);
        ((TextView)view.findViewById(R.id.label)).setText((CharSequence)this.label);
        TextView valueView = (TextView)view.findViewById(R.id.value);
        Intrinsics.checkNotNullExpressionValue(valueView, "view.value");
        this.nameLabel = valueView;
        view.setOnClickListener(clickedView -> onFieldClicked(this, clickedView));
        // Fills the value label right away, so a cost center seeded into the store before the view
        // was built is shown at once.
        this.updateValue();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;

    }

    @Override
    public void updateValue() {
        SelectedCostCenter costCenter = (SelectedCostCenter)this.getValueStore().get(this.getId());
        TextView nameLabel = this.nameLabel;
        if (nameLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameLabel");
            nameLabel = null;
        }

        // A missing cost center, or one with a null name, is shown as an empty string.
        String text = costCenter == null ? null : costCenter.getName();
        if (text == null) {
            text = "";
        }

        nameLabel.setText((CharSequence)text);
    }

    @Override
    public void setError(final @Nullable String message) {
        // This field never displays errors; the call only logs an UnsupportedOperationException.
        Logger.INSTANCE.error(new UnsupportedOperationException("setError not implemented"));
    }

    public final void setCostCenter(final SelectedCostCenter costCenter) {
        Intrinsics.checkNotNullParameter(costCenter, "costCenter");

        // The value is stored before redrawing because updateValue reads it back from the store.
        this.getValueStore().set(this.getId(), costCenter);
        this.updateValue();
    }

    private static final void onFieldClicked(final CostCenterField this$0, View clickedView) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onSelectClicked.invoke(this$0);
    }
}

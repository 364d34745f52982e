/*
 * A peeking layout manager that lets only two payment item layouts peek.
 */
package eu.syrelio.features.maps.active;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.common.PeekingLinearLayoutManager;

public final class PaymentPeekingLinearLayoutManager extends PeekingLinearLayoutManager {
    public PaymentPeekingLinearLayoutManager(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * View types here are layout resource ids, which is the default view type for Epoxy models.
     * Any other layout returns false.
     */
    @Override
    protected boolean canPeek(View child, RecyclerView.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(layoutParams, "layoutParams");
        int viewType = getItemViewType(child);
        boolean result;
        if (viewType != R.layout.item_product_order_payment && viewType != R.layout.item_active_order_pay_now) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}

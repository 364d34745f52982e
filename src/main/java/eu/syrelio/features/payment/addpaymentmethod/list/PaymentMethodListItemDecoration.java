/*
 * Picks the divider drawn for each row of the payment method list from the view types of that row
 * and the row before it. Two adjacent plain rows get a divider inset by the list padding plus
 * 40dp. The first row and any row next to a header get a divider without start inset. A missing
 * row or the loading row gets a divider without end inset.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

import at.austrosoft.t4me.Holl_Inge.R;

import app.common.DividerItemDecoration;

import eu.syrelio.forms.Dimension;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PaymentMethodListItemDecoration extends DividerItemDecoration {
   /**
    * Header layout ids, compared against getItemViewType, so view types in this list are layout
    * resource ids.
    */
   private final List<Integer> layoutIds;
   private final Dimension spacing;
   private final Divider spacingItem;

   public PaymentMethodListItemDecoration(Context context) {
      super(context, androidx.core.content.ContextCompat.getColor(context, R.color.list_divider), 1.0F);
      Intrinsics.checkNotNullParameter(context, "context");
      this.layoutIds = CollectionsKt.listOf(new Integer[]{R.layout.item_new_payment_method_list_header,
              R.layout.item_new_payment_method_type_header});
      Dimension.Companion companion = Dimension.Companion;
      // The inset is the list start padding plus 40dp, converted to pixels once in the constructor
      // with this context.
      this.spacing = companion.getListPaddingStart().plus((Dimension)(new Dimension.Dp(40)));
      this.spacingItem = new Divider(this.spacing.toPixels(context), 0.0F);
   }

   @Override
   protected Divider getDividerForPositions(@Nullable RecyclerView.ViewHolder current, @Nullable RecyclerView.ViewHolder previous, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      // Example: a type row directly below the type header has previous set, but the header's id
      // is in layoutIds, so it gets NO_INSET_START rather than spacingItem.
      if (current != null) {
         if (current.getItemViewType() != R.layout.item_rate_order_loading) {
            if (previous != null && !this.layoutIds.contains(current.getItemViewType()) && !this.layoutIds.contains(previous.getItemViewType())) {
               return this.spacingItem;
            } else {
               Divider divider = DividerItemDecoration.Divider.Companion.getNO_INSET_START();
               return divider;
            }
         }
      }

      return DividerItemDecoration.Divider.Companion.getNO_INSET_END();
   }
}

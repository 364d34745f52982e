/*
 * Divider decoration that keeps dividers away from full-width rows, those using the
 * product-info-image or list-header layouts. A divider goes below a child only when neither that
 * child nor the next one is a full-width row. setSpacing accepts values but does nothing.
 */
package eu.syrelio.features.maps.order.product;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.forms.Dimension;
import eu.syrelio.forms.DividerItemDecoration;

import org.jetbrains.annotations.Nullable;

public final class HeaderAwareItemDecoration extends DividerItemDecoration {
   private final boolean isFullWidthType(int viewType) {
      return viewType == R.layout.item_products_product_info_image || viewType == R.layout.item_list_header;
   }

   @Override
   protected boolean shouldDrawDivider(RecyclerView parent, View child, @Nullable View nextChild) {
      // A null nextChild means the last laid-out child, which gets no divider.
      return !this.isFullWidthType(parent.getChildViewHolder(child).getItemViewType()) && (nextChild != null ? !this.isFullWidthType(parent.getChildViewHolder(nextChild).getItemViewType()) : false);
   }

   public final void setSpacing(int horizontal, int vertical) {
   }

   public HeaderAwareItemDecoration(Context context, Dimension paddingStart) {
      super(context, paddingStart);
   }
}

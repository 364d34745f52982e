/*
 * Decorates a RecyclerView so that each pair of neighbouring items gets one fixed Divider made
 * from 16dp. Items at the list edges fall back to the base class's NO_INSET_START divider. All
 * drawing stays in DividerItemDecoration; this class only picks which Divider applies to each pair
 * of positions.
 */
package eu.syrelio.features.maps.order.target;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.DividerItemDecoration;

public final class SpaceItemDecoration extends DividerItemDecoration {

   /**
    * Built once and returned for every pair that has both a previous and a current item.
    */
   private final DividerItemDecoration.Divider spacing = new DividerItemDecoration.Divider(this.dpToPx(16.0F), 0.0F);


   public SpaceItemDecoration(Context context) {
      // The base class is given 0 and 0.0F; the actual spacing comes from getDividerForPositions.
      super(context, 0, 0.0F);
   }

   @Override
   protected DividerItemDecoration.Divider getDividerForPositions(@Nullable RecyclerView.ViewHolder previous, @Nullable RecyclerView.ViewHolder current, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      // only space out items that have a neighbour on both sides
      return current != null && previous != null ? this.spacing : DividerItemDecoration.Divider.Companion.getNO_INSET_START();
   }
}

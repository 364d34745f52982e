package eu.syrelio.features.maps.order.target;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.DividerItemDecoration;

/**
 * Item decoration that puts 16dp of spacing between adjacent items in the destination list.
 */
public final class SpaceItemDecoration extends DividerItemDecoration {

   /**
    * The spacing is 16dp converted with the display density, with zero inset on the other side.
    */
   private final Divider2 spacing = new Divider2(this.dpToPx(16.0F), 0.0F);


   public SpaceItemDecoration(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super(context, 0, 0.0F, 6, null);
   }

   @Override
   protected Divider2 getDividerForPositions(@Nullable RecyclerView.ViewHolder previous, @Nullable RecyclerView.ViewHolder current, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      // only space out items that have a neighbour on both sides
      return current != null && previous != null ? this.spacing : Divider2.Companion.noInset();
   }
}

/*
 * Describes an Epoxy list item whose only content is a fixed layout resource, optionally made
 * tappable. Epoxy inflates the layout returned by getDefaultLayout and creates a Holder that
 * captures the root view in bindView. bind then attaches a click handler to that view, which runs
 * clickListener if one is set. Two models are equal and hash alike when their layout ids match, so
 * the listener plays no part in Epoxy's diffing.
 */
package eu.syrelio.features.maps.order.target;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

public final class LayoutModel extends EpoxyModelWithHolder<LayoutModel.Holder> {

   /**
    * The layout inflated for this item and also the only input to equals and hashCode.
    */
   private final int layoutResId;
   /**
    * Null leaves the view's click handler in place but makes taps do nothing.
    */
   @Nullable
   private Function0<Unit> clickListener;

   public LayoutModel(int layoutResId) {
      this.layoutResId = layoutResId;
   }

   /**
    * The click lambda calls this handler, which reads clickListener at tap time, so a listener
    * assigned after bind still takes effect.
    */
   private static final void onViewClicked(LayoutModel model, View view) {
      Intrinsics.checkNotNullParameter(model, "this$0");
      Function0 listener = model.clickListener;
      if (listener != null) {
         listener.invoke();
         return;
      }

   }

   @Override
   protected Holder createNewHolder(android.view.ViewParent parent) {
      return new Holder();
   }

   public final int getLayoutResId() {
      return this.layoutResId;
   }

   @Override
   protected int getDefaultLayout() {
      return this.layoutResId;
   }

   @Override
   public  void bind(Holder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      super.bind(holder);
      // A new listener is set on every bind, replacing whatever a recycled view held before.
      holder.getView().setOnClickListener(view -> onViewClicked(this, view));
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LayoutModel)) {
         return false;
      } else {
         LayoutModel otherModel = (LayoutModel)other;
         return this.layoutResId == otherModel.layoutResId;
      }
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.layoutResId);
   }

   @Override
   public String toString() {
      return "LayoutModel(layoutResId=" + this.layoutResId + ")";
   }


   public static final class Holder extends EpoxyHolder {

      @Override
      protected void bindView(View itemView) {
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         this.setView(itemView);
      }

      public final View getView() {
         // Throws if read before bindView has stored a view; the return null below is never
         // reached, because the call throws.
         View current = this.view;
         if ( current != null) return current;
         Intrinsics.throwUninitializedPropertyAccessException("view");
         return null;
      }

      public final void setView(View view) {
         Intrinsics.checkNotNullParameter(view, "<set-?>");
         this.view = view;
      }

      public  View view;
   }
}

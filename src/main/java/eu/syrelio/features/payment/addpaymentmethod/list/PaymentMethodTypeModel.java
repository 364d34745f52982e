/*
 * Epoxy row for one offered payment method type, showing an icon, a title and an optional subtitle
 * with the reason the type is inactive. Inactive types are dimmed and their root view is disabled,
 * while a click listener that passes the type to the given callback is attached on every bind. The
 * icon is loaded by PaymentMethodIconLoader from the type's icon and type values. Equality covers
 * both the type and the callback, so a callback that does not equal the previous one makes Epoxy
 * treat the row as changed.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import org.jetbrains.annotations.Nullable;

import eu.syrelio.features.payment.PaymentMethodIconLoader;
import app.core.ResourceIds;

import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.customviews.imageview.TaxiImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PaymentMethodTypeModel extends EpoxyModelWithHolder<PaymentMethodTypeModel.PaymentMethodTypeHolder> {
   private final PaymentMethodType method;
   /**
    * Receives the bound type when the row is clicked; its result is ignored.
    */
   private final Function1<PaymentMethodType, Unit> onClickListener;

   public PaymentMethodTypeModel(PaymentMethodType method, Function1<? super PaymentMethodType, Unit> onClickListener) {
      super();
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
      this.method = method;
      this.onClickListener = (Function1<PaymentMethodType, Unit>)onClickListener;
   }

   @Override
   public void bind(final PaymentMethodTypeModel.PaymentMethodTypeHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      super.bind(holder);
      // A disabled view consumes touches without performing a click, so tapping an inactive row
      // does not reach onClickListener even though a listener is set below.
      holder.getRoot().setEnabled(this.method.getActive());
      // Active icons are fully opaque at 255; inactive ones are drawn at 96 of 255, about 38
      // percent.
      holder.getIcon().setImageAlpha(this.method.getActive() ? 255 : 96);
      holder.getTitle().setText((CharSequence)this.method.getTitle());
      // The subtitle is set first, and its visibility is then derived from the text the view
      // actually holds: a null, empty or blank inactive reason leaves it GONE.
      holder.getSubtitle().setText((CharSequence)this.method.getInactiveReason());
      TextView subtitle = holder.getSubtitle();
      CharSequence subtitleText = (CharSequence)holder.getSubtitle().getText();
      Intrinsics.checkNotNullExpressionValue(subtitleText, "holder.tvSubtitle.text");
      subtitle.setVisibility(!StringsKt.isBlank(subtitleText) ? View.VISIBLE : View.GONE);
      String icon = this.method.getIcon();
      // The icon and type are passed together so the loader can choose what to show for this type.
      PaymentMethodIconLoader.loadIcon(holder.getIcon(), icon, this.method.getType());
      // A new listener is attached on every bind, so a recycled holder always reports the type of
      // the model most recently bound to it.
      holder.getRoot().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            PaymentMethodTypeModel.onItemClicked(PaymentMethodTypeModel.this, view);
         }
      });
   }

   /**
    * Invokes the callback with this model's type; the clicked view is not used.
    */
   private static final void onItemClicked(PaymentMethodTypeModel this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.onClickListener.invoke(this$0.method);
   }

   @Override
   protected PaymentMethodTypeModel.PaymentMethodTypeHolder createNewHolder(android.view.ViewParent parent) {
      return new PaymentMethodTypeModel.PaymentMethodTypeHolder();
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PaymentMethodTypeModel)) {
         return false;
      } else {
         PaymentMethodTypeModel other = (PaymentMethodTypeModel)o;
         if (!Intrinsics.areEqual(this.method, other.method)) {
            return false;
         } else {
            // The callback takes part in equality, so rebuilding the model with a callback that
            // compares unequal forces a rebind.
            return Intrinsics.areEqual(this.onClickListener, other.onClickListener);
         }
      }
   }

   @Override
   protected int getDefaultLayout() {
      return R.layout.item_payment_method_type;
   }

   @Override
   public int hashCode() {
      // Combines the type hash and the callback hash with multiplier 31, matching the fields
      // compared in equals.
      return this.method.hashCode() * 31 + this.onClickListener.hashCode();
   }

   @Override
   public String toString() {
      return "PaymentMethodTypeModel(method=" + this.method + ", onClickListener=" + this.onClickListener + ')';
   }

   public static final class PaymentMethodTypeHolder extends EpoxyHolder {
      /**
       * The whole inflated item view, used for the enabled state and the click listener.
       */
      public View root;
      public TaxiImageView ivIcon;
      public TextView tvTitle;
      public TextView tvSubtitle;

      /**
       * Each getter throws UninitializedPropertyAccessException if called before bindView has set
       * its view.
       */
      public final View getRoot() {
         View value = this.root;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
         }

         return value;
      }

      public final void setRoot(View root) {
         Intrinsics.checkNotNullParameter(root, "<set-?>");
         this.root = root;
      }

      public final TaxiImageView getIcon() {
         TaxiImageView value = this.ivIcon;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivIcon");
         }

         return value;
      }

      public final void setIcon(TaxiImageView icon) {
         Intrinsics.checkNotNullParameter(icon, "<set-?>");
         this.ivIcon = icon;
      }

      public final TextView getTitle() {
         TextView value = this.tvTitle;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
         }

         return value;
      }

      public final void setTitle(TextView title) {
         Intrinsics.checkNotNullParameter(title, "<set-?>");
         this.tvTitle = title;
      }

      public final TextView getSubtitle() {
         TextView value = this.tvSubtitle;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
         }

         return value;
      }

      public final void setSubtitle(TextView subtitle) {
         Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
         this.tvSubtitle = subtitle;
      }

      @Override
      protected void bindView(View view) {
         Intrinsics.checkNotNullParameter(view, "view");
         // The root is the item view itself; the icon, title and subtitle are looked up inside it
         // by id.
         this.setRoot(view);
         TaxiImageView icon = (TaxiImageView)view.findViewById(R.id.ivIcon);
         Intrinsics.checkNotNullExpressionValue(icon, "view.ivIcon");
         this.setIcon(icon);
         TextView textView = (TextView)view.findViewById(R.id.tvTitle);
         Intrinsics.checkNotNullExpressionValue(textView, "view.tvTitle");
         this.setTitle(textView);
         textView = (TextView)view.findViewById(R.id.tvSubtitle);
         Intrinsics.checkNotNullExpressionValue(textView, "view.tvSubtitle");
         this.setSubtitle(textView);
      }
   }
}

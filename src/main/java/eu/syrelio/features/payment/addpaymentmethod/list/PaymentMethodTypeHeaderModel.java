/*
 * Epoxy list row showing the title of a group of payment method types. The model holds one Text,
 * which is applied to the holder's TextView on bind. Equality and hashCode rest only on that text,
 * so Epoxy treats two headers with equal text as the same content and skips the rebind. The holder
 * looks up its TextView once in bindView, and reading it before then throws.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import org.jetbrains.annotations.Nullable;

import app.core.ResourceIds;
import app.common.Text;
import app.ui.extensions.TextViewBinder;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodTypeHeaderModel extends EpoxyModelWithHolder<PaymentMethodTypeHeaderModel.PaymentMethodTypeHeaderHolder> {
   private final Text text;

   public PaymentMethodTypeHeaderModel(Text text) {
      super();
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   @Override
   public void bind(PaymentMethodTypeHeaderModel.PaymentMethodTypeHeaderHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      super.bind(holder);
      // The text is applied through TextViewBinder rather than set directly.
      TextViewBinder.setTextFromProvider(holder.getTitle(), this.text);
   }

   @Override
   protected PaymentMethodTypeHeaderModel.PaymentMethodTypeHeaderHolder createNewHolder(android.view.ViewParent parent) {
      return new PaymentMethodTypeHeaderModel.PaymentMethodTypeHeaderHolder();
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PaymentMethodTypeHeaderModel)) {
         return false;
      } else {
         PaymentMethodTypeHeaderModel other = (PaymentMethodTypeHeaderModel)o;
         // Equality follows text alone; two headers with equal text compare equal even when they
         // are different instances.
         return Intrinsics.areEqual(this.text, other.text) ? true : false;
      }
   }

   @Override
   protected int getDefaultLayout() {
      // This layout id is also listed as a header in PaymentMethodListItemDecoration, so rows next
      // to this header get the divider without start inset.
      return R.layout.item_new_payment_method_type_header;
   }

   @Override
   public int hashCode() {
      return this.text.hashCode();
   }

   @Override
   public String toString() {
      return "PaymentMethodTypeHeaderModel(text=" + this.text + ')';
   }

   public static final class PaymentMethodTypeHeaderHolder extends EpoxyHolder {
      public TextView title;

      /**
       * Throws UninitializedPropertyAccessException when read before bindView has set title.
       */
      public final TextView getTitle() {
         TextView value = this.title;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
         }

         return value;
      }

      public final void setTitle(TextView title) {
         Intrinsics.checkNotNullParameter(title, "<set-?>");
         this.title = title;
      }

      @Override
      protected void bindView(View view) {
         Intrinsics.checkNotNullParameter(view, "view");
         // The title view is the element with id text in the header layout.
         TextView title = (TextView)view.findViewById(R.id.text);
         Intrinsics.checkNotNullExpressionValue(title, "view.text");
         this.setTitle(title);
      }
   }
}

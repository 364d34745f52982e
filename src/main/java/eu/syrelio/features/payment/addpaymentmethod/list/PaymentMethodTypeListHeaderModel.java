/*
 * Epoxy row at the top of the payment method type list, showing a title, a description and an
 * image from a PaymentMethodTypeListHeaderInfo. On bind each Text is resolved against the context
 * of its own TextView, and a blank result falls back to a fixed string resource. The image is
 * loaded through GlideAccess with a placeholder drawable. The holder's views are looked up once in
 * bindView, and its getters throw if used earlier. Equality follows the info alone, so Epoxy
 * rebinds the row only when the info changes.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import org.jetbrains.annotations.Nullable;

import app.core.ResourceIds;
import glide.ext.GlideAccess;
import app.common.Text;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PaymentMethodTypeListHeaderModel extends EpoxyModelWithHolder<PaymentMethodTypeListHeaderModel.PaymentMethodTypeListHeaderHolder> {
   /**
    * The whole header's content; equals and hashCode delegate to it.
    */
   private final PaymentMethodTypeListHeaderInfo info;

   public PaymentMethodTypeListHeaderModel(PaymentMethodTypeListHeaderInfo info) {
      super();
      Intrinsics.checkNotNullParameter(info, "info");
      this.info = info;
   }

   @Override
   public void bind(PaymentMethodTypeListHeaderModel.PaymentMethodTypeListHeaderHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      super.bind(holder);
      Text titleText = this.info.getTitle();
      Context context = holder.getTitle().getContext();
      Intrinsics.checkNotNullExpressionValue(context, "holder.title.context");
      // The title is resolved with the title view's own context.
      CharSequence title = (CharSequence)titleText.resolve(context);
      // isBlank treats empty and whitespace-only text alike, so a title of " " shows the default
      // new payment method title.
      if (!StringsKt.isBlank(title)) {
         holder.getTitle().setText(title);
      } else {
         holder.getTitle().setText(R.string.new_payment_method_title);
      }

       Text bodyText = this.info.getText();
       context = holder.getText().getContext();
       Intrinsics.checkNotNullExpressionValue(context, "holder.text.context");
       // The body text follows the same rule: a blank result shows the default description
       // resource.
       CharSequence text = (CharSequence)bodyText.resolve(context);
       if (!StringsKt.isBlank(text)) {
           holder.getText().setText(text);
       } else {
           holder.getText().setText(R.string.new_payment_method_description);
       }
      // The nullable image reference from info is loaded into the image view, and the placeholder
      // drawable is shown until it arrives.
      GlideAccess.with(holder.getImage())
              .load(this.info.getImage())
              .placeholder(R.drawable.ic_zahlungsbestaetigung)
              .into(holder.getImage());
   }

   @Override
   protected PaymentMethodTypeListHeaderModel.PaymentMethodTypeListHeaderHolder createNewHolder(android.view.ViewParent parent) {
      return new PaymentMethodTypeListHeaderModel.PaymentMethodTypeListHeaderHolder();
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PaymentMethodTypeListHeaderModel)) {
         return false;
      } else {
         PaymentMethodTypeListHeaderModel other = (PaymentMethodTypeListHeaderModel)o;
         return Intrinsics.areEqual(this.info, other.info) ? true : false;
      }
   }

   @Override
   protected int getDefaultLayout() {
      // This layout id is also listed as a header in PaymentMethodListItemDecoration, which
      // changes the divider of neighbouring rows.
      return R.layout.item_new_payment_method_list_header;
   }

   @Override
   public int hashCode() {
      return this.info.hashCode();
   }

   @Override
   public String toString() {
      return "PaymentMethodTypeListHeaderModel(info=" + this.info + ')';
   }

   public static final class PaymentMethodTypeListHeaderHolder extends EpoxyHolder {
      public TextView title;
      public TextView text;
      public ImageView image;

      /**
       * Each getter throws UninitializedPropertyAccessException if called before bindView has set
       * its view.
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

      public final TextView getText() {
         TextView value = this.text;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("text");
         }

         return value;
      }

      public final void setText(TextView text) {
         Intrinsics.checkNotNullParameter(text, "<set-?>");
         this.text = text;
      }

      public final ImageView getImage() {
         ImageView value = this.image;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
         }

         return value;
      }

      public final void setImage(ImageView image) {
         Intrinsics.checkNotNullParameter(image, "<set-?>");
         this.image = image;
      }

      @Override
      protected void bindView(View view) {
         Intrinsics.checkNotNullParameter(view, "view");
         TextView textView = (TextView)view.findViewById(R.id.tvTitle);
         Intrinsics.checkNotNullExpressionValue(textView, "view.tvTitle");
         this.setTitle(textView);
         textView = (TextView)view.findViewById(R.id.tvSubtitle);
         Intrinsics.checkNotNullExpressionValue(textView, "view.tvSubtitle");
         this.setText(textView);
         ImageView image = (ImageView)view.findViewById(R.id.ivImage);
         Intrinsics.checkNotNullExpressionValue(image, "view.ivImage");
         this.setImage(image);
      }
   }
}

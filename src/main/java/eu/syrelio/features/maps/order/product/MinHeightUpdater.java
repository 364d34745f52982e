/*
 * Callback fed with sheet progress values that sets a payment row's minimum height to its inflated
 * minimum plus heightDelta scaled by the model's height interpolator.
 */
package eu.syrelio.features.maps.order.product;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MinHeightUpdater extends Lambda implements Function1 {
   final PaymentInfoHeaderModel.PaymentInfoHolder holder;
   final int heightDelta;
   final PaymentInfoHeaderModel model;

   MinHeightUpdater(PaymentInfoHeaderModel.PaymentInfoHolder holder, int heightDelta, PaymentInfoHeaderModel model) {
      super(1);
      this.holder = holder;
      this.heightDelta = heightDelta;
      this.model = model;
   }

   public final void updateMinHeight(Float progress) {
      View view = this.holder.getView();
      int minHeight = this.holder.getMinHeight();
      float delta = (float)this.heightDelta;
      ProductSheetCallback.AlphaInterpolator interpolator = PaymentInfoHeaderModel.getHeightInterpolator(this.model);
      // Example: minHeight 48, heightDelta 16 and an interpolated value of 0.5 give 48 + 8 = 56;
      // the int cast truncates any fraction.
      view.setMinimumHeight(minHeight + (int)(delta * interpolator.interpolate(progress)));
   }

   @Override
   public Object invoke(Object value) {
      // Values from the progress stream must be Floats, or the cast throws.
      this.updateMinHeight((Float)value);
      return Unit.INSTANCE;
   }
}

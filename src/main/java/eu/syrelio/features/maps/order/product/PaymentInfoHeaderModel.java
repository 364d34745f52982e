/*
 * Epoxy model for the payment row of the product sheet. bind resolves the selected payment method
 * id, fills the hint, title, description and icon, routes clicks to the listener with that id, and
 * subscribes to fullscreenProgress so MinHeightUpdater grows the row's minimum height; unbind
 * disposes that subscription. setFullscreenProgress must be called before bind, and setListener
 * before a click, since both fields are used unchecked. Equality and hash use only optionPayment
 * and optionValue, so a changed listener or progress stream alone does not make the model differ.
 */
package eu.syrelio.features.maps.order.product;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import eu.syrelio.api.model.order.OptionPayment;
import eu.syrelio.api.model.order.OptionValueString;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;

import glide.ext.GlideAccess;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import eu.syrelio.features.payment.PaymentMethodIconLoader;

public final class PaymentInfoHeaderModel extends EpoxyModelWithHolder<PaymentInfoHeaderModel.PaymentInfoHolder> {
   private final OptionPayment optionPayment;
   @Nullable
   private final OptionValueString optionValue;
   /**
    * Holds the current height subscription; delegatedProperties[0] is the property key passed on
    * each get and set.
    */
   private final DisposableDelegate heightDisposableDelegate;
   /**
    * Read by MinHeightUpdater through getHeightInterpolator to turn sheet progress into a fraction
    * of heightDelta.
    */
   private final ProductSheetCallback.AlphaInterpolator heightInterpolator;
   private Observable<Float> fullscreenProgress;
   private Function2<? super OptionPayment, ? super String, Unit> listener;
   /**
    * Reflection handle for the heightDisposable property, needed by the delegate's getValue and
    * setValue.
    */
   static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(PaymentInfoHeaderModel.class, "heightDisposable", "getHeightDisposable()Lio/reactivex/disposables/Disposable;", 0))};

   public PaymentInfoHeaderModel(OptionPayment optionPayment, @Nullable OptionValueString optionValue) {
      super();
      this.optionPayment = optionPayment;
      this.optionValue = optionValue;
      this.heightDisposableDelegate = DisposableDelegateFactoryKt.create();
      this.heightInterpolator = new ProductSheetCallback.AlphaInterpolator(0.2F, 1.0F, 0.0F, 1.0F, new AccelerateDecelerateInterpolator());
   }

   @Override
   public void bind(PaymentInfoHeaderModel.PaymentInfoHolder holder) {
      super.bind(holder);
      OptionValueString value = this.optionValue;
      String selectionId;
      // Id precedence: optionValue's value, else the paymentMethodID in optionPayment's value,
      // else "". Example: with no optionValue and paymentMethodID "card", the id is "card".
      if (value == null || (selectionId = value.getValue()) == null) {
         selectionId = this.optionPayment.getValue().getPaymentMethodID();
         if (selectionId == null) {
            selectionId = "";
         }
      }

      PaymentMethod payment = null;
      // The first method whose id equals selectionId wins; with no match payment stays null, so
      // the row shows only the hint, a fully opaque icon and enabled lines.
      Iterator<PaymentMethod> iterator = this.optionPayment.getPaymentMethodList().iterator();
      while (iterator.hasNext()) {
         PaymentMethod candidate = iterator.next();
         if (Objects.equals(selectionId, candidate.getId())) {
            payment = candidate;
            break;
         }
      }

      holder.getValue().setHint(this.optionPayment.getText());
      holder.getValue().setText(payment != null ? payment.getTitle() : null);
      // Only a matched, inactive method dims the icon to 96 of 255 and disables the lines; an
      // unmatched id is treated like an active one.
      holder.getIcon().setImageAlpha(payment != null && !payment.isActive() ? 96 : 255);
      holder.getLines().setEnabled(payment == null || payment.isActive());
      holder.getDescription().setText(payment != null ? payment.getText() : null);
      View descriptionView = holder.getDescription();
      CharSequence text = holder.getDescription().getText();
      // Hides the description when its text is empty or whitespace, so rows without a method text
      // take no extra space.
      descriptionView.setVisibility(!StringsKt.isBlank(text) ? View.VISIBLE : View.GONE);

      PaymentMethodIconLoader.loadIcon(holder.getIcon(), payment != null ? payment.getIcon() : null, payment != null ? payment.getType() : null);
      // Captured so the listener gets the id resolved at bind time, including the "" fallback.
      String clickedSelectionId = selectionId;
      holder.getSelectionPayment().setOnClickListener(view -> notifySelection(this, clickedSelectionId, view));

      // The row grows from its own minimum height towards the list item height while the sheet expands
      TypedValue typedValue = new TypedValue();
      int[] textSizeAttr = new int[]{android.R.attr.listPreferredItemHeight};
      // Reads listPreferredItemHeight; if no dimension results, the holder's minimum height is the
      // fallback, so heightDelta becomes 0 and the row never grows. recycle returns the TypedArray
      // once the value is read.
      TypedArray attributes = holder.getView().getContext().obtainStyledAttributes(typedValue.data, textSizeAttr);
      int preferredHeight = attributes.getDimensionPixelSize(0, holder.getMinHeight());
      attributes.recycle();
      // Example: preferred 64 px and minimum 48 px give 16; a smaller preferred height gives a
      // negative delta, so the row shrinks as progress rises.
      int heightDelta = preferredHeight - holder.getMinHeight();
      Function1 minHeightUpdater = new MinHeightUpdater(holder, heightDelta, this);
      Disposable disposable = this.fullscreenProgress.subscribe(progress -> forwardHeight(minHeightUpdater, progress));
      // Stored so unbind can dispose it and stop progress updates to a view that may be recycled
      // for another model.
      this.setHeightDisposable(disposable);
   }

   @Override
   public void unbind(PaymentInfoHeaderModel.PaymentInfoHolder holder) {
      super.unbind(holder);
      this.getHeightDisposable().dispose();
   }

   @Override
   protected int getDefaultLayout() {
      return R.layout.item_products_payment_info;
   }

   @Override
   protected PaymentInfoHeaderModel.PaymentInfoHolder createNewHolder(ViewParent parent) {
      return new PaymentInfoHeaderModel.PaymentInfoHolder();
   }

   public final PaymentInfoHeaderModel setFullscreenProgress(Observable<Float> fullscreenProgress) {
      this.fullscreenProgress = fullscreenProgress;
      return this;
   }

   public final PaymentInfoHeaderModel setListener(Function2<? super OptionPayment, ? super String, Unit> listener) {
      this.listener = listener;
      return this;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // listener and fullscreenProgress are left out, so equality depends only on the shown data.
      if (this == other) {
         return true;
      } else if (!(other instanceof PaymentInfoHeaderModel)) {
         return false;
      } else {
         PaymentInfoHeaderModel model = (PaymentInfoHeaderModel)other;
         if (!Objects.equals(this.optionPayment, model.optionPayment)) {
            return false;
         }

         return Objects.equals(this.optionValue, model.optionValue);
      }
   }

   @Override
   public int hashCode() {
      int paymentHash = this.optionPayment.hashCode();
      OptionValueString value = this.optionValue;
      int valueHash = 0;
      if (value != null) {
         valueHash = value.hashCode();
      }

      // Consistent with equals: a null optionValue contributes 0, and paymentHash is weighted by
      // 31.
      return paymentHash * 31 + valueHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PaymentInfoHeaderModel(optionPayment=");
      builder.append(this.optionPayment);
      builder.append(", optionValue=");
      builder.append(this.optionValue);
      builder.append(')');
      return builder.toString();
   }

   /**
    * Static access point that MinHeightUpdater uses to reach the private interpolator.
    */
   public static final ProductSheetCallback.AlphaInterpolator getHeightInterpolator(PaymentInfoHeaderModel model) {
      return model.heightInterpolator;
   }

   private static final void notifySelection(PaymentInfoHeaderModel model, String selectionId, View view) {
      // Forwards the id captured in bind, not one recomputed at click time.
      model.listener.invoke(model.optionPayment, selectionId);
   }

   /**
    * Adapts each emitted progress value to the untyped Function1 call.
    */
   private static final void forwardHeight(Function1 function, Object value) {
      function.invoke(value);
   }

   private final Disposable getHeightDisposable() {
      return this.heightDisposableDelegate.getValue(this, delegatedProperties[0]);
   }

   private final void setHeightDisposable(Disposable value) {
      this.heightDisposableDelegate.setValue(this, delegatedProperties[0], value);
   }

   /**
    * Views are looked up once in bindView; minHeight is read from the inflated layout before any
    * updater changes it, so it stays the base for every growth step.
    */
   public static final class PaymentInfoHolder extends EpoxyHolder {
      public View view;
      public View selectionPayment;
      public ImageView icon;
      public View lines;
      public TextView value;
      public TextView description;
      private int minHeight;

      @Override
      protected void bindView(View itemView) {
         setView(itemView);
         this.minHeight = itemView.getMinimumHeight();
         ImageView iconView = (ImageView) getView().findViewById(R.id.icon);
         setIcon(iconView);
         // The lines and selection containers are LinearLayouts in the layout but are stored as
         // plain Views.
         LinearLayout linesLayout = (LinearLayout) getView().findViewById(R.id.lines);
         setLines(linesLayout);
         TextView valueView = (TextView) getView().findViewById(R.id.value);
         setValue(valueView);
         TextView descriptionView = (TextView) getView().findViewById(R.id.description);
         setDescription(descriptionView);
         LinearLayout selectionLayout = (LinearLayout) getView().findViewById(R.id.selection_payment);
         setSelectionPayment(selectionLayout);
      }

      public final TextView getDescription() {
         return this.description;
      }

      public final ImageView getIcon() {
         return this.icon;
      }

      public final View getLines() {
         return this.lines;
      }

      public final int getMinHeight() {
         return this.minHeight;
      }

      public final View getSelectionPayment() {
         return this.selectionPayment;
      }

      public final TextView getValue() {
         return this.value;
      }

      public final View getView() {
         return this.view;
      }

      public final void setDescription(TextView description) {
         this.description = description;
      }

      public final void setIcon(ImageView icon) {
         this.icon = icon;
      }

      public final void setLines(View lines) {
         this.lines = lines;
      }

      public final void setSelectionPayment(View selectionPayment) {
         this.selectionPayment = selectionPayment;
      }

      public final void setValue(TextView value) {
         this.value = value;
      }

      public final void setView(View view) {
         this.view = view;
      }
   }
}

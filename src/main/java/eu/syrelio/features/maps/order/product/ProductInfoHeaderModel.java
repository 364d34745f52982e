/*
 * Epoxy model for the product info header, which shows up to two titles and one icon. bind drops
 * whichever of productInfo and passengerInfo is null, puts the first remaining title into value1
 * and the second into value2, and clears any title field left without an info. The icon shown is
 * the first entry among the icons of the remaining infos, taken in the same order, and the icon
 * view is hidden when there is none. Equality and hash cover both infos, each of which may be
 * null.
 */
package eu.syrelio.features.maps.order.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import eu.syrelio.api.model.order.ProductInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

public final class ProductInfoHeaderModel extends EpoxyModelWithHolder<ProductInfoHeaderModel.ProductInfoHolder> {
   @Nullable
   private final ProductInfo productInfo;
   @Nullable
   private final ProductInfo passengerInfo;

   public ProductInfoHeaderModel(@Nullable ProductInfo productInfo, @Nullable ProductInfo passengerInfo) {
      this.productInfo = productInfo;
      this.passengerInfo = passengerInfo;
   }

   @Override
   public void bind(ProductInfoHeaderModel.ProductInfoHolder holder) {
      super.bind(holder);
      // Example: a null productInfo with a passenger info gives a one-element list, so the
      // passenger title lands in value1 and value2 is cleared.
      List<ProductInfo> infos = CollectionsKt.listOfNotNull(new ProductInfo[]{this.productInfo, this.passengerInfo});
      // A title field without a matching info is cleared, so a recycled view shows no previous
      // title when there are fewer infos.
      if (!infos.isEmpty()) {
         ProductInfo first = infos.get(0);
         holder.getValue1().setText(first.getTitle());
      } else {
         holder.getValue1().setText("");
      }

      if (infos.size() > 1) {
         ProductInfo second = infos.get(1);
         holder.getValue2().setText(second.getTitle());
      } else {
         holder.getValue2().setText("");
      }

      // Collects the icons of every present info in order, product first, although only the first
      // one is shown.
      ArrayList icons = new ArrayList<>();
      Iterator<ProductInfo> iterator = infos.iterator();
      while (iterator.hasNext()) {
         CollectionsKt.addAll(icons, iterator.next().getIcons());
      }

      // Null when no info has any icons, which hides the icon view on the next line.
      String icon = (String)CollectionsKt.firstOrNull(icons);
      holder.getIcon().setVisibility(icon == null ? View.GONE : View.VISIBLE);
      Glide.with(holder.getIcon()).load(icon).into(holder.getIcon());
   }

   @Override
   protected int getDefaultLayout() {
      return R.layout.item_products_product_info;
   }

   @Override
   protected ProductInfoHeaderModel.ProductInfoHolder createNewHolder(android.view.ViewParent parent) {
      return new ProductInfoHeaderModel.ProductInfoHolder();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProductInfoHeaderModel)) {
         return false;
      } else {
         ProductInfoHeaderModel model = (ProductInfoHeaderModel)other;
         // Two models with both infos null are equal, since Objects.equals treats two nulls as
         // equal.
         if (!Objects.equals(this.productInfo, model.productInfo)) {
            return false;
         }

         return Objects.equals(this.passengerInfo, model.passengerInfo);
      }
   }

   @Override
   public int hashCode() {
      ProductInfo info = this.productInfo;
      int passengerHash = 0;
      int productHash;
      if (info != null) {
         productHash = info.hashCode();
      } else {
         productHash = 0;
      }

      // Each null info contributes 0, so hash codes match equals; example: both infos null give 0
      // × 31 + 0 = 0.
      int result = productHash * 31;
      info = this.passengerInfo;
      if (info != null) {
         passengerHash = info.hashCode();
      }

      return result + passengerHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProductInfoHeaderModel(productInfo=");
      builder.append(this.productInfo);
      builder.append(", passengerInfo=");
      builder.append(this.passengerInfo);
      builder.append(')');
      return builder.toString();
   }

   /**
    * Holds the icon and two title views, looked up once in bindView.
    */
   public static final class ProductInfoHolder extends EpoxyHolder {
      public ImageView icon;
      public TextView value1;
      public TextView value2;

      @Override
      protected void bindView(View view) {
         ImageView iconView = (ImageView) view.findViewById(R.id.icon);
         setIcon(iconView);
         TextView firstValue = (TextView) view.findViewById(R.id.value1);
         setValue1(firstValue);
         TextView secondValue = (TextView) view.findViewById(R.id.value2);
         setValue2(secondValue);
      }

      public final ImageView getIcon() {
         return this.icon;
      }

      public final TextView getValue1() {
         return this.value1;
      }

      public final TextView getValue2() {
         return this.value2;
      }

      public final void setIcon(ImageView icon) {
         this.icon = icon;
      }

      public final void setValue1(TextView value1) {
         this.value1 = value1;
      }

      public final void setValue2(TextView value2) {
         this.value2 = value2;
      }
   }
}

/*
 * Rating bar whose stars are drawn from two vector drawables, tinted with the accent colour and
 * rasterised to bitmaps. The bitmap size comes from the RatingBar styleable. The constructor reads
 * that size first because createStarBitmap depends on it. It then builds a three-layer progress
 * drawable from the empty and filled star bitmaps, tiles them horizontally, and fixes the count at
 * five stars. The minimum width is set to five star widths, and setLayoutParams forces every
 * layout width to that value.
 */
package eu.syrelio.features.maps.rating;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import app.core.StyleableIds;

import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RatingBar extends AppCompatRatingBar {

   private final int size;
   public Map<Integer, View> viewCache;

   public RatingBar(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.viewCache = new LinkedHashMap<>();
      // Index 0 of the styleable gives the star size in pixels, or -1 when the attribute is
      // absent. The array is recycled right after reading.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar, 0, 0);
      Intrinsics.checkNotNullExpressionValue(a, "context.obtainStyledAttr…tyleable.RatingBar, 0, 0)");
      this.size = a.getDimensionPixelSize(0, -1);
      a.recycle();
      BitmapDrawable emptyStar = new BitmapDrawable(this.getResources(), this.createStarBitmap(R.drawable.ic_star_outline));
      BitmapDrawable filledStar = new BitmapDrawable(this.getResources(), this.createStarBitmap(R.drawable.ic_star_full));
      emptyStar.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
      filledStar.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
      // The layers are a plain empty star, a clipped empty star and a clipped filled star. Each
      // ClipDrawable shows a share of its star according to its level, which the rating bar drives
      // from the rating.
      LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{emptyStar, new ClipDrawable(emptyStar, 8388611, 1), new ClipDrawable(filledStar, 8388611, 1)});
      progressDrawable.setId(0, 16908288);
      progressDrawable.setId(1, 16908303);
      progressDrawable.setId(2, 16908301);
      this.setProgressDrawable(progressDrawable);
      // The same drawable also serves as the indeterminate drawable.
      this.setIndeterminateDrawable(progressDrawable);
      this.setNumStars(5);
      // Example: with a star layer 24px wide, the minimum width is 5 × 24 = 120px.
      this.setMinimumWidth(this.getNumStars() * progressDrawable.getIntrinsicWidth());
   }

   private final Bitmap createStarBitmap(int resId) {
      VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(this.getResources(), resId, this.getContext().getTheme());
      // Construction fails when the resource cannot be loaded as a vector drawable.
      if (vectorDrawable == null) {
         throw new IllegalStateException("Drawable allocation failed");
      } else {
         float density = this.getResources().getDisplayMetrics().density;
         // a size of -1 means no size attribute was set, so the drawable's own size is used
         int width;
         if (this.size == -1) {
            width = vectorDrawable.getIntrinsicWidth();
         } else {
            width = this.size;
         }

         int height;
         if (this.size == -1) {
            height = vectorDrawable.getIntrinsicHeight();
         } else {
            height = this.size;
         }

         // Width and height must be positive or createBitmap throws. ARGB_8888 keeps the area
         // around the star transparent.
         Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         // Both stars get the same accent tint, so the outline and the full star differ only in
         // shape.
         vectorDrawable.setTint(ContextCompat.getColor(this.getContext(), R.color.colorAccent));
         vectorDrawable.setBounds(0, 0, canvas.getWidth() - 0, canvas.getHeight() - 0);
         vectorDrawable.draw(canvas);
         return bitmap;
      }
   }

   @Override
   public void setLayoutParams(@Nullable ViewGroup.LayoutParams params) {
      if (params != null) {
         // Any width in the params is replaced by the minimum width, so the bar always spans
         // exactly five star widths. Null params pass through unchanged.
         params.width = this.getMinimumWidth();
      }
      super.setLayoutParams(params);
   }

   public final int getSize() {
      return this.size;
   }
}

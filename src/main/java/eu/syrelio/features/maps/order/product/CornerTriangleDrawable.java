/*
 * Fills the whole canvas with a solid color and paints a right-angled triangle in the top-right
 * corner of the bounds, in a shade derived from that color. setBounds rebuilds the triangle path
 * and setColor recomputes the triangle's paint, so draw shows whatever the last calls of those two
 * produced. Alpha and color filters are ignored.
 */
package eu.syrelio.features.maps.order.product;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import org.jetbrains.annotations.Nullable;

public final class CornerTriangleDrawable extends Drawable {
   private int color;
   private final float[] hsl;
   private final Path path;
   private final Paint paint;

   public CornerTriangleDrawable() {
      this.color = -1;
      this.hsl = new float[3];
      this.path = new Path();
      // updatePaintColor is not called here, so the triangle paint keeps Paint's default color
      // until setColor runs.
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.FILL);
      this.paint = paint;
   }

   // Light colors get a darker triangle, dark colors a lighter one
   private final void updatePaintColor() {
      double luminance = ColorUtils.calculateLuminance(this.color);
      ColorUtils.colorToHSL(this.color, this.hsl);
      // Example: a dark color with lightness 0.1 gives max(0.15, 0.1) × 1.15 = 0.1725, so
      // near-black still yields a visible lighter triangle; a light color with lightness 0.9 drops
      // to 0.765.
      if (luminance > 0.5D) {
         this.hsl[1] *= 0.85F;
         this.hsl[2] *= 0.85F;
      } else {
         this.hsl[1] *= 1.15F;
         this.hsl[2] = Math.max(0.15F, this.hsl[2]) * 1.15F;
      }

      this.paint.setColor(ColorUtils.HSLToColor(this.hsl));
   }

   @Override
   public void draw(Canvas canvas) {
      canvas.drawColor(this.color);
      canvas.drawPath(this.path, this.paint);
   }

   @Override
   public int getOpacity() {
      // -1 is PixelFormat.OPAQUE, which matches draw filling every pixel with drawColor.
      return -1;
   }

   @Override
   public void setAlpha(int alpha) {
   }

   @Override
   public void setBounds(int left, int top, int right, int bottom) {
      super.setBounds(left, top, right, bottom);
      this.path.rewind();
      // Vertices are (right, top), (right, bottom) and (right − height, top), where height =
      // bottom − top. Example: bounds 0,0,100,40 give (100,0), (100,40), (60,0), a triangle whose
      // two legs both equal the height.
      this.path.moveTo((float)right, (float)top);
      this.path.lineTo((float)right, (float)bottom);
      this.path.lineTo(right - bottom + (float)top, (float)top);
      this.path.close();
   }

   public final void setColor(int newColor) {
      this.color = newColor;
      this.updatePaintColor();
   }

   @Override
   public void setColorFilter(@Nullable ColorFilter colorFilter) {
   }
}

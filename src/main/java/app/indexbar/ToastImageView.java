/*
 * Image form of the toast bubble content: of the IndexBarThumbListener calls it acts only on
 * setThumbColor and setThumbImage, tinting the bitmap with the stored color and fitting it into a
 * square inside the padding. The color has to be set before the image, since a drawable already
 * shown is not tinted again.
 */
package app.indexbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

public final class ToastImageView extends ImageView implements IndexBarThumbListener {
   public int contentColor;

   public ToastImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void setThumbText(CharSequence text) {
   }

   @Override
   public final void setThumbTextColor(int color) {
   }

   @Override
   public final void setThumbColor(int color) {
      this.contentColor = color;
   }

   @Override
   public final void setThumbImage(int index, Bitmap bitmap, boolean animate) {
      if(bitmap != null && !bitmap.isRecycled()) {
         // Before the first layout both sizes are 0; measure(0, 0) passes unspecified specs so the
         // view reports its preferred size and the bounds below are not empty.
         if(this.getMeasuredWidth() == 0 && this.getMeasuredHeight() == 0) {
            this.measure(0, 0);
         }

         BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
         if(this.contentColor != 0) {
            // SRC_IN keeps the bitmap's alpha shape and paints it in contentColor; 0 leaves the
            // bitmap's own colors.
            drawable.setColorFilter(new PorterDuffColorFilter(this.contentColor, PorterDuff.Mode.SRC_IN));
         }

         if(VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VToastImageView", "showBitmapContent MeasuredWidth=" + this.getMeasuredWidth() + ",MeasuredHeight=" + this.getMeasuredHeight());
         }

         // A square of the smaller content side, e.g. 120 by 100 with 10 padding on each side
         // gives 80 by 80.
         int size = Math.min(this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight(), this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom());
         drawable.setBounds(0, 0, size, size);
         this.setImageDrawable(drawable);
      }
   }

   @Override
   public final void setThumbAlpha(float alpha) {
   }

   public TextView getTextView() {
      return null;
   }

   public ImageView getIconView() {
      return this;
   }
}

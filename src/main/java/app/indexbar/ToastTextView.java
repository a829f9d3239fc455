/*
 * Text form of the toast bubble content: setThumbText and setThumbColor set the TextView's text
 * and color, and the other listener calls do nothing. Plain text that TextLayoutUtils reports as
 * complex script is drawn by hand, centered, instead of through the TextView.
 */
package app.indexbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public final class ToastTextView extends TextView implements IndexBarThumbListener {
   public ToastTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void setThumbText(CharSequence text) {
      this.setText(text);
   }

   @Override
   public final void setThumbTextColor(int color) {
   }

   @Override
   public final void setThumbColor(int color) {
      this.setTextColor(color);
   }

   @Override
   public final void setThumbImage(int index, Bitmap bitmap, boolean animate) {
   }

   public ImageView getIconView() {
      return null;
   }

   public TextView getTextView() {
      return this;
   }

   @Override
   public final void setThumbAlpha(float alpha) {
   }

   @Override
   public final void onDraw(Canvas canvas) {
      if(!(this.getText() instanceof SpannableString) && TextLayoutUtils.containsComplexScript(this.getText().toString())) {
         String text = this.getText().toString();
         // Drawing straight to the canvas bypasses TextView's color handling, so the paint first
         // gets the current text color.
         this.getPaint().setColor(this.getCurrentTextColor());
         float measuredWidth = (float)this.getMeasuredWidth();
         float x = this.getPaint().measureText(text);
         // Centers the text width in the measured width, e.g. (100 - 40) / 2 = 30, then shifts by
         // the left padding.
         x = (measuredWidth - x) / 2.0F;
         x += (float)this.getPaddingLeft();
         Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
         float ascent = Math.abs(fontMetrics.leading + fontMetrics.ascent);
         float measuredHeight = (float)this.getMeasuredHeight();
         // Centers the ascent-plus-descent box and adds the ascent back to reach the baseline:
         // height 100, ascent 30 and descent 8 give (100 - 38) / 2 + 30 = 61 with no top padding.
         float y = (measuredHeight - (Math.abs(fontMetrics.descent) + ascent)) / 2.0F + (float)this.getPaddingTop() + ascent;
         // The helper returns the final x and y the text is drawn at.
         float[] position = TextLayoutUtils.centerTextPosition(text, this.getPaint(), x, y, null);
         canvas.drawText(text, position[0], position[1], this.getPaint());
      } else {
         super.onDraw(canvas);
      }

   }
}

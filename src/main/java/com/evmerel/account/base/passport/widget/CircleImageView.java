/*
 * Draws the view's drawable clipped to a circle: onMeasure squares the view and stores the circle
 * radius, and onDraw turns the drawable into a bitmap, paints it through a scaled BitmapShader and
 * fills a circle centred in the view. onDraw relies on radius already being set by a measure pass;
 * before that it is 0 and nothing visible is drawn.
 */
package com.evmerel.account.base.passport.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView{

	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	public BitmapShader shader;
	public Bitmap bitmap;
	public Paint paint;
	public final Matrix shaderMatrix = new Matrix();

	public float radius;
	public CircleImageView(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public final void onDraw(Canvas canvas) {

		if (getDrawable() == null) {
			return;
		}

		Drawable drawable = getDrawable();
		if (drawable != null) {
			bitmap = null;
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					if (drawable instanceof ColorDrawable) {
						// A ColorDrawable has no intrinsic size, so a 2x2 bitmap is enough to hold
						// its single colour once drawn.
						bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
					} else {
						// Drawables without an intrinsic size report -1, which makes createBitmap
						// throw IllegalArgumentException; the catch below then leaves bitmap null.
						bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(), BITMAP_CONFIG);
					}

					Canvas c = new Canvas(bitmap);
					drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
					drawable.draw(c);
				} catch (OutOfMemoryError | IllegalArgumentException e) {
					bitmap = null;
				}
			}
			if(bitmap != null){
				shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				float scale = 0.0f;
				int bmpWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
				// Scales the bitmap's shorter side to the view width, e.g. a 200 px view and a
				// 400x300 bitmap give 200/300 ≈ 0.67, so the 300 px side spans the view and CLAMP
				// repeats edge pixels past the longer side's end.
				scale = 1.0f * getWidth() / bmpWidth;
				shaderMatrix.setScale(scale, scale);
				shader.setLocalMatrix(shaderMatrix);
			}
		}
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int hSize = getMeasuredWidth();
		int vSize = getMeasuredHeight();

		int finalSize = Math.min(hSize, vSize);
		// Integer division, so an odd size such as 101 gives a radius of 50.
		radius = (finalSize / 2);
		setMeasuredDimension(finalSize, finalSize);
	}
}

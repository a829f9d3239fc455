package com.vivo.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The picture of the head-icon clipper: the picture fills the layout and a square frame in the
 * middle marks the part that clip() returns. Pictures are decoded off the main thread.
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setImagePath(String path) {
        new Thread(() -> loadImagePath(this, path)).start();
    }

    public void setImageUri(String uri) {
        new Thread(() -> applySource(this, uri)).start();
    }

    /** Decodes the file at path and shows it. */
    public static void loadImagePath(ClipImageLayout layout, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Through the main thread's queue: a view's own post() from this thread, made while the
        // screen is being attached, can land in a queue that is never run.
        new Handler(Looper.getMainLooper()).post(() -> setClipBitmap(layout, bitmap));
    }

    /** Decodes the picture behind a content uri and shows it. */
    public static void applySource(ClipImageLayout layout, String uri) {
        Bitmap bitmap = null;
        try (InputStream in = layout.getContext().getContentResolver().openInputStream(Uri.parse(uri))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
            // An unreadable picture leaves the clipper empty; clip() then returns nothing.
        }
        Bitmap decoded = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> setClipBitmap(layout, decoded));
    }

    public static void applyBitmap(ClipImageLayout layout, Bitmap bitmap) {
        setClipBitmap(layout, bitmap);
    }

    public static void setClipBitmap(ClipImageLayout layout, Bitmap bitmap) {
        if (bitmap != null) {
            layout.imageView.setImageBitmap(bitmap);
        }
    }

    /** The picture inside the frame, or null while there is none. */
    public Bitmap clip() {
        if (imageView.getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        int side = frameSide();
        return Bitmap.createBitmap(whole, (getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
    }

    private int frameSide() {
        return Math.min(getWidth(), getHeight()) * 4 / 5;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int side = frameSide();
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }
}

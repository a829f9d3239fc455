/*
 * Picks one of nine arrow drawables in a dark or light variant, renders it into a bitmap and
 * installs that bitmap as the pointer icon of a view group.
 */
package hover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.PointerIcon;
import android.view.ViewGroup;

import com.vivo.widget.hover.R;

public final class ArrowPointerIcon {
    public static void setArrowPointerIcon(Context context, ViewGroup viewGroup, int arrowType, boolean dark) {
        int drawableId;
        // Each arrowType from 1 to 9 selects its own numbered drawable; any other value, including
        // 0 or a negative, falls back to drawable 01.
        switch (arrowType) {
            case 1:
                drawableId = dark ? R.drawable.vigour_arrow_dark_01 : R.drawable.vigour_arrow_light_01;
                break;
            case 2:
                drawableId = dark ? R.drawable.vigour_arrow_dark_02 : R.drawable.vigour_arrow_light_02;
                break;
            case 3:
                drawableId = dark ? R.drawable.vigour_arrow_dark_03 : R.drawable.vigour_arrow_light_03;
                break;
            case 4:
                drawableId = dark ? R.drawable.vigour_arrow_dark_04 : R.drawable.vigour_arrow_light_04;
                break;
            case 5:
                drawableId = dark ? R.drawable.vigour_arrow_dark_05 : R.drawable.vigour_arrow_light_05;
                break;
            case 6:
                drawableId = dark ? R.drawable.vigour_arrow_dark_06 : R.drawable.vigour_arrow_light_06;
                break;
            case 7:
                drawableId = dark ? R.drawable.vigour_arrow_dark_07 : R.drawable.vigour_arrow_light_07;
                break;
            case 8:
                drawableId = dark ? R.drawable.vigour_arrow_dark_08 : R.drawable.vigour_arrow_light_08;
                break;
            case 9:
                drawableId = dark ? R.drawable.vigour_arrow_dark_09 : R.drawable.vigour_arrow_light_09;
                break;
            default:
                drawableId = dark ? R.drawable.vigour_arrow_dark_01 : R.drawable.vigour_arrow_light_01;
                break;
        }
        Drawable drawable = context.getDrawable(drawableId);
        Bitmap bitmap = null;
        if (drawable != null) {
            try {
                // The bitmap takes the drawable's intrinsic size in ARGB_8888; createBitmap throws
                // for a width or height of zero or less, and that failure is only logged, leaving
                // bitmap null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds are set to the canvas size so the drawable fills the whole bitmap rather
                // than drawing at whatever bounds it already had.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                HoverLog.logError(e.toString());
            }
        }
        // A hot spot of 0,0 makes the bitmap's top-left corner the point that follows the pointer
        // position.
        viewGroup.setPointerIcon(PointerIcon.create(bitmap, 0.0f, 0.0f));
    }
}

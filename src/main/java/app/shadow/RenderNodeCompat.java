/*
 * Helpers for offscreen GPU drawing: an ImageReader whose buffers the GPU can render into and
 * sample, wrapping such a buffer as a Bitmap, and a RenderNode placed at the origin. The rest
 * switch off contrast scrims and forced dark, or set WebView dark mode.
 */
package app.shadow;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;

import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.dialog.VDialogButtonDivider;

public final class RenderNodeCompat {

    public static ImageReader newImageReader(int width, int height) {
        // maxImages of 1 lets only one image be acquired at a time, so each must be closed before
        // the next; the usage bits let the GPU both draw into and sample a buffer.
        return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    public static Bitmap wrapHardwareBuffer(HardwareBuffer buf) {
        // The buffer needs GPU sampled usage, which newImageReader's buffers carry; a null color
        // space means sRGB.
        return Bitmap.wrapHardwareBuffer(buf, null);
    }

    public static RenderNode newRenderNode() {
        return new RenderNode("RenderEffect");
    }

    public static void disableNavBarContrast(Window w) {
        w.setNavigationBarContrastEnforced(false);
    }

    public static void disableBlankForceDark(com.torviria.widget.blank.VBlankView v) {
        v.setForceDarkAllowed(false);
    }

    public static void setForceDarkMode(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_ON);
    }

    public static void disableDividerForceDark(VDialogButtonDivider v) {
        v.setForceDarkAllowed(false);
    }

    public static void applyTransitionVisibility(int visibility, View target) {
        target.setTransitionVisibility(visibility);
    }

    public static void drawBitmapAtOrigin(android.graphics.RecordingCanvas canvas, Bitmap bmp) {
        // A null paint draws the bitmap unscaled with no alpha or filter changes.
        canvas.drawBitmap(bmp, 0, 0, (Paint) null);
    }

    public static void setNodePosition(RenderNode node, int width, int height) {
        // With width 200 and height 100 the node spans 0,0 to 200,100 in its parent.
        node.setPosition(0, 0, width, height);
    }
}

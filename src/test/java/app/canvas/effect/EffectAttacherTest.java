package app.canvas.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

/**
 * A light effect attached to a view as its background draws with the view on a hardware canvas:
 * the border highlight lights the view's edge and leaves its middle clear.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectAttacherTest {

    @Test
    public void anAttachedBorderHighlightLightsTheViewsEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        BorderHighLightEffect effect = new BorderHighLightEffect(activity);
        effect.setShapeType(2, 1, 0, 0);
        EffectAttacher.attach(view, effect, 0);
        view.layout(0, 0, 200, 100);

        Bitmap lit = draw(view);
        assertTrue(Color.alpha(lit.getPixel(1, 50)) > 0);
        assertEquals(0, Color.alpha(lit.getPixel(100, 50)));

        // The edge fades with its alpha: at 0 nothing shows.
        effect.updateAlphas(1f, 0f);
        assertEquals(0, Color.alpha(draw(view).getPixel(1, 50)));
    }

    /** The view drawn into a RenderNode and rendered into an ImageReader, as a window draws it. */
    private static Bitmap draw(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        RenderNode node = new RenderNode("view");
        node.setPosition(0, 0, w, h);
        RecordingCanvas canvas = node.beginRecording();
        view.draw(canvas);
        node.endRecording();
        ImageReader reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
        HardwareRenderer renderer = new HardwareRenderer();
        try {
            renderer.setSurface(reader.getSurface());
            renderer.setContentRoot(node);
            renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
            Image image = reader.acquireNextImage();
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * plane.getRowStride() + x * plane.getPixelStride();
                    bitmap.setPixel(x, y, Color.argb(buffer.get(i + 3) & 0xFF, buffer.get(i) & 0xFF,
                            buffer.get(i + 1) & 0xFF, buffer.get(i + 2) & 0xFF));
                }
            }
            image.close();
            return bitmap;
        } finally {
            renderer.destroy();
            reader.close();
        }
    }
}

package com.vivo.systemlighteffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RuntimeShader;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The effects' AGSL sources, read from raw resources as the effects read them and drawn with
 * RuntimeShader into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectShaderSourcesTest {

    private static String read(int id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void everyEffectSourceCompiles() throws Exception {
        int count = 0;
        for (Field f : R.raw.class.getFields()) {
            String src = read(f.getInt(null));
            if (!src.contains("half4 main")) {
                continue;
            }
            new RuntimeShader(src.trim());
            count++;
        }
        assertTrue(count >= 25);
    }

    @Test
    public void ambientLightRampGrowsFromItsEdgeAndFadesWithAlpha() throws Exception {
        RuntimeShader shader = new RuntimeShader(read(R.raw.color_gradient_alpha));
        shader.setFloatUniform("size", 100f, 10f);
        shader.setIntUniform("direction", 0);
        shader.setIntUniform("colorCount", 2);
        // Opaque white fading to clear: the ramp shows in the alpha channel.
        shader.setFloatUniform("colors2", new float[]{1, 1, 1, 1, 1, 1, 1, 0});
        shader.setFloatUniform("steps2", new float[]{0f, 1f});
        shader.setFloatUniform("uAlpha", 1f);
        Bitmap bitmap = draw(shader);
        assertEquals(255, Color.alpha(bitmap.getPixel(1, 5)), 8);
        assertEquals(128, Color.alpha(bitmap.getPixel(50, 5)), 8);
        assertEquals(0, Color.alpha(bitmap.getPixel(98, 5)), 8);

        // Growing from the right edge turns the ramp around.
        shader.setIntUniform("direction", 2);
        bitmap = draw(shader);
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 5)), 8);
        assertEquals(255, Color.alpha(bitmap.getPixel(98, 5)), 8);

        // The appear/hide animations drive uAlpha; at 0 nothing shows.
        shader.setFloatUniform("uAlpha", 0f);
        assertEquals(0, Color.alpha(draw(shader).getPixel(98, 5)));
    }

    /**
     * RuntimeShader draws only on a hardware canvas: record into a RenderNode and render it into
     * an ImageReader, as the effects' render nodes are drawn.
     */
    private static Bitmap draw(RuntimeShader shader) {
        RenderNode node = new RenderNode("effect");
        node.setPosition(0, 0, 100, 10);
        Paint paint = new Paint();
        paint.setShader(shader);
        RecordingCanvas canvas = node.beginRecording();
        canvas.drawRect(0, 0, 100, 10, paint);
        node.endRecording();
        return render(node, 100, 10);
    }

    /** Renders a recorded RenderNode of w x h into an ImageReader and reads it back as a bitmap. */
    public static Bitmap render(RenderNode node, int w, int h) {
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

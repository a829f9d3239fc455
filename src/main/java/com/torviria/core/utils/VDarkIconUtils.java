/*
 * Darkens icons and views on the render thread with an AGSL runtime shader, in two ways: as a
 * RenderEffect attached to a View, or by drawing a Bitmap offscreen through a HardwareRenderer
 * into an ImageReader and reading the frame back. A single compiled shader is cached in a static
 * field and shared across callers. Its size uniform is set and an effect is created from it inside
 * blocks that lock the class monitor, the same monitor getCachedRuntimeShader holds, so a size set
 * by one caller cannot be changed by another before its effect is created. A second path calls
 * view methods by name through reflection, with Method objects cached per class, name and argument
 * types.
 */
package com.torviria.core.utils;

import app.shadow.RenderCompat;
import app.shadow.ShaderCompat;
import app.shadow.RenderNodeCompat;
import app.shadow.WindowCompat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.HardwareRenderer;
import android.graphics.LightingColorFilter;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.vivo.common.thread.OptimizedExecutors;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;


public class VDarkIconUtils {
    private static final String TAG = "VDarkIconUtils";
    /**
     * AGSL source for the shared shader. It samples the input texture, builds a soft alpha mask
     * with smoothstep between 0.05 and 0.15 of the source alpha, blends the pixel with black at
     * 0.14 alpha, and outputs that colour with the source alpha multiplied by the mask.
     */
    private static final String sShader = "uniform float2 u_resolution;\nuniform shader u_texture0;\n" + "\n" + "half4 main(float2 fragCoord) {\n" + "    float2 uv = fragCoord / u_resolution;\n" + "    float2 st = (2.0 * uv - 1.0) * float2(u_resolution.x / u_resolution.y, 1.0);\n" + "\n" + "    half4 texture0 = u_texture0.eval(fragCoord);\n" + "    half4 color = half4(0.0, 0.0, 0.0, 0.14);\n" + "\n" + "    float edgeSoftness = 0.05;\n" + "    float alphaThreshold = 0.1;\n" + "    half alphaMask = smoothstep(\n" + "        alphaThreshold - edgeSoftness,\n" + "        alphaThreshold + edgeSoftness,\n" + "        texture0.a\n" + "    );\n" + "\n" + "    half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);\n" + "    return half4(blendedColor.rgb, texture0.a * alphaMask);\n" + "}";

    /**
     * Same blend and alpha mask as sShader, but it reads from a uContext shader input and takes no
     * resolution uniform.
     */
    public static final String sMaterialShader = "uniform shader uContext;\n" +
            "uniform shader uBackground;\n" +
            "\n" +
            "half4 main(float2 fragCoord) {\n" +
            "    half4 texture0 = uContext.eval(fragCoord);\n" +
            "    half4 color = half4(0.0, 0.0, 0.0, 0.14);\n" +
            "    float edgeSoftness = 0.05;\n" +
            "    float alphaThreshold = 0.1;\n" +
            "    half alphaMask = smoothstep(\n" +
            "        alphaThreshold - edgeSoftness,\n" +
            "        alphaThreshold + edgeSoftness,\n" +
            "        texture0.a\n" +
            "    );\n" +
            "\n" +
            "    half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);\n" +
            "    return half4(blendedColor.rgb, texture0.a * alphaMask);\n" +
            "}";

    /**
     * Compiled once on first use by getCachedRuntimeShader and then reused; only that synchronized
     * method writes it.
     */
    private static RuntimeShader sCachedShader = null;

    /**
     * Keyed by buildCacheKey, so each class, method name and argument-type list is resolved once;
     * a ConcurrentHashMap lets several threads read and fill it.
     */
    private static final Map<String, Method> sMethodCache = new ConcurrentHashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void applyMaterialShaderEffect(View view, boolean withGlow) {
        if (withGlow) {
            try {
                invokeMethodAll(view, "setMaterial", 0, 2);
                Object[] effectArgs = new Object[1];
                WindowCompat.noOp();
                effectArgs[0] = ShaderCompat.newRuntimeShader(sMaterialShader);
                invokeMethodAll(view, "setVibrancyEffect", effectArgs);
            } catch (Exception e) {
                VLogUtils.e(TAG, "onInitialization: ", e);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void applyRenderEffect(View view) {
        RenderEffect renderEffect = ShaderCompat.createContextEffect(ShaderCompat.newRuntimeShader(sMaterialShader));
        view.setRenderEffect(renderEffect);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Bitmap applyRenderEffectToBitmap(Bitmap bitmap) {
        VLogUtils.d(TAG, "applyRenderEffectToBitmap start ," + "bitmap: " + bitmap);
        if (bitmap == null || bitmap.isRecycled()) {
            VLogUtils.d(TAG, "applyRenderEffectToBitmap bitmap null");
            return null;
        }

        ImageReader imageReader = null;
        HardwareRenderer hardwareRenderer = null;

        RuntimeShader runtimeShader = getCachedRuntimeShader();
        RenderEffect renderEffect;
        // Locks the class because the cached shader is shared: setting its size and creating the
        // effect together keeps another thread from changing the size in between.
        synchronized (VDarkIconUtils.class) {
            ShaderCompat.setSizeUniform(runtimeShader, bitmap.getWidth(), bitmap.getHeight());
            // Create a render effect using the shader
            renderEffect = ShaderCompat.createTextureEffect(runtimeShader);
        }

        try {
            imageReader = RenderNodeCompat.newImageReader(bitmap.getWidth(), bitmap.getHeight());
            WindowCompat.noOp();
            hardwareRenderer = RenderCompat.newHardwareRenderer();
            RenderCompat.noOp();
            RenderNode renderNode = RenderNodeCompat.newRenderNode();
            // The renderer draws into the ImageReader's surface, so the frame rendered below
            // becomes the reader's next image.
            hardwareRenderer.setSurface(imageReader.getSurface());
            hardwareRenderer.setContentRoot(renderNode);
            RenderNodeCompat.setNodePosition(renderNode, imageReader.getWidth(),
                    imageReader.getHeight());

            // Apply the render effect
            renderNode.setRenderEffect(renderEffect);
            // Draw the bitmap
            RecordingCanvas canvas = renderNode.beginRecording();
            RenderNodeCompat.drawBitmapAtOrigin(canvas, bitmap);
            renderNode.endRecording();

            HardwareRenderer.FrameRenderRequest renderRequest = hardwareRenderer.createRenderRequest();
            // Renders synchronously so that acquireNextImage below can find the finished frame.
            RenderCompat.drawFrameSync(WindowCompat.setWaitForPresent(renderRequest));

            // Acquire the image
            Image image = imageReader.acquireNextImage();
            if (image == null) {
                VLogUtils.d(TAG, "applyRenderEffectToBitmap " +
                        "Failed to acquire image");
                return bitmap;
            }

            // Get hardware buffer
            HardwareBuffer hardBuffer = image.getHardwareBuffer();
            if (hardBuffer == null) {
                image.close();
                VLogUtils.d(TAG, "applyRenderEffectToBitmap " +
                        "Failed to get hardware buffer");
                return bitmap;
            }

            // Create bitmap from hardware buffer
            Bitmap resultBitmap = RenderNodeCompat.wrapHardwareBuffer(hardBuffer);
            // The buffer and image are closed once the result bitmap has been created from the
            // buffer.
            hardBuffer.close();
            image.close();

            if (resultBitmap == null) {
                VLogUtils.d(TAG, "applyRenderEffectToBitmap " +
                        "Failed to create bitmap from hardware buffer");
                return bitmap;
            }

            VLogUtils.d(TAG, "applyRenderEffectToBitmap end , " + "result : " + resultBitmap);
            return resultBitmap;

        } catch (Exception e) {
            VLogUtils.e(TAG, "Error applying render effect", e);
            return bitmap;
        } finally {
            if (imageReader != null) {
                imageReader.close();
            }
            if (hardwareRenderer != null) {
                hardwareRenderer.destroy();
            }
        }
    }


    /**
     * The consumer must not be null; it is called directly on the caller's thread.
     */
    public static void notifyConsumer(Consumer<View> viewConsumer, View s) {
        viewConsumer.accept(s);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void applyShaderEffectAsync(View view, final boolean withGlow, Consumer<View> viewConsumer) {
        // The effect and the consumer are both posted to the view's thread with view.post, since
        // view work must run there.
        view.post(() -> {
            final View view2 = applyShaderEffect(view, withGlow);
            viewConsumer.accept(view2);
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static View applyShaderEffect(View view, Drawable drawable, boolean z) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = drawableToBitmap(drawable);
            }
            RuntimeShader runtimeShader = getCachedRuntimeShader();
            applyShaderEffectInternal(view, runtimeShader, z);
            return view;
        } finally {
            if (bitmap != null && !(drawable instanceof BitmapDrawable)) {
                bitmap.recycle();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static View applyShaderEffect(View view, final boolean withGlow) {
        RuntimeShader runtimeShader = getCachedRuntimeShader();
        applyShaderEffectInternal(view, runtimeShader, withGlow);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private static void applyShaderEffectInternal(
            View view, RuntimeShader runtimeShader, final boolean withGlow) {
        // A null view or shader is ignored. When withGlow is false the effect is set to null,
        // which clears any effect already on the view.
        if (view == null || runtimeShader == null) {
            return;
        }

        RenderEffect renderEffect = null;
        if (withGlow) {
            synchronized (VDarkIconUtils.class) {
                // Uses the view's current width and height, so a view that has not been laid out
                // yet passes a size of 0.
                ShaderCompat.setSizeUniform(runtimeShader, view.getWidth(), view.getHeight());
                renderEffect = ShaderCompat.createTextureEffect(runtimeShader);
            }
        }
        view.setRenderEffect(renderEffect);
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Other drawables are drawn into a new
     * ARGB_8888 bitmap at their intrinsic size; a size that is not positive, such as -1, gives
     * null.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;

        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Get cached RuntimeShader or create new one
     * This method caches the compiled RuntimeShader for reuse
     *
     * @return Cached or newly created RuntimeShader
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static synchronized RuntimeShader getCachedRuntimeShader() {
        // Compiles the shader only on first use; the synchronized static method holds the class
        // lock, so two threads cannot compile it twice.
        if (sCachedShader == null) {
            WindowCompat.noOp();
            sCachedShader = ShaderCompat.newRuntimeShader(sShader);
        }
        return sCachedShader;
    }

    /**
     * Every argument must be non-null, since its runtime class decides the parameter types. Boxed
     * primitives are matched as primitives, so setMaterial(0, 2) looks for setMaterial(int, int).
     * Returns null, after logging, when no match is found; reflective failures are thrown to the
     * caller.
     */
    private static Object invokeMethodAll(Object target, String methodName, Object... args)
            throws IllegalAccessException,
            InvocationTargetException {

        String cacheKey = buildCacheKey(target.getClass(), methodName, args);

        Method method = sMethodCache.get(cacheKey);
        if (method == null) {
            method = findMethod(target.getClass(), methodName, args);

            if (method == null) {
                VLogUtils.e(TAG, "invokeMethodAll can not find method" + methodName);
                return null;
            }

            method.setAccessible(true);
            sMethodCache.put(cacheKey, method);
        }

        return method.invoke(target, args);
    }

    /**
     * Walks from the target class up through its superclasses using declared methods, so private
     * and inherited methods are found. Parameter types must match exactly, with no widening or
     * subtype matching.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Object... args) {
        Class<?>[] paramTypes = getParameterTypes(args);

        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    private static Class<?>[] getParameterTypes(Object... args) {
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = getPrimitiveType(args[i].getClass());
        }
        return types;
    }

    private static Class<?> getPrimitiveType(Class<?> wrapperClass) {
        if (wrapperClass == Integer.class) {
            return int.class;
        } else if (wrapperClass == Float.class) {
            return float.class;
        } else if (wrapperClass == Double.class) {
            return double.class;
        } else if (wrapperClass == Boolean.class) {
            return boolean.class;
        } else if (wrapperClass == Long.class) {
            return long.class;
        } else if (wrapperClass == Short.class) {
            return short.class;
        } else if (wrapperClass == Byte.class) {
            return byte.class;
        } else if (wrapperClass == Character.class) {
            return char.class;
        }
        return wrapperClass;
    }

    /**
     * Builds class#method#type keys. For example, a call with an Integer and a Float gives a key
     * ending #setMaterial#int#float, where int and float come from getPrimitiveType.
     */
    private static String buildCacheKey(Class<?> clazz, String methodName, Object... args) {
        StringBuilder sb = new StringBuilder(clazz.getName());
        sb.append("#").append(methodName);
        for (Object arg : args) {
            sb.append("#").append(getPrimitiveType(arg.getClass()));
        }
        return sb.toString();
    }

    /**
     * Returns a multiply-only LightingColorFilter, adding zero, with one of two fixed multiply
     * colours chosen by the flag.
     */
    public static ColorFilter createLightingColorFilter(boolean dongv150Support) {
        if (dongv150Support)
            return new LightingColorFilter(14408667, 0);
        else
            return new LightingColorFilter(16777215, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void cancelRenderEffect(View view) {
        if (view != null)
            view.setRenderEffect(null);
    }


    /**
     * Takes the shared EglProcessor instance, processes the bitmap, and releases the processor on
     * every call, so nothing is kept between calls.
     */
    public static Bitmap setDarkBitmap(Bitmap bitmap) {
        VLogUtils.d(TAG, "setDarkBitmap start ," + "bitmap: " + bitmap);
        EglProcessor eglProcessor = EglProcessor.getInstance();
        Bitmap outputBitmap = eglProcessor.processBitmap(bitmap);
        eglProcessor.release();
        VLogUtils.d(TAG, "setDarkBitmap end ," + "outputBitmap: " + outputBitmap);
        return outputBitmap;
    }

}

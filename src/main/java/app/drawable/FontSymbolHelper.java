/*
 * Drives a platform font-symbol engine entirely through reflection. It finds the platform
 * FontSymbolSpan and FontSymbolDrawable classes by name, caches each Method and Constructor in a
 * static field on first successful lookup, and sends each call to one of the two kinds of target
 * by a substring match on the object's runtime class name. SymbolParams carries the wanted
 * resource id, weight, size, per-layer colors and animation options. createSymbolDrawable builds a
 * symbol object from it when the engine is usable, applySymbolParams pushes each set option onto
 * that object, and applySymbolToView puts the result, or a default or fallback, onto a View.
 * Reflection errors are caught and dropped, so a setter whose target method is missing quietly
 * does nothing.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.ImageView;

import app.cache.ConcurrentCacheHolder;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import fontweight.SymbolEngineGate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import params.ParamsBase;

/**
 * Every member except the constructor and the instance-level createSymbolDrawable and
 * applySymbolToView is static, so the method caches below are shared by all callers and threads.
 */
public final class FontSymbolHelper<T extends View> {
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * helper to other threads.
     */
    public static volatile FontSymbolHelper instance;
    /**
     * Baseline font-size property, read once when the class loads, with 550 passed as the default.
     * scaleFontSize divides the current font-size setting by this value, so the two settings must
     * share units.
     */
    public static final int defaultFontSize = VSystemPropertiesUtils.get("persist.vivo.defaultsize", 550);
    /**
     * Captured once in the constructor, so the singleton keeps this value even if the engine state
     * changes later in the process.
     */
    public final boolean symbolEngineEnabled;
    /**
     * Holds 1 when the platform lookup fails. createSymbolDrawable requires a value above 1, so a
     * failed lookup counts as "not supported".
     */
    public final int fontVersion;
    /**
     * Loaded lazily by getSymbolSpanClass. It stays null after a failed load, so the lookup is
     * retried on each later call.
     */
    public static Class<?> symbolSpanClass;
    /**
     * Loaded lazily inside createSymbolDrawable, the first time a constructor is needed.
     */
    public static Class<?> symbolDrawableClass;
    /**
     * Each Method field below is filled on its first successful lookup and then reused. Drawable
     * and span variants are kept separate because they come from different classes, and a Method
     * looked up on one class cannot be invoked on an instance of the other.
     */
    public static Method getFontVersionMethod;
    public static Method isSymbolExistMethod;
    public static Method measureSymbolSizeMethod;
    public static Method isSymbolEngineEnabledMethod;
    public static Method drawableIsValidMethod;
    public static Method spanIsValidMethod;
    public static Method spanInvalidateSelfMethod;
    public static Method drawableStartMethod;
    public static Method spanStartMethod;
    public static Method drawableRenderTypeMethod;
    public static Method spanRenderTypeMethod;
    public static Method drawableStopMethod;
    public static Method spanStopMethod;
    public static Method drawableSetFrameMethod;
    public static Method spanSetFrameMethod;
    public static Method drawableSetWghtMethod;
    public static Method spanSetWghtMethod;
    public static Method drawableSetFixedWghtMethod;
    public static Method spanSetFixedWghtMethod;
    public static Method drawableSetSymbolSizeMethod;
    public static Method spanSetSymbolSizeMethod;
    public static Method drawableSetSymbolParamsByTokenMethod;
    public static Method spanSetSymbolParamsByTokenMethod;
    public static Method drawableSetFollowSystemColorModeMethod;
    public static Method spanSetFollowSystemColorModeMethod;
    public static Method drawableSetIsAutoMirrorMethod;
    public static Method spanSetIsAutoMirrorMethod;
    public static Method drawableSetIsFixedDrawableSizeMethod;
    public static Method spanSetIsFixedDrawableSizeMethod;
    public static Method drawableSetFastDrawMethod;
    public static Method spanSetFastDrawMethod;
    public static Method drawableSetAnimProgressMethod;
    public static Method spanSetAnimProgressMethod;
    public static Method drawableSetAutoRefreshEnabledMethod;
    public static Method spanSetAutoRefreshEnabledMethod;
    public static Method drawableSetAnimNameMethod;
    public static Method spanSetAnimNameMethod;
    public static Method drawableSetAnimationTypeMethod;
    public static Method spanSetAnimationTypeMethod;
    public static Method drawableSetAnimationDirectionMethod;
    public static Method spanSetAnimationDirectionMethod;
    public static Method drawableSetAnimationStyleMethod;
    public static Method spanSetAnimationStyleMethod;
    public static Method drawableSetAnimationRangeMethod;
    public static Method spanSetAnimationRangeMethod;
    public static Method drawableSetAnimationInactiveLayersStyleMethod;
    public static Method spanSetAnimationInactiveLayersStyleMethod;
    public static Method drawableSetAnimationReplaceWithMethod;
    public static Method spanSetAnimationReplaceWithMethod;
    public static Method drawableSetAnimationReplaceDirectionMethod;
    public static Method spanSetAnimationReplaceDirectionMethod;
    public static Method drawableSetColorMethod;
    public static Method spanSetColorMethod;
    public static Method drawableSetColorStateListsMethod;
    public static Method spanSetColorStateListsMethod;
    public static Method drawableSetAnimEndColorMethod;
    public static Method spanSetAnimEndColorMethod;
    public static Method drawableSetAnimEndColorByNameMethod;
    public static Method spanSetAnimEndColorByNameMethod;

    /**
     * Mutable option bag read by applySymbolParams. For the int options, -1 means "not set" and
     * the option is left untouched on the target. Color maps are keyed by layer index.
     */
    public static final class SymbolParams extends ParamsBase {
        public final int frame = -1;
        /**
         * Passed to the FontSymbolDrawable int constructor when createSymbolDrawable builds the
         * symbol.
         */
        public int resId;
        /**
         * Weight to push, or -1 to skip. applySymbolParams overwrites it from symbolType when one
         * is set, so the new value stays in this object afterwards.
         */
        public int wght = -1;
        /**
         * Symbol size in pixels, or -1 to skip. When symbolType is set, applySymbolParams replaces
         * it with symbolType's size converted from sp to px.
         */
        public int size = -1;
        /**
         * Its color resource is resolved against the context and stored as the layer-0 color by
         * applySymbolParams, replacing any earlier layer-0 entry.
         */
        public ColorType colorType;
        /**
         * When non-null, it supplies both the weight and the size, overriding any values set
         * directly on this object.
         */
        public SymbolType symbolType;
        /**
         * When not -1, the size is passed through VFontSizeLimitUtils.resetFontsizeIfneeded with
         * this limit before it is pushed.
         */
        public int maxFontSize = -1;
        /**
         * When true, the weight is pushed unscaled and setFixedWght(true) is called first; when
         * false, the weight goes through scaleFontSize.
         */
        public boolean fixedWght;
        /**
         * Returned in place of the symbol when the symbol is invalid or the engine is unusable.
         * applySymbolToView also sets it on an ImageView directly.
         */
        public Drawable defaultDrawable;
        /**
         * Drawable resource loaded when the symbol cannot be used and defaultDrawable is null.
         * Zero means none.
         */
        public int fallbackResId;
        public final float animProgress = -1.0F;
        /**
         * Defaults to true, and applySymbolParams pushes it only when it is false.
         */
        public boolean followSystemColorMode = true;
        public final int animationType = -1;
        public final int animationDirection = -1;
        public final int animationStyle = -1;
        public final int inactiveLayersStyle = -1;
        /**
         * Layer index to color int. It is wrapped in synchronizedMap so that single puts and gets
         * are serialized across threads. applySymbolParams applies only keys 0 to 2.
         */
        public final Map<Integer, Integer> colorResMap = Collections.synchronizedMap(new WeakHashMap());
        /**
         * Used only when token is empty and colorResMap is empty. Because a colorType fills layer
         * 0 of colorResMap, setting one also disables this map.
         */
        public final Map<Integer, ColorStateList> colorStateListMap = Collections.synchronizedMap(new WeakHashMap());
        /**
         * Layer index to end-of-animation color. It is applied whatever token or the color maps
         * hold.
         */
        public final Map<Integer, Integer> animEndColorMap = Collections.synchronizedMap(new WeakHashMap());
        /**
         * Layer index to a color name, forwarded to the target's setAnimEndColorByName. It is
         * applied after animEndColorMap.
         */
        public final Map<Integer, String> animEndColorNameMap = Collections.synchronizedMap(new WeakHashMap());
        /**
         * When non-empty, it is forwarded to setSymbolParamsByToken, and both color maps are then
         * ignored.
         */
        public String token;
        /**
         * Only a true value is pushed, through setIsAutoMirror.
         */
        public boolean autoMirror;
        public final int animationRange = -1;
        /**
         * Only a true value is pushed, through setIsFixedDrawableSize.
         */
        public boolean fixedDrawableSize;
        public final int replaceDirection = -1;

        /**
         * Writes key 0 of colorResMap, so it replaces any layer-0 color put there by hand.
         * applySymbolParams calls it with the resolved colorType color.
         */
        public final void setDefaultColor(int i) {
            this.colorResMap.put(0, i);
        }

        public SymbolParams() {
            // Each params instance gets its own ConcurrentCacheHolder, passed to ParamsBase
            // together with the value 2.
            super(2, new ConcurrentCacheHolder());
        }
    }

    /**
     * Probes the engine once, reading the enabled flag and the font version, so later
     * createSymbolDrawable calls cost no reflection for these checks.
     */
    public FontSymbolHelper() {
        boolean z = isSymbolEngineEnabled();
        this.symbolEngineEnabled = z;
        this.fontVersion = readFontVersion();
        // Logs both probe results, which shows on a device why symbols fell back.
        VLogUtils.i("FontSymbolHelper", "isSymbolEngineEnabled=" + z + ",fontVersion=" + this.fontVersion);
    }

    /**
     * Lazy singleton using double-checked locking. Only the first caller pays for the reflective
     * probes in the constructor.
     */
    public static FontSymbolHelper getInstance() {
        if (instance == null) {
            synchronized (FontSymbolHelper.class) {
                if (instance == null) {
                    instance = new FontSymbolHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the class is absent. The static query methods dereference the result
     * inside their try blocks, so a missing class ends in their catch branch and its fallback
     * value.
     */
    public static Class<?> getSymbolSpanClass() {
        if (symbolSpanClass == null) {
            try {
                // Any Exception from the lookup, such as ClassNotFoundException, is dropped, and
                // the field stays null.
                symbolSpanClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolSpan");
            } catch (Exception unused) {
            }
        }
        return symbolSpanClass;
    }

    /**
     * Calls the static isSymbolEngineEnabled on the span class. It returns false on any failure,
     * including a missing class or method.
     */
    public static boolean isSymbolEngineEnabled() {
        boolean invoke;
        try {
            if (isSymbolEngineEnabledMethod == null) {
                isSymbolEngineEnabledMethod = getSymbolSpanClass().getDeclaredMethod("isSymbolEngineEnabled", new Class[0]);
            }
            // The target is a static method, so invoke gets null as the receiver. The Boolean
            // result is unboxed on assignment.
            invoke = (Boolean) isSymbolEngineEnabledMethod.invoke(null, new Object[0]);
        } catch (Exception unused) {
            invoke = false;
        }
        return invoke;
    }

    /**
     * Forwards three int arguments to the static measureSymbolSize on the span class. It returns
     * null on any failure, so callers must check for null before reading the SizeF.
     */
    public static SizeF measureSymbolSize(int i, int i2, int i3) {
        try {
            if (measureSymbolSizeMethod == null) {
                Class<?> symbolSpanClass = getSymbolSpanClass();
                Class<?> cls = Integer.TYPE;
                measureSymbolSizeMethod = symbolSpanClass.getDeclaredMethod("measureSymbolSize", new Class[]{cls, cls, cls});
            }
            // Each int is boxed to match the Integer.TYPE parameter types used for the lookup.
            return (SizeF) measureSymbolSizeMethod.invoke(null, new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)});
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Asks the span class whether a symbol exists for the given id. It returns false when the
     * class or method is missing, or the call throws.
     */
    public static boolean isSymbolExist(int i) {
        boolean invoke;
        try {
            if (isSymbolExistMethod == null) {
                isSymbolExistMethod = getSymbolSpanClass().getDeclaredMethod("isSymbolExist", new Class[]{Integer.TYPE});
            }
            invoke = (Boolean) isSymbolExistMethod.invoke(null, new Object[]{Integer.valueOf(i)});
        } catch (Exception unused) {
            invoke = false;
        }
        return invoke;
    }

    /**
     * Reads the engine's font version through a static call on the span class. It returns 1 on any
     * failure.
     */
    public static int readFontVersion() {
        int invoke;
        try {
            if (getFontVersionMethod == null) {
                getFontVersionMethod = getSymbolSpanClass().getDeclaredMethod("getFontVersion", new Class[0]);
            }
            invoke = (Integer) getFontVersionMethod.invoke(null, new Object[0]);
        } catch (Exception unused) {
            invoke = 1;
        }
        return invoke;
    }

    // Adjusts a weight to the system font size setting, or by 1.75 when bold text is on overseas.
    public static int scaleFontSize(int i) {
        // Two paths: the default font scales by the font-size ratio (or by 1.75 overseas with bold
        // text on), while any other font is left alone except overseas.
        if (VTextWeightUtils.verifyDefaultFont()) {
            // Values from 1 to 99 are taken as tenths and multiplied by 10, so 50 becomes 500.
            // Zero, negatives and values of 100 or more pass through unchanged.
            if (0 < i && i < 100) {
                i *= 10;
            }
            int defaultFontSize2 = VSystemPropertiesUtils.get("persist.system.vivo.fontsize", defaultFontSize);
            // Current font-size setting divided by the baseline. For example, if the current
            // setting is 1.2 times the baseline, a weight of 40 becomes 400 and then 480. When the
            // property is unset, the baseline is returned and the ratio is 1.0.
            float f = defaultFontSize2 * 1.0F / defaultFontSize;
            if (VReflectionUtils.isOverSeas()) {
                // With bold text on, 1.75 replaces the font-size ratio instead of multiplying it.
                // With bold text off, the ratio computed above is kept.
                f = SymbolEngineGate.getInstance().isBoldTextEnabled(null) ? 1.75f : f;
            }
            // The cast truncates toward zero, so 400 × 1.75 gives exactly 700, while a product
            // like 479.9 drops to 479.
            return (int) ((float) i * f);
        } else if (!VReflectionUtils.isOverSeas()) {
            // On a non-default font outside the overseas build, the weight is returned as given,
            // without the ×10 step for small values.
            return i;
        } else {
            if (0 < i && i < 100) {
                i *= 10;
            }
            // Non-default font overseas: 70 becomes 700, then 1225 with bold text on, or stays 700
            // with it off.
            return (int) ((float) i * (SymbolEngineGate.getInstance().isBoldTextEnabled(null) ? 1.75f : 1.0f));
        }
    }

    /**
     * Returns the target's own isValid result. It returns false for null, for objects of neither
     * symbol class, and when the lookup or call throws.
     */
    public static boolean isValid(Object obj) {
        boolean invoke;
        if (obj == null) {
            return false;
        }
        try {
            // The class is recognized by a substring of its name, so any class whose name contains
            // this text takes the drawable path.
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableIsValidMethod == null) {
                    drawableIsValidMethod = VReflectionUtils.getDeclaredMethod(obj, "isValid", (Class<?>[]) null);
                    drawableIsValidMethod.setAccessible(true);
                }
                // The drawable and span caches are kept apart, because a Method found on one class
                // cannot be invoked on an instance of the other.
                invoke = (Boolean) drawableIsValidMethod.invoke(obj, new Object[0]);
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanIsValidMethod == null) {
                    spanIsValidMethod = VReflectionUtils.getDeclaredMethod(obj, "isValid", (Class<?>[]) null);
                    spanIsValidMethod.setAccessible(true);
                }
                invoke = (Boolean) spanIsValidMethod.invoke(obj, new Object[0]);
            } else {
                invoke = false;
            }
        } catch (Exception unused) {
            return false;
        }
        return invoke;
    }

    /**
     * Requests a redraw. Drawables use the public Drawable.invalidateSelf directly, while spans
     * need the reflective invalidateSelfSpan. Null and unrecognized objects are ignored.
     */
    public static void invalidateSymbol(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                ((Drawable) obj).invalidateSelf();
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanInvalidateSelfMethod == null) {
                    spanInvalidateSelfMethod = VReflectionUtils.getDeclaredMethod(obj, "invalidateSelfSpan", (Class<?>[]) null);
                    spanInvalidateSelfMethod.setAccessible(true);
                }
                spanInvalidateSelfMethod.invoke(obj, new Object[0]);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Starts the target's animation through its start method. There is no explicit null check: a
     * null argument throws inside the try, and the catch drops it, so it is ignored.
     */
    public static void startAnimation(Drawable drawable) {
        try {
            if (drawable.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableStartMethod == null) {
                    drawableStartMethod = VReflectionUtils.getDeclaredMethod(drawable, "start", new Class[0]);
                    drawableStartMethod.setAccessible(true);
                }
                drawableStartMethod.invoke(drawable, new Object[0]);
            } else if (drawable.getClass().getName().contains("FontSymbolSpan")) {
                if (spanStartMethod == null) {
                    spanStartMethod = VReflectionUtils.getDeclaredMethod(drawable, "start", new Class[0]);
                    spanStartMethod.setAccessible(true);
                }
                spanStartMethod.invoke(drawable, new Object[0]);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The boolean marks a fixed weight. When it is true, the weight is forwarded as given; when
     * false, it goes through scaleFontSize first.
     */
    public static void setWght(int i, Object obj, boolean z) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetWghtMethod == null) {
                    drawableSetWghtMethod = VReflectionUtils.getDeclaredMethod(obj, "setWght", new Class[]{Integer.TYPE});
                    drawableSetWghtMethod.setAccessible(true);
                }
                // Example: with z false and an unscaled result, a weight of 50 reaches the
                // drawable as 500.
                drawableSetWghtMethod.invoke(obj, new Object[]{Integer.valueOf(z ? i : scaleFontSize(i))});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetWghtMethod == null) {
                    spanSetWghtMethod = VReflectionUtils.getDeclaredMethod(obj, "setWght", new Class[]{Integer.TYPE});
                    spanSetWghtMethod.setAccessible(true);
                }
                spanSetWghtMethod.invoke(obj, new Object[]{Integer.valueOf(z ? i : scaleFontSize(i))});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards a size in pixels. applySymbolParams computes it from SymbolParams.size, capped by
     * maxFontSize when that is set.
     */
    public static void setSymbolSize(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetSymbolSizeMethod == null) {
                    drawableSetSymbolSizeMethod = VReflectionUtils.getDeclaredMethod(obj, "setSymbolSize", new Class[]{Integer.TYPE});
                    drawableSetSymbolSizeMethod.setAccessible(true);
                }
                drawableSetSymbolSizeMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetSymbolSizeMethod == null) {
                    spanSetSymbolSizeMethod = VReflectionUtils.getDeclaredMethod(obj, "setSymbolSize", new Class[]{Integer.TYPE});
                    spanSetSymbolSizeMethod.setAccessible(true);
                }
                spanSetSymbolSizeMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Hands a whole token string to the target. In applySymbolParams this takes the place of the
     * per-layer colors.
     */
    public static void setSymbolParamsByToken(Object obj, String str) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetSymbolParamsByTokenMethod == null) {
                    drawableSetSymbolParamsByTokenMethod = VReflectionUtils.getDeclaredMethod(obj, "setSymbolParamsByToken", new Class[]{String.class});
                    drawableSetSymbolParamsByTokenMethod.setAccessible(true);
                }
                drawableSetSymbolParamsByTokenMethod.invoke(obj, new Object[]{str});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetSymbolParamsByTokenMethod == null) {
                    spanSetSymbolParamsByTokenMethod = VReflectionUtils.getDeclaredMethod(obj, "setSymbolParamsByToken", new Class[]{String.class});
                    spanSetSymbolParamsByTokenMethod.setAccessible(true);
                }
                spanSetSymbolParamsByTokenMethod.invoke(obj, new Object[]{str});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Called by applySymbolParams only when fixedWght is true, and always before setWght.
     */
    private static void setFixedWght(Object obj, boolean z) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetFixedWghtMethod == null) {
                    drawableSetFixedWghtMethod = VReflectionUtils.getDeclaredMethod(obj, "setFixedWght", new Class[]{Boolean.TYPE});
                    drawableSetFixedWghtMethod.setAccessible(true);
                }
                drawableSetFixedWghtMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetFixedWghtMethod == null) {
                    spanSetFixedWghtMethod = VReflectionUtils.getDeclaredMethod(obj, "setFixedWght", new Class[]{Boolean.TYPE});
                    spanSetFixedWghtMethod.setAccessible(true);
                }
                spanSetFixedWghtMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The method invoked on the target is setSymbolColorIsFollowSystemColorMode. Only the false
     * value is sent, from applySymbolParams.
     */
    private static void setFollowSystemColorMode(Object obj, boolean z) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetFollowSystemColorModeMethod == null) {
                    drawableSetFollowSystemColorModeMethod = VReflectionUtils.getDeclaredMethod(obj, "setSymbolColorIsFollowSystemColorMode", new Class[]{Boolean.TYPE});
                    drawableSetFollowSystemColorModeMethod.setAccessible(true);
                }
                drawableSetFollowSystemColorModeMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetFollowSystemColorModeMethod == null) {
                    spanSetFollowSystemColorModeMethod = VReflectionUtils.getDeclaredMethod(obj, "setSymbolColorIsFollowSystemColorMode", new Class[]{Boolean.TYPE});
                    spanSetFollowSystemColorModeMethod.setAccessible(true);
                }
                spanSetFollowSystemColorModeMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Sent only when SymbolParams.fixedDrawableSize is true.
     */
    private static void setIsFixedDrawableSize(Object obj, boolean z) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetIsFixedDrawableSizeMethod == null) {
                    drawableSetIsFixedDrawableSizeMethod = VReflectionUtils.getDeclaredMethod(obj, "setIsFixedDrawableSize", new Class[]{Boolean.TYPE});
                    drawableSetIsFixedDrawableSizeMethod.setAccessible(true);
                }
                drawableSetIsFixedDrawableSizeMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetIsFixedDrawableSizeMethod == null) {
                    spanSetIsFixedDrawableSizeMethod = VReflectionUtils.getDeclaredMethod(obj, "setIsFixedDrawableSize", new Class[]{Boolean.TYPE});
                    spanSetIsFixedDrawableSizeMethod.setAccessible(true);
                }
                spanSetIsFixedDrawableSizeMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * applySymbolParams calls this only with true, when autoMirror is set.
     */
    private static void setIsAutoMirror(Object obj, boolean z) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetIsAutoMirrorMethod == null) {
                    drawableSetIsAutoMirrorMethod = VReflectionUtils.getDeclaredMethod(obj, "setIsAutoMirror", new Class[]{Boolean.TYPE});
                    drawableSetIsAutoMirrorMethod.setAccessible(true);
                }
                drawableSetIsAutoMirrorMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetIsAutoMirrorMethod == null) {
                    spanSetIsAutoMirrorMethod = VReflectionUtils.getDeclaredMethod(obj, "setIsAutoMirror", new Class[]{Boolean.TYPE});
                    spanSetIsAutoMirrorMethod.setAccessible(true);
                }
                spanSetIsAutoMirrorMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * createSymbolDrawable calls this only when its fast-draw argument is true.
     */
    public static void setFastDraw(Object obj, boolean z) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetFastDrawMethod == null) {
                    drawableSetFastDrawMethod = VReflectionUtils.getDeclaredMethod(obj, "setFastDraw", new Class[]{Boolean.TYPE});
                    drawableSetFastDrawMethod.setAccessible(true);
                }
                drawableSetFastDrawMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetFastDrawMethod == null) {
                    spanSetFastDrawMethod = VReflectionUtils.getDeclaredMethod(obj, "setFastDraw", new Class[]{Boolean.TYPE});
                    spanSetFastDrawMethod.setAccessible(true);
                }
                spanSetFastDrawMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards a float progress value, looked up with Float.TYPE.
     */
    public static void setAnimProgress(Object obj, float f) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimProgressMethod == null) {
                    drawableSetAnimProgressMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimProgress", new Class[]{Float.TYPE});
                    drawableSetAnimProgressMethod.setAccessible(true);
                }
                drawableSetAnimProgressMethod.invoke(obj, new Object[]{Float.valueOf(f)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimProgressMethod == null) {
                    spanSetAnimProgressMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimProgress", new Class[]{Float.TYPE});
                    spanSetAnimProgressMethod.setAccessible(true);
                }
                spanSetAnimProgressMethod.invoke(obj, new Object[]{Float.valueOf(f)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Unlike the other setters, this one reports success. It returns true whenever no exception
     * occurs, including for an object of neither class on which nothing was invoked.
     */
    public static boolean setAutoRefreshEnabled(Object obj, boolean z) {
        if (obj == null) {
            return false;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAutoRefreshEnabledMethod == null) {
                    drawableSetAutoRefreshEnabledMethod = VReflectionUtils.getDeclaredMethod(obj, "setAutoRefreshEnabled", new Class[]{Boolean.TYPE});
                    drawableSetAutoRefreshEnabledMethod.setAccessible(true);
                }
                drawableSetAutoRefreshEnabledMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAutoRefreshEnabledMethod == null) {
                    spanSetAutoRefreshEnabledMethod = VReflectionUtils.getDeclaredMethod(obj, "setAutoRefreshEnabled", new Class[]{Boolean.TYPE});
                    spanSetAutoRefreshEnabledMethod.setAccessible(true);
                }
                spanSetAutoRefreshEnabledMethod.invoke(obj, new Object[]{Boolean.valueOf(z)});
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Forwards an animation name to the target's setAnimName.
     */
    private static void setAnimName(Object obj, String str) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimNameMethod == null) {
                    drawableSetAnimNameMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimName", new Class[]{String.class});
                    drawableSetAnimNameMethod.setAccessible(true);
                }
                drawableSetAnimNameMethod.invoke(obj, new Object[]{str});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimNameMethod == null) {
                    spanSetAnimNameMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimName", new Class[]{String.class});
                    spanSetAnimNameMethod.setAccessible(true);
                }
                spanSetAnimNameMethod.invoke(obj, new Object[]{str});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards an int animation type. Like the other animation setters here, it does nothing for
     * null or unrecognized objects.
     */
    private static void setAnimationType(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationTypeMethod == null) {
                    drawableSetAnimationTypeMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationType", new Class[]{Integer.TYPE});
                    drawableSetAnimationTypeMethod.setAccessible(true);
                }
                drawableSetAnimationTypeMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationTypeMethod == null) {
                    spanSetAnimationTypeMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationType", new Class[]{Integer.TYPE});
                    spanSetAnimationTypeMethod.setAccessible(true);
                }
                spanSetAnimationTypeMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards an int animation direction to the matching target method.
     */
    private static void setAnimationDirection(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationDirectionMethod == null) {
                    drawableSetAnimationDirectionMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationDirection", new Class[]{Integer.TYPE});
                    drawableSetAnimationDirectionMethod.setAccessible(true);
                }
                drawableSetAnimationDirectionMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationDirectionMethod == null) {
                    spanSetAnimationDirectionMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationDirection", new Class[]{Integer.TYPE});
                    spanSetAnimationDirectionMethod.setAccessible(true);
                }
                spanSetAnimationDirectionMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards an int animation style to the matching target method.
     */
    private static void setAnimationStyle(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationStyleMethod == null) {
                    drawableSetAnimationStyleMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationStyle", new Class[]{Integer.TYPE});
                    drawableSetAnimationStyleMethod.setAccessible(true);
                }
                drawableSetAnimationStyleMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationStyleMethod == null) {
                    spanSetAnimationStyleMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationStyle", new Class[]{Integer.TYPE});
                    spanSetAnimationStyleMethod.setAccessible(true);
                }
                spanSetAnimationStyleMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards an int animation range to the matching target method.
     */
    private static void setAnimationRange(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationRangeMethod == null) {
                    drawableSetAnimationRangeMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationRange", new Class[]{Integer.TYPE});
                    drawableSetAnimationRangeMethod.setAccessible(true);
                }
                drawableSetAnimationRangeMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationRangeMethod == null) {
                    spanSetAnimationRangeMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationRange", new Class[]{Integer.TYPE});
                    spanSetAnimationRangeMethod.setAccessible(true);
                }
                spanSetAnimationRangeMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards an int style for the layers that are not animated.
     */
    public static void setAnimationInactiveLayersStyle(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationInactiveLayersStyleMethod == null) {
                    drawableSetAnimationInactiveLayersStyleMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationInactiveLayersStyle", new Class[]{Integer.TYPE});
                    drawableSetAnimationInactiveLayersStyleMethod.setAccessible(true);
                }
                drawableSetAnimationInactiveLayersStyleMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationInactiveLayersStyleMethod == null) {
                    spanSetAnimationInactiveLayersStyleMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationInactiveLayersStyle", new Class[]{Integer.TYPE});
                    spanSetAnimationInactiveLayersStyleMethod.setAccessible(true);
                }
                spanSetAnimationInactiveLayersStyleMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Passes a null String as the single argument to the target's setAnimationReplaceWith.
     */
    public static void setAnimationReplaceWith(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationReplaceWithMethod == null) {
                    drawableSetAnimationReplaceWithMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationReplaceWith", new Class[]{String.class});
                    drawableSetAnimationReplaceWithMethod.setAccessible(true);
                }
                drawableSetAnimationReplaceWithMethod.invoke(obj, new Object[]{null});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationReplaceWithMethod == null) {
                    spanSetAnimationReplaceWithMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationReplaceWith", new Class[]{String.class});
                    spanSetAnimationReplaceWithMethod.setAccessible(true);
                }
                spanSetAnimationReplaceWithMethod.invoke(obj, new Object[]{null});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards an int direction for the replace animation.
     */
    public static void setAnimationReplaceDirection(int i, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimationReplaceDirectionMethod == null) {
                    drawableSetAnimationReplaceDirectionMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationReplaceDirection", new Class[]{Integer.TYPE});
                    drawableSetAnimationReplaceDirectionMethod.setAccessible(true);
                }
                drawableSetAnimationReplaceDirectionMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimationReplaceDirectionMethod == null) {
                    spanSetAnimationReplaceDirectionMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimationReplaceDirection", new Class[]{Integer.TYPE});
                    spanSetAnimationReplaceDirectionMethod.setAccessible(true);
                }
                spanSetAnimationReplaceDirectionMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The first int is the layer index and the second is the color. applySymbolParams only passes
     * layers 0 to 2.
     */
    public static void setColor(int i, int i2, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetColorMethod == null) {
                    drawableSetColorMethod = VReflectionUtils.getDeclaredMethod(obj, "setColor", new Class[]{Integer.TYPE, Integer.TYPE});
                    drawableSetColorMethod.setAccessible(true);
                }
                drawableSetColorMethod.invoke(obj, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetColorMethod == null) {
                    spanSetColorMethod = VReflectionUtils.getDeclaredMethod(obj, "setColor", new Class[]{Integer.TYPE, Integer.TYPE});
                    spanSetColorMethod.setAccessible(true);
                }
                spanSetColorMethod.invoke(obj, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * After the layer's color list is set, any Drawable is invalidated, so the new colors show on
     * the next draw. Spans are not invalidated here.
     */
    public static void setColorStateLists(Object obj, int i, ColorStateList colorStateList) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetColorStateListsMethod == null) {
                    drawableSetColorStateListsMethod = VReflectionUtils.getDeclaredMethod(obj, "setColorStateLists", new Class[]{Integer.TYPE, ColorStateList.class});
                    drawableSetColorStateListsMethod.setAccessible(true);
                }
                drawableSetColorStateListsMethod.invoke(obj, new Object[]{Integer.valueOf(i), colorStateList});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetColorStateListsMethod == null) {
                    spanSetColorStateListsMethod = VReflectionUtils.getDeclaredMethod(obj, "setColorStateLists", new Class[]{Integer.TYPE, ColorStateList.class});
                    spanSetColorStateListsMethod.setAccessible(true);
                }
                spanSetColorStateListsMethod.invoke(obj, new Object[]{Integer.valueOf(i), colorStateList});
            }
            if (obj instanceof Drawable) {
                ((Drawable) obj).invalidateSelf();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The first int is the layer index and the second is the color the animation ends on.
     */
    public static void setAnimEndColor(int i, int i2, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimEndColorMethod == null) {
                    drawableSetAnimEndColorMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimEndColor", new Class[]{Integer.TYPE, Integer.TYPE});
                    drawableSetAnimEndColorMethod.setAccessible(true);
                }
                drawableSetAnimEndColorMethod.invoke(obj, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimEndColorMethod == null) {
                    spanSetAnimEndColorMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimEndColor", new Class[]{Integer.TYPE, Integer.TYPE});
                    spanSetAnimEndColorMethod.setAccessible(true);
                }
                spanSetAnimEndColorMethod.invoke(obj, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Takes a layer index and a color name. The name is forwarded as given, and null is not
     * checked.
     */
    public static void setAnimEndColorByName(int i, Object obj, String str) {
        if (obj == null) {
            return;
        }
        try {
            if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                if (drawableSetAnimEndColorByNameMethod == null) {
                    drawableSetAnimEndColorByNameMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimEndColorByName", new Class[]{Integer.TYPE, String.class});
                    drawableSetAnimEndColorByNameMethod.setAccessible(true);
                }
                drawableSetAnimEndColorByNameMethod.invoke(obj, new Object[]{Integer.valueOf(i), str});
            } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                if (spanSetAnimEndColorByNameMethod == null) {
                    spanSetAnimEndColorByNameMethod = VReflectionUtils.getDeclaredMethod(obj, "setAnimEndColorByName", new Class[]{Integer.TYPE, String.class});
                    spanSetAnimEndColorByNameMethod.setAccessible(true);
                }
                spanSetAnimEndColorByNameMethod.invoke(obj, new Object[]{Integer.valueOf(i), str});
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Cached FontSymbolDrawable constructors, one taking an int id and one taking a String. They
     * are filled on first use by createSymbolDrawable.
     */
    public static Constructor<?> intConstructor;
    public static Constructor<?> stringConstructor;

    /**
     * The first boolean turns fast draw on, and a false second boolean turns auto refresh off. The
     * result may be the symbol object, the default drawable, a drawable loaded from fallbackResId,
     * or null.
     */
    public final Object createSymbolDrawable(Context context, SymbolParams symbolParams, boolean z, boolean z2) {
        Object obj;
        // The symbol path needs all of these: a context, the engine enabled, the domestic style
        // check passing, and a font version above 1.
        if (context != null && this.symbolEngineEnabled && VRomVersionUtils.isDomesticStyle16(context) && this.fontVersion > 1) {
            try {
                // The resource id is passed to the drawable's int constructor below.
                int i = symbolParams.resId;
                if (!TextUtils.isEmpty(null)) {
                    if (stringConstructor == null) {
                        if (symbolDrawableClass == null) {
                            try {
                                symbolDrawableClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolDrawable");
                            } catch (Exception unused) {
                            }
                        }
                        stringConstructor = symbolDrawableClass.getDeclaredConstructor(String.class);
                        stringConstructor.setAccessible(true);
                    }
                    obj = stringConstructor.newInstance(new Object[]{null});
                } else {
                    // If FontSymbolDrawable cannot be loaded, the class field stays null and
                    // getDeclaredConstructor throws. The outer catch then returns null.
                    if (intConstructor == null) {
                        if (symbolDrawableClass == null) {
                            try {
                                symbolDrawableClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolDrawable");
                            } catch (Exception unused2) {
                            }
                        }
                        intConstructor = symbolDrawableClass.getDeclaredConstructor(Integer.TYPE);
                        intConstructor.setAccessible(true);
                    }
                    obj = intConstructor.newInstance(Integer.valueOf(i));
                }
                // Fast draw is pushed only when it was asked for, so otherwise the drawable keeps
                // its own setting.
                if (z) {
                    setFastDraw(obj, z);
                }
                // Auto refresh is only ever switched off, never on. The flag records whether that
                // call succeeded, and it decides whether a manual invalidate follows once the
                // params are applied.
                boolean autoRefreshEnabled = !z2 ? setAutoRefreshEnabled(obj, z2) : false;
                // Params are applied before the validity check, so a failing option cannot stop a
                // fallback from being chosen.
                applySymbolParams(obj, symbolParams, context);
                if (autoRefreshEnabled) {
                    invalidateSymbol(obj);
                }
                // Order of choice: an invalid symbol with a default drawable returns the default.
                // A valid symbol, or one with no fallback id, is returned as is, even when it is
                // invalid. Only an invalid symbol with a fallback id loads that resource.
                if (!isValid(obj) && symbolParams.defaultDrawable != null) {
                    VLogUtils.d("FontSymbolHelper", "fontSymbolDrawable is not valid,use defaultDrawable");
                    return symbolParams.defaultDrawable;
                } else if (isValid(obj) || symbolParams.fallbackResId == 0) {
                    return obj;
                } else {
                    // If the resource id cannot be found, getDrawable throws. The catch below
                    // turns that into a null result.
                    obj = context.getDrawable(symbolParams.fallbackResId);
                    VLogUtils.d("FontSymbolHelper", "fontSymbolDrawable is not valid,use defaultResId");
                    return obj;
                }
            } catch (Exception e) {
                // Failures are logged only when debug logging is on. The caller just receives
                // null.
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("FontSymbolHelper", "setFontSymbolDrawable exception: ", e);
                }
                return null;
            }
        } else {
            // Engine unusable: a null context returns null. Otherwise the default drawable is
            // preferred, then the fallback resource.
            if (context == null) {
                return null;
            }
            VLogUtils.d("FontSymbolHelper", "SymbolEngine is not Enable, rom = " + VRomVersionUtils.getMergedRomVersion(context) + ",mFontVersion=" + this.fontVersion);
            Drawable drawable = symbolParams.defaultDrawable;
            if (drawable != null) {
                return drawable;
            }
            // Here any id that is not positive counts as no fallback, so null is returned.
            if (symbolParams.fallbackResId <= 0) {
                return null;
            }
            return context.getDrawable(symbolParams.fallbackResId);
        }
    }

    /**
     * Pushes each set option from the params onto the symbol object, in a fixed order: color-type
     * resolution, weight, size, colors, flags, then animation options. Some steps also write
     * derived values back into the params.
     */
    public static void applySymbolParams(Object obj, SymbolParams symbolParams, Context context) {
        SymbolEngineGate.getInstance().isBoldTextEnabled(context);
        try {
            // The colorType's resource is resolved to a color int and stored as layer 0.
            // Resolution errors are logged in debug mode and the remaining steps continue.
            if (symbolParams.colorType != null && symbolParams.colorType.getColorRes() != 0) {
                symbolParams.setDefaultColor(context.getResources().getColor(symbolParams.colorType.getColorRes()));
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("FontSymbolHelper", "setSymbolParams defaultColorRes error:", e);
            }
        }
        if (!TextUtils.isEmpty(null) && obj != null) {
            setAnimName(obj, null);
        }
        if (symbolParams.frame != -1 && obj != null) {
            try {
                if (obj.getClass().getName().contains("FontSymbolDrawable")) {
                    if (drawableSetFrameMethod == null) {
                        drawableSetFrameMethod = VReflectionUtils.getDeclaredMethod(obj, "setFrame", new Class[]{Integer.TYPE});
                        drawableSetFrameMethod.setAccessible(true);
                    }
                    drawableSetFrameMethod.invoke(obj, new Object[]{Integer.valueOf(symbolParams.frame)});
                } else if (obj.getClass().getName().contains("FontSymbolSpan")) {
                    if (spanSetFrameMethod == null) {
                        spanSetFrameMethod = VReflectionUtils.getDeclaredMethod(obj, "setFrame", new Class[]{Integer.TYPE});
                        spanSetFrameMethod.setAccessible(true);
                    }
                    spanSetFrameMethod.invoke(obj, new Object[]{Integer.valueOf(symbolParams.frame)});
                }
            } catch (Exception unused) {
            }
        }
        // symbolType overrides both weight and size, writing them back into the params before they
        // are pushed. Its size is converted from sp to pixels for the current context.
        if (symbolParams.symbolType != null) {
            symbolParams.wght = symbolParams.symbolType.getWght();
            symbolParams.size = VPixelUtils.sp2px(context, symbolParams.symbolType.getSize());
        }
        if (symbolParams.wght != -1) {
            // The fixed flag is sent before the weight, so the target already has it when the
            // unscaled weight arrives.
            if (symbolParams.fixedWght) {
                setFixedWght(obj, symbolParams.fixedWght);
            }
            setWght(symbolParams.wght, obj, symbolParams.fixedWght);
        }
        if (symbolParams.size != -1) {
            if (symbolParams.maxFontSize != -1) {
                // The size is capped for the context's font scale by VFontSizeLimitUtils, then
                // truncated to int before it is pushed.
                setSymbolSize((int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, symbolParams.size, symbolParams.maxFontSize), obj);
            } else {
                setSymbolSize(symbolParams.size, obj);
            }
        }
        if (symbolParams.animProgress != -1.0f) {
            setAnimProgress(obj, symbolParams.animProgress);
        }
        // Only the first three color layers are applied
        if (!TextUtils.isEmpty(symbolParams.token)) {
            setSymbolParamsByToken(obj, symbolParams.token);
        } else if (symbolParams.colorResMap != null && symbolParams.colorResMap.size() != 0) {
            for (Map.Entry entry : symbolParams.colorResMap.entrySet()) {
                int intValue = ((Integer) entry.getKey()).intValue();
                Integer value = (Integer) entry.getValue();
                if (intValue >= 0 && intValue < 3) {
                    setColor(intValue, value, obj);
                }
            }
        } else if (!(symbolParams.colorStateListMap == null || symbolParams.colorStateListMap.size() == 0)) {
            // Entries are applied in whatever order the map yields them, and each goes to
            // setColorStateLists, which also invalidates a Drawable.
            for (Map.Entry entry2 : symbolParams.colorStateListMap.entrySet()) {
                int intValue3 = ((Integer) entry2.getKey()).intValue();
                ColorStateList colorStateList = (ColorStateList) entry2.getValue();
                if (intValue3 >= 0 && intValue3 < 3) {
                    setColorStateLists(obj, intValue3, colorStateList);
                }
            }
        }
        // Only false is pushed. A true value leaves the target's own setting as it is.
        boolean z = symbolParams.followSystemColorMode;
        if (!z) {
            setFollowSystemColorMode(obj, z);
        }
        // The fixed-size flag is only ever switched on here, never off.
        if (symbolParams.fixedDrawableSize) {
            setIsFixedDrawableSize(obj, symbolParams.fixedDrawableSize);
        }
        if (symbolParams.animationStyle != -1) {
            setAnimationStyle(symbolParams.animationStyle, obj);
        }
        if (symbolParams.animationType != -1) {
            setAnimationType(symbolParams.animationType, obj);
        }
        if (symbolParams.animationDirection != -1) {
            setAnimationDirection(symbolParams.animationDirection, obj);
        }
        // Auto-mirroring is switched on only when requested, and it is never explicitly disabled.
        if (symbolParams.autoMirror) {
            setIsAutoMirror(obj, true);
        }
        if (symbolParams.animationRange != -1) {
            setAnimationRange(symbolParams.animationRange, obj);
        }
        if (symbolParams.inactiveLayersStyle != -1) {
            setAnimationInactiveLayersStyle(symbolParams.inactiveLayersStyle, obj);
        }
        if (symbolParams.replaceDirection != -1) {
            setAnimationReplaceDirection(symbolParams.replaceDirection, obj);
        }
        if (!TextUtils.isEmpty(null)) {
            setAnimationReplaceWith(obj);
        }
        // End colors are applied whatever color source was chosen above. Keys outside 0 to 2 are
        // skipped, the same as for the start colors.
        if (!(symbolParams.animEndColorMap == null || symbolParams.animEndColorMap.size() <= 0)) {
            for (Map.Entry entry3 : symbolParams.animEndColorMap.entrySet()) {
                int intValue4 = ((Integer) entry3.getKey()).intValue();
                Integer endColor = (Integer) entry3.getValue();
                if (intValue4 >= 0 && intValue4 < 3) {
                    setAnimEndColor(intValue4, endColor, obj);
                }
            }
        }
        // Named end colors follow the numeric ones, so for the same layer the target receives the
        // name after the number.
        if (symbolParams.animEndColorNameMap != null && symbolParams.animEndColorNameMap.size() > 0) {
            for (Map.Entry entry4 : symbolParams.animEndColorNameMap.entrySet()) {
                int intValue6 = ((Integer) entry4.getKey()).intValue();
                String str = (String) entry4.getValue();
                if (intValue6 >= 0 && intValue6 < 3) {
                    setAnimEndColorByName(intValue6, obj, str);
                }
            }
        }
    }

    /**
     * Builds the symbol with fast draw off and auto refresh left alone, then attaches it or a
     * fallback to the view. It returns the object from createSymbolDrawable, even when that object
     * was not attached.
     */
    public final Object applySymbolToView(View view, SymbolParams symbolParams) {
        Object obj = null;
        if (view != null) {
            Object createSymbolDrawable = createSymbolDrawable(view.getContext(), symbolParams, false, true);
            // A default drawable returned by createSymbolDrawable is not a symbol class, so it
            // fails isValid and lands here too. An ImageView then gets it directly, while other
            // views can only get the fallback resource.
            if (!isValid(createSymbolDrawable) || createSymbolDrawable == null) {
                VLogUtils.d("FontSymbolHelper", "fontSymbolDrawable is not valid");
                if (view instanceof ImageView) {
                    if (symbolParams.defaultDrawable != null) {
                        ((ImageView) view).setImageDrawable(symbolParams.defaultDrawable);
                    } else if (symbolParams.fallbackResId != 0) {
                        ((ImageView) view).setImageResource(symbolParams.fallbackResId);
                    }
                } else if (symbolParams.fallbackResId != 0) {
                    // Views that are not ImageViews show the fallback as their background. When
                    // there is no fallback id, the view is left unchanged.
                    view.setBackgroundResource(symbolParams.fallbackResId);
                }
            } else if (createSymbolDrawable instanceof Drawable) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable((Drawable) createSymbolDrawable);
                } else {
                    // A valid symbol that is a Drawable replaces the view's background when the
                    // view is not an ImageView.
                    view.setBackground((Drawable) createSymbolDrawable);
                }
            }
            // Callers get the created object back, for example to start its animation or change it
            // later.
            return createSymbolDrawable;
        }
        // A null view skips all work and returns null.
        return obj;
    }
}

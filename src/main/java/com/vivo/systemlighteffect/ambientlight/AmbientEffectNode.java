/*
 * Holds the paint, shader, geometry and two animators for one ambient light shape, and pushes each
 * change into a render-tree node picked from effectType. Type 1 is a circle painted solid white,
 * type 4 a scaled circle filled with a radial gradient, and any other value a round rect whose
 * shader is a runtime shader built from a raw resource. Call setSize before updatePaint and
 * setPosition, because updatePaint copies effectWidth and effectHeight into the shader's size
 * uniform and setPosition derives the edge mode and offsets from them. updatePaint leaves the
 * paint at alpha 0, while setDuration(0) sets paint and shader alpha to full at once.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import ambient.NodeAnimationListener;
import lighteffect.animation.AnimationTask;
import app.logging.SystemCompatUtils;
import app.shadow.ShaderCompat;
import app.util2.AppUtils;
import app.blur2.RenderTree;
import lighteffect.shader.ShaderFactory;
import app.util.FileUtils2;
import app.util.ReflectHdrUtils;

import com.vivo.systemlighteffect.R;

import java.math.BigDecimal;

public final class AmbientEffectNode {
    /**
     * Radius of a NORMAL BlurMaskFilter, where 0 means no blur; updatePaint adds a filter only
     * when this is above 0, while setBlurRadius(0) also clears an existing one.
     */
    public float blurRadius;
    /**
     * Two ARGB ends of the type-4 radial gradient, start then end; its length must match
     * colorStops, since RadialGradient rejects color and position arrays of different lengths.
     */
    public int[] colors;
    /**
     * RGBA float rows for the runtime shader, one row per stop; setColorStops uploads colors only
     * when there are 2 to 10 rows.
     */
    public float[][] colorStopValues;
    public AnimationEndListener appearListener;
    public AnimationEndListener hideListener;
    public final Paint paint;
    public float progress;
    /**
     * Fraction that shortens the hide animation: getHideAnimator scales by it only when it lies
     * strictly between 0 and 1, and setDuration(0) sets it to 1.
     */
    public float ratio;
    public int startColor;
    public int endColor;
    public Shader shader;
    public float gradientRadius;
    public int alpha;
    /**
     * Gradient positions shared by the radial gradient and the runtime shader's step uniforms; the
     * default {0, 1} pairs with the two default colors and rows.
     */
    public float[] colorStops;
    /**
     * Ratio sent with the paint's HDR info; setHdrRatio accepts only values from 1 to 8.
     */
    public float hdrRatio;
    public final AnimationTask appearAnimator;
    public final AnimationTask hideAnimator;
    public int effectId;
    /**
     * Set by setPosition: 0 or 2 for the left or right half of a wide shape, 1 or 3 for the top or
     * bottom half of a tall one, 5 for the exact middle or a square size.
     */
    public int edgeMode;
    /**
     * Length given to both animators by setDuration; the hide animator may run shorter through
     * ratio.
     */
    public int duration;
    /**
     * Top-left corner derived in setPosition from a center point and the effect size.
     */
    public float offsetX;
    public float offsetY;
    public final RenderTree.Node renderer;
    public final int effectType;
    public float effectWidth;
    public float effectHeight;
    public final Context context;
    public float pivotX;
    public float pivotY;
    // The corner radii of a round-rect light, kept as RoundRectEffectConsumer sets them.
    public float radiusX;
    public float radiusY;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public AmbientEffectNode(int effectType, Context context) {
        // The local array is the same object as colors, so the writes further down fill the field
        // after it has been assigned.
        final int[] array = new int[2];
        this.startColor = Color.parseColor("#ffffff");
        this.endColor = Color.parseColor("#ffffff");
        this.colorStops = new float[]{0.0f, 1.0f};
        this.alpha = 255;
        this.colors = array;
        this.colorStopValues = new float[][]{new float[]{1.0f, 1.0f, 1.0f, 0.8f}, new float[]{1.0f, 1.0f, 1.0f, 0.2f}};
        this.blurRadius = 100.0f;
        this.paint = new Paint();
        this.hdrRatio = 1.2f;
        this.duration = 200;
        this.progress = 0.0f;
        // The appear animator gets a literal 200 while the hide animator reads duration, which is
        // also 200 at this point; setDuration later sets both.
        this.appearAnimator = new AnimationTask(0, 200, new NodeAnimationListener(this, true), new NodeAnimationListener(this, true));
        this.hideAnimator = new AnimationTask(0, this.duration, new NodeAnimationListener(this, false), new NodeAnimationListener(this, false));
        this.effectType = effectType;
        this.context = context;
        // Type 1 maps to a circle, 4 to a scaled circle and every other code, 2 included, to a
        // round rect; setRadius casts the node by these same codes.
        RenderTree.Node node = effectType == 1 ? new RenderTree.CircleNode(this.paint) : effectType == 4 ? new RenderTree.ScaledCircleNode(this.paint) : new RenderTree.RoundRectNode(this.paint);
        int i = this.startColor;
        // The start color is forced opaque and the end color takes the alpha field, 255 here, so
        // both ends begin as opaque white.
        array[0] = Color.argb(255, Color.red(i), Color.green(i), Color.blue(i));
        int i2 = this.alpha;
        int i3 = this.endColor;
        array[1] = Color.argb(i2, Color.red(i3), Color.green(i3), Color.blue(i3));
        this.renderer = node;
        // Both animators share one cubic Bezier curve with control points (0.25, 0.45) and (0.3,
        // 1.0).
        this.appearAnimator.interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        this.hideAnimator.interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    }

    public final AnimationTask getHideAnimator() {
        AnimationTask animator = this.hideAnimator;
        float f = this.ratio;
        // Only a ratio strictly inside (0, 1) rescales: duration 200 with ratio 0.5 gives 100, and
        // intValue truncates any fraction. Otherwise the animator keeps the duration it was last
        // given.
        if (f < 1.0f && f > 0.0f) {
            animator.duration = BigDecimal.valueOf(this.duration).multiply(BigDecimal.valueOf((double) this.ratio)).intValue();
        }
        return animator;
    }

    public final void enableVibrancy() {
        // Calls the paint's setVibrancyEffect(boolean) with true through reflection rather than
        // directly.
        ReflectHdrUtils.invokeMethodQuietly(this.paint, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.TRUE});
    }

    public final void setRadius(float radius) {
        this.gradientRadius = radius;
        RenderTree.Node node = this.renderer;
        int i = this.effectType;
        // Only circle types use the radius: type 1 forwards it to the node, type 4 also rebuilds
        // the radial gradient around the node's current posX and posY so the new radius shows at
        // once, and other types just store gradientRadius.
        if (i == 1) {
            ((RenderTree.CircleNode) node).setRadius(radius);
        } else if (i == 4) {
            ((RenderTree.ScaledCircleNode) node).radius = radius;
            this.shader = new RadialGradient(node.posX, node.posY, radius, this.colors, this.colorStops, Shader.TileMode.CLAMP);
            this.paint.setShader(this.shader);
        }
    }

    public final void setSize(float effectWidth, float effectHeight) {
        AppUtils.logDebug("AmbientEffectNode", "setSize: mEffectWidth=" + effectWidth + ", mEffectHeight=" + effectHeight);
        this.effectWidth = effectWidth;
        this.effectHeight = effectHeight;
        RenderTree.Node node = this.renderer;
        if (node instanceof RenderTree.RoundRectNode) {
            RenderTree.RoundRectNode roundRectNode = (RenderTree.RoundRectNode) node;
            roundRectNode.width = effectWidth;
            roundRectNode.height = effectHeight;
        }
        if (this.renderer instanceof RenderTree.ScaledCircleNode) {
            RenderTree.ScaledCircleNode scaledCircleNode = (RenderTree.ScaledCircleNode) node;
            scaledCircleNode.width = effectWidth;
            scaledCircleNode.height = effectHeight;
        }
        // Only type 2 gets its size uniform refreshed here; other round-rect types pick up the
        // size on the next updatePaint.
        if (this.effectType == 2 && ShaderCompat.isRuntimeShader(this.shader)) {
            ShaderCompat.setSizeUniform(ShaderCompat.asRuntimeShader(this.shader), effectWidth, effectHeight);
        }
    }

    public final void setPosition(float positionX, float positionY, float toX, float toY) {
        // Picks edgeMode from the target along the longer side: width 1000, height 200 and toX 300
        // give 0.3, so 0; toX 700 gives 2; exactly 500 gives 5. A square size, 0 by 0 included,
        // gives 5 without dividing.
        if (this.effectWidth > this.effectHeight) {
            double d = (double) (toX / this.effectWidth);
            if (d < 0.5d) {
                this.edgeMode = 0;
            } else if (d > 0.5d) {
                this.edgeMode = 2;
            } else {
                this.edgeMode = 5;
            }
        } else if (this.effectWidth < this.effectHeight) {
            double d2 = (double) (toY / this.effectHeight);
            if (d2 < 0.5d) {
                this.edgeMode = 1;
            } else if (d2 > 0.5d) {
                this.edgeMode = 3;
            } else {
                this.edgeMode = 5;
            }
        } else {
            this.edgeMode = 5;
        }
        // Only a runtime shader receives the edge mode; the radial gradient and the plain white
        // paint have no such uniform.
        if (ShaderCompat.isRuntimeShader(this.shader)) {
            ShaderCompat.setEdgeMode(ShaderCompat.asRuntimeShader(this.shader), this.edgeMode);
        }
        // The position is a center point: position (500, 300) with size 400 by 200 gives offset
        // (300, 200), which is passed to the node.
        this.offsetX = positionX - (this.effectWidth / 2.0f);
        this.offsetY = positionY - (this.effectHeight / 2.0f);
        this.renderer.setPosition(this.offsetX, this.offsetY);
    }

    public final void updatePaint() {
        int i = this.effectType;
        if (i == 1) {
            // -1 is 0xFFFFFFFF, opaque white.
            this.paint.setColor(-1);
        } else {
            if (i != 4) {
                // Each call builds a new runtime shader from the raw resource, uploads the color
                // stops, resets edge mode and alpha, and writes the current effect size.
                RuntimeShader runtimeShader = ShaderFactory.createShader(FileUtils2.readRawResource(R.raw.color_gradient_alpha, this.context));
                this.shader = runtimeShader;
                setColorStops(runtimeShader);
                ShaderCompat.resetEdgeMode(runtimeShader);
                ShaderCompat.setSizeUniform(runtimeShader, this.effectWidth, this.effectHeight);
                ShaderCompat.resetAlpha(runtimeShader);
            } else {
                int i2 = this.startColor;
                this.colors[0] = Color.argb(255, Color.red(i2), Color.green(i2), Color.blue(i2));
                int i3 = this.endColor;
                // The end color gets alpha 0 here, so the radial glow fades to transparent at its
                // rim; colors is rewritten in place.
                this.colors[1] = Color.argb(0, Color.red(i3), Color.green(i3), Color.blue(i3));
                RenderTree.Node node = this.renderer;
                this.shader = new RadialGradient(node.posX, node.posY, this.gradientRadius, this.colors, this.colorStops, Shader.TileMode.CLAMP);
            }
            this.paint.setShader(this.shader);
        }
        // HDR info is switched on with hdrRatio even when it is 1.0, whereas setHdrRatio(1.0)
        // passes false.
        ReflectHdrUtils.setPaintHdrInfo(this.paint, true, this.hdrRatio);
        float f = this.blurRadius;
        // A zero blur leaves any mask filter already on the paint; only setBlurRadius(0) removes
        // it.
        if (f > 0.0f) {
            this.paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
        }
        // The paint starts invisible; setDuration(0) is the path here that raises it to 255.
        this.paint.setAlpha(0);
    }

    public final void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        Paint paint = this.paint;
        if (blurRadius == 0.0f) {
            paint.setMaskFilter(null);
        } else {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
    }

    public final void setDuration(int duration) {
        this.duration = duration;
        this.hideAnimator.duration = duration;
        this.appearAnimator.duration = duration;
        // Zero duration means no fade: shader and paint alpha go to full at once, and ratio
        // becomes 1 so getHideAnimator does not rescale.
        if (this.duration == 0) {
            if (ShaderCompat.isRuntimeShader(this.shader)) {
                ShaderCompat.setFullAlpha(ShaderCompat.asRuntimeShader(this.shader));
            }
            this.paint.setAlpha(255);
            this.ratio = 1.0f;
        }
    }

    public final void setHdrRatio(float hdrRadio) {
        // Accepts 1 to 8 inclusive, so 9 or 0.5 are only logged. A new value of exactly 1 is
        // stored but sends HDR as disabled, and repeating the current value is logged and ignored.
        if (hdrRadio > 8.0f || hdrRadio < 1.0f) {
            AppUtils.logError("AmbientEffectNode", "setHdrRadio: hdrRadio is not in the range of 1-8 .hdrRadio =" + hdrRadio);
        } else if (this.hdrRatio != hdrRadio) {
            this.hdrRatio = hdrRadio;
            ReflectHdrUtils.setPaintHdrInfo(this.paint, hdrRadio != 1.0f, hdrRadio);
        } else {
            AppUtils.logError("AmbientEffectNode", "setHdrRadio hdrRadio is equal so return !");
        }
    }

    public final void setColorStops(RuntimeShader runtimeShader) {
        // The shader gets the row count first, then rows and steps go to the uniform set for that
        // count; the default two rows of four floats take the 2-stop branch with steps {0, 1}.
        // Counts outside 2 to 10 set only the count.
        ShaderCompat.setColorCount(runtimeShader, this.colorStopValues.length);
        float[][] values = this.colorStopValues;
        if (values.length == 2) {
            ShaderCompat.setColors2Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps2Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 3) {
            ShaderCompat.setColors3Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps3Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 4) {
            ShaderCompat.setColors4Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps4Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 5) {
            ShaderCompat.setColors5Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps5Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 6) {
            ShaderCompat.setColors6Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps6Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 7) {
            ShaderCompat.setColors7Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps7Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 8) {
            ShaderCompat.setColors8Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps8Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 9) {
            ShaderCompat.setColors9Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps9Uniform(runtimeShader, this.colorStops);
        } else if (values.length == 10) {
            ShaderCompat.setColors10Uniform(runtimeShader, SystemCompatUtils.flatten2dArray(values));
            ShaderCompat.setSteps10Uniform(runtimeShader, this.colorStops);
        }
    }
}

/*
 * Holds weak references to a host view, its border highlight effect, its ambient light effect and
 * a frame-rate dispatcher, and runs small consumer objects against them. withAmbientLight,
 * withBorderLight and withView share one pattern. Each returns when its reference is null or
 * system effects are disabled, and otherwise hands the referenced object to the consumer only if
 * it has not been collected. Each public operation logs and then wraps its work in a consumer, so
 * it has no effect until the matching reference is set. create builds an instance bound to a view.
 */
package app.lighteffect2;

import android.view.View;

import app.ambient.effect.BorderEffectConsumer;
import app.ambient.effect.InsetEffectConsumer;
import app.ambient.effect.ToggleEffectConsumer;
import app.util.DeviceUtils;
import app.util.ReflectHdrUtils;
import app.util2.AppUtils;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import lighteffect.animation.AnimationDispatcher;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class LightEffectController {
    /**
     * Shared by all instances and post-incremented in create, so the first controller gets suffix
     * 0, the next 1, and so on.
     */
    public static int idCounter;
    public String id;
    public int innerConfig;
    public int edgeConfig;
    public WeakReference<AnimationDispatcher> fpsControllerRef;
    public WeakReference<View> viewRef;
    /**
     * Last frame rate recorded; create sets it to 60.
     */
    public int fps;
    public WeakReference<BorderHighLightEffect> borderLightRef;
    public WeakReference<AmbientLightEffect> ambientLightRef;

    /**
     * Builds a controller for view with edgeConfig 2 and innerConfig 1. Its id is made from the
     * view class's simple name plus the counter, for example "[LightEffect]TextView0".
     */
    public static LightEffectController create(View view) {
        ReflectHdrUtils.checkHdrSupport(view.getContext());
        LightEffectController controller = new LightEffectController();
        controller.fpsControllerRef = null;
        controller.fps = 0;
        controller.edgeConfig = 2;
        controller.innerConfig = 1;
        controller.id = null;
        controller.viewRef = new WeakReference(view);
        controller.id = "[LightEffect]" + view.getClass().getSimpleName() + (idCounter++);
        AppUtils.logDebug("ViewEffect", "builder id:" + controller.id);
        AppUtils.logDebug("ViewEffect", "setFPS fps:60 id:" + controller.id);
        int fps = 60;
        // fpsControllerRef was just set to null, so only the fps field is updated below and no
        // dispatcher receives the rate.
        Reference<AnimationDispatcher> ref = controller.fpsControllerRef;
        if (ref != null) {
            AnimationDispatcher dispatcher = (AnimationDispatcher) ref.get();
            if (dispatcher != null) {
                dispatcher.setFrameRate(fps);
            }
        }
        controller.fps = fps;
        // A new controller has no borderLightRef yet, so this call returns without reaching any
        // effect.
        controller.withBorderLight(new BorderHighLightUpdater(fps, 2));
        return controller;
    }

    /**
     * Logs and returns when the device reports spaceLevel 0. Otherwise it runs two consumers
     * against the live view, one after the other.
     */
    public final void enableBorderLightVibrancy(boolean value) {
        AppUtils.logDebug("ViewEffect", new StringBuilder("enableBorderLightVibrancy supportVibrancy:").append(value).append(" id:").append(this.id).toString());
        AppUtils.logDebug("ViewEffect", "enableBorderLightVibrancy2 supportVibrancy:" + value + " id:" + this.id);
        if (DeviceUtils.getInstance().spaceLevel == 0) {
            AppUtils.logError("ViewEffect", "enableBorderLightVibrancy: 当前设备不支持透彩色");
            return;
        }
        // Action 0 receives the view and forwards it to the border effect with mode 3 and type 0,
        // so vibrancy reaches the view and both paints.
        withView(new BorderLightTask(3, 0, 0, this, value));
        withView(new TrailStrokeStarter(this, value));
    }

    public final void hideBorderLight() {
        AppUtils.logDebug("ViewEffect", "hideBorderHL id:" + this.id);
        withBorderLight(new ToggleEffectConsumer(1));
    }

    /**
     * Unlike withBorderLight and withView, this method logs when the reference is missing, when
     * system effects are off, and when the effect has been collected.
     */
    public final void withAmbientLight(Consumer<AmbientLightEffect> consumer) {
        WeakReference<AmbientLightEffect> ambientLightRef = this.ambientLightRef;
        if (ambientLightRef == null) {
            AppUtils.logDebug("ViewEffect", "ifAmbientLightEffectNotNUll: is not support system effect");
            return;
        }
        // Calling getClass fails with a NullPointerException if getInstance returns null; the
        // enabled check itself is a static call.
        DeviceUtils.getInstance().getClass();
        if (!DeviceUtils.isSystemEffectEnabled()) {
            AppUtils.logDebug("ViewEffect", "ifAmbientLightEffectNotNUll: is not support system effect");
            return;
        }
        AmbientLightEffect ambientLightEffect = ambientLightRef.get();
        if (ambientLightEffect != null) {
            consumer.accept(ambientLightEffect);
        } else {
            AppUtils.logError("ViewEffect", "ifAmbientLightEffectNotNUll: ambient light effect is null");
        }
    }

    /**
     * Same guards as withAmbientLight but with no logging, so a missing or collected border effect
     * is skipped silently.
     */
    public final void withBorderLight(Consumer<BorderHighLightEffect> consumer) {
        WeakReference<BorderHighLightEffect> borderLightRef = this.borderLightRef;
        if (borderLightRef == null) {
            return;
        }
        DeviceUtils.getInstance().getClass();
        if (!DeviceUtils.isSystemEffectEnabled()) {
            return;
        }
        BorderHighLightEffect borderHighLightEffect = borderLightRef.get();
        if (borderHighLightEffect != null) {
            consumer.accept(borderHighLightEffect);
        }
    }

    public final void withTrailStroke(Consumer<TrailInnerStrokeEffect> consumer) {
        // No-op: the consumer is never invoked.
    }

    /**
     * The view passed to create is held here. The end-of-animation callback and
     * enableBorderLightVibrancy both reach the view through this method.
     */
    public final void withView(Consumer<View> consumer) {
        WeakReference<View> viewRef = this.viewRef;
        if (viewRef == null) {
            return;
        }
        DeviceUtils.getInstance().getClass();
        if (!DeviceUtils.isSystemEffectEnabled()) {
            return;
        }
        View view = viewRef.get();
        if (view != null) {
            consumer.accept(view);
        }
    }

    public final void enableBorderOpenClipPath() {
        AppUtils.logDebug("ViewEffect", "setBorderHLOpenClipPath id:" + this.id);
        withBorderLight(new OpenClipPathSetter());
    }

    /**
     * The log reports shapeType 1 and gradientConfig 0 as fixed values. The controller's own
     * edgeConfig and innerConfig fields are left unchanged; only the consumer receives the
     * arguments.
     */
    public final void setBorderShape(int edgeConfig, int innerConfig) {
        AppUtils.logDebug("ViewEffect", "setBorderHLShapeType id:" + this.id + " shapeType: " + 1 + " edgeConfig:" + edgeConfig + " innerConfig:" + innerConfig + " gradientConfig:" + 0);
        withBorderLight(new InsetEffectConsumer(1, edgeConfig, innerConfig, 1));
    }

    /**
     * Applies EffectShowConsumer mode 0, which sets the border effect visible if one is attached.
     */
    public final void showBorderLight() {
        AppUtils.logDebug("ViewEffect", "showBorderHL id:" + this.id);
        withBorderLight(new EffectShowConsumer(0));
    }

    public final void useBorderMeshNode() {
        AppUtils.logDebug("ViewEffect", "useBorderHLMeshNode id:" + this.id);
        withBorderLight(new BorderEffectConsumer(3));
    }
}

/*
 * Two-stage consumer that switches vibrancy on a view and its border highlight effect. With action
 * 0, the target is a controller and the argument is a view; it builds a second task with action 1
 * holding that view and runs it through withBorderLight. With any other action, the target is the
 * view and the argument is the border effect. It stores the enabled flag and mode on the effect
 * and, for type 0 only, applies or clears vibrancy on the view and on the effect's edge and inner
 * paints.
 */
package app.lighteffect2;

import android.graphics.Paint;
import android.view.View;

import app.util.ReflectHdrUtils;
import app.util2.AppUtils;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class BorderLightTask implements Consumer {
    public final int action;
    public final Object target;
    public final boolean enabled;
    public final int mode;
    public final int type;

    public BorderLightTask(int mode, int type, int action, Object target, boolean enabled) {
        this.action = action;
        this.target = target;
        this.enabled = enabled;
        this.mode = mode;
        this.type = type;
    }

    @Override
    public final void accept(Object paramObject) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                // Receives the host view and forwards it, together with the settings, to the border light effect.
                LightEffectController lightEffectController = (LightEffectController) target;
                View view = (View) paramObject;
                lightEffectController.getClass();
                int i = this.type;
                // The new task keeps mode, type and enabled. It never runs if the controller has
                // no live border effect or system effects are disabled.
                lightEffectController.withBorderLight(new BorderLightTask(this.mode, i, 1, view, this.enabled));
                return;
            default:
                View view2 = (View) target;
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) paramObject;
                boolean enabled = this.enabled;
                // The flag and mode are recorded on the effect for every type; only type 0 goes on
                // to change the view and the paints.
                borderHighLightEffect.vibrancyEnabled = enabled;
                int mode = this.mode;
                borderHighLightEffect.vibrancyMode = mode;
                if (this.type == 0) {
                    if (enabled) {
                        // The enable path passes the stored mode (3 when called from
                        // enableBorderLightVibrancy), while the clear path passes only the fixed 1
                        // and 2.
                        AppUtils.setVibrancyEffect(view2, mode, 1, 2, -1);
                    } else {
                        AppUtils.clearVibrancyEffect(1, 2, view2);
                    }
                    Paint paint = borderHighLightEffect.mEdgePaint;
                    // Each paint may be null independently; a missing paint is skipped and the
                    // other one is still updated.
                    if (paint != null) {
                        ReflectHdrUtils.invokeMethodQuietly(paint, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(enabled)});
                    }
                    Paint paint2 = borderHighLightEffect.mInnerPaint;
                    if (paint2 != null) {
                        ReflectHdrUtils.invokeMethodQuietly(paint2, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(enabled)});
                    }
                }
        }
    }
}

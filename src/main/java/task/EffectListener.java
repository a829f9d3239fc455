package task;

import android.view.View;

import app.ambient.effect.BaseEffectDrawable;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;

import lighteffect.animation.AnimationManager;

/**
 * A delayed step of a light effect, chosen by kind. Kind 22 ends the blend into colour plate 103,
 * which BallColorShaderHelper.changeColorPlate posts two seconds after switching to that plate:
 * the plate then shows in full. Kinds 4, 5, 7 and 8 redraw the view that an ambient light or
 * border highlight drawable draws on: when its animation finishes (4, 5) and after each frame (7, 8).
 */
public final class EffectListener implements Runnable, AnimationManager.FinishListener {
    public final int kind;
    public final Object target;

    public EffectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFinish() {
        run();
    }

    @Override
    public void run() {
        if (kind == 4 || kind == 5 || kind == 7 || kind == 8) {
            ((BaseEffectDrawable) target).runWithView(View::invalidate);
        } else if (kind == 22) {
            BallColorShaderHelper helper = (BallColorShaderHelper) target;
            helper.pendingRunnable = null;
            helper.animation = new BallColorShaderHelper.PlateTransition(helper, null, helper.colorPlate, helper.shaders, -1);
        }
    }
}

package task;

import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;

/**
 * A delayed step of a light effect, chosen by kind. Kind 22 ends the blend into colour plate 103,
 * which BallColorShaderHelper.changeColorPlate posts two seconds after switching to that plate:
 * the plate then shows in full.
 */
public final class EffectListener implements Runnable {
    public final int kind;
    public final Object target;

    public EffectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 22) {
            BallColorShaderHelper helper = (BallColorShaderHelper) target;
            helper.pendingRunnable = null;
            helper.animation = new BallColorShaderHelper.PlateTransition(helper, null, helper.colorPlate, helper.shaders, -1);
        }
    }
}

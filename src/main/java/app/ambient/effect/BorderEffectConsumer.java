/*
 * Applies one of four fixed border or vibrancy changes to the object it receives. The mode chosen
 * at construction decides both the change and the type the argument is cast to, so a wrong pairing
 * of mode and object throws ClassCastException.
 */
package app.ambient.effect;

import android.view.View;

import app.blur2.RenderTree;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class BorderEffectConsumer implements Consumer {
    public final int mode;

    public BorderEffectConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;

        switch (i) {
            // Mode 0 expects a View and clears its vibrancy effect with the fixed arguments 2 and
            // 1.
            case 0:
                View view = (View) obj;
            AppUtils.clearVibrancyEffect(2, 1, view);
            return;


            case 1:
                RenderTree effect = (BorderHighLightEffect) obj;
                // Read only; the value is not used.
                int defaultValue = BorderHighLightController.defaultValue;

                effect.setVisible(false);
                return;
            case 2:
                TrailInnerStrokeEffect ringEffect = (TrailInnerStrokeEffect) obj;
                ringEffect.setVisible(true);
                return;

            // Any mode other than 0, 1 and 2 turns vibrancy on, with vibrancy mode 1, on a border
            // highlight effect.
            default:
                BorderHighLightEffect effect2 = (BorderHighLightEffect) obj;
                effect2.vibrancyEnabled = true;
                effect2.vibrancyMode = 1;
                return;
        }
    }
}

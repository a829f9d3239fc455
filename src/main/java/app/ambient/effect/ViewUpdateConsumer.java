/*
 * When the captured effect is running, applies a vibrancy effect to the received view using the
 * effect's lastGroup and the fixed arguments 2, 1 and -1. Otherwise the view is left unchanged.
 */
package app.ambient.effect;

import android.view.View;

import app.util2.AppUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class ViewUpdateConsumer implements Consumer {
    public final AmbientLightEffect effect;

    public ViewUpdateConsumer(AmbientLightEffect ambientLightEffect) {
        this.effect = ambientLightEffect;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        AmbientLightEffect ambientEffect = this.effect;
        if (ambientEffect.running) {
            AppUtils.setVibrancyEffect(view, ambientEffect.lastGroup, 2, 1, -1);
        }
    }
}

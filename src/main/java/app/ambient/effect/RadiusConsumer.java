/*
 * Passes the stored blur radius and effect id to the received effect's setBlurRadius. Any handling
 * of an unknown id is left to that call.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class RadiusConsumer implements Consumer {

    public final int effectId;
    public final float radius;



    public RadiusConsumer(int effectId, float radius) {

        this.effectId = effectId;
        this.radius = radius;
    }

    @Override
    public final void accept(Object obj) {

        float radius = this.radius;
        int effectId = this.effectId;

        AmbientLightEffect effect = (AmbientLightEffect) obj;

        effect.setBlurRadius(radius, effectId);

    }
}

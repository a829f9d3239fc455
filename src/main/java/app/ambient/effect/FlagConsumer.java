/*
 * Sets an ambient light effect's running flag to false and its lastGroup to 1. Both values are
 * fixed by the constructor, so every instance makes the same change.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class FlagConsumer implements Consumer {

    public final boolean enabled;
    public final int style;

    public FlagConsumer() {

        this.enabled = false;
        this.style = 1;
    }

    @Override
    public final void accept(Object obj) {

        boolean enabled = this.enabled;
        int style = this.style;


        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) obj;

            ambientLightEffect.running = enabled;
            ambientLightEffect.lastGroup = style;


    }
}

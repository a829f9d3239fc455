/*
 * Consumer that passes one stored color and intensity pair to an ambient light effect, for use
 * with the controller's withAmbientLight.
 */
package app.lighteffect2;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientLightSetter implements Consumer {
    public final int color;
    public final float intensity;

    /**
     * setBlurRadius receives intensity first and color second, the reverse of this constructor's
     * order.
     */
    public AmbientLightSetter(int color, float intensity) {
        this.color = color;
        this.intensity = intensity;
    }

    @Override
    public final void accept(Object obj) {
        ((AmbientLightEffect) obj).setBlurRadius(this.intensity, this.color);
    }
}

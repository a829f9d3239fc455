/*
 * Applies a width and height pair to an effect, with mode choosing the target. Mode 0 resizes a
 * BorderHighLightEffect with its origin at (0, 0); any other mode treats the object as an
 * AmbientLightEffect and passes the pair to setAnimationDuration.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class SizeEffectConsumer implements Consumer {
    public final int width;
    public final int mode;
    public final int height;

    public SizeEffectConsumer(int width, int height, int mode) {
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((BorderHighLightEffect) obj).sizeChange(0f, 0f, this.width, this.height);
                return;
            default:
                ((AmbientLightEffect) obj).setAnimationDuration(this.width, this.height);
                return;
        }
    }
}

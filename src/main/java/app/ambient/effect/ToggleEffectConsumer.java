package app.ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Applies a visibility toggle to a BorderHighLightEffect; mode 0 passes true to setVisible, every other
 * mode passes false.
 */
public final class ToggleEffectConsumer implements Consumer {
    public final int mode;

    public ToggleEffectConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((BorderHighLightEffect) obj).setVisible(true);
                return;
            default:
                ((BorderHighLightEffect) obj).setVisible(false);
                return;
        }
    }
}

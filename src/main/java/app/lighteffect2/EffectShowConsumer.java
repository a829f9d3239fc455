/*
 * Consumer whose action depends on mode: mode 0 makes a border highlight effect visible, and any
 * other mode hides a trail inner stroke effect instead.
 */
package app.lighteffect2;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class EffectShowConsumer implements Consumer {
    public final int mode;

    public EffectShowConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        // The target must match the mode, since each branch casts to a different class; a mismatch
        // throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((BorderHighLightEffect) obj).setVisible(true);
                return;
            default:
                ((TrailInnerStrokeEffect) obj).setVisible(false);
                return;
        }
    }
}

/*
 * Consumer whose action depends on kind. Kind 0 sets a border effect's inner alpha to value; kind
 * 1 only casts the target to a trail stroke effect. Any other kind stores value as the border
 * effect's pendingIndex and rebuilds its trace name from traceTag, " draw" and that index.
 */
package app.lighteffect2;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class BorderHighLightUpdater implements Consumer {
    public final int kind;
    public final int value;

    /**
     * The parameters swap places: the first argument becomes value and the second becomes kind.
     * LightEffectController.create passes (60, 2), so kind 2 takes the default branch with value
     * 60.
     */
    public BorderHighLightUpdater(int baseColor, int targetIndex) {
        this.kind = targetIndex;
        this.value = baseColor;
    }

    @Override
    public final void accept(Object target) {
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0:
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
                borderHighLightEffect.setInnerAlpha(value);
                return;
            case 1:
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) target;
                trailInnerStrokeEffect.getClass();
                return;
            default:
                BorderHighLightEffect borderHighLightEffect2 = (BorderHighLightEffect) target;
                borderHighLightEffect2.pendingIndex = value;
                borderHighLightEffect2.traceName = String.valueOf(borderHighLightEffect2.traceTag + " draw" + borderHighLightEffect2.pendingIndex);
                return;
        }
    }
}

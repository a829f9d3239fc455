/*
 * Carries the arguments for one setShapeType call and makes that call when run against a
 * BorderHighLightEffect; bottom is fixed, so only left, top and right vary.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Sets the border shape: type, edge and inner configs, with gradient config always 0.
 */
public final class InsetEffectConsumer implements Consumer {
    public final int mode;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom = 0;

    public InsetEffectConsumer(int left, int top, int right, int mode) {
        this.mode = mode;
        this.left = left;
        this.top = top;
        this.right = right;
    }

    @Override
    public final void accept(Object obj) {
        // BorderHighLightController.setInset builds this with 2, 1, 0 and mode 0, which results in
        // setShapeType(2, 1, 0, 0).
        switch (this.mode) {
            case 0:
                ((BorderHighLightEffect) obj).setShapeType(this.left, this.top, this.right, this.bottom);
                return;
            default:
                ((BorderHighLightEffect) obj).setShapeType(this.left, this.top, this.right, this.bottom);
                return;
        }
    }
}

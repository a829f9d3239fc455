/*
 * Consumer that receives a view and passes the controller's withTrailStroke a TrailStrokeSetter.
 * The setter is built from that view, the stored enabled flag, mode 0 and value 3.
 */
package app.lighteffect2;

import android.view.View;

import java.util.function.Consumer;

public final class TrailStrokeStarter implements Consumer {
    public final LightEffectController holder;
    public final boolean enabled;
    public final int mode;
    public final int value;

    public TrailStrokeStarter(LightEffectController controller, boolean enabled) {
        this.holder = controller;
        this.enabled = enabled;
        // With mode fixed at 0, an enabled setter reaches state 1 and would set running true and
        // lastGroup 3.
        this.mode = 0;
        this.value = 3;
    }

    @Override
    public final void accept(Object target) {
        View view = (View) target;
        LightEffectController controller = this.holder;
        controller.getClass();
        int mode = this.mode;
        boolean enabled = this.enabled;
        int value = this.value;
        controller.withTrailStroke(new TrailStrokeSetter(view, mode, value, enabled));
    }
}

/*
 * Consumer that sets a trail inner stroke effect's running flag and lastGroup from the stored
 * enabled flag, mode and value. The stored view is kept but not read.
 */
package app.lighteffect2;

import android.view.View;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class TrailStrokeSetter implements Consumer {
    public final boolean enabled;
    public final int mode;
    public final View view;
    public final int value;

    public TrailStrokeSetter(View view, int mode, int value, boolean enabled) {
        this.enabled = enabled;
        this.mode = mode;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void accept(Object paramObject) {
        TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) paramObject;
        // 0 = disabled, 1 = enabled with mode 0, 2 = enabled with any other mode
        int state = 0;
        if (this.enabled) {
            state = this.mode == 0 ? 1 : 2;
        }
        trailInnerStrokeEffect.getClass();
        boolean active = false;
        // running is true only in state 1, when enabled with mode 0. Enabled with mode 5 gives
        // state 2 and leaves running false, the same as when disabled.
        if (state == 1) {
            active = true;
        }
        trailInnerStrokeEffect.running = active;
        // lastGroup takes value in every state, including when disabled.
        trailInnerStrokeEffect.lastGroup = this.value;
    }
}

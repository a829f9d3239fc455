/*
 * Consumer that, given a view, writes the stored value into the controller field chosen by field.
 * Field 3 sets edgeConfig, field 4 sets innerConfig, and any other value changes nothing.
 */
package app.lighteffect2;

import android.view.View;

import java.util.function.Consumer;

public final class ViewConfigSetter implements Consumer {
    public final LightEffectController holder;
    public final int field;
    public final int value;

    /**
     * The only constructor fixes field 4 and value 0, so accepting a view resets innerConfig from
     * create's default of 1 to 0.
     */
    public ViewConfigSetter(LightEffectController controller) {
        this.holder = controller;
        this.field = 4;
        this.value = 0;
    }

    @Override
    public final void accept(Object target) {
        // The view is cast but otherwise unused; a non-View argument throws ClassCastException.
        View view = (View) target;
        LightEffectController controller = this.holder;
        int field = this.field;
        int value = this.value;
        switch (field) {
            case 3:
                controller.edgeConfig = value;
                return;
            case 4:
                controller.innerConfig = value;
                return;
            default:
                controller.getClass();
                return;
        }
    }
}

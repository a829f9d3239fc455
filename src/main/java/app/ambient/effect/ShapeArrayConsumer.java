/*
 * Hands an id and three arrays unchanged to the effect's setColorsAndAlphas. The arrays are stored
 * by reference, so a caller that changes them before accept runs changes what is applied. The
 * switch has only a default branch, so the mode value never changes the result.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class ShapeArrayConsumer implements Consumer {

    public final int mode;
    public final int effectId;
    public final int[] intValues;
    public final float[] floatValues1;
    public final float[] floatValues2;


    public ShapeArrayConsumer(int effectId, int[] intValues, float[] floatValues1, float[] floatValues2, int mode) {
        this.mode = mode;

        this.effectId = effectId;
        this.intValues = intValues;
        this.floatValues1 = floatValues1;
        this.floatValues2 = floatValues2;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        int effectId = this.effectId;
        int[] intValues = this.intValues;
        float[] floatValues1 = this.floatValues1;
        float[] floatValues2 = this.floatValues2;


        switch (mode) {
            default:
                AmbientLightEffect effect = (AmbientLightEffect) obj;

                effect.setColorsAndAlphas(effectId, intValues, floatValues1, floatValues2);
                break;

        }
    }
}

package app.ambient.effect;

import app.blur2.RenderTree;
import app.shadow.ShaderCompat;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import java.util.function.Consumer;

/**
 * Updates size and position of an existing effect by its shape type; an unknown id is ignored.
 */
public final class UpdateSizePositionConsumer implements Consumer {

    public final int effectId;
    public final float width;
    public final float height;
    public final float centerX;
    public final float centerY;



    public UpdateSizePositionConsumer(int effectId, float effectWidth, float effectHeight, float centerX, float centerY) {

        this.effectId = effectId;
        this.width = effectWidth;
        this.height = effectHeight;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void accept(Object obj) {

        float centerX = this.centerX;
        float centerY = this.centerY;
        float width = this.width;
        float height = this.height;
        int effectId = this.effectId;

            AmbientLightEffect effect = (AmbientLightEffect) obj;

            AppUtils.logDebug("AmbientLightEffect",
                    "updateAmbientLightSizeAndPosition" + effectId + ",effectWidth=" + width + ",effectHeight=" + height + ",centerX=" + centerX
                    + ",centerY=" + centerY);
            AmbientEffectNode node = effect.effects.get(effectId);
            if (node != null) {
                RenderTree.Node shape = node.b;
                int shapeType = node.c_3;
                if (shapeType != 1) {
                    if (shapeType == 2) {
                        node.i(width, height);
                        // Rect is placed with its center at half the new size, e.g. 200 by 100
                        // gives 100, 50.
                        node.j(centerX, centerY, width / 2.0F, height / 2.0F);
                    } else if (shapeType == 3) {
                        node.i(width, height);
                        node.z = 5;
                        if (ShaderCompat.isSupported(node.v)) {
                            com.torviria.core.utils.a_2.f(com.torviria.core.utils.b_2.c(node.v), node.z);
                        }
                        // Type 3 places its top-left at center minus half of r and s, and stores
                        // that point in j and k.
                        shape.setPosition(node.j = centerX - node.r / 2.0F, node.k = centerY - node.s / 2.0F);
                    } else if (shapeType == 4) {
                        node.i(width, height);
                        shape.setPosition(centerX, centerY);
                    }
                } else {
                    node.i(width, height);
                    shape.setPosition(centerX, centerY);
                }
                effect.g();
            }


    }
}

/*
 * Consumer that forwards six stored values to an ambient light effect's size-and-position update.
 */
package app.lighteffect2;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientLightUpdater implements Consumer {
    public final int index;
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float radius;

    /**
     * Arguments are stored by position into index, x, y, width, height and radius, whatever the
     * parameter names say. For example, the parameter named radius ends up in the field width.
     */
    public AmbientLightUpdater(int ambientColorWithCache, float width, float height, float radius, float topMargin, float bottomMargin) {
        this.index = ambientColorWithCache;
        this.x = width;
        this.y = height;
        this.width = radius;
        this.height = topMargin;
        this.radius = bottomMargin;
    }

    /**
     * The six values reach updateAmbientLightSizeAndPosition in the same order the constructor
     * received them.
     */
    @Override
    public final void accept(Object obj) {
        ((AmbientLightEffect) obj).updateAmbientLightSizeAndPosition(this.index, this.x, this.y, this.width, this.height, this.radius);
    }
}

/*
 * On every size change, recomputes a loading effect's rotation and offset fields from the new
 * size, then uses them to place a sweep-gradient shader on the paint and to lay out a round-rect
 * node. The mode only picks which effect class the effect is cast to; both branches do the same
 * arithmetic.
 */
package app.effect;

import android.graphics.Paint;
import android.graphics.SweepGradient;

import com.vivo.systemlighteffect.image.ImageLoadingEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

import app.blur2.RenderTree;

import app.canvas.effect.BaseCanvasEffect;

public final class GradientShaderUpdater implements RenderTree.SizeChangedListener {
    public final int mode;
    public final BaseCanvasEffect effect;
    public final int[] colors;
    public final Paint paint;
    public final RenderTree.RoundRectNode bounds;

    public GradientShaderUpdater(BaseCanvasEffect effect1, int[] colors1, Paint paint1, RenderTree.RoundRectNode bounds1, int mode1) {
        this.mode = mode1;
        this.effect = effect1;
        this.colors = colors1;
        this.paint = paint1;
        this.bounds = bounds1;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        RenderTree.RoundRectNode node = this.bounds;
        switch (this.mode) {
            case 0: {
                ImageLoadingEffect imageEffect = (ImageLoadingEffect) this.effect;
                // rotation and offset become the node's half-width and half-height, with the
                // rectangle inset 200 horizontally and 140 vertically. Example: 1000 by 600 gives
                // rotation 300 and offset 160, so the node sits at (200, 140), measures 600 by
                // 320, and has radii 300 and 160.
                float centerX = width / 2.0F;
                imageEffect.rotation = centerX - 200.0F;
                float centerY = height / 2.0F;
                imageEffect.offset = centerY - 140.0F;
                // centerX minus rotation is always 200 and centerY minus offset is always 140, so
                // the gradient centre is the node's top-left corner at any size. colors needs four
                // entries to match the four stop positions.
                this.paint.setShader(new SweepGradient(centerX - imageEffect.rotation, centerY - imageEffect.offset, this.colors,
                        new float[]{0.0F, 0.33F, 0.66F, 1.0F}));
                float rotation = imageEffect.rotation;
                float offset = imageEffect.offset;
                node.posX = centerX - rotation;
                node.posY = centerY - offset;
                // A width below 400 or a height below 280 makes rotation or offset negative, and
                // with it the node's size and radii.
                node.width = rotation * 2.0F;
                node.height = 2.0F * offset;
                node.radiusX = rotation;
                node.radiusY = offset;
                break;
            }
            default: {
                // Any mode other than 0 requires an ImageLoadingEffect2, otherwise the cast
                // throws.
                ImageLoadingEffect2 imageEffect = (ImageLoadingEffect2) this.effect;
                float centerX = width / 2.0F;
                imageEffect.rotation = centerX - 200.0F;
                float centerY = height / 2.0F;
                imageEffect.offset = centerY - 140.0F;
                this.paint.setShader(new SweepGradient(centerX - imageEffect.rotation, centerY - imageEffect.offset, this.colors,
                        new float[]{0.0F, 0.33F, 0.66F, 1.0F}));
                float rotation = imageEffect.rotation;
                float offset = imageEffect.offset;
                node.posX = centerX - rotation;
                node.posY = centerY - offset;
                node.width = rotation * 2.0F;
                node.height = 2.0F * offset;
                node.radiusX = rotation;
                node.radiusY = offset;
            }
        }

    }
}

/*
 * Post-draw hook that clips the canvas to the effect's path while the effect is drawing. For shape
 * type 2 it first shifts the canvas down by innerOffset, so the clip lands in the shifted space.
 * It then uses the effect's clip helper when the inner-light node uses a G2 path.
 */
package app.highlight;

import android.graphics.Canvas;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.blur2.RenderTree;

public final class BorderHighLightDrawer implements RenderTree.PostDrawListener {
    public final BorderHighLightEffect effect;

    public BorderHighLightDrawer(BorderHighLightEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BorderHighLightEffect b = this.effect;
        if (!b.mIsDrawing) {
            return;
        }
        if (b.mShapeType == 2) {
            canvas.translate(0.0f, b.innerOffset);
            if (((RenderTree.RoundRectNode) b.mInnerLight).useG2Path) {
                BorderHighLightEffect.clipCanvasPath(b,canvas, b.mPath);
                // Returning here skips the plain clipPath below, so the path is clipped only once.
                return;
            }
        }
        canvas.clipPath(b.mPath);
    }
}

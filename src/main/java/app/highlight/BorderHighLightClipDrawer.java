/*
 * Post-draw hook that clips the canvas to the effect's path, but only while the effect is drawing.
 * For shape type 2 whose edge-light node uses a G2 path, it clips through the effect's own helper
 * instead of Canvas.clipPath.
 */
package app.highlight;

import android.graphics.Canvas;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.blur2.RenderTree;

public final class BorderHighLightClipDrawer implements RenderTree.PostDrawListener {
    public final BorderHighLightEffect effect;

    public BorderHighLightClipDrawer(BorderHighLightEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BorderHighLightEffect b = this.effect;
        if (!b.mIsDrawing) {
            return;
        }
        // The cast assumes mEdgeLight is a RoundRectNode whenever the shape type is 2.
        if (b.mShapeType == 2 && ((RenderTree.RoundRectNode) b.mEdgeLight).useG2Path) {
            BorderHighLightEffect.clipCanvasPath(b,canvas, b.mPath);
        } else {
            canvas.clipPath(b.mPath);
        }
    }
}

/*
 * Builds the popup outline from a G2 rounded body joined to an arrow. The body rectangle is the
 * view bounds with the arrow height removed from the side named by the arrow gravity.
 * VTipsContainer.drawArrow draws the arrow into a second path, which is closed and unioned into
 * the body. If the gravity matches none of the handled values, both paths are still empty when
 * they are unioned. The result goes into the outline only on API 30 and above.
 */
package app.lorvovio;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.tipspopupwindow.VTipsContainer;

public final class TipsOutlineProvider2 extends ViewOutlineProvider {
    public final VTipsContainer container;

    public TipsOutlineProvider2(VTipsContainer iTipsLayout) {
        super();
        this.container = iTipsLayout;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        VTipsContainer c = this.container;
        PointF pointF = c.tipsLayout.getArrowTopPoint();
        Path path = new Path();
        Path path2 = new Path();
        Path g2RoundConerPath;
        // The body is inset by the arrow height on the side the arrow sits on.
        int arrowGravity = c.tipsLayout.getArrowGravity();
        if (arrowGravity != Gravity.LEFT) {
            if (arrowGravity != Gravity.RIGHT) {
                // TOP combined with LEFT or RIGHT is still treated as a top arrow; BOTTOM and its
                // combinations are handled the same way on the next line.
                if (arrowGravity != Gravity.TOP && arrowGravity != (Gravity.TOP | Gravity.LEFT) && arrowGravity != (Gravity.TOP | Gravity.RIGHT)) {
                    if (arrowGravity == Gravity.BOTTOM || arrowGravity == (Gravity.BOTTOM | Gravity.LEFT) || arrowGravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
                        // Example: width 200, height 100, arrow height 10 and gravity BOTTOM give
                        // a body from (0,0) to (200,90), leaving the bottom 10 pixels for the
                        // arrow.
                        g2RoundConerPath = G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, (float) view.getWidth(), (float) (view.getHeight() - c.tipsLayout.getArrowHeight()), c.radius);
                        path.set(g2RoundConerPath);
                        VTipsContainer.drawArrow(c, path2, pointF, view);
                    }
                } else {
                    // A top arrow pushes the body's top edge down by the arrow height.
                    g2RoundConerPath = G2CornerUtil.getG2RoundConerPath(0.0f, (float) c.tipsLayout.getArrowHeight(), (float) view.getWidth(), (float) view.getHeight(), c.radius);
                    path.set(g2RoundConerPath);
                    VTipsContainer.drawArrow(c, path2, pointF, view);
                }
            } else {
                // A right arrow pulls the body's right edge in by the arrow height.
                g2RoundConerPath = G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, (float) (view.getWidth() - c.tipsLayout.getArrowHeight()), (float) view.getHeight(), c.radius);
                path.set(g2RoundConerPath);
                VTipsContainer.drawArrow(c, path2, pointF, view);
            }
        } else {
            // A left arrow starts the body the arrow height in from the left edge.
            g2RoundConerPath = G2CornerUtil.getG2RoundConerPath((float) c.tipsLayout.getArrowHeight(), 0.0f, (float) view.getWidth(), (float) view.getHeight(), c.radius);
            path.set(g2RoundConerPath);
            VTipsContainer.drawArrow(c, path2, pointF, view);
        }
        path2.close();
        path.op(path2, Path.Op.UNION);
        // Outline.setPath exists only from API 30; on older versions the outline is left as it was
        // passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        }
    }
}

/*
 * Builds the popup's clip outline as a rounded body joined to an arrow, placed according to the
 * controller's gravity. getOutline picks the arrow tip on the view's edge and shifts it by the
 * controller's offset. It then shortens the rounded rectangle by the arrow height on the arrow
 * side, gets the arrow from DisplayUtils.buildArrowPath and unions the two paths.
 */
package app.lorvovio;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class TipsOutlineProvider extends ViewOutlineProvider {
    public final DisplayUtils controller;
    /**
     * Corner radius in pixels, as chosen by TipsWindowAttachListener.
     */
    public final int radius;

    public TipsOutlineProvider(DisplayUtils displayUtils, int i) {
        this.controller = displayUtils;
        this.radius = i;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        DisplayUtils displayUtils = this.controller;
        PointF pointF = new PointF(0.0f, 0.0f);
        int width = view.getWidth();
        int height = view.getHeight();
        // The values match Android's Gravity constants: 3 is left, 5 right, 48 top and 80 bottom,
        // while 51, 53, 83 and 85 combine top or bottom with left or right.
        int i = displayUtils.gravity;
        // Arrow tip position depends on the popup gravity
        if (i != 3) {
            if (i != 5) {
                if (i == 48) {
                    pointF.x = width / 2.0f;
                    pointF.y = 0.0f;
                } else if (i != 51) {
                    if (i != 53) {
                        if (i != 80) {
                            if (i != 83) {
                                if (i == 85) {
                                    // For corner gravities, the tip sits EDGE_MARGIN in from the
                                    // matching side instead of at the middle.
                                    pointF.x = width - DisplayUtils.EDGE_MARGIN;
                                    pointF.y = height;
                                }
                            } else {
                                pointF.x = DisplayUtils.EDGE_MARGIN;
                                pointF.y = height;
                            }
                        } else {
                            pointF.x = width / 2.0f;
                            pointF.y = height;
                        }
                    } else {
                        pointF.x = width - DisplayUtils.EDGE_MARGIN;
                        pointF.y = 0.0f;
                    }
                } else {
                    pointF.x = DisplayUtils.EDGE_MARGIN;
                    pointF.y = 0.0f;
                }
            } else {
                pointF.x = width;
                pointF.y = height / 2.0f;
            }
        } else {
            pointF.x = 0.0f;
            pointF.y = height / 2.0f;
        }
        // Side gravities move the tip along y, and top or bottom ones move it along x. For
        // example, gravity 48 on a 200 px wide view with offset 10 puts the tip at (110, 0). Any
        // other gravity leaves the tip at (0, 0).
        int i2 = displayUtils.gravity;
        if (i2 == 3 || i2 == 5) {
            pointF.y += displayUtils.offset;
        } else if (i2 == 48 || i2 == 51 || i2 == 53 || i2 == 80 || i2 == 83 || i2 == 85) {
            pointF.x += displayUtils.offset;
        }
        Path path = new Path();
        Path path2 = new Path();
        int i3 = displayUtils.gravity;
        RectF rectF = null;
        int i4 = this.radius;
        // For a gravity outside these eight, rectF stays null and both paths stay empty, so the
        // outline path is empty.
        if (i3 != 3) {
            if (i3 != 5) {
                if (i3 != 48 && i3 != 51 && i3 != 53) {
                    if (i3 == 80 || i3 == 83 || i3 == 85) {
                        // Bottom gravities keep arrowHeight free at the bottom of the body for the
                        // arrow; the top, left and right cases trim the matching edge instead.
                        rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - displayUtils.getArrowHeight());
                        path.addRoundRect(rectF, i4, i4, Path.Direction.CW);
                        DisplayUtils.buildArrowPath(displayUtils, path2, pointF, view);
                    }
                } else {
                    rectF = new RectF(0.0f, displayUtils.getArrowHeight(), view.getWidth(), view.getHeight());
                    path.addRoundRect(rectF, i4, i4, Path.Direction.CW);
                    DisplayUtils.buildArrowPath(displayUtils, path2, pointF, view);
                }
            } else {
                rectF = new RectF(0.0f, 0.0f, view.getWidth() - displayUtils.getArrowHeight(), view.getHeight());
                path.addRoundRect(rectF, i4, i4, Path.Direction.CW);
                DisplayUtils.buildArrowPath(displayUtils, path2, pointF, view);
            }
        } else {
            rectF = new RectF(displayUtils.getArrowHeight(), 0.0f, view.getWidth(), view.getHeight());
            path.addRoundRect(rectF, i4, i4, Path.Direction.CW);
            DisplayUtils.buildArrowPath(displayUtils, path2, pointF, view);
        }
        path2.close();
        path.op(path2, Path.Op.UNION);
        // Outline.setPath exists only from API 30; on older versions the outline is left as passed
        // in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        }
    }
}

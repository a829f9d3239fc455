/*
 * Draws a caller-supplied path that was designed at a reference width and height, stretched to the
 * view's actual size. The path is rescaled whenever RadialView rebuilds it. Shape, background and
 * end-animation hooks do nothing.
 */
package com.vivo.widget.hover.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.View;

public class RadiaPathView extends RadialView {

    private final Path mStdPath;
    private final float mStdWidth;
    private final float mStdHeight;

    public RadiaPathView(Context context, Path shape, float width, float height) {
        super(context);
        mStdPath = shape;
        mStdWidth = width;
        mStdHeight = height;
        // The unscaled path is used until the first size change calls updatePath.
        mPath.set(mStdPath);
    }

    public RadiaPathView(View parent, Path shape, float width, float height) {
        super(parent);
        mStdPath = shape;
        mStdWidth = width;
        mStdHeight = height;
        mPath.set(mStdPath);
    }


    @Override
    public void updateShape(int x, int y) {
    }

    @Override
    public void updatePath() {
        // Starting again from the reference path each time keeps scaling from compounding across
        // size changes.
        mPath.set(mStdPath);
        Matrix matrix = new Matrix();
        // A 24 by 24 reference shown in a 48 by 36 view scales by 2 horizontally and 1.5
        // vertically.
        float scaleWidth = (float) getWidth() / mStdWidth;
        float scaleHeight = (float) getHeight() / mStdHeight;
        matrix.setScale(scaleWidth, scaleHeight);
        mPath.transform(matrix);
    }

    @Override
    public void updateBackground() {
    }

    @Override
    public void endAnimator() {
    }
}

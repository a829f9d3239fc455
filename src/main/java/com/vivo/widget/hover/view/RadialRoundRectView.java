/*
 * Gives the radial hover shadow a rounded-rectangle outline filling the view, with its corner
 * radius taken from init or enter.
 */
package com.vivo.widget.hover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

public class RadialRoundRectView extends RadialView {

    private int mRadius;

    public RadialRoundRectView(Context context) {
        super(context);
    }

    public RadialRoundRectView(View parent) {
        super(parent);
    }

    @Override
    public void init(Rect initRect, int radius, Bitmap bmp) {
        super.init(initRect, radius, bmp);
        mRadius = radius;
        // The path is rebuilt immediately so the new radius shows even if the size does not
        // change.
        updatePath();
    }

    @Override
    public void updateBackground() {
    }

    @Override
    public void updateShape(int x, int y) {
    }

    @Override
    public void updatePath() {
        mPath.reset();
        // The path covers the whole view at its current size. A zero-size view gives an empty
        // rectangle.
        mPath.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CCW);
    }


    @Override
    public void endAnimator() {
    }

    @Override
    public void enter(int x, int y, int radius, Rect start, Rect end) {
        // The radius is stored before super.enter lays the view out, because a resulting size
        // change rebuilds the path from mRadius. The path is rebuilt again afterwards in case the
        // size stayed the same.
        mRadius = radius;
        super.enter(x, y, radius, start, end);
        updatePath();
    }
}

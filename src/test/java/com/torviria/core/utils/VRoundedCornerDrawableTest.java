/*
 * Draws VRoundedCornerDrawable into a 100 by 60 bitmap and samples pixels. The centre must be the
 * fill colour, and a corner pixel must be transparent where that corner is rounded and filled
 * where it is square. After setCorner the same drawable is drawn again to show the change takes
 * effect, and a separate test checks that alpha 255 leaves the fill unchanged.
 */
package com.torviria.core.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the canvas really rasterise, so getPixel returns the drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VRoundedCornerDrawableTest {

    private static Bitmap draw(VRoundedCornerDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // The bounds match the bitmap exactly, so the shape's corners are the bitmap's corners.
        drawable.setBounds(0, 0, 100, 60);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void roundsOnlyTheCornersItIsToldAndRedrawsWhenTheyChange() {
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(20f, Color.RED);
        Bitmap rounded = draw(drawable);
        assertEquals(Color.RED, rounded.getPixel(50, 30));
        // With radius 20 the top-left arc is centred at (20,20), and (1,1) lies about 26.9 px from
        // it, outside the arc, so it stays transparent.
        assertEquals(0, Color.alpha(rounded.getPixel(1, 1)));
        assertEquals(0, Color.alpha(rounded.getPixel(98, 58)));

        // The assertions below show that the first flag governs the top-left: with only it off,
        // (1,1) is red while (98,1) at the top-right stays clear.
        drawable.setCorner(false, true, true, true);
        Bitmap squareTopLeft = draw(drawable);
        assertEquals(Color.RED, squareTopLeft.getPixel(1, 1));
        assertEquals(0, Color.alpha(squareTopLeft.getPixel(98, 1)));
    }

    /** A fade ends at alpha 255: the fill shows at its own colour, not all but transparent. */
    @Test
    public void aFullAlphaDrawsTheFillAtItsOwnColour() {
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(20f, Color.RED);
        drawable.setAlpha(255);
        assertEquals(Color.RED, draw(drawable).getPixel(50, 30));
    }
}

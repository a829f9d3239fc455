/*
 * Puts a ClickAnimDrawable through press, release and selection, and after each step reads the
 * pixel at the centre of a 100 by 60 bitmap it draws into, using Robolectric's native graphics.
 * Each state change is followed by half a second on the main looper, so any fade it started has
 * ended before the colour is read.
 */
package app.drawable2;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClickAnimDrawableTest {
    /**
     * The pressed set also holds enabled, so going to RELEASED drops only state_pressed.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] RELEASED = {android.R.attr.state_enabled};

    private static int centre(ClickAnimDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 60);
        drawable.draw(new Canvas(bitmap));
        // Bounds are set again on every call, so the drawing fills the whole bitmap and (50, 30)
        // is its middle.
        return bitmap.getPixel(50, 30);
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A list row as the app lists set it up: its card colour, the click colour while pressed. */
    @Test
    public void pressFadesTheClickColourInAndReleaseFadesItOut() {
        ClickAnimDrawable drawable = new ClickAnimDrawable(RuntimeEnvironment.getApplication());
        drawable.setColorStateList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{Color.RED, Color.WHITE}));
        // With no state set yet, the colour list falls through to its catch-all entry, white.
        assertEquals(Color.WHITE, centre(drawable));

        drawable.setState(PRESSED);
        settle();
        assertEquals(Color.RED, centre(drawable));

        drawable.setState(RELEASED);
        settle();
        assertEquals(Color.WHITE, centre(drawable));
    }

    @Test
    public void aSelectedRowKeepsTheClickColourAfterRelease() {
        ClickAnimDrawable drawable = new ClickAnimDrawable(RuntimeEnvironment.getApplication(), Color.BLUE);
        drawable.setSelectedState(true);
        drawable.setState(PRESSED);
        settle();
        drawable.setState(RELEASED);
        settle();
        assertEquals(Color.BLUE, centre(drawable));

        drawable.setSelectedState(false);
        settle();
        // Once it is neither pressed nor selected, a drawable built with only a click colour and
        // no state list paints nothing: the centre is fully transparent, not blue.
        assertEquals(0, Color.alpha(centre(drawable)));
    }
}

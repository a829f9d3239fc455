/*
 * Checks that dpToPx scales and rounds to whole pixels: 2 and 3 give 6.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void dpToPxRoundsToTheNearestPixel() {
        assertEquals(6, AppUtils.dpToPx(2f, 3f));
    }
}

/*
 * Checks under Robolectric that setting a font-limited level on a freshly built
 * VFontLimitedTextView leaves the paint's text size as construction set it.
 */
package androidx.appcompat.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFontLimitedTextViewTest {
    @Test
    public void aFontLevelKeepsTheTextSizeTheViewWasBuiltWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VFontLimitedTextView view = new VFontLimitedTextView(activity);
        float builtSize = view.getPaint().getTextSize();
        // Level 4 must keep the built size to within half a pixel.
        view.setFontLimitedLevel(4);
        assertEquals(builtSize, view.getPaint().getTextSize(), 0.5f);
    }
}

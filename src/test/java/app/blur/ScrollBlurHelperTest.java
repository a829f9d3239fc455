/*
 * Drives ScrollBlurHelper by hand on a NestedScrollView 400 px tall holding 1000 px of content, at
 * mdpi so dp equal px, and records the alphas it reports for the top and bottom bars. At the top
 * the top bar is clear and the bottom bar fully blurred. Three pixels down, the top alpha is one
 * half. At 600 px, the furthest the content scrolls (1000 - 400), the top is fully blurred and the
 * bottom clear.
 */
package app.blur;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScrollBlurHelperTest {
    /**
     * Both start at -1, outside the 0 to 1 alpha range, so an alpha the callback never reports
     * fails the asserts.
     */
    private float top = -1;
    private float bottom = -1;

    @Test
    public void theBarsBlurAsContentSlidesUnderThemAndClearAtTheEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestedScrollView scroll = new NestedScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(1000);
        scroll.addView(content, new FrameLayout.LayoutParams(360, 1000));
        FrameLayout root = new FrameLayout(activity);
        root.addView(scroll, new FrameLayout.LayoutParams(360, 400));
        activity.setContentView(root);
        // Measured and laid out by hand so the child has a size; scrollTo clamps to the scroll
        // range, which would be empty without it.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 360, 400);
        View bar = new View(activity);
        BlurScrollCallback callback = new BlurScrollCallback() {
            @Override
            public void onScrollTopCalculated(float alpha) {
                top = alpha;
            }

            @Override
            public void onScrollBottomCalculated(float alpha) {
                bottom = alpha;
            }
        };
        ScrollBlurHelper handler = new ScrollBlurHelper();

        handler.calculateScroll(scroll, 0, 0, bar, bar, callback);
        assertEquals(0f, top, 0f);
        assertEquals(1f, bottom, 0f);

        // 3 of the 6 px ramp (mdpi) scrolled: half the blur.
        scroll.scrollTo(0, 3);
        handler.calculateScroll(scroll, 0, 0, bar, bar, callback);
        assertEquals(0.5f, top, 0f);

        // 600 is the full range, 1000 px of content minus the 400 px viewport, so this is the
        // bottom end.
        scroll.scrollTo(0, 600);
        handler.calculateScroll(scroll, 0, 0, bar, bar, callback);
        assertEquals(1f, top, 0f);
        assertEquals(0f, bottom, 0f);
    }
}

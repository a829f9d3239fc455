/*
 * Checks ScrollViewScrollBlur on a plain ScrollView with the same 400 px viewport over 1000 px of
 * content at mdpi. After a 300 px scroll the top bar is fully blurred. A following
 * calculateNestedScroll call, made as when a refresh header moves, must report the bottom alpha
 * too, and it stays 1 because 300 px of content still lies below the viewport (1000 - 400 - 300).
 */
package app.blur;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScrollViewScrollBlurTest {
    /**
     * -1 lies outside the alpha range, so a bar the handler never reports cannot pass the asserts.
     */
    private float top = -1;
    private float bottom = -1;

    /** Scrolled past the top, then the refresh header moves: the bottom bar is worked out too. */
    @Test
    public void aHeaderMoveAfterScrollingPastTheTopStillReportsTheBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView scroll = new ScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(1000);
        scroll.addView(content, new FrameLayout.LayoutParams(360, 1000));
        FrameLayout root = new FrameLayout(activity);
        root.addView(scroll, new FrameLayout.LayoutParams(360, 400));
        activity.setContentView(root);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laid out by hand so scrollTo(0, 300) falls inside a real scroll range and is not clamped
        // to 0.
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
        ScrollViewScrollBlur handler = new ScrollViewScrollBlur();

        scroll.scrollTo(0, 300);
        handler.calculateScroll(scroll, 0, 0, bar, bar, callback);
        assertEquals(1f, top, 0f);

        // Content still lies below, so the bottom bar stays blurred.
        bottom = -1;
        handler.calculateNestedScroll(scroll, 0, 0, bar, bar, 0f, callback);
        assertEquals(1f, top, 0f);
        assertEquals(1f, bottom, 0f);
    }
}

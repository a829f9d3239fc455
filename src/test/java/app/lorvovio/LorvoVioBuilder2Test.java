/*
 * Shows LorvoVioBuilder2 tips inside a real Robolectric activity: one placed directly at an anchor
 * view, and two made by its ThemedBuilder. The cases read and click through the tip's viewHolder.
 * They rely on iconView being the close control and, in a built bubble, on messageView being the
 * main button's TextView.
 */
package app.lorvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LorvoVioBuilder2Test {

    @Test
    public void theTipShowsAtItsAnchorAndItsCloseButtonDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView anchor = new TextView(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        // Idling runs the layout pass, so the anchor is attached and measured before the tip is
        // placed against it.
        shadowOf(Looper.getMainLooper()).idle();

        LorvoVioBuilder2 tip = new LorvoVioBuilder2(activity);
        tip.setTipText("Focus time");
        tip.setArrowGravity(Gravity.TOP | Gravity.LEFT);
        tip.showAtAnchor(anchor);
        assertTrue(tip.isShowing());
        assertEquals("Focus time", tip.viewHolder.titleView.getText().toString());

        // The icon view closes the tip. Idling afterwards runs whatever the click queued on the
        // main looper before isShowing is read.
        tip.viewHolder.iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
    }

    @Test
    public void aBuiltHelpBubblesCloseIconTellsTheListenerSetOnTheTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorvoVioBuilder2.ThemedBuilder builder = new LorvoVioBuilder2.ThemedBuilder(activity, "How usage time counts");
        // The main button is set so the bubble is built as the app builds it. Its listener does
        // nothing here.
        builder.setMainButton("Learn more", v -> { });
        LorvoVioBuilder2 tip = builder.build();
        int[] closed = {0};
        // The close listener is set on the tip after build, and the icon click still reaches it.
        tip.setCloseClickListener(v -> closed[0]++);

        tip.viewHolder.iconView.performClick();
        // The count lives in a one-element array because a lambda may only capture effectively
        // final locals.
        assertEquals(1, closed[0]);
    }

    @Test
    public void aBuiltHelpBubblesMainButtonShowsItsTextAndTellsItsListener() {
        // As the usage page's rule tip offers its explanation page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorvoVioBuilder2.ThemedBuilder builder = new LorvoVioBuilder2.ThemedBuilder(activity, "How usage time counts");
        int[] opened = {0};
        builder.setMainButton("Learn more", v -> opened[0]++);
        LorvoVioBuilder2 tip = builder.build();

        // In a built bubble the message view is the main button, so it is cast to TextView to read
        // its label.
        TextView main = (TextView) tip.viewHolder.messageView;
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals("Learn more", main.getText().toString());
        assertEquals("How usage time counts", tip.viewHolder.titleView.getText().toString());
        main.performClick();
        assertEquals(1, opened[0]);
    }
}

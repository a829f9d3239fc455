/*
 * Drives VBlankView through MultiStatusView.setStatus, which fills the blank page inside the
 * status view, and inspects the page's centre buttons. For a network error it checks both button
 * texts, that retry calls the listener set on the status view, and that the second button opens
 * the wireless settings. Switching to the no-data status must then leave retry alone, with no
 * second button.
 */
package com.torviria.widget.blank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.torviria.widget.button.VButton;
import com.vivo.common.view.MultiStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blank page as the screens' status view fills it: its text and its two centre buttons. */
@RunWith(RobolectricTestRunner.class)
public class VBlankViewTest {

    @Test
    public void aNetworkErrorOffersRetryFirstAndTheNetworkSettingsSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiStatusView status = new MultiStatusView(activity);
        // A one-element array lets the lambda count clicks, since a captured local must be
        // effectively final.
        int[] retried = {0};
        status.setRetryButtonOnClickListener(v -> retried[0]++);
        status.setStatus("status_net_error", "");
        // The blank page is found by id inside the status view rather than created directly.
        VBlankView blank = status.findViewById(com.vivo.common.R.id.netStatusBlankView);

        VButton retry = (VButton) blank.firstCenterButton.view;
        VButton setNet = (VButton) blank.secondCenterButton.view;
        assertEquals(activity.getString(com.vivo.common.R.string.retry), retry.getButtonTextView().getText().toString());
        assertEquals(activity.getString(com.vivo.common.R.string.set_net), setNet.getButtonTextView().getText().toString());
        // Exactly these two buttons sit in the centre layout.
        assertEquals(2, ((android.view.ViewGroup) blank.getCenterButtonLayout()).getChildCount());

        retry.performClick();
        assertEquals(1, retried[0]);
        setNet.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With no data the page keeps only retry; the refresh builds its buttons anew.
        status.setStatus("status_no_data", "");
        // firstCenterButton is read again rather than reused, because the refresh rebuilds the
        // buttons.
        assertEquals(activity.getString(com.vivo.common.R.string.retry),
                ((VButton) blank.firstCenterButton.view).getButtonTextView().getText().toString());
        assertNull(blank.secondCenterButton);
        // With one child left, the old second button has been removed from the layout, not just
        // hidden.
        assertEquals(1, ((android.view.ViewGroup) blank.getCenterButtonLayout()).getChildCount());
    }
}

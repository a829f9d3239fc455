/*
 * Exercises the resmap helpers on a live activity. The padding test stores a dimension resource id
 * through ParserUtil.setViewPadding, changes the padding by hand, and checks that
 * ConfigAttrParser.onConfigurationChanged applies the dimension again once the main looper runs.
 * The bridge test checks that ResMapManager.byDeviceType gives a ContextBridge whose resources
 * match the activity's, that ParserUtil.getActivity maps the bridge back to the activity, and that
 * id 0 is not a valid resource.
 */
package com.torviria.resmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torviria.resmap.attr.ConfigAttrParser;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.TextViewAttr;
import com.torviria.resmap.bridge.ContextBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilTest {

    @Test
    public void paddingsGivenAsDimensionIdsComeBackAfterAConfigurationChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        activity.setContentView(view);
        // app_icon_size is a framework dimension, so the test needs no app resources.
        int size = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);

        ParserUtil.setViewPadding(view, 0, android.R.dimen.app_icon_size, 0, 0);
        assertEquals(size, view.getPaddingTop());
        // A TextView gets a TextViewAttr recorded for it.
        assertSame(TextViewAttr.class, ParserUtil.getBaseViewAttr(view).getClass());

        // Overwriting the top padding with 1 means the later check passes only if the dimension is
        // applied again.
        view.setPadding(0, 1, 0, 0);
        ConfigAttrParser.onConfigurationChanged(view);
        // Runs whatever the configuration change posted before the padding is read.
        ShadowLooper.idleMainLooper();
        assertEquals(size, view.getPaddingTop());
    }

    @Test
    public void aBridgeOnAPhoneKeepsEveryResource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextBridge bridge = ResMapManager.byDeviceType(activity);
        assertEquals(activity.getString(android.R.string.ok), bridge.getResources().getString(android.R.string.ok));
        assertSame(activity, ParserUtil.getActivity(bridge));
        assertEquals(false, ParserUtil.isValidResId(0));
    }
}

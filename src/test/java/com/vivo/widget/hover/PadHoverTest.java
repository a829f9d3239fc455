package com.vivo.widget.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.common.util.DeviceUtil;
import com.vivo.common.view.BBKTitleView;
import com.vivo.mine.R;
import com.vivo.mine.ui.activity.SwitchChildAccountActivity;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.view.TargetView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.backend.BackendServer;

/** On a pad (ro.vivo.device.type "tablet") the screens' title bars get the pointer's hover effect. */
@RunWith(RobolectricTestRunner.class)
public class PadHoverTest {

    /** Robolectric made the Application before the test, so its start's device type read is repeated. */
    @Before
    public void onAPad() {
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        DeviceUtil.INSTANCE.initDeviceType();
    }

    /** The flag is a static that only a "tablet" read sets, and outlives this test. */
    @After
    public void backToAPhone() throws Exception {
        AccountSignIn.drain();
        Field pad = DeviceUtil.class.getDeclaredField("isPad");
        pad.setAccessible(true);
        pad.setBoolean(null, false);
        // and the kit's device type, kept once read
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torviria.core.utils.VDeviceUtils.class, "devicesType", null);
    }

    @Test
    public void theTitlesBackIconAndDoneTextAreHoverTargetsWhereTheyAreShown() throws Exception {
        BackendServer.start();
        SwitchChildAccountActivity page = Robolectric.buildActivity(SwitchChildAccountActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Field helperField = HoverEffect.class.getDeclaredField("mHoverEventHelper");
        helperField.setAccessible(true);
        HoverEventHelper helper = (HoverEventHelper) helperField.get(page.getMHoverEffect());
        BBKTitleView title = page.findViewById(R.id.mSwitchAccountTitleView);
        // Switch child's bar has no done text of its own; a page that has one shows it so (VertifyProblemFragment).
        title.setRightText("Done");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (View target : new View[] {title.findViewById(R.id.mCenterBackIv), title.getRightText()}) {
            List<TargetView> targets = helper.targetMap.get(target);
            assertEquals(1, targets.size());
            Rect shown = new Rect();
            assertTrue(target.getGlobalVisibleRect(shown));
            assertEquals(shown, targets.get(0).getHotSpot());
        }
        // A mouse entering the window reaches the effect, which puts its pointer shadow over the screen.
        MotionEvent enter = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_ENTER, 10, 10, 0);
        enter.setSource(InputDevice.SOURCE_MOUSE);
        page.dispatchGenericMotionEvent(enter);
        assertTrue(helper.shadowView.getParent() != null);
    }
}

package com.torviria.widget.pageindicator;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.bean.ChildDeviceIdDTO;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.location.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VPageIndicatorTest {
    /** The map's sheet footer: a long press on a device's dot turns the cards to that device. */
    @Test
    public void longPressingTheMapsSecondDotShowsTheSecondDevicesCard() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        Bundle card = new Bundle();
        card.putString("child_location_device_type", "phone");
        card.putString("child_location_deviceId", "dev1");
        ARouter.getInstance().build("/location/mapActivity").with(card).navigation(main);
        MapActivity map = AccountSignIn.next(main, MapActivity.class);
        AccountSignIn.idle();
        ArrayList<ChildDeviceIdDTO> devices = map.getMPresenter$familycare_app().getChildDeviceIdList();
        devices.addAll(Arrays.asList(device("dev1", "phone", "Phone"), device("dev2", "pad", "Pad")));
        map.onGetDeviceListSuccess(devices, 0);
        AccountSignIn.idle();
        ViewPager2 pager = map.getMapDeviceInfoViewPager2$familycare_app();
        int first = pager.getCurrentItem();

        VPageIndicator dots = map.getPageIndicator$familycare_app();
        float density = map.getResources().getDisplayMetrics().density;
        // The middle of the second dot: dots are 6 dp wide, 8 dp apart.
        float x = dots.indicator.getLeft() + 17 * density;
        long down = SystemClock.uptimeMillis();
        long up = down + ViewConfiguration.getLongPressTimeout() + 100;
        dots.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, dots.indicator.getTop(), 0));
        dots.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, dots.indicator.getTop(), 0));
        AccountSignIn.idle();
        assertEquals(first + 1, pager.getCurrentItem());
    }

    private static ChildDeviceIdDTO device(String id, String type, String name) {
        return new ChildDeviceIdDTO(id, type, name, "4.0.0", false, 1, null, null, null, null, null, false);
    }
}

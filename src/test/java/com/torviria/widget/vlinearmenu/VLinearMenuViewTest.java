/*
 * Signs in, opens the Notifications tab and checks the talkback description of the delete menu's
 * first child. While no rows are chosen it reads as disabled; once a ChoosenNumEvent for two rows
 * is posted, it reads as the delete button.
 */
package com.torviria.widget.vlinearmenu;

import static org.junit.Assert.assertEquals;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.event.EventCenter;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.notification.R;
import com.vivo.notification.bean.event.ChoosenNumEvent;
import com.vivo.notification.ui.NotificationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The Notifications tab's delete menu tells talkback whether its button deletes the chosen rows. */
@RunWith(RobolectricTestRunner.class)
public class VLinearMenuViewTest {
    /**
     * Runs after the test whether it passes or fails, so AccountSignIn.forget always follows the
     * sign-in made below.
     */
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void theDeleteButtonReadsOutWhetherRowsAreChosen() throws Exception {
        BackendServer.start();
        HomeDataModel.Companion.getInstance().resetHomeState();
        // The stub backend is started and the home state is reset before the sign-in that opens
        // MainActivity.
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        main.get().findViewById(com.vivo.familycare.R.id.nav_notification).performClick();
        // idle is called after the tab tap and again after the event is posted, so the description
        // is read only once that pending work has run.
        AccountSignIn.idle();
        NotificationFragment tab = main.get().getMainFragmentManager().getMNotificationFragment();
        VLinearMenuView menu = tab.requireView().findViewById(R.id.noti_delete_menu);

        assertEquals(tab.getString(R.string.delete_noti_content_disable), menu.getChildAt(0).getContentDescription());
        EventCenter.INSTANCE.post(new ChoosenNumEvent(2));
        AccountSignIn.idle();
        assertEquals(tab.getString(R.string.delete_notification_button_talkback), menu.getChildAt(0).getContentDescription());
    }
}

package com.vivo.notification.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonParser;
import com.vivo.common.bean.NotiBean;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.vivo.notification.R;
import com.vivo.notification.manager.NotificationDataManager;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.vmcssdk.PenetrateMessage;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The Notifications tab's title lists the message types the backend keeps (a request without parameters). */
@RunWith(RobolectricTestRunner.class)
public class NotificationFilterTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    /** Signs in with a message of the given type and one of apply_delay kept, and opens the Notifications tab. */
    private static NotificationFragment notificationsWith(String type) throws Exception {
        BackendServer.start().store.put("appmanager.messages", JsonParser.parseString(
                "[{\"messageId\":\"1\",\"messageType\":\"" + type + "\",\"content\":\"a\",\"messageTime\":\"1\"},"
                        + "{\"messageId\":\"2\",\"messageType\":\"apply_delay\",\"content\":\"b\",\"messageTime\":\"2\"}]"));
        HomeDataModel.Companion.getInstance().resetHomeState();
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        main.get().findViewById(com.vivo.familycare.R.id.nav_notification).performClick();
        AccountSignIn.idle();
        return main.get().getMainFragmentManager().getMNotificationFragment();
    }

    @Test
    public void theTitleListsTheMessageTypesAndChoosesOne() throws Exception {
        NotificationFragment tab = notificationsWith("app_install");
        TextView title = tab.requireView().findViewById(R.id.noti_filter_title);
        AccountSignIn.await(() -> tab.getMFilterList().size() == 3);

        title.performClick();
        AccountSignIn.idle();
        ListView list = tab.getMFilterPopupWindow().getListView();
        assertEquals(3, list.getAdapter().getCount());
        // the first row's top cap sits above its text, the last row's bottom cap below it
        android.view.ViewGroup first = (android.view.ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals(R.id.top, first.getChildAt(0).getId());
        android.view.ViewGroup last = (android.view.ViewGroup) list.getAdapter().getView(2, null, list);
        assertEquals(R.id.bottom, last.getChildAt(last.getChildCount() - 1).getId());
        assertEquals(tab.getString(R.string.all_notification), title.getText().toString());
        Thread.sleep(600); // the list ignores taps in its first half second
        list.performItemClick(null, 1, 1);
        AccountSignIn.drain();

        assertEquals("apply_delay", title.getText().toString());
        assertEquals("apply_delay", tab.getMCurrentType());

        // the list holds the type's kept message; a pushed message joins it only when it is of the chosen type
        PenetrateMessage.getInstance().onMessageArrived("{\"messageId\":\"3\",\"messageType\":\"app_install\","
                + "\"content\":\"c\",\"messageTime\":\"" + System.currentTimeMillis() + "\",\"extraParam\":{}}");
        PenetrateMessage.getInstance().onMessageArrived("{\"messageId\":\"4\",\"messageType\":\"apply_delay\","
                + "\"content\":\"d\",\"messageTime\":\"" + System.currentTimeMillis() + "\",\"extraParam\":{}}");
        AccountSignIn.idle();
        assertEquals(Arrays.asList("", "4", "", "2"), tab.getMAdapter().getData().stream().map(NotiBean::getMessageId).collect(Collectors.toList()));
    }

    /** Choosing another type in delete mode ends it: no message of the type left stays chosen for the next delete. */
    @Test
    public void anotherTypeEndsDeleteMode() throws Exception {
        NotificationFragment tab = notificationsWith("ban_time");
        AccountSignIn.await(() -> tab.getMFilterList().size() == 3);
        PenetrateMessage.getInstance().onMessageArrived("{\"messageId\":\"5\",\"messageType\":\"ban_time\",\"id\":5,"
                + "\"content\":\"e\",\"messageTime\":\"" + System.currentTimeMillis() + "\",\"extraParam\":{}}");
        AccountSignIn.idle();
        RecyclerView rows = tab.requireView().findViewById(R.id.noti_recycler);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.noti_container).performLongClick();
        AccountSignIn.idle();
        NotificationDataManager manager = NotificationDataManager.Companion.getInstance();
        assertEquals(1, manager.getDeleteIds().size());

        tab.requireView().findViewById(R.id.noti_filter_title).performClick();
        AccountSignIn.idle();
        Thread.sleep(600); // the list ignores taps in its first half second
        int other = "apply_delay".equals(tab.getMFilterList().get(1).getTypeKey()) ? 1 : 2;
        tab.getMFilterPopupWindow().getListView().performItemClick(null, other, other);
        AccountSignIn.idle();
        assertEquals("apply_delay", tab.getMCurrentType());
        assertFalse(manager.isChooseState());
        assertEquals(0, manager.getDeleteIds().size());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.noti_choose_all).getVisibility());
    }

    /** Offline the message types don't come: tapping the title opens an empty list instead of stopping the app. */
    @Test
    public void offlineTheTitleOpensAnEmptyList() throws Exception {
        BackendServer.start();
        HomeDataModel.Companion.getInstance().resetHomeState();
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        shadowOf((ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.get().findViewById(com.vivo.familycare.R.id.nav_notification).performClick();
        AccountSignIn.idle();
        NotificationFragment tab = main.get().getMainFragmentManager().getMNotificationFragment();

        tab.requireView().findViewById(R.id.noti_filter_title).performClick();
        AccountSignIn.idle();
        assertEquals(0, tab.getMFilterPopupWindow().getMAdapter().getCount());
    }
}

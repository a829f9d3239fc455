/*
 * Checks how NotificationUtils builds the list's rows, with no backend involved. message() parses
 * a JSON message into a NotiBean through GsonUtils. notiBeanToNotiList turns a list of messages
 * into rows with a header before each day. addDataForNewNotification merges newly built rows into
 * a list already shown.
 */
package com.vivo.notification.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.vivo.common.bean.NotiBean;
import com.vivo.common.util.GsonUtils;
import com.vivo.notification.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Notifications list's rows as the app builds them from the server's or a push's messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListRulesTest {
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 86_400_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationUtils utils = NotificationUtils.INSTANCE;

    private static NotiBean message(String id, String type, long time, String extra) {
        return (NotiBean) GsonUtils.INSTANCE.fromString("{\"messageId\":\"" + id + "\",\"messageType\":\"" + type
                + "\",\"content\":\"c\",\"messageTime\":\"" + time + "\",\"extraParam\":" + extra + "}", NotiBean.class);
    }

    @Test
    public void messagesGroupUnderADayHeaderAndOldRequestsCanNoLongerBeAnswered() {
        utils.initOperMap(context);
        long now = System.currentTimeMillis();
        // Rows come out as today's header, message 1, the header for two days ago, message 2,
        // message 3: five in all.
        List<NotiBean> rows = utils.notiBeanToNotiList(context, Arrays.asList(message("1", "apply_delay", now, "{}"),
                message("2", "apply_delay", now - 2 * DAY, "{}"),
                message("3", "sleep_begain_notify", now - 2 * DAY, "{\"buttonType\":\"ban_time\"}")), false);
        assertEquals(5, rows.size());
        assertEquals(context.getString(R.string.common_today), rows.get(0).getDateInfo());
        // The header at index 2 counts the two messages of its day.
        assertEquals(2, rows.get(2).getDateNotiCount());
        assertEquals(View.VISIBLE, rows.get(1).getButtonAreaVisibility());
        // Message 2 is the same kind of request as message 1 but two days old, so its buttons are
        // hidden.
        assertEquals(View.GONE, rows.get(3).getButtonAreaVisibility());
        // A bedtime notice takes its button from its button type.
        assertEquals(context.getString(R.string.device_ban_time_end), rows.get(4).getOperationText());
    }

    @Test
    public void aPushedMessageOfTheTopDayJoinsThatDaysHeader() {
        long now = System.currentTimeMillis();
        // shown starts as today's header and message 1.
        List<NotiBean> shown = new ArrayList<>(utils.notiBeanToNotiList(context,
                Collections.singletonList(message("1", "apply_delay", now, "{}")), false));
        utils.addDataForNewNotification(utils.notiBeanToNotiList(context,
                Collections.singletonList(message("2", "apply_delay", now, "{}")), false), shown, context);
        // The pushed message goes directly under the existing header instead of getting a new one,
        // so the list grows from 2 rows to 3 and the header's count from 1 to 2.
        assertEquals(3, shown.size());
        assertEquals("2", shown.get(1).getMessageId());
        assertEquals(2, shown.get(0).getDateNotiCount());
    }
}

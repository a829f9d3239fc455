/*
 * Drives the Notifications tab of the signed-in main screen against a stub backend. Each test
 * fills the backend store's "appmanager.messages" with JSON built by message(), then calls open()
 * to sign in and wait for the first page. It finds rows by their content and checks both the
 * adapter's data and what the store kept under "appmanager.answers". reopen() loads the first page
 * again, to show that a change came from the backend rather than only from the list in memory.
 * open() sets the main and store fields, so it must run before reopen(), row() or kept().
 */
package com.vivo.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.vlinearmenu.VLinearMenuView;
import com.vivo.common.bean.NotiBean;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.notification.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The Notifications tab's list from the backend's kept messages: its pages, answering a child's request, deleting. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListJobsTest {
    /**
     * The signed-in main activity, set by open(); reopen() clicks through its bottom navigation.
     */
    private ActivityController<MainActivity> main;
    /**
     * The stub backend's key/value store, set by open(); tests put messages into it and kept()
     * reads answers back from it.
     */
    private java.util.Map<String, Object> store;

    /**
     * Runs after every test, failed ones included, so the next test's signIn() starts from its own
     * state.
     */
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    /** A message as the backend keeps it (a child's device sent it); a request waits for an answer (handleStatus 1). */
    private static String message(int id, String type, long time, String content, String authId) {
        // Built by plain concatenation, so the content must hold no quote or backslash. For id 3
        // of type "ban_time" with no authId, it gives messageId "m3", messageTime as a quoted
        // string, and an empty extraParam {}.
        return "{\"id\":" + id + ",\"messageId\":\"m" + id + "\",\"messageType\":\"" + type + "\",\"content\":\"" + content
                + "\",\"messageTime\":\"" + time + "\",\"childAccount\":\"kid-1\",\"handleStatus\":1,\"extraParam\":{"
                + (authId == null ? "" : "\"authId\":\"" + authId + "\"") + "}}";
    }

    /** Signs in with these messages kept, opens the Notifications tab and waits for its first page. */
    private NotificationFragment open(String... messages) throws Exception {
        // The messages go in as a parsed JSON array. Removing the answers makes a null from
        // kept("answers") mean nothing has been answered yet in this test.
        store = BackendServer.start().store;
        store.put("appmanager.messages", JsonParser.parseString("[" + String.join(",", messages) + "]"));
        store.remove("appmanager.answers");
        // HomeDataModel is a shared singleton, so its state is reset before each sign-in.
        HomeDataModel.Companion.getInstance().resetHomeState();
        main = AccountSignIn.signIn();
        return reopen();
    }

    /** Home, then the Notifications tab again: it reloads its first page. */
    private NotificationFragment reopen() throws Exception {
        // The detour through Home turns the Notifications click into a tab change. drain() then
        // runs the pending work, so the returned fragment already holds the loaded page.
        main.get().findViewById(com.vivo.familycare.R.id.nav_home).performClick();
        main.get().findViewById(com.vivo.familycare.R.id.nav_notification).performClick();
        AccountSignIn.drain();
        return main.get().getMainFragmentManager().getMNotificationFragment();
    }

    /**
     * Day header rows in the adapter's data carry an empty messageId, so this filter leaves only
     * the messages, in list order.
     */
    private static List<String> contents(NotificationFragment tab) {
        return tab.getMAdapter().getData().stream().filter(n -> !n.getMessageId().isEmpty()).map(NotiBean::getContent).collect(Collectors.toList());
    }

    /** The row that shows the content. */
    private static View row(NotificationFragment tab, String content) {
        // The index is counted over the adapter's data with headers included, so it equals the
        // adapter position. Content that no row holds runs the index past the end and fails the
        // test with an exception.
        RecyclerView list = tab.requireView().findViewById(R.id.noti_recycler);
        int at = 0;
        while (!content.equals(tab.getMAdapter().getData().get(at).getContent())) at++;
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /**
     * Null until something is answered after open() removed the key.
     */
    private JsonArray kept(String key) {
        return (JsonArray) store.get("appmanager." + key);
    }

    @Test
    public void theListShowsAPageAndTheNextOnScroll() throws Exception {
        String[] messages = new String[12];
        // Each notice is one minute older than the one before, so newest first gives Notice 1
        // through Notice 12 in order.
        for (int i = 0; i < 12; i++) {
            // one day's notices, a minute apart (12:00 on 1 May 2024 and before)
            messages[i] = message(i + 1, "ban_time", 1714564800000L - i * 60_000L, "Notice " + (i + 1), null);
        }
        NotificationFragment tab = open(messages);
        // The first page brings 10 of the 12 messages; contents() does not count the header rows.
        assertEquals(10, contents(tab).size());
        assertEquals("Notice 1", contents(tab).get(0));
        // scrolled to its end, the list asks for the next page
        RecyclerView list = tab.requireView().findViewById(R.id.noti_recycler);
        // getItemCount() includes the headers, so this position is the last loaded message.
        list.scrollToPosition(tab.getMAdapter().getItemCount() - 1);
        // Polls until the second page, holding the two remaining notices, has been appended.
        AccountSignIn.await(() -> contents(tab).size() == 12);
        assertEquals("Notice 12", contents(tab).get(11));
    }

    @Test
    public void aChildsRequestForMoreTimeIsAnsweredFromItsRow() throws Exception {
        // Both times lie within the last two seconds, so both requests fall under today, where
        // their buttons still show; the rules test shows a request two days old without them.
        long now = System.currentTimeMillis();
        NotificationFragment tab = open(message(1, "apply_delay", now - 1000, "Tom asks for more time", "auth-1"),
                message(2, "apply_delay", now - 2000, "Ann asks for more time", "auth-2"));
        // Agree asks how much time; Cancel answers nothing
        row(tab, "Tom asks for more time").findViewById(R.id.noti_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mCancelMenu).performClick();
        AccountSignIn.drain();
        // Still null because open() removed the key and Cancel sent nothing.
        assertNull(kept("answers"));
        row(tab, "Tom asks for more time").findViewById(R.id.noti_agree).performClick();
        // The quarter choice is checked further down as an interval of "15".
        ShadowDialog.getLatestDialog().findViewById(R.id.mQuarterTime).performClick();
        row(tab, "Ann asks for more time").findViewById(R.id.noti_refuse).performClick();
        // Waits until both answers, Tom's agreement and Ann's refusal, are stored.
        AccountSignIn.await(() -> kept("answers") != null && kept("answers").size() == 2);
        AccountSignIn.drain();
        // The answers are matched by authId, not by their order in the array. auth-1 (Tom) must be
        // "agree" with interval "15", and auth-2 (Ann) must be "refuse".
        for (com.google.gson.JsonElement answer : kept("answers")) {
            String authId = answer.getAsJsonObject().get("authId").getAsString();
            assertEquals(authId.equals("auth-1") ? "agree" : "refuse", answer.getAsJsonObject().get("status").getAsString());
            if (authId.equals("auth-1")) assertEquals("15", answer.getAsJsonObject().get("interval").getAsString());
        }
        // each row shows its answer, and so does the list read back
        for (int again = 0; again < 2; again++) {
            assertEquals(tab.getString(R.string.agreed), ((TextView) row(tab, "Tom asks for more time").findViewById(R.id.noti_result)).getText().toString());
            assertEquals(tab.getString(R.string.rejected), ((TextView) row(tab, "Ann asks for more time").findViewById(R.id.noti_result)).getText().toString());
            assertEquals(View.GONE, row(tab, "Ann asks for more time").findViewById(R.id.noti_buttons).getVisibility());
            tab = reopen();
        }
    }

    /** Long-presses the row, or chooses all, and deletes what is chosen. */
    private static void delete(NotificationFragment tab, String content, boolean all) throws Exception {
        // A long press starts delete mode with this row chosen. Child 0 of the delete menu is
        // taken as Delete, and the positive button confirms it.
        row(tab, content).findViewById(R.id.noti_container).performLongClick();
        AccountSignIn.drain();
        if (all) tab.requireView().findViewById(R.id.noti_choose_all).performClick();
        ((VLinearMenuView) tab.requireView().findViewById(R.id.noti_delete_menu)).getChildAt(0).performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.drain();
    }

    @Test
    public void deletingOneMessageAndThenAllLeavesThemOutOfTheList() throws Exception {
        long now = System.currentTimeMillis();
        // One message today and two from three days ago, one second apart. That gives five rows:
        // today's header, Bedtime began, the older header, Bedtime ended, Bedtime moved.
        NotificationFragment tab = open(message(1, "ban_time", now - 1000, "Bedtime began", null),
                message(2, "ban_time", now - 3 * 86_400_000L, "Bedtime ended", null),
                message(3, "ban_time", now - 3 * 86_400_000L - 1000, "Bedtime moved", null));
        // today's only message goes, and its day's header with it
        delete(tab, "Bedtime began", false);
        // The three rows left are the older header and its two messages.
        assertEquals(3, tab.getMAdapter().getData().size());
        assertFalse(contents(tab).contains("Bedtime began"));
        tab = reopen();
        assertEquals(java.util.Arrays.asList("Bedtime ended", "Bedtime moved"), contents(tab));
        // Choosing all takes every row, headers included, so the data ends empty and the empty
        // view shows.
        delete(tab, "Bedtime ended", true);
        assertEquals(0, tab.getMAdapter().getData().size());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.noti_empty).getVisibility());
        assertEquals(0, reopen().getMAdapter().getData().size());
    }

    /** In delete mode a row's box takes a tap as a check box does: Delete counts and deletes what the boxes chose; "select all" says what it does. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aRowsBoxTappedInDeleteModeChoosesItOrTakesItBackOut() throws Exception {
        long now = System.currentTimeMillis();
        NotificationFragment tab = open(message(1, "ban_time", now - 1000, "Bedtime began", null),
                message(2, "ban_time", now - 2000, "Bedtime ended", null), message(3, "ban_time", now - 3000, "Bedtime moved", null));
        // The long press starts delete mode with Bedtime began chosen, so "select all" still
        // offers to choose everything.
        row(tab, "Bedtime began").findViewById(R.id.noti_container).performLongClick();
        AccountSignIn.drain();
        assertEquals(tab.getString(android.R.string.selectAll), ((TextView) tab.requireView().findViewById(R.id.noti_choose_all)).getText().toString());
        // Ended and Moved are chosen by these taps; the third tap takes Bedtime began back out,
        // leaving two chosen.
        AccountSignIn.touch(row(tab, "Bedtime ended").findViewById(R.id.noti_check));
        AccountSignIn.touch(row(tab, "Bedtime moved").findViewById(R.id.noti_check));
        AccountSignIn.touch(row(tab, "Bedtime began").findViewById(R.id.noti_check));
        ((VLinearMenuView) tab.requireView().findViewById(R.id.noti_delete_menu)).getChildAt(0).performClick();
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        // The confirmation's title carries the count of chosen messages, 2.
        assertEquals(String.format(tab.getString(R.string.delete_dialog_title), 2), ask.getTitleView().getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.drain();
        assertEquals(java.util.Arrays.asList("Bedtime began"), contents(tab));
    }
}

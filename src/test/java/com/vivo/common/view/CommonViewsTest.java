/*
 * Builds the common custom views on a plain activity, or opens the screens that host them. It
 * drives them through their setters, clicks and hand-run layout passes, then checks what they
 * show. The tests cover the time picker wheels, the press-animated button, emoji filtering,
 * toolbars and title bars, the refresh header, and the bottom day selector. They also cover the
 * status panels, the bind page's wait tip and font-size limiting. The @After hook calls
 * AccountSignIn.drain after every test; tests on server-backed screens start BackendServer first.
 */
package com.vivo.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torviria.widget.blank.VBlankView;
import com.vivo.common.view.bottomselectdialog.BottomSelectDialog;
import com.vivo.common.view.bottomselectdialog.DateItemDTO;
import com.vivo.common.view.widget.CustomTimePicker;
import com.vivo.common.view.widget.ScrollNumberPicker;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {

    /**
     * Each test gets its own resumed activity, because JUnit creates a new instance per method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void timePickerWheelsStandOnTheTimeItIsGiven() {
        CustomTimePicker picker = new CustomTimePicker(activity, null, 0);
        // The 24-hour mode is set before the hour, so 7 goes straight onto the 24-hour wheel; the
        // next test reverses that order.
        picker.setIs24HourView(true);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        ScrollNumberPicker hours = picker.findViewById(com.vivo.common.R.id.bbk_hour);
        ScrollNumberPicker minutes = picker.findViewById(com.vivo.common.R.id.bbk_minute);
        // The wheels read "00" to "23" and "00" to "59", so the given time stands at its own index.
        assertEquals(7, hours.getSelectPosition());
        assertEquals(5, minutes.getSelectPosition());
    }

    @Test
    public void timePickerTurnedTo24HoursKeepsItsHour() {
        CustomTimePicker picker = new CustomTimePicker(activity, null, 0);
        // The hour is set before the mode changes, so switching to 24 hours must carry it over
        // rather than reset it.
        picker.setCurrentHour(15);
        picker.setIs24HourView(true);
        ScrollNumberPicker hours = picker.findViewById(com.vivo.common.R.id.bbk_hour);
        // 3 pm stood on "3" of the 12-hour wheel; the 24-hour wheel puts it at "15".
        assertEquals(15, hours.getSelectPosition());
        // The picker's own getter still reports the same hour after the switch.
        assertEquals(15, picker.getCurrentHour());
    }

    @Test
    public void roundRectButtonsOutlineNarrowsWhenPressed() {
        AnimRoundRectButton button = new AnimRoundRectButton(activity);
        // Unstyled, the outline is 3dp wide and narrows to 2dp as the press animation runs.
        assertEquals(2 * activity.getResources().getDisplayMetrics().density, button.getLineMinWidth(), 0.5f);
        assertTrue(button.getLineMinWidth() < button.getLineMaxWidth());
    }

    @Test
    public void emojiFreeBoxKeepsSymbolsAndRareCharacters() {
        ContainsEmojiEditText box = new ContainsEmojiEditText(activity);
        // The text is set in code after construction, so the filtering must apply to setText and
        // not only to typed input.
        box.setText("25\u2103 \uD842\uDFB7 \uD83D\uDE00");
        // The degree sign and the CJK extension character stay; only the emoji goes.
        assertEquals("25\u2103 \uD842\uDFB7 ", box.getText().toString());
    }

    @Test
    public void toolbarTextItemReachesTheMenuListenerAndHides() {
        FCToolbar toolbar = new FCToolbar(activity);
        int[] clicked = {0};
        toolbar.setMenuItemClickListener(item -> {
            clicked[0] = item.getItemId();
            // Returning true marks the click as handled.
            return true;
        });
        // The id returned here is the one the listener later receives from item.getItemId(), and
        // it also looks up the item's view.
        int id = toolbar.addMenuTextItem("Device");
        TextView item = (TextView) toolbar.getMenuItemView(id);
        assertEquals("Device", item.getText().toString());
        item.performClick();
        assertEquals(id, clicked[0]);
        // Visibility is changed through the id, and the check confirms it reached the same
        // TextView.
        toolbar.setMenuItemVisibility(id, View.GONE);
        assertEquals(View.GONE, item.getVisibility());
    }

    /** A screen's title bar (the usage rules' page): a tap on its title takes the page back to the top, its back arrow closes it. */
    @Test
    public void aScreensTitleTakesItsPageToTheTopAndItsBackArrowClosesIt() {
        com.vivo.usage_stats.view.UsageTimeRuleExplainActivity rule =
                Robolectric.buildActivity(com.vivo.usage_stats.view.UsageTimeRuleExplainActivity.class).setup().get();
        FCToolbar bar = rule.findViewById(com.vivo.familycare.R.id.mUsageTimeRuleBack);
        androidx.core.widget.NestedScrollView content = rule.findViewById(com.vivo.familycare.R.id.mUsageTimeRuleScrollView);
        // A 3000 px minimum height on the scroll child gives content taller than the 800 px
        // window, so it can scroll to 600.
        content.getChildAt(0).setMinimumHeight(3000);
        View root = rule.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 1080 × 800 px, so the scroll
        // view gets a real height below its content's.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 800);
        content.scrollTo(0, 600);
        (bar.isShowInCenter() ? bar.getCenterTitleView() : bar.getTitleTextView()).performClick();
        // Steps the scroll animation one 16 ms frame at a time, calling computeScroll as a draw
        // pass would. It stops at the top or after 100 frames, which is 1.6 s.
        for (int frame = 0; frame < 100 && content.getScrollY() != 0; frame++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            content.computeScroll();
        }
        assertEquals(0, content.getScrollY());
        // The back arrow must be on screen before it is tapped.
        assertTrue(bar.getNavButtonView().isShown());
        bar.getNavButtonView().performClick();
        assertTrue(rule.isFinishing());
    }

    @Test
    public void toolbarWithoutBlurKeepsItsSolidBackground() {
        FCToolbar toolbar = new FCToolbar(activity);
        // With blur off, the alpha set next is not applied and the getter stays at 1. Once blur is
        // on, the same call takes effect, so blur must be enabled before the alpha is set.
        toolbar.setViewBlurEnabled(false);
        toolbar.setVToolbarBlureAlpha(0.2f);
        assertEquals(1f, toolbar.getVToolbarBlureAlpha(), 0f);
        toolbar.setViewBlurEnabled(true);
        toolbar.setVToolbarBlureAlpha(0.2f);
        assertEquals(0.2f, toolbar.getVToolbarBlureAlpha(), 0f);
    }

    @Test
    public void refreshHeaderTellsTheStateAndTheOutcome() {
        RefreshCustomHeader header = new RefreshCustomHeader(activity);
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        TextView title = header.findViewById(com.vivo.common.R.id.loading_progress_text);
        // The header is moved from None to Refreshing directly, as the layout would, without a
        // real pull.
        header.onStateChanged(layout, RefreshState.None, RefreshState.Refreshing);
        assertEquals(activity.getString(com.vivo.common.R.string.refresh_loading), title.getText().toString());
        // Under SmartRefreshLayout's header interface, onFinish returns how many milliseconds the
        // finished state is shown; a failed refresh asks for 500.
        assertEquals(500, header.onFinish(layout, false));
        assertEquals(activity.getString(com.vivo.common.R.string.refresh_fail), title.getText().toString());
        assertEquals(View.INVISIBLE, header.findViewById(com.vivo.common.R.id.loading_progress_bar).getVisibility());
    }

    @Test
    public void bottomSelectDialogTogglesDaysAndConfirms() {
        BottomSelectDialog dialog = new BottomSelectDialog(activity);
        List<String> events = new ArrayList<>();
        dialog.setDateSelectAdapterData(new BottomSelectDialog.SelectItemClickCallback() {
            @Override
            public void onViewConfirm() {
                events.add("confirm");
            }

            @Override
            public void onViewDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onItemClick(String itemName) {
                events.add(itemName);
            }
        }, Arrays.asList(new DateItemDTO("1", true), new DateItemDTO("2", false)));
        dialog.show();
        RecyclerView list = dialog.findViewById(com.vivo.common.R.id.mBottomSelectRv);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and the layout then gives the list
        // room to create its rows, so getChildAt(1) is the "2" row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View second = list.getChildAt(1);
        android.widget.CheckBox check = second.findViewById(com.vivo.common.R.id.mSelectCheckBox);
        // The click lands on the row, not on the checkbox, and still toggles the checkbox and
        // reports the row's name.
        second.performClick();
        assertEquals(true, check.isChecked());
        dialog.findViewById(com.vivo.common.R.id.mBottomSelectConfirm).performClick();
        // The exact list shows the order: the item click, then confirm, with onViewDismiss not
        // called by this point.
        assertEquals(Arrays.asList("2", "confirm"), events);
    }

    @Test
    public void multiStatusViewShowsOnlyThePanelOfItsStatus() {
        MultiStatusView status = new MultiStatusView(activity);
        status.setStatus("status_net_no_connect", "");
        // The panel is looked up by the stub's id after setStatus, and the check expects that id
        // to lead to the net panel.
        View net = status.findViewById(com.vivo.common.R.id.netStatusViewStub);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.VISIBLE, net.getVisibility());
        VBlankView blank = net.findViewById(com.vivo.common.R.id.netStatusBlankView);
        assertEquals(activity.getString(com.vivo.common.R.string.net_not_connect), blank.getBlankTextView().getText().toString());
        status.setStatus("status_loading", "");
        // Switching to loading hides the net panel and shows the loading one, so only one panel is
        // visible at a time.
        assertEquals(View.GONE, net.getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(com.vivo.common.R.id.loadingViewStub).getVisibility());
        status.hideView();
        // hideView hides the whole status view, not just the current panel.
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void noNetworkPageTellsItAndRetries() {
        NetStatusView page = new NetStatusView(activity);
        int[] retried = {0};
        page.setClickListenerOnRetryButton(v -> retried[0]++);
        page.setNetStatus(NetStatusView.NetStatus.NET_NO_CONNECT);
        // The page's tip, buttons and image are reached through its fields directly.
        assertEquals(activity.getString(com.vivo.common.R.string.net_not_connect), page.netStatusTip.getText().toString());
        assertEquals(View.VISIBLE, page.netSetNetButton.getVisibility());
        page.netRetryButton.performClick();
        assertEquals(1, retried[0]);
        page.setNetStatus(NetStatusView.NetStatus.SERVER_ERROR);
        // Only the no-connection status offers the network-settings button.
        assertEquals(View.GONE, page.netSetNetButton.getVisibility());
        // Each status's icon is the animated vector the page casts to start it (a still image failed the cast).
        assertTrue(page.netStatusImage.getDrawable() instanceof AnimatedVectorDrawable);
        page.setNetStatus(NetStatusView.NetStatus.NET_ERROR);
        assertTrue(page.netStatusImage.getDrawable() instanceof AnimatedVectorDrawable);
    }

    /**
     * Home's bind page after asking to join a guarded child's family group (WaitOrganizerActivity
     * keeps "child;account;guardian;account;"): the first line names the child, the second waits
     * on the guardian as the waiting page said.
     */
    @Test
    public void bindPagesWaitTipNamesTheChildAndWaitsOnItsGuardian() {
        // The preference is written before the view is built, so setWaitTipShow(null) takes the
        // tip from the stored string.
        com.vivo.common.util.SharedPrefsUtilsV2.INSTANCE.put("home_no_bind_wait_tip", "Tom;138****0000;Ann;139****0001;");
        ChildlessBindingView page = new ChildlessBindingView(activity);
        try {
            page.setWaitTipShow(null);
            String first = ((TextView) page.findViewById(com.vivo.common.R.id.waitOrganizerTipTv)).getText().toString();
            // The message argument makes a failure print the actual first line.
            assertTrue(first, first.contains("Tom (138****0000)") && !first.contains("agree"));
            // The second line must equal the mine module's formatted text, with the guardian's
            // name and account filled in.
            assertEquals(activity.getString(com.vivo.mine.R.string.wait_organizer_agree_family_group_text, "Ann", "139****0001"),
                    ((TextView) page.findViewById(com.vivo.common.R.id.waitOrganizerTipTv2)).getText().toString());
        } finally {
            // Runs whether the asserts pass or not, unregistering the page from EventCenter and
            // clearing the stored tip.
            com.vivo.common.event.EventCenter.INSTANCE.unregister(page);
            com.vivo.common.util.SharedPrefsUtilsV2.INSTANCE.put("home_no_bind_wait_tip", null);
        }
    }

    /** At the largest font a text limited to the fourth gear keeps that size when a rebound row limits it again. */
    @Test
    @Config(fontScale = 1.88f)
    public void aTextLimitedTwiceKeepsItsLimitedSize() {
        TextView text = new TextView(activity);
        // The text starts at 30 px, which already carries the 1.88 font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        com.vivo.common.util.FontSizeLimitUtils.INSTANCE.getFourthGearText(activity, text);
        com.vivo.common.util.FontSizeLimitUtils.INSTANCE.getFourthGearText(activity, text);
        // 30 / 1.88 × 1.12 ≈ 17.87 px: the font scale is divided out and the 1.12 factor is
        // applied once, even though the limit ran twice.
        assertEquals(30f / 1.88f * 1.12f, text.getTextSize(), 0.01f);
    }

    /** Switch child's title bar names no right text: the bar's "default" fallback stays hidden (a page with one shows it by setRightText). */
    @Test
    public void switchChildsTitleBarShowsNoRightText() throws Exception {
        stubs.backend.BackendServer.start();
        // visible() attaches the activity's window, which isShown needs before it can return true.
        Activity pick = Robolectric.buildActivity(com.vivo.mine.ui.activity.SwitchChildAccountActivity.class).setup().visible().get();
        BBKTitleView title = pick.findViewById(com.vivo.mine.R.id.mSwitchAccountTitleView);
        assertTrue(title.getCenterText().isShown());
        // The right text is not shown, because this page never sets it.
        assertFalse(title.getRightText().isShown());
    }

    /** The security question list (SetProblemTipsFragment's question row opens it) is titled; BackTitleView falls back to "default" where its page names none. */
    @Test
    public void theQuestionListIsTitled() throws Exception {
        stubs.backend.BackendServer.start();
        // The extra carries an empty current question, so no row starts selected.
        android.content.Intent open = new android.content.Intent().putExtra(com.vivo.mine.ui.activity.SelectProblemTipActivity.CURRENT_PROBLEM_TEXT, "");
        Activity pick = Robolectric.buildActivity(com.vivo.mine.ui.activity.SelectProblemTipActivity.class, open).setup().get();
        BackTitleView title = pick.findViewById(com.vivo.mine.R.id.mSelectProblemTitle);
        // The title must be the page's own string rather than the view's fallback.
        assertEquals(pick.getString(com.vivo.mine.R.string.time_manage_choose_problem), title.getMTitleView().getText().toString());
    }
}

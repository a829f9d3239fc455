/*
 * One View.OnClickListener class serves many screens: each instance holds an integer selector and
 * a target object, and onClick switches on the selector to cast the target and hand it, with the
 * clicked view, to a static handler on that target's class. Cases 0 through 27 are matched
 * explicitly and every other value falls to the default branch. Because the cast happens only at
 * click time, a selector paired with the wrong target type is not caught when the listener is
 * built; it throws ClassCastException when the view is clicked.
 */
package com.vivo.common.view;

import android.view.View;

import com.vivo.familycare.view.AccountGuideFragment;
import com.vivo.familycare.view.ChildStatusView;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.location.rail.RailSheet;
import com.vivo.location.view.CustomMapView;
import com.vivo.mine.adapter.ChildAccountDevicesAdapter;
import com.vivo.mine.ui.activity.AccountDetailsActivity;
import com.vivo.mine.ui.activity.AccountInTwoGroupActivity;
import com.vivo.mine.ui.activity.CFLicenseActivity;
import com.vivo.mine.ui.activity.ChildMinorsModeActivity;
import com.vivo.mine.ui.activity.EditChildAccountActivity;
import com.vivo.mine.ui.activity.HowToLoginOrGuardActivity;
import com.vivo.mine.ui.activity.NormalBindActivity;
import com.vivo.mine.ui.activity.RelationalBindingErrorActivity;
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity;
import com.vivo.mine.ui.activity.WaitOrganizerActivity;
import com.vivo.mine.ui.fragment.ChangePasswordFragment;
import com.vivo.mine.ui.fragment.FindPasswordSelectFragment;
import com.vivo.mine.ui.view.NoGuardPermissionView;
import com.vivo.mine.ui.view.SetTimeManagePasswordDialog;
import com.vivo.notification.adapter.NotiAdapter;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.usage_stats.remindrecord.RemindRecordActivity;
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity;
import com.vivo.usage_stats.view.UsageTimeRuleExplainActivity;
import com.vivo.usage_stats.widget.AppUsageListView;

import kotlin.jvm.functions.Function1;

public final class ClickDispatchListener implements View.OnClickListener {
    /**
     * Picks which handler onClick calls; it must agree with the runtime type of target.
     */
    public final int selector;

    /**
     * Held as Object and cast in onClick according to selector; the case 0 branch expects a Kotlin
     * Function1 rather than a view or screen.
     */
    public final Object target;

    /**
     * Both values are fixed for the life of the listener, so one instance always routes to the
     * same handler.
     */
    public ClickDispatchListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        Object obj = this.target;
        // Each case returns immediately after its single call, so exactly one handler runs per
        // click.
        switch (i) {
            case 0:
                // Unlike the other branches, the target here is a Function1 callback, which
                // invokeLayoutClickListener receives together with the clicked view.
                ChildlessBindingView.invokeLayoutClickListener((Function1) obj, view);
                return;
            case 1:
                // This branch calls selectOver14Option instead of a generic handleClick, so it is
                // tied to one specific option in GuardianDeclareDialog.
                GuardianDeclareDialog.selectOver14Option((GuardianDeclareDialog) obj, view);
                return;
            case 2:
                MultiStatusView.handleClick((MultiStatusView) obj, view);
                return;
            // Cases 3 through 7 target familycare and location screens and views.
            case 3:
                AccountGuideFragment.handleClick((AccountGuideFragment) obj, view);
                return;
            case 4:
                ChildStatusView.handleClick((ChildStatusView) obj, view);
                return;
            case 5:
                ChildPathMapActivity.handleClick((ChildPathMapActivity) obj, view);
                return;
            case 6:
                RailSheet.handleClick((RailSheet) obj, view);
                return;
            case 7:
                CustomMapView.handleClick((CustomMapView) obj, view);
                return;
            // Cases 8 through 22 target the mine module's adapter, activities, fragments, view and
            // dialog.
            case 8:
                ChildAccountDevicesAdapter.handleClick((ChildAccountDevicesAdapter) obj, view);
                return;
            case 9:
                AccountDetailsActivity.handleClick((AccountDetailsActivity) obj, view);
                return;
            case 10:
                AccountInTwoGroupActivity.handleClick((AccountInTwoGroupActivity) obj, view);
                return;
            case 11:
                CFLicenseActivity.handleClick((CFLicenseActivity) obj, view);
                return;
            case 12:
                ChildMinorsModeActivity.handleClick((ChildMinorsModeActivity) obj, view);
                return;
            case 13:
                EditChildAccountActivity.handleClick((EditChildAccountActivity) obj, view);
                return;
            case 14:
                HowToLoginOrGuardActivity.handleClick((HowToLoginOrGuardActivity) obj, view);
                return;
            case 15:
                NormalBindActivity.handleClick((NormalBindActivity) obj, view);
                return;
            case 16:
                RelationalBindingErrorActivity.handleClick((RelationalBindingErrorActivity) obj, view);
                return;
            case 17:
                SelectChildAccountGuardActivity.handleClick((SelectChildAccountGuardActivity) obj, view);
                return;
            case 18:
                WaitOrganizerActivity.handleClick((WaitOrganizerActivity) obj, view);
                return;
            case 19:
                ChangePasswordFragment.handleClick((ChangePasswordFragment) obj, view);
                return;
            case 20:
                FindPasswordSelectFragment.handleClick((FindPasswordSelectFragment) obj, view);
                return;
            case 21:
                NoGuardPermissionView.handleClick((NoGuardPermissionView) obj, view);
                return;
            case 22:
                SetTimeManagePasswordDialog.handleClick((SetTimeManagePasswordDialog) obj, view);
                return;
            // Cases 23 and 24 target the notification adapter and fragment.
            case 23:
                NotiAdapter.handleClick((NotiAdapter) obj, view);
                return;
            case 24:
                NotificationFragment.handleClick((NotificationFragment) obj, view);
                return;
            // Cases 25 through 27 target usage_stats activities.
            case 25:
                RemindRecordActivity.handleClick((RemindRecordActivity) obj, view);
                return;
            case 26:
                TimeManagerTypeDetailActivity.handleClick((TimeManagerTypeDetailActivity) obj, view);
                return;
            case 27:
                UsageTimeRuleExplainActivity.handleClick((UsageTimeRuleExplainActivity) obj, view);
                return;
            // Any selector outside 0 to 27, including negative values, ends here, so the target
            // must then be an AppUsageListView or the cast fails.
            default:
                AppUsageListView.handleClick((AppUsageListView) obj, view);
                return;
        }
    }
}

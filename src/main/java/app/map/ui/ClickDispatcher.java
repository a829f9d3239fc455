/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance holds an action
 * index and a target object, both fixed at construction. onClick switches on the index, casts the
 * target to the type that index expects, and passes it with the clicked view to that screen's
 * static handler. Index 0 is handled inline for the map search bottom bar, and every index outside
 * 0 to 28 falls through to the default handler.
 */
package app.map.ui;

import android.view.View;

import app.map.location.LocationAdapter;
import app.map.location.MapGroupItem;
import app.map.location.PositionClickRunnable;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VSoftInputUtils;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.b_2;
import com.vivo.app_manager.adapter.AppLimitAdapter;
import com.vivo.common.view.ChildlessBindingView;
import com.vivo.common.view.CommonEditView;
import com.vivo.common.view.GuardianDeclareDialog;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.mine.ui.activity.AccountInTwoGroupActivity;
import com.vivo.mine.ui.activity.BindOneselfActivity;
import com.vivo.mine.ui.activity.CaptureActivity;
import com.vivo.mine.ui.activity.ChildMinorsModeActivity;
import com.vivo.mine.ui.activity.DealGuardApplyActivity;
import com.vivo.mine.ui.activity.EditChildAccountActivity;
import com.vivo.mine.ui.activity.HelpAndFeedbackActivity;
import com.vivo.mine.ui.activity.HowToLoginOrGuardActivity;
import com.vivo.mine.ui.activity.ManageChildAccountActivity;
import com.vivo.mine.ui.activity.NoGuardPermissionActivity;
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity;
import com.vivo.mine.ui.fragment.ChangePasswordFragment;
import com.vivo.mine.ui.fragment.FindPasswordSelectFragment;
import com.vivo.mine.ui.fragment.MineFragment;
import com.vivo.mine.ui.fragment.SelectProblemTipFragment;
import com.vivo.mine.ui.fragment.SetPasswordFragment;
import com.vivo.mine.ui.fragment.SetProblemTipsFragment;
import com.vivo.mine.ui.fragment.VerifyProblemFragment;
import com.vivo.mine.ui.view.NoGuardPermissionView;
import com.vivo.mine.ui.view.SetTimeManagePasswordDialog;
import com.vivo.usage_stats.remindrecord.RemindRecordActivity;
import com.vivo.usage_stats.view.TimeManagerDetailActivity;
import com.vivo.usage_stats.widget.AttentivenessTimeView;
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView;
import com.vivo.usage_stats.widget.TimeManagerUsageView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

// Shared click listener; the action index picks the handler the target is forwarded to.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set once in the constructor and the only input that decides which branch of onClick runs, so
     * a given index must always be paired with a target of the matching type.
     */
    public final int action;
    /**
     * Cast in onClick to the type the action index expects, so a mismatched pair fails with
     * ClassCastException on the first click, not at construction. Most indexes expect the owning
     * screen, but index 2 expects a Function1 and index 10 a CommonEditView.
     */
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        // Example: new ClickDispatcher(4, activity) makes a click call
        // ChildPathMapActivity.onDateButtonClick(activity, view). Each branch returns right after
        // its call, so exactly one handler runs per click.
        switch (action) {
            case 0:
                // Cancel from the bottom bar: restore the cached list and clear the map groups.
                b_2 poiSearchManager = (b_2) obj;
                // getClass() only dereferences the target, so a null target throws
                // NullPointerException before any state is changed.
                poiSearchManager.getClass();
                VLogUtils.i("VPoiSearchManager", "bottom cancle");
                poiSearchManager.r.l();
                // The keyboard is hidden through the manager's s field before the list is touched,
                // in the same way ScrollDividerListener does on scroll state changes.
                VSoftInputUtils.hideSoftInput(poiSearchManager.s);
                poiSearchManager.i = false;
                // Everything below runs only when the adapter holds cached items. With an empty
                // cache, the list is not restored and the map groups keep their entries.
                if (!VCollectionUtils.isEmpty(poiSearchManager.u.cachedItems)) {
                    poiSearchManager.u.restoreItems();
                    LocationAdapter locationAdapter = poiSearchManager.u;
                    View listView = locationAdapter.recyclerView;
                    if (listView != null) {
                        // Posted rather than run directly, so the runnable executes from the
                        // view's message queue after the restored items are back in the adapter.
                        // It is skipped when the adapter has no recycler view.
                        listView.post(new PositionClickRunnable(locationAdapter));
                    }
                    VAMapFragment mapFragment = poiSearchManager.d;
                    AMap aMap = mapFragment.i;
                    ArrayList groups = mapFragment.m;
                    // Clearing needs both a non-null map object and at least one group. Otherwise
                    // the fragment's group list is left as it is.
                    if (aMap != null && !VCollectionUtils.isEmpty(groups)) {
                        ArrayList<Marker> markers = new ArrayList<>();
                        ArrayList<Circle> circles = new ArrayList<>();
                        for (int i = 0; i < VCollectionUtils.size(groups); i++) {
                            MapGroupItem groupItem = (MapGroupItem) VCollectionUtils.getItem(groups, i);
                            groupItem.getClass();
                        }
                        // Each marker is removed from the map first and only then released with
                        // destroy(). Circles below only get remove().
                        for (Marker marker : markers) {
                            marker.remove();
                            marker.destroy();
                        }
                        for (Circle circle : circles) {
                            circle.remove();
                        }
                        // Empties the fragment's own group list, not a copy, so any later reader
                        // of mapFragment.m sees no groups.
                        VCollectionUtils.clear(groups);
                    }
                }
                return;
            case 1:
                AppLimitAdapter.onGroupClickReset((AppLimitAdapter) obj, view);
                return;
            case 2:
                ChildlessBindingView.invokeWaitTipClickOne((Function1) obj, view);
                return;
            case 3:
                GuardianDeclareDialog.selectBelow14Option((GuardianDeclareDialog) obj, view);
                return;
            case 4:
                ChildPathMapActivity.onDateButtonClick((ChildPathMapActivity) obj, view);
                return;
            case 5:
                AccountInTwoGroupActivity.onExitButtonClick((AccountInTwoGroupActivity) obj, view);
                return;
            case 6:
                BindOneselfActivity.startCaptureOnClick((BindOneselfActivity) obj, view);
                return;
            case 7:
                CaptureActivity.onCloseClick((CaptureActivity) obj, view);
                return;
            case 8:
                ChildMinorsModeActivity.onBirthdayClick((ChildMinorsModeActivity) obj, view);
                return;
            case 9:
                DealGuardApplyActivity.onBackClick((DealGuardApplyActivity) obj, view);
                return;
            case 10:
                EditChildAccountActivity.onClearNickNameClick((CommonEditView) obj, view);
                return;
            case 11:
                HelpAndFeedbackActivity.handleClick((HelpAndFeedbackActivity) obj, view);
                return;
            case 12:
                HowToLoginOrGuardActivity.scrollToTopOnClick((HowToLoginOrGuardActivity) obj, view);
                return;
            case 13:
                ManageChildAccountActivity.handleRetryClick((ManageChildAccountActivity) obj, view);
                return;
            case 14:
                NoGuardPermissionActivity.onApplyButtonClick((NoGuardPermissionActivity) obj, view);
                return;
            case 15:
                SelectChildAccountGuardActivity.onAddAccountClick((SelectChildAccountGuardActivity) obj, view);
                return;
            case 16:
                ChangePasswordFragment.onTitleNavigationClick((ChangePasswordFragment) obj, view);
                return;
            case 17:
                FindPasswordSelectFragment.onCheckAccountClick((FindPasswordSelectFragment) obj, view);
                return;
            case 18:
                MineFragment.onGuardRefuseClick((MineFragment) obj, view);
                return;
            case 19:
                SelectProblemTipFragment.onTitleNavigationClick((SelectProblemTipFragment) obj, view);
                return;
            case 20:
                SetPasswordFragment.onChangeSecurityClick((SetPasswordFragment) obj, view);
                return;
            case 21:
                SetProblemTipsFragment.onSelectProblemClick((SetProblemTipsFragment) obj, view);
                return;
            case 22:
                VerifyProblemFragment.onCancelClick((VerifyProblemFragment) obj, view);
                return;
            case 23:
                NoGuardPermissionView.handleClick((NoGuardPermissionView) obj, view);
                return;
            case 24:
                SetTimeManagePasswordDialog.onForgetLinkClick((SetTimeManagePasswordDialog) obj, view);
                return;
            case 25:
                RemindRecordActivity.scrollToTop((RemindRecordActivity) obj, view);
                return;
            case 26:
                TimeManagerDetailActivity.onNavigationClick((TimeManagerDetailActivity) obj, view);
                return;
            case 27:
                AttentivenessTimeView.onRemindRecordClick((AttentivenessTimeView) obj, view);
                return;
            case 28:
                TimeManagerUsageTimeView.openUsageTimeDetail((TimeManagerUsageTimeView) obj, view);
                return;
            // Catches every index not listed above, including negative ones. For example, 29 and
            // -1 both reach TimeManagerUsageView.onUsageTipsCloseClicked with the target cast to
            // TimeManagerUsageView.
            default:
                TimeManagerUsageView.onUsageTipsCloseClicked((TimeManagerUsageView) obj, view);
                return;
        }
    }
}

/*
 * Dispatches posted work by integer opcode in the same pattern as DialogTaskRunner: the
 * constructor stores an opcode and an untyped target, and run casts the target to what its case
 * expects. Most cases pass the target straight to one static helper. Cases 7, 8 and 14 carry their
 * own logic: checking a keyboard spacer's parent height, refitting a menu label's text, and
 * redrawing a view held through a weak reference. Each opcode must be built with a target of the
 * matching type, because the cast happens only when the task runs.
 */
package app.effects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.processing.SettableSurface;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.core.view.ViewKt;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ComputableLiveData;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.map.ui.KeyboardBlankHolder;
import app.util2.AppUtils;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.widget.navigation.VMenuTextView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.common.talkback.TalkBackUtils;
import com.vivo.familycare.view.AbstractStrategyHomeFragment;
import com.vivo.familycare.view.ChildStatusView;
import com.vivo.familycare.view.GuardColumnsFragment;
import com.vivo.familycare.view.HomeFragment;
import com.vivo.location.MapActivity;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.mine.manager.BindChildResultManager;
import com.vivo.mine.ui.activity.ChildMinorsModeActivity;
import com.vivo.mine.ui.activity.ChildMinorsModeActivity$showChildBirthdayDialog$1;
import com.vivo.mine.ui.activity.CommonDialogActivity;
import com.vivo.mine.ui.activity.ManageChildAccountActivity;
import com.vivo.mine.ui.activity.WaitOrganizerActivity;
import com.vivo.mine.ui.fragment.SetProblemTipsFragment;
import com.vivo.mine.ui.fragment.VerifyProblemFragment;
import com.vivo.notification.manager.ReceiveMsgManager;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.usage_stats.presenter.TimeManagerAppDetailPresenter;
import com.vivo.usage_stats.remindrecord.RemindRecordActivity;
import com.vivo.usage_stats.remindrecord.RemindRecordActivity$loadHealthRemindList$1;
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

import zxing.BaseCameraScan;

// Runs one of several posted tasks, chosen by opcode, on the given target
public final class UiTaskRunner implements Runnable {

    /**
     * Opcodes 0 to 2 and 4 to 28 have their own cases; 3 and any other value go to the default
     * branch.
     */
    public final int opcode;
    /**
     * The type depends on the opcode: a Context for 6, a Function0 for 4, a WeakReference to a
     * View for 14, a String for 24, and a view, fragment, activity or helper object elsewhere.
     */
    public final Object target;

    public UiTaskRunner(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0: SettableSurface.c((DeferrableSurface) target); break;
            case 1: ((SettableSurface) target).decrementUseCount(); break;
            case 2: SurfaceProcessorNode.a((SurfaceProcessorNode) target); break;

            case 4: ViewKt.a((Function0) target); break;
            case 5: ComputableLiveData.b((ComputableLiveData) target); break;
            case 6: ProfileInstallerInitializer.c((Context) target); break;
            // The blank view must already have a parent that is a ViewGroup, since its parent's
            // height is read twice without a null check.
            case 7: KeyboardBlankHolder holder = (KeyboardBlankHolder) target;
                VLogUtils.i("KeyboardBlankViewUtil",
                        "parentHeight = " + holder.parentHeight + " getHeight = "
                                + ((ViewGroup) holder.blankView.getParent()).getHeight());
                // The blank height is recomputed only when the parent's height has changed since
                // it was recorded; for example, parentHeight 1200 with the parent now 900 calls
                // updateBlankHeight, while 1200 and 1200 does nothing.
                if (((ViewGroup) holder.blankView.getParent()).getHeight() != holder.parentHeight) {
                    holder.updateBlankHeight();
                }
                break;
            case 8: VMenuTextView menuView = (VMenuTextView) target;
                VTextUtils.adjustMultiLineTextSize(menuView, menuView.b);
                break;
            case 9: TalkBackUtils.focusForTalkBack((View) target); break;
            // The target here is the refresh layout itself, not the fragment.
            case 10: AbstractStrategyHomeFragment.finishRefresh((VSmartRefreshLayout) target); break;
            case 11: ChildStatusView.refreshStatus((ChildStatusView) target); break;
            case 12: GuardColumnsFragment.refreshColumns((GuardColumnsFragment) target); break;
            // The target is the scroll view, not the HomeFragment.
            case 13: HomeFragment.scrollToTop((NestedScrollView) target); break;
            // The view is reachable only through a WeakReference, so a pending task does not keep
            // it alive; once it has been collected, get returns null and the task does nothing.
            case 14: View view = (View) ((WeakReference) target).get();
                if (null != view) {
                    // traceBegin and traceEnd stay paired inside the null check, so the trace
                    // section covers only the postInvalidate request, which Android allows from a
                    // non-UI thread.
                    AppUtils.traceBegin("[LightEffect]Redraw#postInvalidate");
                    view.postInvalidate();
                    AppUtils.traceEnd();
                }
                break;
            case 15: MapActivity.refreshMap((MapActivity) target); break;
            case 16: ChildPathMapActivity.refreshPathOverlay((ChildPathMapActivity) target); break;
            case 17: BindChildResultManager.notifyBindResult((BindChildResultManager) target); break;
            case 18: ChildMinorsModeActivity$showChildBirthdayDialog$1.showBirthdayDialog((ChildMinorsModeActivity) target); break;
            case 19: CommonDialogActivity.closeDialog((CommonDialogActivity) target); break;
            case 20: ManageChildAccountActivity.refreshAccounts((ManageChildAccountActivity) target); break;
            case 21: WaitOrganizerActivity.checkOrganizerState((WaitOrganizerActivity) target); break;
            case 22: SetProblemTipsFragment.focusInput((SetProblemTipsFragment) target); break;
            case 23: VerifyProblemFragment.focusInput((VerifyProblemFragment) target); break;
            // The target for this opcode is a message String handed to the receive manager.
            case 24: ReceiveMsgManager.handleMessage((String) target); break;
            case 25: NotificationFragment.refreshNotifications((NotificationFragment) target); break;
            case 26: TimeManagerAppDetailPresenter.loadAppDetail((TimeManagerAppDetailPresenter) target); break;
            case 27: RemindRecordActivity$loadHealthRemindList$1.showHealthRemindList((RemindRecordActivity) target); break;
            case 28: TimeManagerAppDetailActivity.refreshDetail((TimeManagerAppDetailActivity) target); break;
            // Opcode 3 and any value above 28 end here, with the target cast to BaseCameraScan.
            default: BaseCameraScan.a((BaseCameraScan) target);
        }
    }
}

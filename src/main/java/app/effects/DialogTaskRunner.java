/*
 * Runs one of several deferred UI actions chosen by an integer opcode, so one Runnable class can
 * be posted for many screens and views. The constructor stores the opcode and an untyped target.
 * run casts the target to the type its case expects, then hands it to a static helper or calls a
 * method on it. Each opcode must be paired with a target of the matching type, because the cast
 * happens only when run executes and a mismatch throws ClassCastException there.
 */
package app.effects;

import android.view.View;


import com.torviria.widget.blank.VBlankView;
import com.vivo.app_manager.activity.AppInstallPermitFragment;
import com.vivo.app_manager.activity.AppTimeLimitOutFragment;
import com.vivo.app_manager.activity.ChildBirthdayFragment;
import com.vivo.common.view.ChildlessBindingView;
import com.vivo.common.view.LoadingDialogActivity;
import com.vivo.common.view.UpgradeDialogActivity;
import com.vivo.familycare.activity.SplashScreenActivity;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.location.rail.search.SearchPositionActivity;
import com.vivo.mine.ui.activity.HelpAndFeedbackActivity;
import com.vivo.mine.ui.activity.HelpAndFeedbackActivityInitWebView1;
import com.vivo.mine.ui.fragment.MineFragment;
import com.vivo.mine.ui.fragment.SelectProblemTipFragment;
import com.vivo.systemlighteffect.smear.CircleToSearchView;
import com.vivo.usage_stats.TimeStatsHelper;
import com.vivo.usage_stats.remindrecord.RemindRecordActivity;

import kotlin.jvm.functions.Function0;

public final class DialogTaskRunner implements Runnable {

    /**
     * Opcodes 2 to 16 have their own cases; any other value falls to the default branch.
     */
    public final int opcode;
    /**
     * Usually a fragment, activity or view; for opcode 7 it is a Function0 callback instead.
     */
    public final Object target;

    public DialogTaskRunner(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            // Kinds 0 and 1 were CameraX's and LiveData's own tasks, merged in here; they stay with
            // those libraries.
            case 2: VBlankView.updateLayoutMode((VBlankView) target); break;
            case 3: AppInstallPermitFragment.refreshPermitState((AppInstallPermitFragment) target); break;
            case 4: AppTimeLimitOutFragment.refreshTimeLimit((AppTimeLimitOutFragment) target); break;
            case 5: ((ChildBirthdayFragment) target).resetBirthday(); break;
            case 6: ChildlessBindingView.refreshBindingState((ChildlessBindingView) target); break;
            case 7: LoadingDialogActivity.invokeCallback((Function0) target); break;
            case 8: UpgradeDialogActivity.dismissDialog((UpgradeDialogActivity) target); break;
            case 9: SplashScreenActivity.enterMain((SplashScreenActivity) target); break;
            case 10: ChildPathMapActivity.refreshPathCamera((ChildPathMapActivity) target); break;
            case 11: SearchPositionActivity.refreshSearch((SearchPositionActivity) target); break;
            case 12: HelpAndFeedbackActivityInitWebView1.reloadPage((HelpAndFeedbackActivity) target); break;
            case 13: MineFragment.refreshMine((MineFragment) target); break;
            case 14: SelectProblemTipFragment.focusInput((SelectProblemTipFragment) target); break;
            // Order matters here: the smear overlay is hidden and the circle view shown before the
            // smear rectangle is copied into the circle result and the animator started, so the
            // animation begins from that rectangle.
            case 15:
                CircleToSearchView v = (CircleToSearchView) target;
                v.smearView.setVisibility(View.GONE);
                v.circleSearchView.setVisibility(View.VISIBLE);
                v.circleSearchView.setCircleResultRect(v.smearView.getSmearRectF());
                v.circleSearchView.animator.start();
                break;
            case 16: TimeStatsHelper.refreshStats((TimeStatsHelper) target); break;
            // Any opcode without its own case, 0 and 1 included, lands here and casts target to
            // RemindRecordActivity.
            default: RemindRecordActivity.showGazeRemindList((RemindRecordActivity) target);
        }
    }
}

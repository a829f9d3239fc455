/*
 * Packs one deferred two-argument call into a Runnable, with action picking one of nineteen
 * targets when run executes. first and second are stored as plain Objects and cast only inside
 * run, so the creator must pass exactly the types the chosen branch expects. A mismatch shows up
 * as a ClassCastException when the runnable runs, not when it is built.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Choreographer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.torviria.core.utils.VDarkIconUtils;
import com.torviria.widget.listitem.VGridEntryContent;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.selection.VRadioButton;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.common.bean.NotiBean;
import com.vivo.common.util.LogCaptureUtil;
import com.vivo.common.view.ChildlessBindingView;
import com.vivo.common.view.ClipImageLayout;
import com.vivo.common.view.GridRelativeLayout;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.view.AbstractStrategyHomeFragment;
import com.vivo.familycare.view.FrameAnimImageView;
import com.vivo.location.MapActivity;
import com.vivo.location.rail.RailSheet;
import com.vivo.location.rail.RailSheet$showLocationRadiusSelectDialog$adapter$1;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.usage_stats.TimeStatsHelper;

import java.util.function.Consumer;

import lighteffect.animation.AnimationDispatcher;
import lighteffect.animation.AnimationGroup;
import lighteffect.animation.AnimationTask;

import app.util2.AppUtils;

public final class DispatchRunnable implements Runnable {

    /**
     * Argument order is not uniform: actions 1, 4 and 9 pass second before first to the target
     * method, so check the branch before building one.
     */
    public final Object first;
    public final Object second;
    public final int action;

    public DispatchRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // action is never validated in the constructor; it is only looked at here, at run time.
        switch (action) {
            case 0 -> Camera2CameraControl.d((Camera2CameraControl) first, (CallbackToFutureAdapter.Completer) second);
            case 1 -> DeferrableSurface.b((String) second, (DeferrableSurface) first);
            case 2 -> SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) first, (SurfaceOutput) second);
            case 3 -> ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) first, (Typeface) second);
            case 4 -> BaseLoadMoreModule.a((RecyclerView.LayoutManager) second, (BaseLoadMoreModule) first);
            case 5 -> VDarkIconUtils.b((Consumer) first, (View) second);
            case 6 -> VGridEntryContent.f((VGridEntryContent) first, (TextView) second);
            case 7 -> LogCaptureUtil.writeLogLine((String) first, (String) second);
            case 8 -> ChildlessBindingView.syncPlaceholderSize((ChildlessBindingView) first, (GridRelativeLayout) second);
            // ClipImageLayout has two entries: action 9 passes a String source with the layout in
            // second, action 10 a Bitmap with the layout in first.
            case 9 -> ClipImageLayout.applySource((ClipImageLayout) second, (String) first);
            case 10 -> ClipImageLayout.applyBitmap((ClipImageLayout) first, (Bitmap) second);
            case 11 -> MainActivity.jumpAndPostVpushEventAlt((MainActivity) first, (NotiBean) second);
            case 12 -> AbstractStrategyHomeFragment.startHomePullRefresh((AbstractStrategyHomeFragment) first, (VSmartRefreshLayout) second);
            case 13 -> FrameAnimImageView.showAnimFrameAlt((FrameAnimImageView) first, (Bitmap) second);
            // This is the only branch that calls an instance method, so first must be a non-null
            // AnimationDispatcher.
            case 14 -> ((AnimationDispatcher) first).startGroup((AnimationGroup) second);
            case 15 -> MapActivity.adjustTopTipsMargin((RelativeLayout) first, (MapActivity) second);
            case 16 -> RailSheet$showLocationRadiusSelectDialog$adapter$1.syncRadioChecked((VRadioButton) first, (RailSheet.LocationSelectItem) second);
            case 17 -> NotificationFragment.onRecyclerViewLaidOut((NotificationFragment) first, (VRecyclerView) second);
            // Any action not matched above, including negatives and values past 17, lands here, so
            // an out-of-range action runs the TimeStatsHelper call instead of failing.
            default -> TimeStatsHelper.loopRequestTask((TimeStatsHelper) first, (String) second);
        }
    }

}

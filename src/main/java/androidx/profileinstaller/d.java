/*
 * A Runnable that defers one of eleven UI or data tasks to later execution, such as on a handler
 * or view post. The constructor stores a selector and two untyped objects; run() switches on the
 * selector and casts both objects to the types that branch expects before making one call. Most
 * branches forward to a static helper on the class that owns the work, while the animation-group
 * removal and the on-screen bottom measurement are done inline.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.widget.listitem.VGridContent;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.app_manager.view.CustomExpandableListView;
import com.vivo.common.bean.HomeData;
import com.vivo.common.bean.NotiBean;
import com.vivo.common.manager.HomeDataManager;
import com.vivo.common.view.ClipImageLayout;
import com.vivo.familycare.view.FrameAnimImageView;
import com.vivo.mine.ui.activity.CommonDialogActivity;
import com.vivo.notification.manager.ReceiveMsgManager;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.usage_stats.TimeStatsHelper;
import com.vivo.usage_stats.fragment.TimeManagerFragmentLoading;

import lighteffect.animation.AnimationDispatcher;
import lighteffect.animation.AnimationGroup;
import lighteffect.animation.GroupMatchPredicate;

import app.util2.AppUtils;

public final class d implements Runnable {
    // Selects which task run() performs.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The types of subject and payload must match the branch chosen by n, since run() casts them
     * without checks; a mismatch throws ClassCastException when the task runs.
     */
    public d(int n, Object subject, Object payload) {
        this.a = n;
        this.b = subject;
        this.c = payload;
    }

    @Override
    public final void run() {
        switch (this.a) {
            // Any selector other than 0 through 10 falls to this branch.
            default: {
                TimeManagerFragmentLoading.applyBlurTopPadding((VBlurLinearLayout)this.b, (TimeManagerFragmentLoading)this.c);
                return;
            }
            case 10: {
                TimeStatsHelper.loopRequestSixDaysTask((TimeStatsHelper)this.b, (String)this.c);
                return;
            }
            case 9: {
                NotificationFragment.updateBottomInsetFromNav((VBottomNavigationView)this.b, (NotificationFragment)this.c);
                return;
            }
            case 8: {
                ReceiveMsgManager.handleJoinRole((NotiBean)this.b, (String)this.c);
                return;
            }
            case 7: {
                CommonDialogActivity.initDialogFromMessage((CommonDialogActivity)this.b, (String)this.c);
                return;
            }
            case 6: {
                AnimationDispatcher animationDispatcher = (AnimationDispatcher)this.b;
                AnimationGroup animationGroup = (AnimationGroup)this.c;
                {
                    // A failure while removing is logged and swallowed, so the posting thread
                    // never sees it.
                    try {
                        // removeIf drops every group the predicate accepts, not only the first
                        // match.
                        animationDispatcher.groups.removeIf(new GroupMatchPredicate(0, animationGroup));
                        return;
                    }
                    catch (Exception exception) {
                        AppUtils.logError("AnimationDispatcher", "removeAnimationGroup exception: " + exception);
                        return;
                    }
                }
            }
            case 5: {
                FrameAnimImageView.showAnimFrameLast((FrameAnimImageView)this.b, (Bitmap)this.c);
                return;
            }
            case 4: {
                ClipImageLayout.loadImagePath((ClipImageLayout)this.b, (String)this.c);
                return;
            }
            case 3: {
                HomeDataManager.runSaveHomeData((HomeData)this.b, (HomeDataManager)this.c);
                return;
            }
            case 2: {
                CustomExpandableListView customExpandableListView = (CustomExpandableListView)this.b;
                View view = (View)this.c;
                {
                    // getLocationOnScreen fills index 0 with the screen x and index 1 with the
                    // screen y.
                    int[] nArray = new int[2];
                    view.getLocationOnScreen(nArray);
                    view.getRight();
                    // Adding the view's height to the screen y gives the on-screen bottom edge.
                    int n = nArray[1] + view.getHeight();
                    // For example, a view at screen y 300 with height 120 stores 420.
                    customExpandableListView.viewBottomOnScreen = n;
                    return;
                }
            }
            case 1: {
                VGridContent.l((VGridContent)this.b, (TextView)this.c);
                return;
            }
            // Selector 0 leaves the switch and runs the delayed profile install after it.
            case 0: 
        }
        ((ProfileInstallerInitializer)this.b).installAfterDelay((Context)this.c);
    }
}

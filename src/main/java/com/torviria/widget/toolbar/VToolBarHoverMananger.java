/*
 * Finds a hover-effect object that the hosting activity's decor view holds as a tag, then
 * registers the toolbar's clickable children with it as hover targets through reflection.
 * setHoverViewGroup must run first, because the availability check reads the internal toolbar it
 * stores. The public update calls only schedule a main-thread message with a 100 ms delay. The
 * handler then collects the targets, compares them with the last registered set held in three
 * parallel lists, and re-registers only when they differ.
 */
package com.torviria.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

import view.pointer.PointerIconProvider;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarHoverMananger {
    private static final String TAG = "VToolBarHoverMananger";

    /**
     * Passed as the last int argument of addHoverTargets for every batch of targets.
     */
    private static final int HOVER_VIEW_RADIUS = 8;
    /**
     * Parallel lists for the last registered set: index i of each holds one target's view, width
     * and height in dp. removeHoverTargets clears them, so the next handler run treats any set as
     * changed.
     */
    private List<View> mCurTargets = new ArrayList();
    private List<Integer> mCurWidths = new ArrayList();
    private List<Integer> mCurHeights = new ArrayList();

    private Object mHoverEffect;
    private VToolbar mToolbar;
    private ViewGroup mHoverEffectRootView;
    private VToolbarInternal mVToolbarInternal;
    private VEditLayout mVEditLayout;
    /**
     * The parent passed when adding and clearing targets; setHoverViewGroup sets it to the toolbar
     * itself.
     */
    private ViewGroup mTrargetGroupView;

    private boolean hoverEffectEnable = true;

    /**
     * Decor view tag key, resolved by resource name once and shared by all instances; while it is
     * still 0 the lookup repeats on each call.
     */
    private static int sVigourShadowLightBackground = 0;

    public VToolBarHoverMananger(VToolbar toolbar) {
        mToolbar = toolbar;
    }

    /**
     * Keeps the three lists the same length. A pointer-icon provider fills temporary lists that
     * are then appended, so it may add zero, one or several targets. Any other view gets the
     * default system pointer and adds itself, sized from its measured width and height through
     * px2Dp, so a view not yet measured adds 0 by 0.
     */
    private static void addView2Targets(List<View> targets, List<Integer> widths, List<Integer> heights, View view) {
        if (view == null) return;
        if (view instanceof PointerIconProvider) {
            ArrayList<View> hoverTargets = new ArrayList<>();
            ArrayList<Integer> hoverViewWidths = new ArrayList<>();
            ArrayList<Integer> hoverViewHeights = new ArrayList<>();
            ((PointerIconProvider) view).applyPointerIcons(hoverTargets, hoverViewWidths, hoverViewHeights, view);
            VCollectionUtils.addAll(targets, hoverTargets);
            VCollectionUtils.addAll(widths, hoverViewWidths);
            VCollectionUtils.addAll(heights, hoverViewHeights);
        } else {
            view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_DEFAULT));
            targets.add(view);
            widths.add(Integer.valueOf(VResUtils.px2Dp(view.getContext(), view.getMeasuredWidth())));
            heights.add(Integer.valueOf(VResUtils.px2Dp(view.getContext(), view.getMeasuredHeight())));
        }
    }

    /**
     * Hover is offered only on a pad's screen (screen type 2), when the effect is enabled and the toolbar
     * is attached. This reads mVToolbarInternal directly, so setHoverViewGroup must have been
     * called first.
     */
    private boolean checkHoverAvaliable() {
        if (mVToolbarInternal.mResponsiveState != null) {
            if (mVToolbarInternal.mResponsiveState.screenType == 2 && hoverEffectEnable && mToolbar.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the class cannot be loaded.
     */
    private Class<?> forNameClass(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception _e) {
        }
        return clazz;
    }

    /**
     * Collects in a fixed order: multi navigation button, navigation button, logo, custom title
     * layout, menu children in child order, then the edit layout's left and right buttons.
     * addView2Targets skips null views. The order matters because the handler compares the lists
     * by position. Returns a scene object created reflectively by class name.
     */
    private Object getHoverParams_sence(List<View> targets, List<Integer> widths, List<Integer> heights) {
        if (mVToolbarInternal != null) {
            addView2Targets(targets, widths, heights, mVToolbarInternal.getMultiNavButtonView());
            addView2Targets(targets, widths, heights, mVToolbarInternal.getNavButtonView());
            addView2Targets(targets, widths, heights, mVToolbarInternal.getLogoView());
            addView2Targets(targets, widths, heights, mVToolbarInternal.getCustomTitleLayout());
            ViewGroup menuLayout = mVToolbarInternal.getMenuLayout();
            int childViewCount = menuLayout.getChildCount();
            for (int i = 0; i < childViewCount; i++) {
                addView2Targets(targets, widths, heights, menuLayout.getChildAt(i));
            }
        }

        if (mVEditLayout != null) {
            addView2Targets(targets, widths, heights, mVEditLayout.getLeftButton());
            addView2Targets(targets, widths, heights, mVEditLayout.getRightButton());
        }
        return VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
    }

    private final static int MSG_WHAT_UPDATE_HOVER = 0xff;

    /**
     * Bound to the main looper, so collection and view reads run on the main thread whatever
     * thread scheduled the update.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_WHAT_UPDATE_HOVER == msg.what) {
                // Rechecked because the effect may have been cleared or hover disabled during the
                // delay.
                if (mHoverEffect == null || !checkHoverAvaliable()) {
                    return;
                }
                List<View> targets = new ArrayList<View>();
                List<Integer> widths = new ArrayList<Integer>();
                List<Integer> heights = new ArrayList<Integer>();
                Object scene = getHoverParams_sence(targets, widths, heights);
                // Same views in the same order with the same sizes means the effect already holds
                // these targets.
                if (mCurTargets.equals(targets) && mCurWidths.equals(widths) && mCurHeights.equals(heights)) {
                    return;
                }
                // Parameter type for the reflective call; if it cannot be loaded, the update stops
                // before the old targets are removed.
                Class clazz = forNameClass("com.vivo.widget.hover.base.Scene");
                if (clazz == null) {
                    return;
                }
                // Old targets are cleared before the new set is stored and added, so the effect
                // never holds both sets for this parent.
                removeHoverTargets();
                VCollectionUtils.clearAndAddAll(mCurTargets, targets);
                VCollectionUtils.clearAndAddAll(mCurWidths, widths);
                VCollectionUtils.clearAndAddAll(mCurHeights, heights);
                VReflectionUtils.invokeMethod(mHoverEffect,
                        "addHoverTargets",
                        new Class[]{List.class, View.class, clazz, List.class, List.class, int.class},
                        new Object[]{targets, mTrargetGroupView, scene, widths, heights, HOVER_VIEW_RADIUS});
                VReflectionUtils.invokeMethod(mHoverEffect, "updateAllTargetsPosition", new Class[0], new Object[0]);
                VReflectionUtils.invokeMethod(mHoverEffect, "resetPointer", new Class[]{boolean.class}, new Object[]{false});
            }
        }
    };

    /**
     * With removeAll true, a pending message with the same what is dropped first, so several
     * updates within the delay collapse into one handler run.
     */
    private void sendMsgDelay(Message msg, boolean removeAll, long delay) {
        if (msg == null) return;
        if (removeAll) {
            mHandler.removeMessages(msg.what);
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Does nothing once an effect is held, so an effect given through setHoverEffect is not
     * replaced by the tag. Also returns when hover is unavailable or no activity or window comes
     * from the toolbar's context.
     */
    public void findHoverEffectfromDecorView() {
        if (mHoverEffect != null) {
            return;
        }

        if (!checkHoverAvaliable()) {
            return;
        }

        Context context = mToolbar.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (sVigourShadowLightBackground == 0) {
            sVigourShadowLightBackground = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color",
                    context.getPackageName());
        }
        mHoverEffect = VViewUtils.getTag(decorView, sVigourShadowLightBackground);
    }

    public Object getHoverEffect() {
        return mHoverEffect;
    }

    public void removeHoverTargets() {
        if (mHoverEffect == null) {
            return;
        }
        mCurTargets.clear();
        mCurHeights.clear();
        mCurWidths.clear();
        VReflectionUtils.invokeMethod(mHoverEffect, "clearTargetsByParent", new Class[]{View.class},
                new Object[]{mTrargetGroupView});
    }

    /**
     * Clears this toolbar's targets from the old effect before replacing it, then schedules an
     * update against the new one.
     */
    public void setHoverEffect(Object mHoverEffect) {
        removeHoverTargets();
        this.mHoverEffect = mHoverEffect;
        updateHoverTargets();
    }

    /**
     * Repeating the current value does nothing. Disabling clears the registered targets at once;
     * enabling looks up the effect if needed and schedules an update.
     */
    public void setHoverEffectEnable(boolean hoverEffectEnable) {
        if (this.hoverEffectEnable == hoverEffectEnable) {
            return;
        }

        this.hoverEffectEnable = hoverEffectEnable;
        if (!this.hoverEffectEnable) {
            removeHoverTargets();
        }else{
            findHoverEffectfromDecorView();
            updateHoverTargets();
        }
    }

    /**
     * Must precede the other public calls, since checkHoverAvaliable dereferences the internal
     * toolbar stored here.
     */
    public void setHoverViewGroup(VToolbarInternal vToolbarInternal, VEditLayout vEditlayout) {
        this.mVToolbarInternal = vToolbarInternal;
        this.mVEditLayout = vEditlayout;
        mHoverEffectRootView = (ViewGroup) mToolbar.getRootView();
        mTrargetGroupView = mToolbar;
    }

    /**
     * Only schedules the work: the handler runs it 100 ms later, replacing any pending update.
     */
    public void updateHoverTargets() {
        findHoverEffectfromDecorView();

        if (!checkHoverAvaliable()) {
            return;
        }

        if (mHoverEffect == null) {
            return;
        }

        sendMsgDelay(mHandler.obtainMessage(MSG_WHAT_UPDATE_HOVER), true, 100);
    }
}

/*
 * Runs the popup's appearance once its window attaches. It takes the content view's parent as
 * popupRootView; in mode 1 it hides that view and, on API 34 and later, clips it to a
 * TipsOutlineProvider outline whose radius comes from custom, system or default settings. After 36
 * ms it either shows the popup at once, when the system animator duration scale is "0", or starts
 * a 300 ms scale-and-fade animation pivoted on the arrow tip. On detach it unregisters itself and
 * may release the controller.
 */
package app.lorvovio;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

public final class TipsWindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final DisplayUtils controller;

    public TipsWindowAttachListener(DisplayUtils displayUtils) {
        this.controller = displayUtils;
    }

    @Override // android.view.ViewTreeObserver.OnWindowAttachListener
    public final void onWindowAttached() {
        DisplayUtils displayUtils = this.controller;
        // popupRootView is reassigned on each attach, so the listeners use the parent from the
        // most recent attach.
        View parent = (View) displayUtils.contentView.getParent();
        displayUtils.popupRootView = parent;
        if (parent != null && displayUtils.mode == 1) {
            parent.setAlpha(0.0f);
            View rootView = displayUtils.popupRootView;
            if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (displayUtils.mode == 1) {
                    rootView.addOnLayoutChangeListener(displayUtils.layoutChangeListener);
                }
                ContextThemeWrapper context = displayUtils.context;
                float radiusDp = 12.0f;
                // The default radius is 12 dp. A customRadius other than -1 replaces it, and the
                // system fillet applies only when followSystemFillet is set and the ROM version
                // check passes.
                int radius = DisplayUtils.dpToPx(context, 12.0f);
                int customRadius = displayUtils.customRadius;
                if (customRadius != -1) {
                    radius = customRadius;
                } else {
                    boolean followSystemFillet = displayUtils.followSystemFillet;
                    if (followSystemFillet && (VRomVersionUtils.isGreaterThanVos6_0(context)
                            || VRomVersionUtils.getMergedRomVersion(context) >= 14.0f)) {
                        if (VRomVersionUtils.isDomesticStyle15(context)) {
                            radius = VThemeIconUtils.getFilletByStyle(context, 100, followSystemFillet, displayUtils.maxFilletLevel);
                        } else {
                            // Map the system fillet level, capped by the popup's limit, to a corner radius
                            int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                            int maxFilletLevel = displayUtils.maxFilletLevel;
                            if (systemFilletLevel > maxFilletLevel) {
                                systemFilletLevel = maxFilletLevel;
                            }
                            // Level 0 gives 4 dp, 2 gives 17 dp and 3 gives 24 dp, while any other
                            // level, such as 1, keeps 12 dp. For example, system level 3 with
                            // maxFilletLevel 2 is capped to 2 and yields 17 dp.
                            if (systemFilletLevel != 0) {
                                if (systemFilletLevel != 2) {
                                    if (systemFilletLevel == 3) {
                                        radiusDp = 24.0f;
                                    }
                                } else {
                                    radiusDp = 17.0f;
                                }
                            } else {
                                radiusDp = 4.0f;
                            }
                            radius = DisplayUtils.dpToPx(context, radiusDp);
                        }
                    }
                }
                displayUtils.popupRootView.setOutlineProvider(new TipsOutlineProvider(displayUtils, radius));
                displayUtils.popupRootView.setClipToOutline(true);
            }
        }
        displayUtils.contentView.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DisplayUtils displayUtils2 = TipsWindowAttachListener.this.controller;
                // A missing setting yields null, which TextUtils.equals treats as unequal to "0",
                // so the animated path is taken.
                boolean animationsOff = TextUtils.equals("0", Settings.Global.getString(displayUtils2.context.getContentResolver(), "animator_duration_scale"));
                VTipsLayout vTipsLayout = displayUtils2.tipsLayout;
                // With animations turned off, the popup is made visible and opaque directly, and
                // onShowFinished runs without an animator.
                if (animationsOff) {
                    if (vTipsLayout != null) {
                        vTipsLayout.setVisibility(View.VISIBLE);
                    }
                    View rootView2 = displayUtils2.popupRootView;
                    if (rootView2 != null) {
                        rootView2.setAlpha(1.0f);
                    }
                    displayUtils2.onShowFinished();
                    return;
                }
                if (displayUtils2.popupRootView == null) {
                    return;
                }
                displayUtils2.dismissAnimating = false;
                PointF arrowTopPoint = vTipsLayout.getArrowTopPoint();
                // Pivoting on the arrow tip makes the scale-up grow out of the arrow.
                displayUtils2.popupRootView.setPivotX(arrowTopPoint.x);
                displayUtils2.popupRootView.setPivotY(arrowTopPoint.y);
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(300L);
                // A cubic Bezier with control points (0.28, 0.85) and (0.3, 1.0): progress rises
                // fast at first and then eases into the end.
                ofFloat.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));
                ofFloat.setRepeatCount(0);
                ofFloat.addUpdateListener(new ShowAnimationUpdateListener(displayUtils2));
                ofFloat.addListener(new ShowAnimationListener(displayUtils2));
                ofFloat.start();
            }
        }, 36L);
    }

    @Override // android.view.ViewTreeObserver.OnWindowAttachListener
    public final void onWindowDetached() {
        DisplayUtils displayUtils = this.controller;
        // The listener removes itself on detach, so it does not fire on a later attach of the same
        // view tree.
        displayUtils.contentView.getViewTreeObserver().removeOnWindowAttachListener(displayUtils.attachListener);
        if (displayUtils.releaseOnDetach) {
            displayUtils.release();
        }
    }
}

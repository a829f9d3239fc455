/*
 * Runs the dialog's enter animation once the rounded sheet layout has finished its first layout.
 * It measures how far the sheet's top sits above the parent's bottom edge. It then builds a spring
 * animator that starts from that offset, and a timed animator that fades the dim background toward
 * its target alpha. The listeners it wires report slides, reveal the view and finish the enter. On
 * qualifying ROM and SDK levels it also takes a refresh-rate request and schedules its release.
 * Both animators are started from a posted runnable, after every field they read on the dialog is
 * set.
 */
package com.torviria.widget.sheet;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;

import anim.AnimatorHolder;

/**
 * 监听布局变更，做入场动画
 */
public final class EnterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VBottomSheetDialog dialog;

    public EnterLayoutListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        VLogUtils.i("VBottomSheetDialog", "bottomsheetdialog layout success");
        // Removes itself first because global layout fires repeatedly, and the enter setup must
        // run only once.
        this.dialog.roundRectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 父布局的高度
        int bottomY = ((View) this.dialog.roundRectLayout.getParent()).getHeight();
        // 弹窗内容的顶部位置
        int rectTop = this.dialog.roundRectLayout.getTop();
        AnimatorHolder animator = new AnimatorHolder(this.dialog.roundRectLayout);
        this.dialog.sheetAnimator = animator;
        // The offset puts the sheet's top at the parent's bottom edge. For example, a parent
        // height of 2000 and a top of 1200 give 800, so the sheet starts fully below view.
        float yStartSet = (float) (bottomY - rectTop);
        animator.startValue = yStartSet;
        animator.startValueIsSet = true;
        animator.spring.setStiffness(800f);
        this.dialog.sheetAnimator.spring.setDampingRatio(1.1f);
        // The slide, end and start helpers reach the animator through dialog.sheetAnimator, so
        // that field is assigned before any of them can run.
        this.dialog.sheetAnimator.addUpdateListener(new SheetSlideListener(this));
        SheetAnimationEndListener endListener = new SheetAnimationEndListener(this);
        ArrayList endListeners = this.dialog.sheetAnimator.endListeners;
        if (!endListeners.contains(endListener)) {
            endListeners.add(endListener);
        }
        // Applied at once so the sheet is already drawn at the start offset before the posted
        // start runs.
        this.dialog.roundRectLayout.setTranslationY(yStartSet);
        // 窗口显示的透明度
        float dimAlpha;
        if (dialog.autoUpdateNightMode) {
            dimAlpha = VThemeIconUtils.isNightMode(dialog.themedContext) ? 0.6f : 0.3f;
        } else {
            dimAlpha = dialog.dimAlphaRatio;
        }
        // Fades from the current stored dim alpha to the target scaled by 256. For example, night
        // mode's 0.6 gives (int) 153.6 = 153, and 0.3 gives 76.
        this.dialog.expandAnimator = ValueAnimator.ofInt(this.dialog.dimAlpha, (int) (256.0f * dimAlpha));
        this.dialog.expandAnimator.setDuration(300L);
        this.dialog.expandAnimator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F));
        this.dialog.expandAnimator.addUpdateListener(new SheetAlphaUpdateListener(this));
        this.dialog.expandAnimator.setStartDelay(50L);


        if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                || VRomVersionUtils.isGreaterThanVos6_0(this.dialog.themedContext)) {
            long requestHandle = RefreshRateRequester.acquire("Animation",
                    "VSheetDialogEnter for SystemAnimation", -1, 0, 500,
                    0, 0, 0, 0, 600, Process.myPid(),
                    0, 0, 0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBottomSheetDialog", "RefreshRateRequester result =" + requestHandle);
            }
            // A handle of -1 is treated as no request, so nothing is scheduled. Otherwise the
            // request is released 650 ms later on the main handler.
            if (requestHandle != -1) {
                this.dialog.mainHandler.postDelayed(new RefreshRateReleaseRunnable(requestHandle), 650L);
            }
        }

        // Posting defers both starts to a later main-thread message, after the translation and
        // listeners set above are in place.
        this.dialog.roundRectLayout.post(new StartEnterAnimationRunnable(this));
    }
}

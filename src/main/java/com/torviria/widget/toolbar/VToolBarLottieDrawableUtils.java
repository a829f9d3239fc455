/*
 * Builds Lottie icons for toolbar menu item views. setLottieDrawable returns a fresh drawable at
 * once and loads its composition from assets asynchronously. Its load listener sets the scale,
 * repeat count and progress, then installs the drawable as the item's icon. When the view already
 * shows the same animation, its progress and playing state carry over to the new drawable.
 * updateLottieDrawableLandstyle rescales an existing Lottie icon for the given style, or loads a
 * new one when the icon is not Lottie.
 */
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VMenuItemView;

import com.airbnb.lottie.LottieDrawable;
import com.torviria.core.utils.VStringUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarLottieDrawableUtils {
    /**
     * Returns null for a null view or an empty file name. The returned drawable has no composition
     * until the asset load reports a result.
     */
    public static LottieDrawable setLottieDrawable(final VMenuItemView view, final String lottieFileName, final int repeatCount, final boolean isLandActionBar) {
        if (view == null || VStringUtils.isEmpty(lottieFileName)) {
            return null;
        }
        final float backProgress;
        final boolean isPlaying;
        // State carries over only when the current icon is a LottieDrawable and the item's
        // recorded file name is non-empty and equal to the requested one; otherwise the new
        // drawable starts stopped at progress 0.
        if (view.getIcon() instanceof LottieDrawable && !VStringUtils.isEmpty(view.getItemData().getLottieDrawableFileName())
                && TextUtils.equals(lottieFileName, view.getItemData().getLottieDrawableFileName())) {
            backProgress = ((LottieDrawable) view.getIcon()).getProgress();
            isPlaying = ((LottieDrawable) view.getIcon()).isAnimating();
        } else {
            backProgress = 0f;
            isPlaying = false;
        }

        final LottieDrawable lottieDrawable = new LottieDrawable();

        LottieCompositionFactory.fromAsset(view.getContext(), lottieFileName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition obj) {
                LottieComposition lottieParam = obj;
                int lottieDrawableWidth = lottieParam.getBounds().width();
                int lottieDrawableHeight = lottieParam.getBounds().height();
                int maxWidthOrHeight = view.getRealIconSizeLimited(isLandActionBar);
                // Scale is derived from the composition's bounds against the view's icon size
                // limit for this style.
                setScaleLottieDrawable(maxWidthOrHeight, lottieDrawableWidth, lottieDrawableHeight, lottieDrawable);
                lottieDrawable.setComposition(lottieParam);
                // A repeat count of 0 or less leaves the drawable's own default.
                if (repeatCount > 0) {
                    lottieDrawable.setRepeatCount(repeatCount);
                }
                lottieDrawable.setProgress(backProgress);
                view.getItemData().setIcon(lottieDrawable, isLandActionBar);
                // Starts only when the replaced drawable was animating, so a swapped icon keeps
                // playing from the same progress.
                if (isPlaying) {
                    if (!lottieDrawable.isAnimating()) {
                        lottieDrawable.start();
                    }
                }
            }
        });
        return lottieDrawable;
    }

    /**
     * Only shrinks oversized content, using the smaller of the two ratios. For example, with a
     * limit of 24 and content of 48 by 32, the ratios are 0.5 and 0.75, so the scale is 0.5 and
     * the width becomes 24, within the limit.
     */
    public static void setScaleLottieDrawable(int maxWidthOrHeight, int lottieDrawableWidth, int lottieDrawableHeight, LottieDrawable lottieDrawable) {
        if ((lottieDrawableWidth > maxWidthOrHeight || lottieDrawableHeight > maxWidthOrHeight)
                && lottieDrawable != null) {
            float scaleWidth = (float) maxWidthOrHeight / lottieDrawableWidth;
            float scaleHeight = (float) maxWidthOrHeight / lottieDrawableHeight;
            float scale = Math.min(scaleWidth, scaleHeight);
            lottieDrawable.setScale(scale);
        }
    }

    /**
     * A non-Lottie icon is loaded fresh with repeat count 0. For a Lottie icon, bounds come from
     * its composition once loaded, else from the drawable's own bounds, and the icon is
     * reinstalled for the new style.
     */
    public static void updateLottieDrawableLandstyle(VMenuItemView view, String lottieDrawableFileName, boolean isLandstyle) {
        if (!(view.getIcon() instanceof LottieDrawable)) {
            setLottieDrawable(view, lottieDrawableFileName, 0, isLandstyle);
            return;
        }

        LottieDrawable lottieDrawable = (LottieDrawable) view.getIcon();
        LottieComposition composition = lottieDrawable.getComposition();
        int lottieDrawableWidth = composition != null ? composition.getBounds().width() : lottieDrawable.getBounds().width();
        int lottieDrawableHeight = composition != null ? composition.getBounds().height() : lottieDrawable.getBounds().height();
        int maxWidthOrHeight = view.getRealIconSizeLimited(isLandstyle);
        setScaleLottieDrawable(maxWidthOrHeight, lottieDrawableWidth, lottieDrawableHeight, lottieDrawable);

        view.getItemData().setIcon(lottieDrawable, isLandstyle);
    }
}

package app.blur;

import android.view.View;
import android.widget.ScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * ScrollView 滚动模糊策略实现类
 * <p>
 * 实现了 {@link BlurScrollHandler} 接口，专门处理 {@link android.widget.ScrollView} 的滚动视觉效果。
 * </p>
 * <p>
 * <b>核心逻辑：</b>
 * <ul>
 *     <li>根据 ScrollView 的滚动偏移量 (Scroll Y) 计算顶部模糊。</li>
 *     <li>根据 ScrollView 内容高度与可视高度的差值计算底部模糊。</li>
 *     <li>支持老版本 ROM 的特定适配逻辑。</li>
 * </ul>
 * </p>
 *
 */
public final class ScrollViewScrollBlur implements BlurScrollHandler {

    /**
     * This is used only by the deprecated algorithm.
     */
    public final float topThreshold = VPixelUtils.dp2Px(12.0f);
    public final float nearThreshold = VPixelUtils.dp2Px(6.0f);

    public final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    public float topPercent = 0;
    public float bottomPercent = 1;
    public int scrollY;

    /**
     * 计算 ScrollView 在嵌套滚动模式下的模糊度。
     *
     * @param target       目标滚动的 View (应为 ScrollView)
     * @param deltaY       顶部距离计算的参考值
     * @param realY        底部距离计算的参考值
     * @param topView      顶部参考 View
     * @param bottomView   底部参考 View
     * @param offsetY      从 scrollY 中扣除的偏移量
     * @param callback     回调
     */
    @Override
    public void calculateNestedScroll(View target, int deltaY, int realY, View topView, View bottomView, float offsetY, BlurScrollCallback callback) {
        final ScrollView scrollViewTemp = (ScrollView) target;
        // The cast runs first, so a non-ScrollView target throws before this check. A null target
        // passes the cast and returns here.
        if (scrollViewTemp == null) {
            VLogUtils.d("VScrollViewScrollBlur", "scrollView is null");
            return;
        }
        // Scroll offset
        float scrollOffset = -offsetY + scrollViewTemp.getScrollY();
        // Height of the ScrollView
        int scrollViewHeight = scrollViewTemp.getHeight();
        // Height of the content in the ScrollView
        int scrollViewChildHeight = scrollViewTemp.getChildAt(0).getHeight();
        // This is the bottom edge of the visible content area in content coordinates. Comparing it
        // with the child height gives how much content remains below.
        int heightSum = (int) (scrollOffset + scrollViewHeight - scrollViewTemp.getPaddingTop() - scrollViewTemp.getPaddingBottom());

        final float nearThreshold = this.nearThreshold;

        boolean isOldRom = this.isOldRom;

        // Top blur treatment
        if (topView != null) {
            // Distance between ScrollView and the top status bar
            final float distance = deltaY - scrollOffset;
            float topPercentTemp = 0;
            // Normal calculation
            if (topPercent >= 1) {
                topPercentTemp = topPercent;
            } else if (scrollOffset <= 0 || distance > nearThreshold) {
                // If the content over is scrolled up, the top will not be blurred
                if (null != callback) {
                    // ScrollView is not refreshed, or the distance between ScrollView and the top is greater than 6dp
                    callback.onScrollTopCalculated(0);
                }
            } else if (scrollOffset <= deltaY && distance >= 0 && distance <= nearThreshold) {
                // The distance between ScrollView and the top status bar is within 6dp
                topPercentTemp = (float) (Math.round((nearThreshold - distance) / nearThreshold * 100.0) / 100.0);
            } else {
                topPercentTemp = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateNestedScroll topPercentTemp\uff1a" + topPercentTemp);
            }
            if (callback != null) {
                topPercentTemp = Math.min(topPercentTemp, 1);
                if (isOldRom) {
                    topPercentTemp = topPercentTemp < 1 ? 0 : 1;
                }
                callback.onScrollTopCalculated(topPercentTemp);
            }
        }
        // Bottom blur process
        if (bottomView != null) {
            // If this is negative, content remains below, and the percent exceeds 1 until it is
            // clamped. For example, threshold 18 and distance -5 gives 1.28, then 1.
            float distance = heightSum + realY - scrollViewChildHeight;
            float bottomPercentTemp = 0;
            if (distance > nearThreshold) {
                bottomPercentTemp = 0;
            } else if (distance <= nearThreshold) {
                bottomPercentTemp = (float) (Math.round((nearThreshold - distance) / nearThreshold * 100.0) / 100.0);
            } else {
                bottomPercentTemp = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateNestedScroll bottomPercentTemp\uff1a" + bottomPercentTemp);
            }
            if (callback != null) {
                bottomPercentTemp = Math.min(bottomPercentTemp, 1);
                if (isOldRom) {
                    bottomPercentTemp = bottomPercentTemp < 1 ? 0 : 1;
                }
                callback.onScrollBottomCalculated(bottomPercentTemp);
            }
        }
    }

    /**
     * 计算 ScrollView 在普通滚动模式下的模糊进度。
     *
     * @param target       目标滚动的 View
     * @param deltaY       顶部距离计算的参考值
     * @param dy           底部距离计算的参考值
     * @param topView      顶部参考
     * @param bottomView   底部参考
     * @param callback     回调
     */
    @Override
    public void calculateScroll(View target, int deltaY, int dy, View topView, View bottomView, BlurScrollCallback callback) {
        final ScrollView scrollViewTmp = (ScrollView) target;
        if (scrollViewTmp == null) {
            VLogUtils.d("VScrollViewScrollBlur", "scrollView is null");
            return;
        }
        scrollY = scrollViewTmp.getScrollY();
        // Height of the ScrollView
        int scrollViewHeight = scrollViewTmp.getHeight();
        // Height of the content in the ScrollView
        int scrollViewChildHeight = scrollViewTmp.getChildAt(0).getHeight();
        int heightSum = (int) (scrollY + scrollViewHeight - scrollViewTmp.getPaddingTop() - scrollViewTmp.getPaddingBottom());

        final float nearThreshold = this.nearThreshold;

        boolean isOldRom = this.isOldRom;

        // Top blur treatment
        if (topView != null) {
            // Distance between ScrollView and the top status bar
            final int distance = deltaY - scrollY;
            // At rest or during overscroll the top is cleared, and it is reported twice, here and
            // below.
            if (scrollY <= 0) {
                topPercent = 0;
                if (callback != null) {
                    // ScrollView is not scrolled, the top is not blurred
                    callback.onScrollTopCalculated(0);
                }
            } else if (distance > nearThreshold) {
                // The distance to the top is greater than 6dp, the top will not be blurred
                topPercent = 0;
            } else if (scrollY <= deltaY && distance >= 0 && distance <= nearThreshold) {
                // The distance between ScrollView and the top status bar is within 6dp
                topPercent = (float) (Math.round((nearThreshold - distance) / nearThreshold * 100.0) / 100.0);
            } else {
                topPercent = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateScroll topPercent\uff1a" + topPercent + " , mScrollY : " + scrollY);
            }
            if (callback != null) {
                topPercent = Math.min(topPercent, 1);
                if (isOldRom) {
                    topPercent = topPercent < 1 ? 0 : 1;
                }
                callback.onScrollTopCalculated(topPercent);
            }
        }

        // Bottom blur process
        if (bottomView != null) {
            // Final bottomView height
            final int distance = heightSum + dy - scrollViewChildHeight;
            if (distance > nearThreshold) {
                // If the distance between ScrollView and the bottom navigation bar is more than 6dp, the bottom is not blurred
                bottomPercent = 0;
            } else if (distance <= nearThreshold) {
                bottomPercent = (float) (Math.round((nearThreshold - distance) / nearThreshold * 100.0) / 100.0);
            } else {
                bottomPercent = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateScroll bottomPercent\uff1a" + bottomPercent);
            }
            if (callback != null) {
                bottomPercent = Math.min(bottomPercent, 1);
                if (isOldRom) {
                    bottomPercent = bottomPercent < 1 ? 0 : 1;
                }
                callback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * 计算 ScrollView 模糊进度 (旧算法)。
     * <p>
     * 直接基于 ScrollView 的内部状态 (scrollY, height, childHeight) 计算模糊度。
     * </p>
     *
     * @param target       目标 ScrollView
     * @param topView      顶部参考视图
     * @param bottomView   底部参考视图
     * @param callback     结果回调
     */
    @Override
    @Deprecated
    public void calculateNestedScrollOld(View target, View topView, View bottomView, BlurScrollCallback callback) {
        final ScrollView scrollView = (ScrollView) target;
        scrollY = scrollView.getScrollY();
        // Height of the ScrollView
        int scrollViewHeight = scrollView.getHeight();
        // Height of the content in the ScrollView
        int scrollViewChildHeight = scrollView.getChildAt(0).getHeight();
        int heightSum = (int) (scrollY + scrollViewHeight - scrollView.getPaddingTop() - scrollView.getPaddingBottom());

        // Blur threshold (12dp)
        final float blurThreshold = topThreshold;

        boolean isOldRom = this.isOldRom;

        // Top blur treatment
        if (topView != null) {
            // A negative scrollY is also reported twice, here and after clamping.
            if (scrollY < 0) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VScrollViewScrollBlur", "scrollY " + scrollY);
                }
                topPercent = 0;
                if (callback != null) {
                    callback.onScrollTopCalculated(0);
                }
            } else if (scrollY == 0) {
                topPercent = 0;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("TAG", "ScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(scrollY) <= blurThreshold) {
                // For example, with a threshold of 36px and scrollY 9, the percent is 0.25.
                topPercent = (float) (Math.round(Math.abs(scrollY) / blurThreshold * 100.0) / 100.0);
            } else {
                topPercent = 1;
            }
            if (callback != null) {
                topPercent = Math.min(topPercent, 1);
                if (isOldRom) {
                    topPercent = topPercent < 1 ? 0 : 1;
                }
                callback.onScrollTopCalculated(topPercent);
            }
        }

        // Bottom blur process
        if (bottomView != null) {
            // Final bottomView height
            final int finalHeight = heightSum - scrollViewChildHeight;
            if (finalHeight >= 0) {
                bottomPercent = 0;
            } else if (Math.abs(finalHeight) <= blurThreshold) {
                bottomPercent = (float) (Math.round(Math.abs(finalHeight) / blurThreshold * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VScrollViewScrollBlur", "The distance between ScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + bottomPercent);
                }
            } else {
                bottomPercent = 1;
            }
            if (callback != null) {
                bottomPercent = Math.min(bottomPercent, 1);
                if (isOldRom) {
                    bottomPercent = bottomPercent < 1 ? 0 : 1;
                }
                callback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * 获取 ScrollView 的偏移量。
     */
    @Override
    public int getScrollOffset() {
        return scrollY;
    }
}

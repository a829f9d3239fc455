/*
 * Turns the scroll state of a RecyclerView into top and bottom blur percentages from 0 to 1 and
 * reports them through a BlurScrollCallback. The two interface entry points cast the target and
 * delegate to applyNestedScroll or applyScroll. Those measure the gap between the first item and
 * the top reference view, and between the last item and the bottom reference view, then map each
 * gap through updateTopPercent and updateBottomPercent. Distances, percents, scrollOffset and the
 * cached layout manager live in mutable fields shared across calls, so a call can read values left
 * by an earlier one. The deprecated calculateNestedScrollOld instead ramps linearly over
 * topThreshold.
 */
package app.blur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.R;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.Objects;

/**
 * RecyclerView 滚动模糊策略实现类
 * <p>
 * 实现了 {@link BlurScrollHandler} 接口，封装了针对 RecyclerView 复杂的滚动位置计算逻辑。
 * 核心功能包括：
 * <ul>
 *     <li>处理普通滚动触发的顶部/底部模糊度计算。</li>
 *     <li>支持 NestedScrolling 机制下的模糊度计算。</li>
 *     <li>ItemDecoration（分割线）偏移的探测与补偿逻辑。</li>
 * </ul>
 * </p>
 * <p>
 * <b>适用场景：</b>适用于 {@link RecyclerView}。
 * </p>
 *
 */
public final class RecyclerViewScrollBlur implements BlurScrollHandler {

    /**
     * Both distances are converted to pixels once, at class load; in the code shown only
     * TOP_BLUR_DISTANCE is read, through topThreshold.
     */
    public static final int TOP_BLUR_DISTANCE = VPixelUtils.dp2Px(12.0f);
    public static final int BOTTOM_BLUR_DISTANCE = VPixelUtils.dp2Px(12.0f);

    /**
     * Ramp length for the deprecated algorithm, where percent = offset / topThreshold; if this is
     * 24px, an offset of 12px gives 0.5.
     */
    public final float topThreshold = TOP_BLUR_DISTANCE;
    /**
     * Ramp length for the current algorithm, where a gap of 0 gives 1.0 and a gap equal to this
     * value gives 0.0; with 12px, a 3px gap gives (12 - 3) / 12 = 0.75.
     */
    public final float nearThreshold = VResUtils.dp2Px(6);

    /**
     * When true, applyScroll and calculateNestedScrollOld snap every reported percent to 0 or 1,
     * so any value below 1 becomes 0.
     */
    public final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    /**
     * Signed pixel gaps: positive means the item still clears the reference view, negative means
     * it has slid under it.
     */
    public float topDistance = 0;
    public float bottomDistance = 0;
    /**
     * Written only when a top view is passed to applyScroll or calculateNestedScrollOld;
     * getScrollOffset returns the last such value.
     */
    public int scrollOffset;
    public float topPercent = 0;
    /**
     * Bottom starts at 1 and top at 0, so a reference view left uncalculated reads as blurred at
     * the bottom and clear at the top.
     */
    public float bottomPercent = 1;
    /**
     * Reused buffer that WindowManager fills in the old algorithm; once heightPixels is nonzero,
     * the fallback height is no longer applied.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Taken from the first RecyclerView seen and assigned only while null, so a later layout
     * manager swap on the view is not picked up.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * 标记是否显式存在顶部视图。
     * 如果为 false（默认），则需要使用滚动偏移量（scrollOffset）来估算顶部距离。
     */
    public boolean hasTopView = false;

    /**
     * One-way switch: no method in this class sets hasTopView back to false.
     */
    @Override
    public void enableTopView() {
        hasTopView = true;
    }

    /**
     * 核心计算入口（嵌套滚动模式）
     *
     * @param target       目标滚动的 View (必须是 RecyclerView)
     * @param dy           未使用
     * @param realDY       未使用
     * @param topView      用于顶部定位的参考 View
     * @param bottomView   用于底部定位的参考 View
     * @param offsetY      传递给模糊进度计算的偏移量
     * @param callback     回调接口
     */
    @Override
    public void calculateNestedScroll(View target, int dy, int realDY, View topView, View bottomView, float offsetY, BlurScrollCallback callback) {
        // The cast throws ClassCastException for any other view type; dy and realDY are not
        // forwarded.
        RecyclerView mRecycleView = (RecyclerView) target;
        applyNestedScroll(mRecycleView, topView, bottomView, offsetY, callback);
    }

    /**
     * 核心计算入口（普通滚动模式）
     *
     * @param target       目标滚动的 View (必须是 RecyclerView)
     * @param deltaY       顶部距离计算的参考值
     * @param dy           未使用
     * @param topView      用于顶部定位的参考 View
     * @param bottomView   用于底部定位的参考 View
     * @param callback     回调接口
     */
    @Override
    public void calculateScroll(View target, int deltaY, int dy, View topView, View bottomView, BlurScrollCallback callback) {
        // Only deltaY is forwarded; dy is dropped.
        RecyclerView mRecycleView = (RecyclerView) target;
        applyScroll(mRecycleView, deltaY, topView, bottomView, callback);
    }

    /**
     * Returns an all-zero Rect unless the view has decorations, the item carries
     * RecyclerView.LayoutParams and the tag flag is true; callers add its height() (top plus
     * bottom offset) to the first child's window Y.
     */
    public static Rect getDecorationOffsets(RecyclerView recyclerView, View itemView) {
        Rect outRect = new Rect();
        if (recyclerView == null) return outRect;

        int itemDecorationCount = recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) return outRect;

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (!(layoutParams instanceof RecyclerView.LayoutParams)) return outRect;

        // The tag is unboxed with false as the fallback, so no compensation happens unless the tag
        // is set.
        boolean shouldCompensate = VStringUtils.safeUnboxBoolean(
                VViewUtils.getTag(recyclerView, R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0),
                false);

        if (!shouldCompensate) {
            return outRect;
        }

        // Only the last-added decoration is queried; offsets from earlier decorations are not
        // included.
        int targetIndex = itemDecorationCount - 1;
        RecyclerView.ItemDecoration targetDecoration = recyclerView.getItemDecorationAt(targetIndex);

        // The decoration fills outRect for the item's layout position, which can differ from its
        // adapter position while a layout update is pending.
        targetDecoration.getItemOffsets(outRect,
                ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition(),
                recyclerView);

        return outRect;
    }

    /**
     * 旧算法：根据滚动偏移量与最后一个 item 的位置计算顶部/底部模糊进度。
     *
     * @param target       目标 RecyclerView
     * @param topView      顶部参考视图
     * @param bottomView   底部参考视图
     * @param callback     回调
     */
    @Override
    @Deprecated
    public void calculateNestedScrollOld(View target, View topView, View bottomView, BlurScrollCallback callback) {
        RecyclerView mRecycleView = (RecyclerView) target;
        RecyclerView.LayoutManager layoutManager;
        // A null layout manager does not stop the method here; the top percent is still computed
        // and the null is caught at the bottom step.
        try {
            layoutManager = mRecycleView.getLayoutManager();
        } catch (Exception e) {
            VLogUtils.e("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
            return;
        }
        float topBlurDistance = topThreshold;
        boolean isOldRom = this.isOldRom;
        if (topView != null) {
            scrollOffset = mRecycleView.computeVerticalScrollOffset();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "Scroll offset\uff1a" + scrollOffset);
            }
            // Linear ramp with two-decimal rounding: offset 5 over a 12px threshold gives 0.4166,
            // then Math.round(41.66) = 42, which gives 0.42.
            if (scrollOffset <= topBlurDistance) {
                topPercent = (float) (Math.round(Math.abs(scrollOffset) / topBlurDistance * 100.0) / 100.0);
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

        if (bottomView == null) {
            return;
        }

        if (layoutManager == null) {
            VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
            return;
        }

        // findViewByPosition returns null when the last item is not laid out, which sends control
        // to the fallback branch.
        final int size = layoutManager.getItemCount() - 1;
        final int recyclerViewBottom = bottomView.getTop();
        View lastChild = layoutManager.findViewByPosition(size);

        // Requires the bottom view's top, in its parent's coordinates, to be above zero.
        if (lastChild != null && recyclerViewBottom > 0) {
            // Positive when the last item reaches below the bottom view's top; values from 0 to
            // the threshold ramp up, negative values give 0 and larger values give 1.
            final int distance = lastChild.getBottom() - recyclerViewBottom;
            if (distance >= 0 && distance <= topBlurDistance) {
                bottomPercent = (float) (Math.round(Math.abs(distance) / topBlurDistance * 100.0) / 100.0);
            } else if (distance < 0) {
                bottomPercent = 0;
            } else {
                bottomPercent = 1;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "distance = " + distance + ", Blur percentage:" + bottomPercent);
            }
            if (callback != null) {
                bottomPercent = Math.min(bottomPercent, 1);
                if (isOldRom) {
                    bottomPercent = bottomPercent < 1 ? 0 : 1;
                }
                callback.onScrollBottomCalculated(bottomPercent);
            }
        } else {
            // 列表内容过少，未填满屏幕的处理逻辑
            // 通过显示屏高度加上底部视图高度与 RecyclerView 高度比较，判断列表是否充满了屏幕
            final int recyclerViewHeight = mRecycleView.getHeight();
            // Fallback for a last item that is not laid out or a bottom top of zero or less; it
            // reports 1 unless the adapter is empty.
            WindowManager windowManager = (WindowManager) mRecycleView.getContext().getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics dm = displayMetrics;
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(dm);
            }

            // If the display reports no height, a fixed height scaled by the system density and
            // rounded to the nearest pixel is used instead.
            if (dm.heightPixels == 0) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                dm.heightPixels = (int) (2400 * density + 0.5f);
            }

            final int screenHeight = dm.heightPixels;
            final float allHight = screenHeight + bottomView.getMeasuredHeight(); // 留一定余量

            // Both branches set bottomPercent to 1; an empty adapter returns early with no
            // callback and bottomPercent unchanged.
            if (allHight >= recyclerViewHeight) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("allHeight " + allHight + ", recyclerViewHeight " + recyclerViewHeight);
                }
                bottomPercent = 1;
                if (callback == null) return;
            } else {
                // 判断是没有数据的内容不足满屏情况
                RecyclerView.Adapter mAdapter = mRecycleView.getAdapter();
                // Throws NullPointerException when the RecyclerView has no adapter.
                Objects.requireNonNull(mAdapter);
                if (mAdapter.getItemCount() <= 0) return;
                bottomPercent = 1;
                if (callback == null) return;
            }
            // Reports the constant 1, not the bottomPercent field.
            callback.onScrollBottomCalculated(1);
        }
    }

    @Override
    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * 处理嵌套滚动模式下的逻辑。
     */
    public void applyNestedScroll(RecyclerView recyclerView, View top, View bottom, float offsetY, BlurScrollCallback callback) {
        // A null callback also aborts before any field is touched.
        if (recyclerView == null || callback == null) {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
            return;
        }
        if (this.layoutManager == null) {
            this.layoutManager = recyclerView.getLayoutManager();
        }
        // Without a top view, topDistance and topPercent keep whatever an earlier call left.
        if (this.hasTopView) {
            // topPercent drops to 0 here while topDistance keeps its previous value.
            if (recyclerView.getAdapter() == null || recyclerView.getChildCount() == 0 || !VViewUtils.isVisibilityAttach(recyclerView)) {
                this.topPercent = 0;
            } else {
                View childView = null;
                if (layoutManager == null) {
                    VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
                } else {
                    // Null when item 0 is not laid out, meaning it has scrolled away, so the top
                    // counts as fully covered.
                    childView = VViewUtils.getItemViewByRecyclerView(recyclerView, 0);
                }
                if (childView != null) {
                    final int[] positions = new int[2];
                    childView.getLocationInWindow(positions);
                    int firstChildY = positions[1];
                    Rect itemDecorationOffsets = getDecorationOffsets(recyclerView, childView);
                    firstChildY += itemDecorationOffsets.height();
                    top.getLocationInWindow(positions);
                    int statusViewY = positions[1];
                    statusViewY += top.getMeasuredHeight();
                    // Example: child at window Y 300 with no offsets, top view at Y 200 and 80
                    // high; statusViewY is 280 and topDistance is 20.
                    this.topDistance = firstChildY - statusViewY;
                } else {
                    this.topDistance = 0;
                    this.topPercent = 1;
                }
            }
        }

        // An empty list reports 0 for both edges directly and skips the dispatch below.
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            this.topPercent = 0;
            this.bottomPercent = 0;
            callback.onScrollTopCalculated(0);
            callback.onScrollBottomCalculated(this.bottomPercent);
            return;
        }
        if (bottom != null) {
            // Passing true clamps bottomDistance at 0 in updateBottomPercent, or keeps its earlier
            // value when there is no top view.
            updateBottomPercent(recyclerView, bottom, true);
        }
        // The distances, the stored percents, offsetY and nearThreshold all go to ResponsiveView,
        // which issues the callbacks for this path.
        ResponsiveView.dispatchNestedScrollPercent(this.hasTopView, this.topDistance, this.bottomDistance, offsetY, nearThreshold, this.topPercent, this.bottomPercent, callback);
    }

    /**
     * 处理普通滚动模式下的逻辑。
     */
    public void applyScroll(RecyclerView mRecyclerView, int deltaY, View topView, View bottomView, BlurScrollCallback callback) {
        if (mRecyclerView == null) {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
            return;
        }
        if (this.layoutManager == null) {
            this.layoutManager = mRecyclerView.getLayoutManager();
        }
        // distanceAnchor and nearAnchor are the snap targets for old ROMs, and nearAnchor is also
        // the upper clamp.
        final float distanceAnchor = 0;
        final float nearAnchor = 1;

        boolean isOldRom = this.isOldRom;

        if (topView != null) {
            this.scrollOffset = mRecyclerView.computeVerticalScrollOffset();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "Scroll offset\uff1a" + scrollOffset);
            }
            int deltaDistance = deltaY;

            if (mRecyclerView.getAdapter() != null) {
                final int childCount = mRecyclerView.getChildCount();
                final int adapterItemCount = mRecyclerView.getAdapter().getItemCount();
                // Any one of these conditions (no items, no attached children, not visible) clears
                // the top blur.
                if (adapterItemCount <= 0 || childCount <= 0 || !VViewUtils.isVisibilityAttach(mRecyclerView)) {
                    topPercent = 0;
                } else {
                    if (this.hasTopView) {
                        View childView = null;
                        if (layoutManager == null) {
                            VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
                        } else {
                            childView = VViewUtils.getItemViewByRecyclerView(mRecyclerView, 0);
                        }
                        if (childView == null) {
                            // Item 0 is not laid out, so the list has scrolled past it and the top
                            // is fully blurred.
                            topPercent = 1;
                        } else {
                            final int[] positions = new int[2];
                            childView.getLocationInWindow(positions);
                            int firstChildY = positions[1];
                            Rect itemDecorationOffsets = getDecorationOffsets(mRecyclerView, childView);
                            firstChildY += itemDecorationOffsets.height();
                            topView.getLocationInWindow(positions);
                            int statusViewY = positions[1];
                            statusViewY += topView.getMeasuredHeight();
                            this.topDistance = firstChildY - statusViewY;
                            updateTopPercent();
                        }
                    } else {
                        // Estimate used without a top view: deltaY 40 with offset 36 gives a gap
                        // of 4, which updateTopPercent maps onto the ramp.
                        this.topDistance = deltaDistance - scrollOffset;
                        updateTopPercent();
                    }
                }
            } else {
                topPercent = 0;
            }
            // With a null callback, topPercent is computed and stored but neither clamped nor
            // reported.
            if (callback != null) {
                topPercent = Math.min(topPercent, nearAnchor);
                if (isOldRom) {
                    topPercent = topPercent < nearAnchor ? distanceAnchor : nearAnchor;
                }
                callback.onScrollTopCalculated(topPercent);
            }
        }
        if (bottomView != null) {
            // Passing false leaves bottomDistance unclamped, so an overlap turns negative and maps
            // straight to 1.
            updateBottomPercent(mRecyclerView, bottomView, false);
            if (callback != null) {
                bottomPercent = Math.min(bottomPercent, nearAnchor);
                if (isOldRom) {
                    bottomPercent = bottomPercent < nearAnchor ? distanceAnchor : nearAnchor;
                }
                callback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * Inverse ramp over nearThreshold: gaps from 0 to the threshold give 1 down to 0, negative
     * gaps give 1 and larger gaps give 0; with a 12px threshold, a gap of 3 gives 0.75.
     */
    public void updateTopPercent() {
        if (this.topDistance >= 0 && this.topDistance <= nearThreshold) {
            this.topPercent = (float) (Math.round((nearThreshold - this.topDistance) / nearThreshold * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and topView is 0-6dp, topPercent:" + this.topPercent);
            }
        } else if (this.topDistance < 0) {
            this.topPercent = 1;
        } else {
            this.topPercent = 0;
        }
    }

    /**
     * 根据最后一个 item 与底部参考视图的位置计算底部模糊进度
     */
    public void updateBottomPercent(RecyclerView recyclerView, View recyclerViewAnchor, boolean isCalculateNestedScroll) {
        // Returns without changing bottomPercent, so applyScroll then reports the previous value.
        if (layoutManager == null) {
            VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
            return;
        }

        View childView;
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            bottomPercent = 0;
            return;
        } else {
            final int size = recyclerView.getAdapter().getItemCount() - 1;
            final int recyclerViewBottom = recyclerViewAnchor.getTop();
            int bottomPosition = -1;
            int lastChildBottom = 0;
            int toolbarHeight = 0;
            int index = size;
            // Reverse layout puts low positions at the bottom, so the first visible position
            // stands in for the bottom-most item; a result of -1 finds no view and gives 1.
            if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout()) {
                index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            childView = layoutManager.findViewByPosition(index);
            // With a top view, window coordinates are compared; otherwise the child's getBottom is
            // compared with the anchor's getTop.
            if (this.hasTopView) {
                // The chosen item is not laid out, so more content lies beyond the anchor and the
                // bottom is fully blurred.
                if (childView == null) {
                    bottomPercent = 1;
                    return;
                }
                // With several staggered spans, the last adapter item need not be the lowest, so
                // the attached child with the greatest getY() plus height is used.
                if (layoutManager instanceof StaggeredGridLayoutManager && ((StaggeredGridLayoutManager) layoutManager).getSpanCount() > 1) {
                    VLogUtils.d("VRecycleViewScrollBlur", "mLayoutManager is StaggeredGridLayoutManager, spanCount > 1");
                    // 瀑布流多列时，取底边最低的子 View 作为最后一个 item
                    final int childCount = recyclerView.getChildCount();
                    View lowestChild = null;
                    float lowestBottom = -1;
                    for (int i = 0; i < childCount; i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != null) {
                            float childBottom = child.getY() + child.getHeight();
                            if (childBottom > lowestBottom) {
                                lowestChild = child;
                                lowestBottom = childBottom;
                            }
                        }
                    }
                    if (lowestChild != null) {
                        childView = lowestChild;
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VRecycleViewScrollBlur", "Found lowest item at position: " + recyclerView.getChildAdapterPosition(lowestChild) + ", bottom Y: " + lowestBottom);
                    }
                }
                final int[] positions = new int[2];
                childView.getLocationInWindow(positions);
                int lastChildTop = positions[1];
                lastChildBottom = lastChildTop + childView.getHeight();
                recyclerViewAnchor.getLocationInWindow(positions);
                // Despite its name, toolbarHeight holds the anchor's window Y, which is its top
                // edge.
                toolbarHeight = positions[1];

            } else {
                if (childView == null) {
                    bottomPercent = 1;
                    return;
                } else {
                    bottomPosition = childView.getBottom();
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VRecycleViewScrollBlur", "bottomPosition:" + bottomPosition + ", lastChild.getBottom():" + childView.getBottom() + ", toolbarHeight:" + toolbarHeight);
                    }
                }
            }
            // In nested mode without a top view, bottomDistance changes only when the item ends
            // above the anchor; with a top view, an overlap clamps to 0 and yields 1 through the
            // ramp.
            if (isCalculateNestedScroll) {
                if (!this.hasTopView) {
                    if (bottomPosition < recyclerViewBottom) {
                        bottomDistance = recyclerViewBottom - bottomPosition;
                    }
                } else {
                    bottomDistance = Math.max(toolbarHeight - lastChildBottom, 0);
                }
            } else {
                if (!this.hasTopView) {
                    bottomDistance = recyclerViewBottom - bottomPosition;
                } else {
                    bottomDistance = toolbarHeight - lastChildBottom;
                }
            }

            // With a 12px threshold, a bottomDistance of 9 gives (12 - 9) / 12 = 0.25.
            if (bottomDistance >= 0 && bottomDistance <= nearThreshold) {
                bottomPercent = (float) (Math.round((nearThreshold - bottomDistance) / nearThreshold * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and bottomView is 0-12dp, bottomPercent:" + bottomPercent);
                }
            } else if (bottomDistance < 0) {
                bottomPercent = 1;
            } else {
                bottomPercent = 0;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "calculateNestedScroll: lastChildBottom:" + lastChildBottom + ", bottomViewTop:" + toolbarHeight + ", bottomDistance = " + bottomDistance + ", bottomPercent=" + bottomPercent);
            }
        }
    }
}

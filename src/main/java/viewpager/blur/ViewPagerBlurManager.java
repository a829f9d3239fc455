/*
 * Keeps the blur alpha of a coordinator's top and bottom bars in step with a ViewPager or
 * ViewPager2, serving as either kind of page-change listener. onPageScrolled blends, each frame,
 * the alphas that pages store as tags on their scroll views and pushes the result to the bars.
 * onPageScrollStateChanged and onPageSelected record pager state and, once the pager is idle,
 * rebind the coordinator's blur targets to the current page through updateBlurForPosition. Each
 * page's root view is resolved by getItemView from the adapter or from items, then searched by id
 * for its nested and inner scroll views. The coordinator is dereferenced directly by every
 * callback that finds items, so it must be set before the listener is attached.
 */
package viewpager.blur;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import commonlayout.CommonLayoutUtils;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import debug.DebugFlags;

import java.util.ArrayList;

public final class ViewPagerBlurManager<AdapterItem> extends ViewPager2.OnPageChangeCallback implements ViewPager.OnPageChangeListener {
    private static final String TAG = "VViewpagerSwitchBlurMananger";
    /**
     * Used only to look up a debug view id in the logging branches.
     */
    public Context context;
    public VCommonLayoutCoordinator coordinator;
    /**
     * Page objects indexed by pager position; each may be a PageViewProvider, a View, or an
     * androidx or framework Fragment, and the callbacks do nothing while it is empty.
     */
    public ArrayList items;
    /**
     * Page that was selected before the latest onPageSelected; it widens the range scanned in
     * onPageScrolled when the pager crosses several pages.
     */
    public int previousPosition = 0;
    public int currentPosition = 0;
    /**
     * Last state from onPageScrollStateChanged, using the pager constants (0 idle, 1 dragging, 2
     * settling); updateBlurForPosition reads it.
     */
    public int scrollState = 0;
    /**
     * Latest offset from onPageScrolled, kept only for log output.
     */
    public float positionOffset = 0.0f;
    public ViewGroup viewPager;
    /**
     * Pager width in pixels, remeasured on every scroll-state change; calculateBlurAlpha subtracts
     * the offset pixels from it to get how much of the scrolled page is still showing.
     */
    public int viewWidth = 0;
    /**
     * Switches to the search-result set of view ids and anchor views instead of the regular ones.
     */
    public boolean searchResultMode;
    /**
     * Pixel span over which the top alpha ramps between two pages' values; calculateBlurAlpha
     * divides by it.
     */
    public float blurDistance = 0.0f;

    /**
     * When the nested scroll view carries the tag saying a blank view was shown, the blank view id
     * is used (or -1 in search mode). Otherwise the search-result or the regular scroll view id is
     * used. A missing tag reads as false.
     */
    public final View findScrollView(View pageView, View nestScrollView) {
        View scrollView;
        boolean searchMode = this.searchResultMode;
        VCommonLayoutCoordinator layoutCoordinator = this.coordinator;
        if (VStringUtils.safeUnbox(VViewUtils.getTag(nestScrollView, R.id.orginui_vcommonlayout_targetscrollview_had_showblankview_tagid_scrolllayout, Boolean.FALSE))) {
            scrollView = VViewUtils.findViewById(pageView, searchMode ? -1 : layoutCoordinator.getTargetVBlankViewId());
        } else {
            if (searchMode) {
                scrollView = VViewUtils.findViewById(pageView, layoutCoordinator.getTitleAddmoreSearchViewResultScrollViewId());
            } else {
                scrollView = VViewUtils.findViewById(pageView, layoutCoordinator.getTargetScrollViewId());
            }
        }
        return scrollView;
    }

    /**
     * Picks a page's root view in a fixed priority. An adapter that is itself a PageViewProvider
     * wins, and its page view is returned whatever the position. Then the item at pagePosition is
     * tried as a provider, a View, an androidx Fragment or a framework Fragment. Any other item,
     * or a Fragment whose view is not created yet, yields null.
     */
    public final View getItemView(int pagePosition) {
        Object item = VCollectionUtils.getItem(this.items, pagePosition);
        View pageItemView = null;
        // Only a ViewPager2 adapter can match here, since getPagerAdapter yields null for a
        // ViewPager.
        if (getPagerAdapter() instanceof PageViewProvider) {
            pageItemView = ((PageViewProvider) getPagerAdapter()).getPageView();
        } else if (item instanceof PageViewProvider) {
            pageItemView = ((PageViewProvider) item).getPageView();
        } else if (item instanceof View) {
            pageItemView = (View) item;
        } else if (item instanceof Fragment) {
            pageItemView = ((Fragment) item).getView();
        } else if (item instanceof android.app.Fragment) {
            pageItemView = ((android.app.Fragment) item).getView();
        }
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = " + pagePosition + ";");
            sb.append("item  = " + item + ";");
            sb.append("ViewPagerAdapter  = " + getPagerAdapter() + ";");
            sb.append("instanceOf0 = " + (getPagerAdapter() instanceof PageViewProvider) + ";");
            sb.append("instanceOf1 = " + (item instanceof PageViewProvider) + ";");
            sb.append("instanceOf2  = " + (item instanceof Fragment) + ";");
            sb.append("instanceOf3  = " + (item instanceof android.app.Fragment) + ";");
            sb.append("pageItemView = " + pageItemView + ";");
            VLogUtils.e(TAG, "getAdapterItemView: sb = " + sb.toString());
        }
        if (pageItemView != null) {
            return pageItemView;
        }
        return null;
    }

    /**
     * Top alpha stored on the page's scroll view under the top blur tag, or 0 when no tag is set;
     * these per-page values are what gets blended during a swipe.
     */
    public final float getTopBlurAlpha(int pagerPosition) {
        View targetScollView = findScrollView(getItemView(pagerPosition), null);
        return VViewUtils.getTag(targetScollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(0.0f)).floatValue();
    }

    /**
     * Same lookup for the bottom blur tag; only the multi-page branch of onPageScrolled uses it.
     */
    public final float getBottomBlurAlpha(int pagerPosition) {
        View targetScollView = findScrollView(getItemView(pagerPosition), null);
        return VViewUtils.getTag(targetScollView, R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, Float.valueOf(0.0f)).floatValue();
    }

    /**
     * Blends the top alpha of page position (alpha[0]) with that of the page being moved toward
     * (alpha[1]). The higher of the two is held for most of the swipe, and the change happens
     * within blurDistance pixels of the lower-alpha page. The result is then clamped between the
     * two values.
     */
    public final float calculateBlurAlpha(int position, int positionOffsetPixels, int currentItem, int nextPagerPos, boolean isTop) {
        // the bottom bar keeps full alpha while scrolling between adjacent pages
        if (!isTop) {
            return 1.0f;
        }
        float[] alphaArray = new float[2];
        // A backward swipe leaves position below currentItem, so the page being revealed is
        // currentItem itself; otherwise it is nextPagerPos.
        int referPos = position < currentItem ? currentItem : nextPagerPos;
        if (isTop) {
            alphaArray[0] = getTopBlurAlpha(position);
            alphaArray[1] = getTopBlurAlpha(referPos);
        } else {
            alphaArray[0] = getBottomBlurAlpha(position);
            alphaArray[1] = getBottomBlurAlpha(referPos);
        }
        boolean moveToLeft = position < currentItem;
        float mMaxAlpha = Math.max(alphaArray[0], alphaArray[1]);
        float mMinAlpha = Math.min(alphaArray[0], alphaArray[1]);
        float alphaRange = mMaxAlpha - mMinAlpha;
        // Alpha change per pixel, scaled by 100 and divided back below; e.g. alphas 0.2 and 1.0
        // with blurDistance 200 give rangePercent 0.4, which is 0.004 per pixel.
        float rangePercent = alphaRange * 100.0f / this.blurDistance;
        // Pixels of page position still showing; e.g. width 1080 with 980 offset pixels leaves
        // 100.
        int remainingPixels = this.viewWidth - positionOffsetPixels;
        float mCurrentAlpha;
        if (moveToLeft) {
            // Backward toward a lower or equal alpha: the ramp runs on remainingPixels, so the max
            // holds while at least blurDistance pixels remain and then eases down to the min as
            // page position leaves.
            if (!(alphaArray[0] < alphaArray[1])) {
                mCurrentAlpha = rangePercent / 100.0f * Math.min(this.blurDistance, (float) remainingPixels) + mMinAlpha;
            } else if (((float) positionOffsetPixels) <= this.blurDistance) {
                mCurrentAlpha = alphaRange / this.blurDistance * ((float) positionOffsetPixels) + alphaArray[0];
            } else {
                mCurrentAlpha = mMaxAlpha;
            }
        } else if (!(alphaArray[0] > alphaArray[1])) {
            mCurrentAlpha = rangePercent / 100.0f * Math.min(this.blurDistance, (float) positionOffsetPixels) + mMinAlpha;
        } else if (((float) remainingPixels) <= this.blurDistance) {
            mCurrentAlpha = alphaRange / this.blurDistance * ((float) remainingPixels) + alphaArray[1];
        } else {
            mCurrentAlpha = mMaxAlpha;
        }
        // Keeps the result between the two pages' values, e.g. when viewWidth is still 0 and
        // remainingPixels turns negative.
        float resultAlpha = Math.max(Math.min(mCurrentAlpha, mMaxAlpha), mMinAlpha);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = " + position + ";").append("currentItem  = " + currentItem + ";").append("nextPagerPos  = " + nextPagerPos + ";").append("mPositionOffset  = " + this.positionOffset + ";").append("\npositionBlur  = " + getTopBlurAlpha(position) + ";");
            sb.append("currentItemBlur  = " + getTopBlurAlpha(currentItem) + ";");
            sb.append("nextPagerPosBlur  = " + getTopBlurAlpha(nextPagerPos) + ";");
            sb.append("\nmMaxAlpha  = " + mMaxAlpha + ";");
            sb.append("mMinAlpha  = " + mMinAlpha + ";");
            sb.append("mCurrentAlpha  = " + resultAlpha + ";");
            VLogUtils.v(TAG, "getTargetScollViewBlurAlpha: sb = " + sb);
        }
        return resultAlpha;
    }

    /**
     * Rebinds the coordinator's blur to page curPagerPos, but only when idle. It relies on
     * scrollState already holding the new state, which onPageScrollStateChanged stores before
     * calling it.
     */
    public final void updateBlurForPosition(int curPagerPos) {
        int currentScrollState = this.scrollState;
        VCommonLayoutCoordinator layoutCoordinator = this.coordinator;
        // dragging or settling
        if (currentScrollState == 1 || currentScrollState == 2) {
            layoutCoordinator.setRefreshTopViewBlurAlpha(false);
            layoutCoordinator.setRefreshBottomViewBlurAlpha(false);
            return;
        }
        // Idle: lets the coordinator refresh both bar alphas again, then re-pads every page that
        // has a view.
        layoutCoordinator.setRefreshTopViewBlurAlpha(true);
        layoutCoordinator.setRefreshBottomViewBlurAlpha(true);
        for (int i = 0; i < VCollectionUtils.size(this.items); i++) {
            View itemView = getItemView(i);
            if (itemView != null) {
                View targetNestScrollView = VViewUtils.findViewById(itemView, this.searchResultMode ? layoutCoordinator.getTitleAddmoreSearchViewResultNestScrollId() : layoutCoordinator.getTargetNestScrollId());
                View targetScollView = findScrollView(itemView, targetNestScrollView);
                layoutCoordinator.updateBlurPadding(targetNestScrollView, targetScollView);
                // Padding is applied now and again after the next global layout, so pages not yet
                // laid out still receive it.
                layoutCoordinator.getViewTreeObserver().addOnGlobalLayoutListener(new BlurLayoutListener(this, targetNestScrollView, targetScollView));
            }
        }
        View pageItemView = getItemView(curPagerPos);
        // Falls back to the pager's first child when the page has no resolvable view.
        if (pageItemView == null) {
            pageItemView = VViewUtils.getChildAt(this.viewPager, 0);
        }
        View targetNestScrollView = VViewUtils.findViewById(pageItemView, this.searchResultMode ? layoutCoordinator.getTitleAddmoreSearchViewResultNestScrollId() : layoutCoordinator.getTargetNestScrollId());
        View targetScrollView = findScrollView(pageItemView, targetNestScrollView);
        View topBlurReferView = this.searchResultMode ? layoutCoordinator.getTargetTopBarSearchViewResultAnchorBottomView() : layoutCoordinator.getTargetTopBarAnchorBottomView();
        // The final flag is true only outside search-result mode, with the layout not kept
        // collapsed, expand-collapse dragging enabled and the scroll view below the bar layout.
        layoutCoordinator.updateBlurTargets(targetNestScrollView, targetScrollView, topBlurReferView, layoutCoordinator.getTargetBottomBarAnchorTopView(), true, !layoutCoordinator.keepCollapsed && layoutCoordinator.expandedCollapsedDragEnable && layoutCoordinator.targetScrollViewBelowBarLayout && !this.searchResultMode);
        layoutCoordinator.resetBlurScrollListeners();
    }

    /**
     * Returns the ViewPager2 adapter; for a ViewPager or any other group the result is null.
     */
    public final RecyclerView.Adapter getPagerAdapter() {
        RecyclerView.Adapter adapter = null;
        ViewGroup viewGroup = this.viewPager;
        if (viewGroup instanceof ViewPager) {
            // a ViewPager's PagerAdapter is not a RecyclerView.Adapter
            ((ViewPager) viewGroup).getAdapter();
        } else if (viewGroup instanceof ViewPager2) {
            adapter = ((ViewPager2) viewGroup).getAdapter();
        }
        return adapter;
    }

    /**
     * Current item of either pager type, or 0 for any other group.
     */
    public final int getPagerCurrentItem() {
        int vpNowPos = 0;
        ViewGroup viewGroup = this.viewPager;
        if (viewGroup instanceof ViewPager) {
            vpNowPos = ((ViewPager) viewGroup).getCurrentItem();
        }
        if (viewGroup instanceof ViewPager2) {
            vpNowPos = ((ViewPager2) viewGroup).getCurrentItem();
        }
        return vpNowPos;
    }

    @Override
    public final void onPageScrolled(int curPagerPos, float offset, int positionOffsetPixels) {
        this.positionOffset = offset;
        if (!VCollectionUtils.isEmpty(this.items)) {
            float topViewCurrentAlpha;
            float bottomViewCurrentAlpha = 1.0f;
            StringBuffer sb = new StringBuffer();
            VCommonLayoutCoordinator layoutCoordinator = this.coordinator;
            int currentItem = getPagerCurrentItem();
            if (VLogUtils.sIsDebugOn) {
                sb.append("currentItem  = " + currentItem + ";");
                sb.append("position  = " + curPagerPos + ";");
            }
            // Distance between the page being scrolled and the current item; it exceeds 1 only
            // when the pager moves across several pages at once.
            int needBlurItemCount = Math.abs(curPagerPos - currentItem);
            if (needBlurItemCount > 1) {
                int minItem = Math.min(curPagerPos, currentItem);
                int maxItem = Math.max(curPagerPos, currentItem);
                // The range is stretched up to previousPosition; e.g. position 1, current item 4
                // and previous 6 scan pages 1 to 6 and keep the highest alpha.
                int lastItem = Math.max(this.previousPosition, maxItem);
                topViewCurrentAlpha = 0.0f;
                float bottomMaxAlpha = 0.0f;
                while (minItem <= lastItem) {
                    topViewCurrentAlpha = Math.max(topViewCurrentAlpha, getTopBlurAlpha(minItem));
                    bottomMaxAlpha = Math.max(bottomMaxAlpha, getBottomBlurAlpha(minItem));
                    minItem++;
                }
                // The bottom bar takes the highest bottom alpha only on a frame that lands exactly
                // on a page; in between it stays at 1.
                if (offset == 0.0f) {
                    bottomViewCurrentAlpha = bottomMaxAlpha;
                }
                if (DebugFlags.enabled) {
                    sb.append("topViewCurrentAlpha  = " + topViewCurrentAlpha + ";");
                    sb.append("bottomViewCurrentAlpha  = " + bottomViewCurrentAlpha + ";");
                    VLogUtils.v(TAG, "onPageScrolled-0: sb = " + sb);
                }
            } else {
                // itemCount stays 0 for a ViewPager, so the last-page cap below only takes effect
                // for a ViewPager2.
                int itemCount = 0;
                if (this.viewPager instanceof ViewPager) {
                    ((ViewPager) this.viewPager).getAdapter();
                } else if (this.viewPager instanceof ViewPager2) {
                    RecyclerView.Adapter vp2Adapter = ((ViewPager2) this.viewPager).getAdapter();
                    if (vp2Adapter != null) {
                        itemCount = vp2Adapter.getItemCount();
                    }
                }
                int nextPagerPos = getPagerCurrentItem();
                // Mid-swipe with position at or past the current item, the target is the next
                // page, capped at the last item; with position below it, the target stays the
                // current item. At offset 0 or 1 the target is the page itself. E.g. with current
                // item 2, position 2 at offset 0.3 gives 3, and position 1 at offset 0.7 gives 2.
                if (!(offset == 0.0f || offset == 1.0f)) {
                    if (curPagerPos >= nextPagerPos) {
                        if (curPagerPos != itemCount - 1) {
                            nextPagerPos = curPagerPos + 1;
                        } else {
                            nextPagerPos = curPagerPos;
                        }
                    }
                } else {
                    nextPagerPos = curPagerPos;
                }
                if (DebugFlags.enabled) {
                    int viewCacheTestTag = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
                    sb.append("position  = " + curPagerPos + ";").append("currentItem  = " + currentItem + ";").append("nextPagerPos  = " + nextPagerPos + ";").append("positionOffset  = " + offset + ";").append("positionOffsetPixels  = " + positionOffsetPixels + ";");
                    View fromTargetScrollView = layoutCoordinator.getCurBlurTargetScrollView();
                    sb.append("\nfromViewCacheTestTag  = 【" + fromTargetScrollView + "】;");
                    sb.append("fromViewCacheTestTag  = 【" + VViewUtils.getTag(fromTargetScrollView, viewCacheTestTag) + "】;");
                    sb.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromTargetScrollView) + "】;");
                    int calculatorTagId = R.id.tagkey_scrollview_calculator;
                    sb.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromTargetScrollView, calculatorTagId)) + "】;");
                    int topBlurViewId = R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview;
                    sb.append("fromTargetScrollViewTagBlur  = 【" + String.valueOf(VViewUtils.getTag(fromTargetScrollView, topBlurViewId, Float.valueOf(0.0f))) + "】;");
                    View nextPageItemView = getItemView(nextPagerPos);
                    View toTargetScrollView = findScrollView(nextPageItemView, null);
                    sb.append("\npageViewLog  = 【" + nextPageItemView + "】;");
                    sb.append("toTargetScrollViewLog  = 【" + toTargetScrollView + "】;");
                    sb.append("toViewCacheTestTag  = 【" + VViewUtils.getTag(toTargetScrollView, viewCacheTestTag) + "】;");
                    sb.append("toTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(toTargetScrollView) + "】;");
                    sb.append("toTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(toTargetScrollView, calculatorTagId)) + "】;");
                    sb.append("toTargetScrollViewTagBlur  = 【" + String.valueOf(VViewUtils.getTag(toTargetScrollView, topBlurViewId, Float.valueOf(0.0f))) + "】;");
                }
                topViewCurrentAlpha = calculateBlurAlpha(curPagerPos, positionOffsetPixels, currentItem, nextPagerPos, true);
                bottomViewCurrentAlpha = calculateBlurAlpha(curPagerPos, positionOffsetPixels, currentItem, nextPagerPos, false);
            }
            if (DebugFlags.enabled) {
                sb.append("topViewCurrentAlpha  = " + topViewCurrentAlpha + ";");
                sb.append("bottomViewCurrentAlpha  = " + bottomViewCurrentAlpha + ";");
                VLogUtils.v(TAG, "onPageScrolled-1: sb = " + sb);
            }
            // Every frame re-pads each page and registers a new one-shot BlurLayoutListener for
            // it.
            for (int i2 = 0; i2 < VCollectionUtils.size(this.items); i2++) {
                View itemView = getItemView(i2);
                if (itemView != null) {
                    View targetNestScrollView = VViewUtils.findViewById(itemView, this.searchResultMode ? layoutCoordinator.getTitleAddmoreSearchViewResultNestScrollId() : layoutCoordinator.getTargetNestScrollId());
                    View targetScollView = findScrollView(itemView, targetNestScrollView);
                    layoutCoordinator.updateBlurPadding(targetNestScrollView, targetScollView);
                    layoutCoordinator.getViewTreeObserver().addOnGlobalLayoutListener(new BlurLayoutListener(this, targetNestScrollView, targetScollView));
                }
            }
            View targetView = layoutCoordinator.getTargetTopBarView();
            // A VBlurLinearLayout top bar is updated through CommonLayoutUtils with the
            // coordinator; any other view only gets its material alpha set.
            if (targetView instanceof VBlurLinearLayout) {
                CommonLayoutUtils.updateBlurAlpha(layoutCoordinator, (VBlurLinearLayout) targetView, topViewCurrentAlpha);
            } else {
                VBlurUtils.setMaterialAlpha(targetView, topViewCurrentAlpha);
            }
            View bottomTargetView = layoutCoordinator.getTargetBottomBarView();
            // The bottom alpha is routed by bar type; a VBottomNavigationView also fades its
            // divider line by the same value.
            if (bottomTargetView instanceof VBlurLinearLayout) {
                ((VBlurLinearLayout) bottomTargetView).setBlurAlphaAndMaterialAlpha(bottomViewCurrentAlpha);
            } else if (bottomTargetView instanceof VBottomNavigationView) {
                VBlurUtils.setMaterialAlpha(bottomTargetView, bottomViewCurrentAlpha);
                ((VBottomNavigationView) bottomTargetView).setDividerLineAlpha(bottomViewCurrentAlpha);
            } else if (bottomTargetView instanceof VLinearMenuView) {
                ((VLinearMenuView) bottomTargetView).setVLinearMenuViewBlureAlpha(bottomViewCurrentAlpha);
            } else {
                VBlurUtils.setMaterialAlpha(bottomTargetView, bottomViewCurrentAlpha);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        if (!VCollectionUtils.isEmpty(this.items)) {
            if (DebugFlags.enabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("position  = " + position + ";");
                sb.append("mPositionOffset  = " + this.positionOffset + ";");
                VLogUtils.w(TAG, "onPageSelected: sb = " + sb);
            }
            // Scroll state is not changed here, so during a drag or settle this call only clears
            // the refresh flags.
            updateBlurForPosition(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        int currentItem = 0;
        StringBuffer sb = new StringBuffer();
        // Width is remeasured on every state change, even with no items, for later
        // calculateBlurAlpha calls.
        this.viewWidth = VViewUtils.getViewWidthHeight(this.viewPager)[0];
        if (!VCollectionUtils.isEmpty(this.items)) {
            if (this.viewPager instanceof ViewPager) {
                currentItem = ((ViewPager) this.viewPager).getCurrentItem();
            } else if (this.viewPager instanceof ViewPager2) {
                currentItem = ((ViewPager2) this.viewPager).getCurrentItem();
            }
            // Rebinds to the pager's current item; this has effect only when the new state is
            // idle.
            updateBlurForPosition(currentItem);
            VCommonLayoutCoordinator layoutCoordinator = this.coordinator;
            if (DebugFlags.enabled) {
                int viewCacheTestTag = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
                sb.append("mTargetViewPager  = " + VStringUtils.getObjectSimpleToString(this.viewPager) + ";");
                sb.append("mViewpagerState  = " + this.scrollState + ";").append("mPositionOffset  = " + this.positionOffset + ";").append("getCurrentItem  = ").append(currentItem).append(";");
                View fromTargetScrollView = layoutCoordinator.getCurBlurTargetScrollView();
                sb.append("\nfromViewCacheTestTag  = 【" + VViewUtils.getTag(fromTargetScrollView, viewCacheTestTag) + "】;");
                sb.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromTargetScrollView) + "】;");
                sb.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;");
                sb.append("fromTargetScrollViewTagBlur  = 【" + String.valueOf(VViewUtils.getTag(fromTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(0.0f))) + "】;");
                VLogUtils.e(TAG, "onPageScrollStateChanged: sb = " + sb.toString());
            }
            // When the layout is kept collapsed or expand-collapse dragging is off, snapping is
            // disabled only while dragging (state 1); otherwise it stays enabled.
            if (layoutCoordinator.keepCollapsed || !layoutCoordinator.expandedCollapsedDragEnable) {
                layoutCoordinator.setSnapExpandedCollapsedEnable(state != 1);
            } else {
                layoutCoordinator.setSnapExpandedCollapsedEnable(true);
            }
        }
    }
}

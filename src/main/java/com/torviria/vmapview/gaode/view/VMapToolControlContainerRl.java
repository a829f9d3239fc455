/*
 * Lays out and drives a map side panel that combines zoom-in, zoom-out and pin controls with a
 * scrollable list of tool items. The host must call setMapFragment first: the fragment's map
 * state, responsive configuration and theme feed the padding, colors and layout decisions.
 * setDataSource then fills the nested adapter, and binding the first row records the row height.
 * Each height change of this view runs computeLayout, which picks one of five collapse levels, and
 * onLayoutChange shows or hides header, footer and tool list to match. Control clicks move the
 * AMap camera and notify action listeners.
 */
package com.torviria.vmapview.gaode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.map.tools.CollapseTypeInfo;
import app.map.ui.MapUtils;
import app.dimen.ResponsiveState;
import app.drawable.FontSymbolHelper;
import com.amap.api.maps.CameraUpdateFactory;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.R;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.tools.VMapToolItem;
import com.torviria.widget.dividerline.VDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VMapToolControlContainerRl extends RelativeLayout implements View.OnClickListener,View.OnLayoutChangeListener{
    /**
     * Symbol handles returned by FontSymbolHelper for the three controls; refreshColors recolors
     * through a handle when it is non-null and falls back to tinting the matching ImageView when
     * it is null.
     */
    public Object symbolPlus;
    public Object symbolMinus;
    public Object symbolPin;
    public ImageView controlPlus;
    public ImageView controlMinus;
    public ImageView controlPin;
    public View headerView;
    public View listContainer;
    public View footerView;
    public RecyclerView toolRecyclerView;
    public ImageView arrowDown;
    public View toolsContainer;
    /**
     * Height in pixels of one tool row, measured when the adapter binds position 0; computeLayout
     * multiplies it by the show counts, so it stays 0 until a first bind happens.
     */
    public int itemHeight;
    /**
     * A negative value means no zoom level has been recorded; getCurZoomLevel then reports 18.
     */
    public float curZoomLevel = -1.0f;
    public ToolAdapter adapter;
    /**
     * Selects what the pin control does in onClick: 2 recenters, 3 recenters and zooms, 4 only
     * logs.
     */
    public int controlPinType;
    public final CopyOnWriteArrayList<ItemClickListener> itemClickListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ToolActionListener> toolClickListeners = new CopyOnWriteArrayList<>();
    /**
     * Extra bottom padding added by updatePaddingBottom only when compactLayout is false.
     */
    public int bottomOffset;
    public final Context context;
    public int bgColorRes;
    /**
     * Holds only the night-mode bits of the configuration, so onConfigurationChanged can tell a
     * night/day switch from other configuration changes.
     */
    public int uiMode;

    /**
     * Replaces the adapter's items with the given list and rebinds every row, which also
     * re-measures itemHeight on position 0.
     */
    public void setDataSource(List<VMapToolItem> data) {
        VCollectionUtils.clearAndAddAll(adapter.items, data);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final class ToolAdapter extends RecyclerView.Adapter {
        /**
         * Binding writes itemHeight and reads mapFragment through this outer instance.
         */
        public final VMapToolControlContainerRl container = VMapToolControlContainerRl.this;
        public final ArrayList items;
        /**
         * Font scale limit passed to VFontSizeLimitUtils when each title is bound.
         */
        public final int fontLimit = 6;
        /**
         * Holds the symbol handle of the most recently bound row only; each bind that applies a
         * symbol overwrites it.
         */
        public Object symbol;
        public Context context;

        public ToolAdapter() {
            items = new ArrayList();
            context = null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured from the parent here, so onBindViewHolder depends on
            // onCreateViewHolder having run first.
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.torviria_vamap_tools_tools_layout_item, parent, false);
            return new ToolViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
            VMapToolItem item = (VMapToolItem) VCollectionUtils.getItem(items, position);
            // Items whose state is 1 get a font symbol with a drawable fallback, and all other
            // items get their own drawable resource.
            if (item.state != 1) {
                VViewUtils.setImageDrawable(toolViewHolder.icon, VResUtils.getDrawable(context,
                        item.state == 1 ? R.drawable.torviria_vmapviewgaode_icon_chooselayer_rom16_0 : item.resId));
            }else{
                final FontSymbolHelper.SymbolParams symbolParams = new FontSymbolHelper.SymbolParams();
                symbolParams.resId = 1049373;
                symbolParams.wght = 500;
                symbolParams.size = VPixelUtils.dp2Px(toolViewHolder.icon.getContext(), 20);
                symbolParams.fallbackResId = (item.state == 1) ? R.drawable.torviria_vmapviewgaode_icon_chooselayer_rom16_0 : item.resId;

                symbol = FontSymbolHelper.getInstance().applySymbolToView(toolViewHolder.icon,symbolParams);
                final ColorStateList colors = MapUtils.getToolControlIconColors(context, mapFragment);
                FontSymbolHelper.getInstance().setColorStateLists(symbol, 0, colors);
                VLogUtils.i("VMapToolControlContainerRl", "dealControlItemView isSymbolEngineEnabled = " + FontSymbolHelper.isSymbolEngineEnabled() + " isSymbolExist = " + FontSymbolHelper.isSymbolExist(1049373));
            }
            // The tint is applied to every row, including symbol rows, so the icon always follows
            // the tool-control color set of the current map fragment.
            final ColorStateList colors = MapUtils.getToolControlIconColors(context, mapFragment);
            VViewUtils.setImageTintList(toolViewHolder.icon, colors);
            { //txt
                TextView tvText = toolViewHolder.title;
                // Text size, ellipsize and padding are first reset to the defaults captured in the
                // holder, because a recycled holder may still carry the overrides applied for an
                // item with a non-zero extra.
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolViewHolder.defaultTextSize);
                tvText.setEllipsize(toolViewHolder.defaultEllipsize);
                tvText.setPaddingRelative(toolViewHolder.defaultPaddingStart, toolViewHolder.defaultPaddingTop,
                        toolViewHolder.defaultPaddingEnd, toolViewHolder.defaultPaddingBottom);
                VTextWeightUtils.setTextWeightRom14(tvText, 50);
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, tvText, fontLimit);
                VViewUtils.setText(tvText, item.title);
                // With a map fragment and map state present, the text color resource is resolved
                // through the global theme for the current night mode; otherwise the module's own
                // tools text color is used.
                int textColor = VResUtils.getColor(context, (mapFragment != null && mapFragment.mapState != null) ? VGlobalThemeUtils.getGlobalIdentifier(context,R.color.torviria_vmapviewgaode_tools_textcolor_rom16_0, mapFragment.mapState.isNightMode(context),"text_menu_color") : R.color.torviria_vmapviewgaode_tools_textcolor_rom16_0);
                ColorStateList textColors =
                        VViewUtils.generateStateListColors(0, VViewUtils.colorPlusAlpha(textColor,0.3f), textColor);
                VViewUtils.setTextColor(tvText, textColors);
                // Simplified Chinese locales read a different max-line integer resource than all
                // other languages.
                tvText.setMaxLines(VResUtils.getInteger(context, VResUtils.isLanguageChinaSimple(context) ? R.integer.torviria_vmapviewgaode_tools_itemview_txt_simple_maxline_rom16_0 : R.integer.torviria_vmapviewgaode_tools_itemview_txt_other_maxline_rom16_0));
                // A non-zero extra is a text size in sp, and with it the title ellipsizes at the
                // end and loses its padding.
                if (item.extra != 0) {
                    tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.extra);
                    tvText.setEllipsize(TextUtils.TruncateAt.END);
                    tvText.setPaddingRelative(0, 0, 0, 0);
                }
            }
            //dividerline
            VViewUtils.setVisibility(toolViewHolder.divider, position == VCollectionUtils.size(items) - 1 ? View.GONE : View.VISIBLE);
            //无障碍
            View contentDescView = toolViewHolder.icon;
            View iconTitleView = toolViewHolder.itemContainer;
            // Icon and title are excluded from accessibility so that the container, with its own
            // delegate, is announced as one node per tool.
            VViewUtils.setImportantForAccessibility(contentDescView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            VViewUtils.setImportantForAccessibility(toolViewHolder.title, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            VViewUtils.setImportantForAccessibility(iconTitleView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            ViewCompat.setAccessibilityDelegate(iconTitleView, new ToolItemAccessibilityDelegate(item));
            //点击动画
            VViewUtils.setClickAnimByTouchListener(iconTitleView);
            iconTitleView.setOnClickListener(new ToolItemClickListener(this, item, position));
            // Only the first row is measured, so all rows are taken to share its height in
            // computeLayout.
            if (position == 0) {
                int[] widthHeight = VViewUtils.getViewMeasureWidthHeight(toolViewHolder.itemView, 0, 0);
                itemHeight = widthHeight[1];
            }
        }

        @Override
        public int getItemCount() {
            return VCollectionUtils.size(items);
        }
    }

    /**
     * Row views of the tool list. The title's starting size, ellipsize and padding are stored at
     * creation so each bind can restore them before applying per-item overrides.
     */
    public static final class ToolViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final VDivider divider;
        public final View itemContainer;
        public final float defaultTextSize;
        public final TextUtils.TruncateAt defaultEllipsize;
        public final int defaultPaddingStart, defaultPaddingTop, defaultPaddingEnd, defaultPaddingBottom;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tools_item_icon);
            title = itemView.findViewById(R.id.tools_item_title);
            itemContainer = itemView.findViewById(R.id.tools_item_container);
            divider = itemView.findViewById(R.id.tools_item_divider);
            defaultTextSize = title.getTextSize();
            defaultEllipsize = title.getEllipsize();
            defaultPaddingStart = title.getPaddingStart();
            defaultPaddingTop = title.getPaddingTop();
            defaultPaddingEnd = title.getPaddingEnd();
            defaultPaddingBottom = title.getPaddingBottom();
        }
    }

    /**
     * Row counts for the split-layout list: at most 3 rows show before the list scrolls, and the
     * fractional minimum of 1.22 keeps one full row plus part of the next in view.
     */
    public final float maxShowCount = 3.0f;
    public final float minShowCount = 1.22f;
    /**
     * Reused on every layout pass to compare old and new heights without allocating.
     */
    public final Rect oldBounds = new Rect(), newBounds = new Rect();

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        newBounds.set(left, top, right, bottom);
        oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);
        // Only a change in height triggers re-collapsing; moves or width-only changes are ignored.
        if (oldBounds.height() != newBounds.height()) {
            final CollapseTypeInfo info = computeLayout(VViewUtils.getMarginBottom(this));
            // Type 0 shows header, tool list and footer, with the tool list at its computed
            // height.
            if (info.collapseType == 0) {
                VViewUtils.setHeight(toolsContainer, info.toolsViewHeight);
                VViewUtils.setVisibility(toolsContainer, View.VISIBLE);
                VViewUtils.setVisibility(headerView, View.VISIBLE);
                VViewUtils.setVisibility(footerView, View.VISIBLE);
            } else if (info.collapseType == 1) {
                VViewUtils.setHeight(toolsContainer, info.toolsViewHeight);
                VViewUtils.setVisibility(toolsContainer, View.VISIBLE);
                VViewUtils.setVisibility(headerView, View.GONE);
                VViewUtils.setVisibility(footerView, View.VISIBLE);
                if (listContainer != null) listContainer.requestLayout();
            } else if (info.collapseType == 2) {
                VViewUtils.setHeight(toolsContainer, info.toolsViewHeight);
                VViewUtils.setVisibility(toolsContainer, View.VISIBLE);
                VViewUtils.setVisibility(headerView, View.GONE);
                VViewUtils.setVisibility(footerView, View.VISIBLE);
            } else if (info.collapseType == 3) {
                VViewUtils.setHeight(toolsContainer, info.toolsViewHeight);
                VViewUtils.setVisibility(toolsContainer, mapFragment.mapState.isSplitLayout ? View.VISIBLE : View.GONE);
                VViewUtils.setVisibility(headerView, View.GONE);
                VViewUtils.setVisibility(footerView, mapFragment.mapState.isSplitLayout ? View.GONE : View.VISIBLE);
                if (listContainer != null) listContainer.requestLayout();
            } else if (info.collapseType == 4) {
                VViewUtils.setVisibility(headerView, View.GONE);
                VViewUtils.setVisibility(footerView, View.GONE);
            }
            if (toolsContainer != null) {
                // The scroll check is posted so that it runs after the new height has been laid
                // out; in split layout the down arrow is shown only while the list can still
                // scroll down.
                toolsContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mapFragment.mapState.isSplitLayout) {
                            final boolean canScroll = toolRecyclerView.canScrollVertically(1);
                            VViewUtils.setVisibility(arrowDown, canScroll ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }
    }

    // 按可用高度逐级折叠工具列表和控件，collapseType 取 0-4
    public final CollapseTypeInfo computeLayout(int marginBottom) {
        // Example, split layout with itemHeight 100 and a 1 px divider: one item gives 100, two
        // give 2*100-1 = 199, five give 3*100-1 = 299, and the minimum container height is
        // round(100*1.22) = 122. Outside split layout both stay 0.
        final int toolsItemViewDividerHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_tools_itemview_divider_height_rom16_0);
        final CollapseTypeInfo info = new CollapseTypeInfo();
        info.collapseType = 0;
        info.toolsViewHeight = 0;
        info.toolsContainerMarginBottom = marginBottom;
        // Usable height inside this view's own vertical padding; every collapse threshold below is
        // compared against it.
        final int containerMeasuredHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        int toolsViewHeight = 0;//工具图标
        if (mapFragment.mapState.isSplitLayout) {
            final int itemHeight = this.itemHeight;
            final int itemCount = VCollectionUtils.size(adapter.items);
            // Guards the show-count constants before they are used as row multipliers.
            if (minShowCount > maxShowCount || minShowCount < 0) {
                throw new IllegalArgumentException("pls check min-max showcount;");
            }
            float displayHeight = 0;
            if (itemCount > 0) {
                if (itemCount == 1) {
                    displayHeight = itemHeight;
                } else if (itemCount <= minShowCount) {
                    displayHeight = (minShowCount * itemHeight) - toolsItemViewDividerHeight;
                } else if (itemCount <= maxShowCount) {
                    displayHeight = (itemCount * itemHeight) - toolsItemViewDividerHeight;
                } else {
                    displayHeight = (maxShowCount * itemHeight) - toolsItemViewDividerHeight;
                }
            }
            toolsViewHeight = Math.round(displayHeight);
        }
        int toolContainerMinHeight = 0;
        if (mapFragment.mapState.isSplitLayout) {
            toolContainerMinHeight = Math.round(this.itemHeight * minShowCount);
        }
        // Only the compact layout collapses step by step; the non-compact path falls through and
        // always returns type 0 with a zero bottom margin.
        if (compactLayout) {
            //工具控制件和图标距离
            final int toolsControlsContainerDivider = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_toolscontrols_container_divider_rom16_0);
            //控制件高度
            final int toolsControlIconSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_controls_itemview_imag_widthheight_rom16_0);
            //放大缩小间隙
            final int toolsControlResetToToolsMarginTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_controls_itemview_reset_margintop_rom16_0);

            { //toolsControls 加toolsItemView
                // With controls present, their column is three icon heights plus the gap above the
                // reset control; without controls it is 0.
                final int controlsHeightWithoutMargin = mapFragment.mapState.hasControls ?
                        toolsControlIconSize * 2 + toolsControlResetToToolsMarginTop + toolsControlIconSize
                        : 0;
                final int controlIconHeight = mapFragment.mapState.hasControls ? toolsControlIconSize : 0;
                int toolsMarginBottom;
                // Amount of the container kept below the tools: the minimum tool height in split
                // layout without controls, one icon height whenever controls exist, and 0
                // otherwise.
                if (!mapFragment.mapState.hasControls && mapFragment.mapState.isSplitLayout) {
                    toolsMarginBottom = toolContainerMinHeight;
                } else if (mapFragment.mapState.hasControls && mapFragment.mapState.isSplitLayout) {
                    toolsMarginBottom = controlIconHeight;
                } else if (mapFragment.mapState.hasControls && !mapFragment.mapState.isSplitLayout) {
                    toolsMarginBottom = controlIconHeight;
                } else {
                    toolsMarginBottom = 0;
                }
                final int containerOnTopOfMapViewContainerBottom = containerMeasuredHeight + VViewUtils.getMarginBottom(this) - toolsMarginBottom;
                // Under a safe margin the tools container gets no bottom margin; otherwise the
                // requested margin is capped by the space measured from this view's bottom margin.
                info.toolsContainerMarginBottom = showSafeMargin ? 0 : Math.min(containerOnTopOfMapViewContainerBottom, marginBottom);
                final int controlsContainerHeight = controlsHeightWithoutMargin;
                final int toolsViewContainerHeight = toolsViewHeight + toolsControlsContainerDivider;
                // Example with icon 40, reset gap 8, divider 12 and the 299 px list: 500 fits
                // 128+311 for type 0; 400 fits 311+40 for type 1; 200 fits 12+122+40 for type 2
                // with a list of 200-12-40 = 148; 100 fits 40 for type 3; below 40 gives type 4.
                if (containerMeasuredHeight >= (controlsContainerHeight + toolsViewContainerHeight)) {
                    info.collapseType = 0;
                    info.toolsViewHeight = toolsViewHeight;
                    return info;
                } else if (containerMeasuredHeight >= toolsViewContainerHeight + controlIconHeight) {
                    info.collapseType = 1;
                    info.toolsViewHeight = toolsViewHeight;
                    return info;
                } else if (containerMeasuredHeight >= toolsControlsContainerDivider + toolContainerMinHeight + controlIconHeight
                ) {
                    info.toolsViewHeight = containerMeasuredHeight - toolsControlsContainerDivider - controlIconHeight;
                    info.collapseType = 2;
                    return info;
                } else if (containerMeasuredHeight >= controlIconHeight) {
                    // At type 3 only the split layout keeps a tool list, and it fills the whole
                    // usable height.
                    info.toolsViewHeight = mapFragment.mapState.isSplitLayout ? containerMeasuredHeight : 0;
                    info.collapseType = 3;
                    return info;
                } else {
                    info.toolsViewHeight = 0;
                    info.collapseType = 4;
                    return info;
                }
            }
        }
        info.collapseType = 0;
        info.toolsViewHeight = toolsViewHeight;
        info.toolsContainerMarginBottom = 0;
        return info;
    }

    public VMapToolControlContainerRl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMapToolControlContainerRl(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        // The four-argument constructor is used with a default style resource of 0.
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        // Registers itself, so its own layout passes drive onLayoutChange and the collapse logic.
        addOnLayoutChangeListener(this);
        this.uiMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Compact is the starting state and the one used when no responsive state is given; it enables
     * the stepwise collapse in computeLayout and the large bottom margin.
     */
    public boolean compactLayout = true;//最舒服效果的布局
    public boolean showSafeMargin = false;//安全边距

    public void setResponsiveState(ResponsiveState responsiveState) {
        boolean compact;
        if (responsiveState != null) {
            final boolean landscape = responsiveState.hasWindowFlag(ResponsiveState.WINDOW_LANDSCAPE);
            final boolean portrait = responsiveState.hasWindowFlag(ResponsiveState.WINDOW_PORTRAIT);
            // Compact layout is chosen only when none of the large-state, divider or wide-margin
            // conditions below holds.
            final boolean largeStateLayout = responsiveState.hasStateFlag(8) && (landscape || portrait);
            final boolean stateFlag2 = responsiveState.hasStateFlag(2);
            // Space left on each side of a 486 dp wide column; for example, if dp2Px gives 972 px
            // and the screen is 1600 px wide, each side has (1600-972)/2 = 314 px, compared with
            // the 60 dp drag-bar width plus 5 px.
            final int sumMarginWidth = (responsiveState.screenWidth - VPixelUtils.dp2Px(context, 486.0f)) / 2;
            final int minDragBarMarginWidth = VPixelUtils.dp2Px(context, 60.0f) + 5;
            boolean existToolsControlContainerDivider = stateFlag2
                    && (portrait || responsiveState.hasWindowFlag(64) && sumMarginWidth >= minDragBarMarginWidth
                    || responsiveState.hasWindowFlag(ResponsiveState.WINDOW_SPLIT));
            boolean existToolsRecyclerViewDivider = stateFlag2
                    && (landscape || responsiveState.hasWindowFlag(4) || responsiveState.hasWindowFlag(2));
            boolean wideMargin = responsiveState.hasWindowFlag(256) && sumMarginWidth >= minDragBarMarginWidth;
            compact = !largeStateLayout && !existToolsControlContainerDivider && !existToolsRecyclerViewDivider && !wideMargin;
        } else {
            compact = true;
        }
        compactLayout = compact;
        // Recomputed on every call, independently of the compact decision.
        showSafeMargin = responsiveState != null && responsiveState.hasStateFlag(2) && responsiveState.hasWindowFlag(8);
        // Padding depends on compactLayout, so it has to be refreshed after every change of the
        // responsive state.
        updatePaddingBottom();
    }

    //当前地图缩放级
    public float getCurZoomLevel() {
        // Falls back to 18 when no zoom level has been recorded yet.
        return curZoomLevel >= 0 ? curZoomLevel : 18.0f;
    }

    public VAMapFragment mapFragment;

    public void setMapFragment(final VAMapFragment mapFragment) {
        this.mapFragment = mapFragment;
        // The module's toolcontrol background color is the default, replaced by a global theme
        // color for the current night mode when map state is available.
        bgColorRes = R.color.torviria_vmapviewgaode_toolcontrol_bg_rom16_0;
        if(mapFragment!=null&&mapFragment.mapState!=null) {
            bgColorRes = VGlobalThemeUtils.getGlobalIdentifier(context,R.color.torviria_vmapviewgaode_toolcontrol_bg_rom16_0, mapFragment.mapState.isNightMode(context),"vivo_window_statusbar_bg_color");
        }
        // Applying the responsive state also updates the bottom padding, which reads
        // mapFragment.mapState, so the fragment and its map state must both be set when this is
        // called.
        setResponsiveState(mapFragment.responsiveConfig);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListeners != null) {
            // Replaces every registered listener with the single given one.
            itemClickListeners.clear();
            itemClickListeners.add(itemClickListener);
        }
    }

    public void addItemClickListener(ItemClickListener itemClickListener) {
        // Null and already registered listeners are ignored, so each listener is held at most
        // once.
        if (itemClickListeners != null && itemClickListener != null
                && !itemClickListeners.contains(itemClickListener)) {
            itemClickListeners.add(itemClickListener);
        }
    }

    public void removeItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListeners != null && itemClickListener != null
                && itemClickListeners.contains(itemClickListener)) {
            itemClickListeners.remove(itemClickListener);
        }
    }

    public final void applyCornerRadius(View view) {
        // The fragment is read before the view is checked, so mapFragment must be set even when a
        // null view is passed.
        boolean followSystemFillet = mapFragment.followSystemFillet;
        if (view != null) {
            int radius = VThemeIconUtils.getFilletByStyle(view.getContext(), 100, followSystemFillet);
            VViewUtils.setViewRadius(view, radius);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Corner radii are re-applied on every configuration change, while colors are refreshed
        // only when the night-mode bits differ from the recorded ones.
        applyCornerRadius(headerView);
        applyCornerRadius(footerView);
        applyCornerRadius(toolsContainer);

        int newMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (newMode == uiMode) return;
        uiMode = newMode;

        refreshColors(true, true);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshColors(boolean forceRefresh, boolean alreadyChangedUi) {
        // The header and footer backgrounds and the three control icons are recolored only when
        // controls exist and a refresh is forced.
        if (mapFragment.mapState.hasControls && forceRefresh) {
            VViewUtils.setBackgroundColorResId(headerView, bgColorRes);
            VViewUtils.setBackgroundColorResId(footerView, bgColorRes);
            final ColorStateList colors = MapUtils.getToolControlIconColors(context, mapFragment);
            if (symbolPlus == null) {
                VViewUtils.setImageTintList(controlPlus, colors);
            } else {
                FontSymbolHelper.getInstance().setColorStateLists(symbolPlus, 0, colors);
            }
            if (symbolMinus == null) {
                VViewUtils.setImageTintList(controlMinus, colors);
            } else {
                FontSymbolHelper.getInstance().setColorStateLists(symbolMinus, 0, colors);
            }
            if (symbolPin == null) {
                VViewUtils.setImageTintList(controlPin, colors);
            } else {
                FontSymbolHelper.getInstance().setColorStateLists(symbolPin, 0, colors);
            }
        }
        if (mapFragment.mapState.isSplitLayout && adapter != null && alreadyChangedUi) {
            // Start, center and end colors of the down-arrow gradient; the end color can be
            // swapped for a global theme color that follows night mode.
            int[] color = {R.color.torviria_vmapviewgaode_tools_arrowdown_colorstart_rom16_0, R.color.torviria_vmapviewgaode_tools_arrowdown_colorcenter_rom16_0, R.color.torviria_vmapviewgaode_tools_arrowdown_colorend_rom16_0};
            boolean darkMode = mapFragment.mapState.isNightMode(context);
            color[2] = VGlobalThemeUtils.getGlobalIdentifier(context,R.color.torviria_vmapviewgaode_tools_arrowdown_colorend_rom16_0,darkMode,"vivo_window_statusbar_bg_color");
            int[] newColor = new int[3];
            for (int i = 0; i < VCollectionUtils.size(color); i++) {
                newColor[i] = VResUtils.getColor(context, color[i]);
            }
            // In dark mode, once the end color has been replaced by the theme color, the center
            // becomes that color at 70% alpha so the gradient blends into the themed background.
            if (darkMode && color[2] != R.color.torviria_vmapviewgaode_tools_arrowdown_colorend_rom16_0) {
                newColor[1] = VViewUtils.colorPlusAlpha(VResUtils.getColor(context, color[2]), 0.7f);
            }
            MapUtils.setGradientBackground(arrowDown, newColor);
            VViewUtils.setBackgroundColorResId(toolsContainer, bgColorRes);
            // Rebinds every row so icons and titles pick up the new tint and text colors.
            adapter.notifyDataSetChanged();
        }
    }

    public View getControlMinus() {
        return controlMinus;
    }

    public View getControlPlus() {
        return controlPlus;
    }

    public View getControlPin() {
        return controlPin;
    }

    public int getControlPinType() {
        return controlPinType;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.mapview_controls_plus) {
            mapFragment.aMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.mapview_controls_minus) {
            mapFragment.aMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v.getId() == R.id.mapview_controls_pin) {
            // Type 2 moves to the current location, or to the fragment's default location when
            // none is known, and keeps the zoom level; type 3 also zooms to 18, or to 10 at the
            // default location.
            if (controlPinType == 2) {
                if (mapFragment.getCurrentLatLng() != null) {
                    mapFragment.aMap.animateCamera(CameraUpdateFactory.newLatLng(mapFragment.getCurrentLatLng()));
                } else {
                    mapFragment.aMap.animateCamera(CameraUpdateFactory.newLatLng(VAMapFragment.DEFAULT_LOCATION));
                }
            } else if (controlPinType == 3) {
                if (mapFragment.getCurrentLatLng() != null) {
                    mapFragment.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapFragment.getCurrentLatLng(), 18.0f));
                } else {
                    mapFragment.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(VAMapFragment.DEFAULT_LOCATION, 10.0f));
                }
            } else if (controlPinType == 4) {
                VLogUtils.d("VMapToolControlContainerRl", "controlPinType is CUSTOM");
            }

        }
        // After the camera step every non-null action listener is told, but only a pin click calls
        // onExtraClick, whatever the pin type.
        for (ToolActionListener listener : toolClickListeners) {
            if (listener == null) continue;
            if (v.getId() == R.id.mapview_controls_plus) {
            } else if (v.getId() == R.id.mapview_controls_minus) {
            } else if (v.getId() == R.id.mapview_controls_pin) {
                listener.onExtraClick();
            }
        }
    }

    public final void updatePaddingBottom() {
        // Compact layout uses the large margin dimension; otherwise tablets use the pad dimension
        // and other devices the small one, with bottomOffset added on top.
        int marginBottom = compactLayout ? R.dimen.torviria_vmapviewgaode_toolscontrols_container_margin_bottom_large_rom16_0 :
                (VDeviceUtils.isPad() ? R.dimen.torviria_vmapviewgaode_toolscontrols_container_margin_bottom_pad_rom16_0 : R.dimen.torviria_vmapviewgaode_toolscontrols_container_margin_bottom_small_rom16_0);
        int normalMarginBottom = VResUtils.getDimensionPixelSize(context, marginBottom) + (compactLayout ? 0 : bottomOffset);
        int paddingBottomForZeroBottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_toolscontrols_container_margin_bottom_large_rom16_0);
        // Outside full screen, and only on non-tablet devices, the large margin is used as padding
        // regardless of the compact decision.
        VViewUtils.setPaddingBottom(this, (mapFragment.mapState.isFullScreen || VDeviceUtils.isPad()) ? normalMarginBottom : paddingBottomForZeroBottom);
    }

    public RecyclerView getToolRecyclerView() {
        return toolRecyclerView;
    }

    public interface ToolActionListener {
        /**
         * Empty by default, so implementers override only the callbacks they need.
         */
        default void onExtraClick() {
        }
    }

    public interface ItemClickListener {
        default void onItemClick(VMapToolItem item) {
        }
    }
}

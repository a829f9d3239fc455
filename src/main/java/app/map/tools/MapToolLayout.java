/*
 * Builds and sizes the bottom sheet list in which the user picks a map layer. The caller sets
 * context, mapFragment, splitScreen, foldScreen and sideInset, plus recyclerView,
 * nestedScrollLayout and adapter. It then calls setupRecyclerView, which runs updateLayout to pick
 * a grid, a horizontal list or a vertical list with matching item spacing, and attaches the
 * adapter. The adapter inflates rows whose image size is worked out from screen width and column
 * count, and it binds a LayerItemClickListener to each row. That listener reads
 * adapter.linearLayoutManager and buildingsEnabled and uses setCameraTilt. isSingleColumn and
 * isSplitMode derive layout modes from a ResponsiveState.
 */
package app.map.tools;

import com.torviria.vmapview.gaode.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.tools.VMapLayerItem;
import com.torviria.vmapview.gaode.view.VMapLayerItemIconBgRelativelayout;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.b_2;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;

import app.dimen.ResponsiveState;

/**
 * 自定义地图工具栏的视图逻辑。
 */
public final class MapToolLayout {
    private static final String TAG = "VMapToolLayout";
    /**
     * 地图工具相关的定义接口。
     */
    public interface ItemClickListener {
    }

    /**
     * Used for inflating, pixel conversion and reading the screen width in the layout and sizing
     * code.
     */
    public Context context;
    /**
     * Source of the AMap instance and layer state that the click listeners use.
     */
    public VAMapFragment mapFragment;
    /**
     * 描述当前应用是否处于分屏模式。
     */
    public boolean splitScreen;

    /**
     * 描述当前应用是否处于折叠屏模式。
     */
    public boolean foldScreen;

    /**
     * 地图图层选择框。
     */
    public b_2 bottomSheet;

    /**
     * 地图图层内容容器。
     */
    public VRecyclerView recyclerView;

    /**
     * Its orientation is set together with the layout manager: 0 for the grid, 1 for the lists.
     */
    public NestedScrollLayout nestedScrollLayout;

    /**
     * 图层选择集合框对应的适配器对象。
     */
    public ChooseLayerAdapter adapter;

    /**
     * 计算图层项宽度时从屏幕宽度中扣除的宽度，为0时不扣除。
     */
    public int sideInset;

    /**
     * 描述当前3D图层是否启用。
     */
    public boolean buildingsEnabled;



    /**
     * Animates only the tilt and keeps target, zoom and bearing from the current camera position.
     */
    public static void setCameraTilt(AMap aMap, int tilt) {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        // Skipping an equal tilt avoids starting an animation that would not move the camera.
        if (cameraPosition.tilt == tilt) {
            // 当前倾角已经符合预期，不需要继续更新
            return;
        }
        CameraPosition camera = new CameraPosition.Builder()
                .target(cameraPosition.target)
                .zoom(cameraPosition.zoom)
                .bearing(cameraPosition.bearing)
                .tilt(tilt)
                .build();
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
    }

    /**
     * 判断布局是否为单列。
     *
     * @param responsiveState 当前需要处理的相应式数据。
     * @return true表示布局为单列；否则为false。
     */
    public static boolean isSingleColumn(ResponsiveState responsiveState) {
        // A null state counts as not single column.
        if (null == responsiveState) {
            return false;
        }
        // The result is true when any of the four device and status checks holds; the flags are
        // combined only here and logged together.
        boolean foldIn = responsiveState.isDeviceType(8) &&
                (responsiveState.screenStatus == 1 ||
                        responsiveState.screenStatus == 16);
        boolean foldOutDeveloping = responsiveState.isDeviceType(4)
                && responsiveState.hasWindowStatus(16);
        boolean phoneFlat = VDeviceUtils.isCommonPhone() && responsiveState.hasWindowStatus(16);
        boolean padVertical = responsiveState.isDeviceType(2) &&
                responsiveState.screenStatus != 256;
        VLogUtils.i(TAG, "foldIsSingle = " + foldIn +
                " foldOutSideSingle = " + foldOutDeveloping +
                " phoneIsSingle = " + phoneFlat +
                " padIsSingle = " + padVertical);
        return foldIn || foldOutDeveloping || phoneFlat || padVertical;
    }

    /**
     * 更新图层选择的布局效果。
     */
    public void updateLayout() {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // On fold screens the width in dp picks the layout: 452 or more gives a horizontal list,
        // 316 to 451 gives a 2-column grid, and below 316 gives a vertical list with no spacing
        // decoration. For example, 400 dp gives the grid.
        if (foldScreen) {
            int screenWidth = VPixelUtils.px2dp(context, VDeviceUtils.getScreenWidth(context));
            if (screenWidth >= 452) {
                applyLinearLayout();
            } else if (screenWidth >= 316) {
                applyGridLayout();
            } else {
                nestedScrollLayout.setOrientation(1);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
        } else {
            // Away from fold screens, split-screen mode uses the horizontal list and full screen
            // uses the grid.
            if (splitScreen) {
                applyLinearLayout();
            } else {
                applyGridLayout();
            }
        }
    }

    public void setupRecyclerView() {
        // Both the list and its adapter must be assigned first; otherwise the call is a no-op.
        if (null == recyclerView || null == adapter) {
            // not ready for this operation.
            return;
        }
        updateLayout();
        // The adapter's manager is refreshed after updateLayout replaces it. The cast holds
        // because GridLayoutManager is a LinearLayoutManager.
        adapter.linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);
    }



    /**
     * Holds the layer items shown in the sheet. It reads the outer splitScreen, foldScreen and
     * sideInset when it creates and binds rows.
     */
    public final class ChooseLayerAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final LayoutInflater inflater;
        /**
         * Filled by ToolItemClickListener from the fragment's layer list before each opening of
         * the sheet.
         */
        public final ArrayList<VMapLayerItem> items = new ArrayList<>();
        public LinearLayoutManager linearLayoutManager;
        public ItemClickListener itemClickListener;

        public final VAMapFragment mapFragment;

        public ChooseLayerAdapter(VRecyclerView recyclerView, VAMapFragment mapFragment) {
            this.context = recyclerView.getContext();
            this.inflater = LayoutInflater.from(this.context);
            // Cached at construction; setupRecyclerView overwrites it once the real layout manager
            // is set.
            this.linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            this.mapFragment = mapFragment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The row layout follows the same rules as updateLayout: the linear row for split
            // screen or a fold screen of at least 452 dp, and the grid row otherwise.
            int itemId = splitScreen
                    ? R.layout.torviria_vamap_tools_bottomsheet_choose_layer_layout_item_linear
                    : R.layout.torviria_vamap_tools_bottomsheet_choose_layer_layout_item_grid;

            if (foldScreen) {
                int screenWidth = VPixelUtils.px2dp(context, VDeviceUtils.getScreenWidth(context));
                if (screenWidth >= 452) {
                    itemId = R.layout.torviria_vamap_tools_bottomsheet_choose_layer_layout_item_linear;
                } else {
                    itemId = R.layout.torviria_vamap_tools_bottomsheet_choose_layer_layout_item_grid;
                }
            }

            View view = inflater.inflate(itemId, parent, false);
            ChooseLayerViewHolder viewHolder = new ChooseLayerViewHolder(view);
            viewHolder.container = view.findViewById(R.id.bottomsheet_choose_layer_item_container);
            viewHolder.iconContainer = view.findViewById(R.id.choolse_layer_img_container);
            viewHolder.titleView = view.findViewById(R.id.layer_title);
            ImageView imgView = view.findViewById(R.id.layer_img);

            // Passes the fragment to the icon container before any item is bound to it.
            viewHolder.iconContainer.setMapFragment(mapFragment);
            int horizontalPadding;
            final int spanCount;

            // The base padding is 16 dp on a pad and 12 dp elsewhere; it is doubled in
            // three-across modes and set to zero for the narrow single column.
            if (VDeviceUtils.isPad()) {
                horizontalPadding = 16;
            } else {
                horizontalPadding = 12;
            }
            // spanCount is how many items share the available width: 3 for the horizontal list, 2
            // for the grid, 1 for the narrow vertical list.
            if (foldScreen) {
                int screenWidth = VPixelUtils.px2dp(context, VDeviceUtils.getScreenWidth(context));
                if (screenWidth >= 452) {
                    horizontalPadding *= 2;
                    spanCount = 3;
                } else if (screenWidth >= 316) {
                    spanCount = 2;
                } else {
                    spanCount = 1;
                    horizontalPadding = 0;
                }
            } else {
                if (splitScreen) {
                    horizontalPadding *= 2;
                    spanCount = 3;
                } else {
                    spanCount = 2;
                }
            }
            int maxWidth = VResUtils.getDimensionPixelSize(context, VDeviceUtils.isPad()
                    ? com.torviria.widget.sheet.R.dimen.torviria_sheet_max_width_pad_rom14_0
                    : com.torviria.widget.sheet.R.dimen.torviria_sheet_max_width_rom16_0);
            // The usable width is the screen width, less sideInset when that is non-zero, capped
            // at the sheet's maximum width.
            int minWidth = (sideInset == 0)
                    ? Math.min(maxWidth, VDeviceUtils.getScreenWidth(context))
                    : Math.min(maxWidth, VDeviceUtils.getScreenWidth(context) - sideInset);
            // The padding plus a fixed 48 dp is taken off before dividing. For example, with a
            // usable width of 1000 px, 12 dp padding at 3 px per dp and 2 spans: (1000 − 180) / 2
            // = 410 px wide and (int)(410 / 1.28) = 320 px high.
            int itemWidth = (minWidth - VPixelUtils.dp2Px(context,
                    (horizontalPadding + 48))) / spanCount;
            int itemHeight = (int) (itemWidth / 1.28);
            // The image's layout params are assumed to be RelativeLayout params and are resized on
            // each newly created row.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            imgView.setLayoutParams(lp);
            imgView.requestLayout();

            return viewHolder;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder0, int index) {
            ChooseLayerViewHolder viewHolder = (ChooseLayerViewHolder) viewHolder0;
            VMapLayerItem layerItem = VCollectionUtils.getItem(items, index);
            // In the non-split grid, even positions sit left and odd positions right, so the two
            // columns lean toward each other.
            if (!splitScreen) {
                viewHolder.container.setGravity(index % 2 == 0
                        ? Gravity.LEFT : Gravity.RIGHT);
            }
            viewHolder.iconContainer.a(layerItem);

            // A new listener is made on each bind so that it holds the item now at this position.
            LayerItemClickListener listener = new LayerItemClickListener(this, layerItem);
            VViewUtils.setOnClickListener(viewHolder.container, listener);
            // LayerItemClickListener reads this tag to redraw the row's icon background.
            VViewUtils.setTag(viewHolder.container,
                    R.id.bottomsheet_choose_layer_item_container, layerItem);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
            // The title top margin is 8 dp for split screen on a pad and 12 dp when not split. If
            // the margin already matches, or the mode is split screen on a non-pad device, a
            // warning is logged and the params are left untouched.
            if (splitScreen && VDeviceUtils.isPad() && lp.topMargin != VPixelUtils.dp2Px(context, 8)) {
                lp.topMargin = VPixelUtils.dp2Px(context, 8);
            } else if (!splitScreen && lp.topMargin != VPixelUtils.dp2Px(context, 12)) {
                lp.topMargin = VPixelUtils.dp2Px(context, 12);
            } else {
                VLogUtils.w(TAG, "resetMarginTop Unexpected situations occur");
                return;
            }
            viewHolder.titleView.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            // VCollectionUtils.size supplies the count used by RecyclerView and by
            // LayerItemClickListener's loop bounds.
            return VCollectionUtils.size(items);
        }

        public void setOnItemClickListener(ItemClickListener listener) {
            // Any non-null listener set here must be a ChooseLayerCallback, because
            // LayerItemClickListener casts it to one.
            this.itemClickListener = listener;
        }

        /**
         * Its three views are looked up and filled in by onCreateViewHolder, not by this
         * constructor.
         */
        public final class ChooseLayerViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout container;
            public VMapLayerItemIconBgRelativelayout iconContainer;
            public TextView titleView;

            public ChooseLayerViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 网格方式显示图层选择信息。
     */
    public void applyGridLayout() {
        // The grid pairs scroll orientation 0 with two columns, matching spanCount 2 in
        // onCreateViewHolder.
        this.nestedScrollLayout.setOrientation(0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemDecoration gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // 当前列表项在父容器中的索引
                int index = parent.getChildAdapterPosition(view);

                int padding = VDeviceUtils.isPad() ?
                        VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_bottomsheet_choose_layer_item_linear_margin_pad_rom16_0)
                        : VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_bottomsheet_choose_layer_item_linear_margin_rom16_0);
                // Even positions get padding on the right and odd ones on the left, so columns are
                // separated by twice the padding and the outer edges get none.
                int left = (index % 2 == 0) ? 0 : padding;
                int right = (index % 2 == 0) ? padding : 0;
                outRect.set(left, 0, right, 0);
            }
        };
        // Inserted at index 0 so it comes ahead of any decoration still attached.
        this.recyclerView.addItemDecoration(gridItemDecoration, 0);
    }

    public boolean isSplitMode(ResponsiveState responsiveState) {
        // A null state counts as not split.
        if (null == responsiveState) {
            return false;
        }
        // split is true if any of the three window status flags is set; the result also needs the
        // device to be a common phone, a pad, or one of the two checked device types.
        boolean split = responsiveState.hasWindowStatus(64)
                || responsiveState.hasWindowStatus(128)
                || responsiveState.hasWindowStatus(32);
        boolean phoneSplit = VDeviceUtils.isCommonPhone() && split;
        boolean foldScreenOuterSplit = responsiveState.isDeviceType(4) && split;
        boolean foldScreenInnerSplit = responsiveState.isDeviceType(8) && split;
        boolean padSplit = VDeviceUtils.isPad() && split;
        VLogUtils.i(TAG, "isSplit = " + split
                + " isPhoneSplit = " + phoneSplit
                + " isFoldScreenOuterSplit = " + foldScreenOuterSplit
                + " isFoldScreenInnerSplit = " + foldScreenInnerSplit
                + " isPadSplit = " + padSplit
                + " orientation = " + this.context.getResources().getConfiguration().orientation);
        // The orientation is only logged and plays no part in the result.
        return phoneSplit || foldScreenOuterSplit || foldScreenInnerSplit || padSplit;
    }

    /**
     * 线性方式显示图层选择信息。
     */
    public void applyLinearLayout() {
        // The horizontal list pairs scroll orientation 1 with a HORIZONTAL LinearLayoutManager,
        // matching spanCount 3 in onCreateViewHolder.
        this.nestedScrollLayout.setOrientation(1);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(manager);

        RecyclerView.ItemDecoration orientationMargin = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                boolean isFirstItem = parent.getChildAdapterPosition(view) == 0;
                boolean isLastItem = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
                int padding = VDeviceUtils.isPad() ?
                        VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_bottomsheet_choose_layer_item_linear_margin_pad_rom16_0)
                        : VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_bottomsheet_choose_layer_item_linear_margin_rom16_0);
                // The first item gets no left padding and the last no right padding, so neighbours
                // are separated by twice the padding and the ends sit flush.
                int left = isFirstItem ? 0 : padding;
                int right = isLastItem ? 0 : padding;
                outRect.set(left, 0, right, 0);
            }
        };
        this.recyclerView.addItemDecoration(orientationMargin, 0);
    }
}

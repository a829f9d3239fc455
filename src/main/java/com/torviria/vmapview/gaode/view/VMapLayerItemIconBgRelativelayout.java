/*
 * A layer-list entry that draws a themed, rounded, stroked background behind a layer image and
 * passes taps on to its parent. It finds its image, background and title views by walking up to
 * the item container, caches them, and fills them from a VMapLayerItem in bindItem.
 * VThemeIconUtils calls back one of the color methods, which set the background stroke through
 * applyStroke and the title color through updateTextColor. Corner radii come from the fragment's
 * fillet setting, so setMapFragment must be called before the view is attached or reconfigured.
 */
package com.torviria.vmapview.gaode.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.R;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.tools.VMapLayerItem;

public class VMapLayerItemIconBgRelativelayout extends RelativeLayout implements VThemeIconUtils.ISystemColorRom14  {
    public VAMapFragment mapFragment;
    public ImageView layerImage;
    public View   layerImageBg;
    public TextView layerTitle;
    /**
     * Read once in the constructor; later theme callbacks reuse this value.
     */
    public final boolean followSystemColor;
    public View layerItemView;
    /**
     * Fixed second color in the stroke selector that applyStroke builds.
     */
    public final int strokeColor;
    public final int strokeWidth;

    public VMapLayerItemIconBgRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMapLayerItemIconBgRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        strokeColor = 251658240;
        strokeWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vmapviewgaode_bottomsheet_choose_layer_bg_strokewidth_rom16_0);
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViews();
        VViewUtils.setTag(layerImage, com.torviria.core.R.id.torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14, Boolean.FALSE);
        VViewUtils.setTag(layerImage, com.torviria.core.R.id.torviria_vcore_viewtouchlistener_animType_rom14, 2);
        VThemeIconUtils.setSystemColorOS4(mContext, followSystemColor, this);
        // layerImageBg is handled first and layerImage second, so the background drawable ends up
        // with the radius computed for layerImage.
        updateRadius(layerImageBg);
        updateRadius(layerImage);
    }

    public final void bindItem(VMapLayerItem item) {
        // Looking the views up here lets binding work even before the view is attached.
        findViews();
        layerItemView.setAccessibilityDelegate(new ItemAccessibilityDelegate(item));
        VViewUtils.setText(layerTitle, item.getTitle());
        VViewUtils.setSelected(this, item.isChecked());
        final int resId = item.getLayerId();
        // The drawable id last loaded is kept as a tag on layerImage, with 0 as the default. The
        // drawable is reloaded only when the layer id differs, so binding the same layer again
        // skips the resource load.
        int imageId = VStringUtils.safeUnboxInteger(VViewUtils.getTag(layerImage, R.id.layer_img), 0);
        if (imageId != resId) {
            VViewUtils.setImageDrawable(layerImage, VResUtils.getDrawable(mContext, resId));
            VViewUtils.setTag(layerImage, R.id.layer_img, resId);
        }
        VViewUtils.setSelected(layerImageBg, item.isChecked());
    }

    public final void findViews() {
        // The lookup runs once. After layerItemView is set, the cached views are reused even if
        // the hierarchy changes.
        if (layerItemView != null) {
            return;
        }
        // walk up at most 4 levels to the layer item container
        View parent = this;
        // The loop stops at the container id, after four steps up, or when a parent is not a View.
        // In the last two cases layerItemView is the highest ancestor reached, and the child
        // lookups run against it. For example, a container two levels up stops the loop when i is
        // 2.
        for (int i = 0; i < 4 && parent.getId() != R.id.bottomsheet_choose_layer_item_container; i++) {
            Object obj = parent.getParent();

            if (obj instanceof View) {
                parent = (View) obj;
            } else {
                break;
            }
        }

        layerItemView = parent;

        layerImage = VViewUtils.findViewById(layerItemView, R.id.layer_img);
        layerImageBg = VViewUtils.findViewById(layerItemView, R.id.layer_img_bg);
        layerTitle = VViewUtils.findViewById(layerItemView, R.id.layer_title);
        VTextWeightUtils.setTextWeightRom14(layerTitle, 50);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        VThemeIconUtils.setSystemColorOS4(mContext, followSystemColor, this);
        updateRadius(layerImageBg);
        updateRadius(layerImage);
    }

    public void setMapFragment(VAMapFragment  mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every gesture away from child views, so this view's onTouchEvent
        // handles all touches.
        requestDisallowInterceptTouchEvent(false);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Down and move show the pressed state on the image, and up and cancel release it, so a
        // cancelled gesture clears the press without clicking.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            VViewUtils.handleDown(layerImage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            VViewUtils.handleUp(layerImage);
        }
        if (action == MotionEvent.ACTION_UP) {
            // Only ACTION_UP clicks, and the click goes to the direct parent. The cast assumes
            // that parent is a View.
            View parent = (View) getParent();
            parent.performClick();
        }
        return true;
    }

    @Override
    public void setSystemColorRom13AndLess(float grade) {
        int i = VThemeIconUtils.getSystemPrimaryColor();
        // A primary color of -1 or 0 leaves both the stroke and the text color unchanged.
        if (i != -1 && i != 0) {
            applyStroke(i);
            updateTextColor();
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] allColor) {
        // Day mode takes index 2 of the color array and night mode takes index 1. A value of 0
        // skips the stroke but still updates the text color.
        final int lightPrimary = VCollectionUtils.getItem(allColor, 2, -1);
        if (lightPrimary != 0) {
            applyStroke(lightPrimary);

        }
        updateTextColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] allColor) {
        int darkPrimary = VCollectionUtils.getItem(allColor, 1, -1);
        if (darkPrimary != 0) {
            applyStroke(darkPrimary);
        }
        updateTextColor();
    }

    @Override
    public void setViewDefaultColor() {
        applyStroke(VThemeIconUtils.getThemeMainColor(mContext));
        updateTextColor();
    }

    @Override
    public void setMyDynamicColor() {
        final int stroke = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        if (stroke != 0) {
            applyStroke(stroke);
        }
        updateTextColor();
    }

    @Override
    public void setMyDynamicColorNightMode() {
        updateTextColor();
    }

    /**
     * Returns null for a null view. Otherwise it reuses an existing VRoundedCornerDrawable, or
     * creates one with zero radii, the theme main color and strokeWidth. Either way the result is
     * set as the view's background.
     */
    public final VRoundedCornerDrawable getRoundedBackground(View view) {
        if (view == null) {
            return null;
        }
        final Drawable _background = VViewUtils.getRoundDrawable(view.getBackground());
        VRoundedCornerDrawable background;
        if (_background instanceof VRoundedCornerDrawable) {
            background = (VRoundedCornerDrawable) _background;
        } else {
            background = new VRoundedCornerDrawable(0, 0, VThemeIconUtils.getThemeMainColor(mContext), strokeWidth);
            background.setDrawG2RoundRectRadii(true);
        }
        VViewUtils.setBackground(view, background);
        return background;
    }

    public final void applyStroke(int color) {
        // The selector pairs the given color with strokeColor. Nothing happens when layerImageBg
        // was not found.
        final ColorStateList selector = VViewUtils.generateStateListColors(0, 0, 0, color, strokeColor);
        VRoundedCornerDrawable background = getRoundedBackground(layerImageBg);
        if (background == null) return;
        background.setStroke(strokeWidth, selector);
    }

    public final void updateTextColor() {
        // The text color comes from one color resource in all modes, so the theme callbacks only
        // reapply it.
        int textColor = VResUtils.getColor(mContext, R.color.torviria_vmapviewgaode_maplayer_item_textcolor_rom16_0);
        VViewUtils.setTextColor(layerTitle, textColor);
    }

    public final void updateRadius(View svFrame) {
        // mapFragment is read without a null check, so it must be set before this runs.
        boolean followSystemFillet = mapFragment.followSystemFillet;
        int filletByStyle;
        // A null view gets radius 0, and that 0 is still applied to the background drawable.
        if (svFrame == null) {
            filletByStyle = 0;
        } else {
            filletByStyle = VThemeIconUtils.getFilletByStyle(svFrame.getContext(), 100, followSystemFillet);
            VViewUtils.setViewRadius(svFrame, filletByStyle);
        }
        VRoundedCornerDrawable background = getRoundedBackground(layerImageBg);
        if (background == null) return;
        background.setRadius(filletByStyle);
    }
}

/*
 * Shows a bottom sheet's drag handle and exposes it to accessibility services as a scrollable,
 * seek-bar-like control. It inflates an icon child and redirects the background setters to that
 * icon. Callers report sheet states through setState, which records the last settled state and
 * announces changes. The accessibility node describes that state. Scroll-backward and
 * scroll-forward actions step the attached behavior between collapsed, half-expanded and expanded.
 */
package com.torviria.widget.sheet;

import compat.ForceDarkCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torviria.core.utils.VReflectionUtils;

/**
 * 底部弹窗的拖拽提示栏
 */
public class VSheetHandleBar extends RelativeLayout {
    /**
     * 提示栏
     */
    public ImageView handleBarIcon;
    /**
     * 行为
     */
    public VBottomSheetBehavior behavior;
    /**
     * 当前状态，默认隐藏状态
     */
    public int mSheetState = VBottomSheetBehavior.STATE_HIDDEN;
    /**
     * Assigned before initViews in both constructors, because inflation needs it.
     */
    public final Context context;

    public ImageView getHandleBarIcon() {
        return handleBarIcon;
    }

    public VSheetHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the handle layout with this view as root, so the icon becomes a child that is found
     * by id. The ForceDarkCompat call is limited to Q and later, the level where force dark
     * exists.
     */
    public final void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.torviria_sheet_handle_bar_rom14_0, this);
        handleBarIcon = inflate.findViewById(R.id.sheet_bar_icon);
        VReflectionUtils.setNightMode(handleBarIcon, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForceDarkCompat.disableImageForceDark(handleBarIcon);
        }
    }

    /**
     * Background setters style the icon instead of this container, so they depend on handleBarIcon
     * having been inflated.
     */
    @Override
    public void setBackground(Drawable background) {
        handleBarIcon.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        handleBarIcon.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resId) {
        handleBarIcon.setBackgroundResource(resId);
    }

    /**
     * 设置关联的行为
     */
    public void setBehavior(VBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Records the settled state and announces a real change. Hidden views are ignored, and
     * dragging and settling are transient, so they are skipped. The first state after hidden, or a
     * repeat of the same state, is stored silently. For example, going from hidden to expanded
     * stays silent, while going from expanded to collapsed announces the collapse.
     */
    public void setState(int state) {
        if (getVisibility() != VISIBLE) {
            // 不可见时不更新状态描述
            return;
        }
        if (state == VBottomSheetBehavior.STATE_DRAGGING || state == VBottomSheetBehavior.STATE_SETTLING) {
            return;
        }
        if (mSheetState == VBottomSheetBehavior.STATE_HIDDEN || mSheetState == state) {
            mSheetState = state;
            return;
        }
        mSheetState = state;
        int stringID = 0;
        Resources resources = getResources();
        switch (mSheetState) {
            case VBottomSheetBehavior.STATE_EXPANDED:
                stringID = R.string.torviria_sheet_state_change_to_expan_rom14_0;
                break;
            case VBottomSheetBehavior.STATE_HALF_EXPANDED:
                stringID = R.string.torviria_sheet_state_change_to_half_expan_rom14_0;
                break;
            case VBottomSheetBehavior.STATE_COLLAPSED:
                stringID = R.string.torviria_sheet_state_change_to_collapse_rom14_0;
                break;
            // Any other state is still stored by the assignment above, but nothing is announced.
            default:
                return;
        }
        announceForAccessibility(resources.getString(stringID));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(nodeInfo);
        Resources resources = getResources();
        nodeInfo.getExtras().putCharSequence(
                "AccessibilityNodeInfo.roleDescription",
                resources.getString(R.string.torviria_sheet_drag_view_roledescription_rom14_0));
        nodeInfo.setScrollable(true);
        nodeInfo.setClassName(SeekBar.class.getName());
        nodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        nodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switch (mSheetState) {
                case VBottomSheetBehavior.STATE_EXPANDED:
                    nodeInfo.setStateDescription(resources.getString(R.string.torviria_sheet_expand_state_rom14_0));
                    break;
                case VBottomSheetBehavior.STATE_HALF_EXPANDED:
                    nodeInfo.setStateDescription(resources.getString(R.string.torviria_sheet_half_expand_state_rom14_0));
                    break;
                case VBottomSheetBehavior.STATE_COLLAPSED:
                    nodeInfo.setStateDescription(resources.getString(R.string.torviria_sheet_collapse_state_rom14_0));
                    break;
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        Resources resources = getResources();
        // Backward moves down one level. Half-expanded goes to collapsed. Expanded goes to
        // half-expanded, or straight to collapsed when the behavior skips half-expanded. Collapsed
        // cannot go lower, so it only re-announces collapsed. The action is reported as handled
        // even when nothing changes.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            switch (mSheetState) {
                case VBottomSheetBehavior.STATE_HALF_EXPANDED:
                    behavior.setState(VBottomSheetBehavior.STATE_COLLAPSED);
                    break;
                case VBottomSheetBehavior.STATE_COLLAPSED:
                    announceForAccessibility(
                            resources.getString(R.string.torviria_sheet_state_change_to_collapse_rom14_0));
                    break;
                case VBottomSheetBehavior.STATE_EXPANDED:
                    if (behavior != null) {
                        if (behavior.skipHalfExpanded) {
                            behavior.setState(VBottomSheetBehavior.STATE_COLLAPSED);
                        } else {
                            behavior.setState(VBottomSheetBehavior.STATE_HALF_EXPANDED);
                        }
                    }
                    break;
            }
            return true;
        }

        // Forward mirrors this. Collapsed goes to half-expanded, half-expanded goes to expanded,
        // and expanded only re-announces.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            switch (mSheetState) {
                case VBottomSheetBehavior.STATE_HALF_EXPANDED:
                    behavior.setState(VBottomSheetBehavior.STATE_EXPANDED);
                    break;
                case VBottomSheetBehavior.STATE_COLLAPSED:
                    if (behavior != null) {
                        behavior.setState(VBottomSheetBehavior.STATE_HALF_EXPANDED);
                    }
                    break;
                case VBottomSheetBehavior.STATE_EXPANDED:
                    announceForAccessibility(
                            resources.getString(R.string.torviria_sheet_state_change_to_expan_rom14_0));
                    break;
            }
            return true;
        }

        // Any other action gets the view's default handling.
        return super.performAccessibilityAction(action, arguments);
    }

}

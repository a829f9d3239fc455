/*
 * Creates and reaches a checkbox shown as a toolbar menu item, always under the item value 65519.
 * The checkbox sits centered in a FrameLayout wrapper that is added as the menu view, and later
 * calls find it again by its view id inside that wrapper. The getters and setters return null or
 * -1, or do nothing, when the item or the checkbox is absent.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VActionMenuViewInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarVCheckBoxUtils {
    private static final String TAG = "VToolBarVCheckBoxUtils";

    /**
     * Creates the wrapper and checkbox only when no menu view exists for 65519; otherwise it
     * reuses the checkbox found by id. Returns 65519 in every case, even when the existing view
     * holds no checkbox.
     */
    public static int addMenuItemVCheckBox(final VToolbar vToolbar) {
        View viewParent = vToolbar.getMenuItemView(65519);
        VToolbarCheckBox checkBoxView = null;
        FrameLayout checkBoxLayout = null;
        FrameLayout.LayoutParams lp = null;
        if (viewParent == null) {
            final Context context = vToolbar.getContext();
            checkBoxLayout = new FrameLayout(context);
            viewParent = checkBoxLayout;
            //在创建VCheckbox前先预置默认颜色值
            VToolbarCheckBox.preLoadCheckFrameColor(vToolbar);
            // The preload above must come before this constructor, because init reads the static
            // tint resource that the preload sets.
            final VToolbarCheckBox checkBoxViewFinal = new VToolbarCheckBox(context, vToolbar);
            checkBoxView = checkBoxViewFinal;
            checkBoxViewFinal.setId(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            checkBoxViewFinal.setMaxLines(1);
            // A click sends the menu item for 65519 to the toolbar's menu click listener, stopping
            // silently if the toolbar or the listener is missing.
            checkBoxViewFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VToolbarCheckBox checkBoxView = checkBoxViewFinal;
                    if (checkBoxView.getVToolbar() == null) {
                        return;
                    }
                    VActionMenuViewInternal.OnMenuItemClickListener onMenuItemClickListener = checkBoxView.getVToolbar().getOnMenuItemClickListener();
                    if (onMenuItemClickListener == null) {
                        return;
                    }
                    onMenuItemClickListener.onMenuItemClick(checkBoxView.getVToolbar().getMenuItemImpl(65519));
                }
            });
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            checkBoxLayout.addView(checkBoxView, lp);
            vToolbar.addMenuView(checkBoxLayout, 65519);
        } else {
            View checkboxViewFindbyID = viewParent.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            checkBoxView = (checkboxViewFindbyID instanceof VToolbarCheckBox) ? ((VToolbarCheckBox) (checkboxViewFindbyID)) : null;
        }
        if (checkBoxView == null) {
            return 65519;
        }
        int menuItemViewWidth = VResUtils.getDimensionPixelSize(vToolbar.getContext(), R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        // Makes the wrapper square, with both sides taken from the menu item width dimension.
        VViewUtils.setWidthHeight(checkBoxLayout, menuItemViewWidth, menuItemViewWidth);
        final VToolbarCheckBox finalCheckBox = checkBoxView;
        // Forwards wrapper clicks to the checkbox, so a tap anywhere in the item takes the same
        // path; the listener is set again on each call.
        viewParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalCheckBox.performClick();
            }
        });

        return 65519;
    }

    /**
     * Returns null when no menu view exists for 65519 or the view with the checkbox id is not a
     * VToolbarCheckBox.
     */
    public static VToolbarCheckBox getMenuItemVCheckBox(final VToolbar vToolbar) {
        View viewParent = vToolbar.getMenuItemView(65519);
        if (viewParent == null) {
            return null;
        }
        View checkboxViewFindbyID = viewParent.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
        if (!(checkboxViewFindbyID instanceof VToolbarCheckBox)) {
            return null;
        }
        return (VToolbarCheckBox) checkboxViewFindbyID;
    }

    /**
     * -1 signals that no checkbox exists.
     */
    public static int getMenuItemVCheckBoxType(VToolbar vToolbar) {
        VToolbarCheckBox checkBox = getMenuItemVCheckBox(vToolbar);
        if (checkBox == null) {
            return -1;
        }
        return checkBox.getVCheckBoxSelectType();
    }

    /**
     * The listener travels with the type; the checkbox ignores both when that type is already
     * current.
     */
    public static void setMenuItemVCheckBoxSelectType(final VToolbar vToolbar, @VCheckboxSelectType int selectType, VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener) {
        VToolbarCheckBox checkBox = getMenuItemVCheckBox(vToolbar);
        if (checkBox == null) {
            return;
        }
        checkBox.setVCheckBoxSelectType(selectType, onCheckTypeChangedListener);
    }

    public static void setMenuItemVCheckBoxStatusChanged(final VToolbar vToolbar, VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener) {
        VToolbarCheckBox checkBox = getMenuItemVCheckBox(vToolbar);
        if (checkBox == null) {
            return;
        }
        checkBox.setCheckTypeChangedListener(onCheckTypeChangedListener);
    }
}

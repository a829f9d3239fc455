/*
 * A toolbar menu checkbox that reports multi-status changes to one replaceable listener. Its
 * default frame color comes from a tint resource shared by all instances. preLoadCheckFrameColor
 * must set that resource before construction, since init applies it. Custom frame and background
 * colors stop system color following until resetDefColor restores it.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.MultiStatusCheckable;
import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarCheckBox extends VCheckBox implements MultiStatusCheckable.StatusChangeListener {
    private static final String TAG = "VToolbarCheckBox";

    protected VToolbar mVToolbar;

    private Context mContext;

    private OnCheckTypeChangedListener mOnCheckedMultiStatusChangeListener;

    private int mCustomCheckFrameColor = 0;

    private int mCustomCheckBackgroundColor = 0;

    /**
     * Layout requests made through this method are dropped; a real relayout needs
     * requestLayoutInternal.
     */
    @Override
    public void requestLayout() {

    }

    public void requestLayoutInternal() {
        super.requestLayout();
    }

    public VToolbarCheckBox(Context context, VToolbar vToolbar) {
        super(context);
        init(context, vToolbar);
        // The font limit is 3 when isOverSeas reports true, otherwise 4.
        setFontLimit(VRomVersionUtils.isOverSeas() ? 3 : 4);

    }

    /**
     * 预置颜色值
     */
    public static void preLoadCheckFrameColor(final VToolbar mVToolbar) {
        // The second lookup may replace the menu icon color with a global theme color when the
        // toolbar applies the global theme. The result goes into a static field, so the latest
        // call decides the tint for every instance created or queried afterwards.
        menuIconTintResId = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(mVToolbar, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        menuIconTintResId = VGlobalThemeUtils.getGlobalIdentifier(mVToolbar.getContext(), menuIconTintResId, mVToolbar.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
    }

    private static int menuIconTintResId;

    @Override
    public int getCurrentCheckFrameColor(int status) {
        // 0 means no custom color, so a custom frame color of 0 falls back to the shared tint.
        if(mCustomCheckFrameColor != 0){
            return mCustomCheckFrameColor;
        }
        return VResUtils.getColor(getContext(), menuIconTintResId);
    }

    @Override
    public void onStatusChanged(CompoundButton button, int status) {
        if (VLogUtils.sIsDebugOn) {
            Log.d(TAG, "onStatusChanged: status: " + status);
        }
        if (mOnCheckedMultiStatusChangeListener != null) {
            mOnCheckedMultiStatusChangeListener.onStatusChanged(button, status);
        }
    }

    public void setCheckTypeChangedListener(OnCheckTypeChangedListener onCheckedChangeListener) {
        mOnCheckedMultiStatusChangeListener = onCheckedChangeListener;
    }

    public void setVCheckBoxSelectType(@VCheckboxSelectType int vCheckBoxSelectType, OnCheckTypeChangedListener onCheckedChangeListener) {
        // When the type is already current, the call returns before the listener is replaced.
        if (vCheckBoxSelectType == getCurrentCheckMultiStatus())
            return;
        setCheckTypeChangedListener(onCheckedChangeListener);
        if (VLogUtils.sIsDebugOn) {
            Log.d(TAG, "setVCheckBoxSelectType: selectType: " + vCheckBoxSelectType);
        }
        setCheckMultiStatus(vCheckBoxSelectType);
    }

    public int getVCheckBoxSelectType() {
        return getCurrentCheckMultiStatus();
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public void init(Context context, VToolbar vToolbar) {
        mContext = context;
        mVToolbar = vToolbar;

        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        //Check框默认颜色跟随全局
        setCheckFrameColor(VResUtils.getColor(getContext(), menuIconTintResId));
        // Registering itself routes status changes through onStatusChanged to the listener set by
        // the toolbar helpers.
        setCheckMultiStatusChangeListener(this);

        VViewUtils.setClickAnimByTouchListener(this);
        // Keeps the checkbox out of focus and accessibility traversal.
        VViewUtils.setFocusable(this, false);
        VViewUtils.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * 重置所有颜色
     */
    public void resetDefColor() {
        mCustomCheckFrameColor = 0;
        mCustomCheckBackgroundColor = 0;
        setFollowSystemColor(true);
    }

    /**
     * 设置点击态的背景框色
     */
    public void setCustomCheckBackgroundColor(int color) {
        setFollowSystemColor(false);
        mCustomCheckBackgroundColor = color;
        setCheckBackgroundColor(color);
    }

    /**
     * 设置本身的默认色和边框色
     */
    public void setCustomCheckFrameColor(int mCustomCheckFrameColor) {
        setFollowSystemColor(false);
        this.mCustomCheckFrameColor = mCustomCheckFrameColor;
        setCheckFrameColor(mCustomCheckFrameColor);
    }

    /**
     * Both methods have defaults, so implementers override only what they need; the animation
     * delay defaults to 150.
     */
    public interface OnCheckTypeChangedListener {
        default void onStatusChanged(CompoundButton buttonView, int status) {

        }

        default long getCheckBoxAnimDelay() {
            return 150;
        }
    }
}

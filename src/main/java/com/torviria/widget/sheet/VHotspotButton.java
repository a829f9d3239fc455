/*
 * Builds an icon button: it inflates a layout into this RelativeLayout, sizes the icon to a 30dp
 * square, adds a touch-driven click animation and turns off night-mode forced recoloring of the
 * icon. Background setters are redirected to the icon view, and accessibility reports the whole
 * view as a Button.
 */
package com.torviria.widget.sheet;

import compat.ForceDarkCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * 继承自RelativeLayout的图标按钮
 */
public class VHotspotButton extends RelativeLayout {

    public final Context context;
    /**
     * 按钮图标
     */
    public ImageView buttonIcon;


    public VHotspotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VHotspotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflating with this as root attaches the layout and returns this view, so the click
        // animation below covers the whole button.
        View view = LayoutInflater.from(context).inflate(R.layout.torviria_sheet_hotspot_button_rom14_0, this);
        buttonIcon = view.findViewById(R.id.button_icon);
        //图标尺寸设为30dp
        int widthandheight = 30;
        // The 30dp size is scaled by display density, for example to 90px at density 3; width and
        // height are equal.
        int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, widthandheight, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, widthandheight, getResources().getDisplayMetrics());

        // Relies on the icon already having layout params from the inflated layout.
        ViewGroup.LayoutParams layoutParams = buttonIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        buttonIcon.setLayoutParams(layoutParams);
        //设置点击动画
        VViewUtils.setClickAnimByTouchListener(view);
        //禁用夜间模式下的强制变色
        VReflectionUtils.setNightMode(buttonIcon, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force-dark handling exists from Android Q, so the extra opt-out runs only there.
            ForceDarkCompat.disableImageForceDark(buttonIcon);
        }
    }

    public ImageView getButtonIcon() {
        return buttonIcon;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Reported as a Button so accessibility services treat this layout as one control.
        accessibilityNodeInfo.setClassName(Button.class.getName());
    }

    @Override
    public void setBackground(Drawable background) {
        // The icon gets the background, so the container itself draws none.
        buttonIcon.setBackground(background);
    }

    @Override
    public void setBackgroundResource(int backgroundResource) {
        buttonIcon.setBackgroundResource(backgroundResource);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        buttonIcon.setBackgroundDrawable(background);
    }
}

package com.torviria.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import app.dimen.ResponsiveState;

/**
 * The kit's bottom navigation bar: a row of items over a background, with a divider line on its
 * top edge that fades in as content scrolls under the bar.
 */
public class VBottomNavigationView extends FrameLayout {

    /** Told of the item the user selects. */
    public interface ItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    /** Told of operations on the bar's items. */
    public interface OperationListener {
    }

    /** True once bars draw their own blurred background; the shadow view then draws nothing. */
    public static boolean mIsAdapterBlur;

    private final View dividerLine;
    private Activity activity;
    private boolean applyTheme;
    private boolean autoTheme;
    private boolean customBackground;
    private boolean cardStyle;
    private float romVersion = 14.0f;

    public VBottomNavigationView(Context context) {
        this(context, null);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        dividerLine = new View(context);
        dividerLine.setBackgroundColor(0x1F000000);
        int height = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics())));
        addView(dividerLine, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        } else {
            customBackground = true;
        }
    }

    /** The device and window the bar is laid out for (device type 2: a pad). */
    public ResponsiveState getResponsiveState() {
        return ResponsiveState.from(getContext(), getResources().getConfiguration());
    }

    /** The activity whose window the bar sits at the bottom of. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setDividerLineVisibility(boolean visible) {
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerLineAlpha(float alpha) {
        dividerLine.setAlpha(alpha);
    }

    /** No window blur is drawn here: the divider line's alpha follows the scroll instead. */
    public boolean isBlurSuccess() {
        return false;
    }

    public boolean isApplyTheme() {
        return applyTheme;
    }

    public void setApplyTheme(boolean applyTheme) {
        this.applyTheme = applyTheme;
    }

    public boolean isAutoTheme() {
        return autoTheme;
    }

    public boolean isCustomBackground() {
        return customBackground;
    }

    public boolean isCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public float getRomversion() {
        return romVersion;
    }
}

package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * The kit's loading indicator: an indeterminate spinner that runs while loading and stops, and
 * lets go of its animation, when its screen pauses.
 */
public class VProgressBar extends ProgressBar {
    /** Loading types: the circle spinner (the default) and the point spinner. */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_POINT = 1;

    private int loadingType = TYPE_CIRCLE;
    private boolean stopped;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }

    /** A bar in the given style (for example the horizontal one), determinate or not as the caller sets. */
    public VProgressBar(Context context, int defStyleRes) {
        super(context, null, 0, defStyleRes);
    }

    /** Starts the spinner again where the scene stopped it; a determinate bar has nothing to repeat. */
    public void startRepeat(Context context, int sceneType) {
        if (stopped) {
            startLoading(loadingType, context);
        }
    }

    public void stopRepeat() {
        if (isIndeterminate()) {
            stopLoading();
        }
    }

    /** The bar's second look: its progress in the accent colour. */
    public void setProgressDrawableAlternative() {
        setProgressTintList(ColorStateList.valueOf(0xFF456FFF));
    }

    /** The spinner's colour, and the bar's progress colour. */
    public void setLoaingColor(int startColor, int endColor) {
        setIndeterminateTintList(ColorStateList.valueOf(startColor));
        setProgressTintList(ColorStateList.valueOf(endColor));
    }

    /** Follows the system's dynamic primary colour, when the system gives one. */
    public void enableFollowSystemColor(boolean enable) {
        if (enable && VThemeIconUtils.getFollowSystemColor()) {
            int color = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            setLoaingColor(color, color);
        }
    }

    /** Sets the loading type and starts the spinner. */
    public void startLoading(int type, Context context) {
        loadingType = type;
        stopped = false;
        setIndeterminate(true);
        postInvalidate();
    }

    /** Sets up the spinner of the given type without starting it again. */
    public void initLoading(Context context, int type) {
        loadingType = type;
    }

    public void setLoadingType(int type) {
        loadingType = type;
        invalidate();
    }

    public int getLoadingType() {
        return loadingType;
    }

    /** Stops the spinner, as the screen it is on pauses or stops. */
    public void stopLoading() {
        stopped = true;
        setIndeterminate(false);
    }

    public boolean isStopped() {
        return stopped;
    }
}

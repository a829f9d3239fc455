package com.torviria.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The dialog's panel: a rounded background whose corner radius follows the dialog's fillet
 * level, a height capped at nine tenths of the screen, and a callback when the activity enters or
 * leaves split (multi-window) mode.
 */
public class VCustomRoundRectLayout extends LinearLayout {
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mRadius = -1;
    private boolean mHasInputView = false;
    private boolean mSplit = false;
    private OnFilletChangeListener mFilletListener;
    private SplitChangeCallback mSplitCallback;

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground.setColor(0xFFFFFFFF);
        setBackground(mBackground);
        setClipToOutline(true);
        mSplit = isSplit();
    }

    public void setMaxFilletLevel(int maxFilletLevel) {
        int radius = VDialogUtils.getDialogCornerRadius(getContext(), maxFilletLevel);
        if (radius != mRadius) {
            mRadius = radius;
            mBackground.setCornerRadius(radius);
            if (mFilletListener != null) {
                mFilletListener.onFilletChanged(radius);
            }
        }
    }

    /** No blur renderer here: a blurred panel is drawn slightly see-through instead. */
    public void setBlurEnable(boolean blurEnable) {
        mBackground.setAlpha(blurEnable ? 0xF2 : 0xFF);
    }

    /** A full-screen dialog fills the width and keeps square corners. */
    public void setFullScreenStyle(boolean fullScreenStyle) {
        mBackground.setCornerRadius(fullScreenStyle ? 0 : Math.max(mRadius, 0));
    }

    public void setHasInputView(boolean hasInputView) {
        mHasInputView = hasInputView;
    }

    /** With an input view the keyboard takes the lower part of the screen: half the screen is left. */
    public int getMaxHeight() {
        int screen = getResources().getDisplayMetrics().heightPixels;
        return mHasInputView ? screen / 2 : screen * 9 / 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int max = getMaxHeight();
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnFilletChangeListener(OnFilletChangeListener listener) {
        mFilletListener = listener;
    }

    public void setSplitChangedCallback(SplitChangeCallback callback) {
        mSplitCallback = callback;
    }

    private boolean isSplit() {
        Context context = getContext();
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean split = isSplit();
        if (split != mSplit) {
            mSplit = split;
            if (mSplitCallback != null) {
                mSplitCallback.onSplitChange(split);
            }
        }
    }

    public interface OnFilletChangeListener {
        void onFilletChanged(int newRadius);
    }

    public interface SplitChangeCallback {
        void onSplitChange(boolean isSplit);
    }
}

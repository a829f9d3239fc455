/*
 * Wraps a VProgressBar behind the CustomProgressBar contract. initProgressBar builds the bar for a
 * numeric type code and stores it in mVProgressBar, and each other override forwards its call to
 * that stored bar. Every forwarder checks for null first, so a call made while no bar exists does
 * nothing.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.torviria.widget.components.progress.VProgressBar;

class VCustomProgressBar extends CustomProgressBar {
    /**
     * Field initializers run after super(...) returns, so this takes whatever mView holds at that
     * moment and replaces any bar initProgressBar stored while the superclass constructor ran; a
     * non-null mView of another View type makes the cast throw.
     */
    private VProgressBar mVProgressBar = (VProgressBar) mView;

    public VCustomProgressBar(Context context, int progressbarType) {
        super(context, progressbarType);
    }

    @Override
    public View initProgressBar(Context context, int progressbarType) {
        // Type 0 gives a default bar, 1 a theme-styled horizontal bar and 2 a fixed-style
        // horizontal bar; any other value builds nothing and returns the current field, which may
        // be null.
        switch (progressbarType) {
            case 1:
                // Horizontal bar styled by the theme's progressBarStyleHorizontal
                TypedValue typedValue = new TypedValue();
                mContext.getTheme().resolveAttribute(android.R.attr.progressBarStyleHorizontal, typedValue, true);
                // If the theme leaves the attribute unresolved, no bar is built and the previous
                // field value is returned.
                if (typedValue.resourceId != 0) {
                    mVProgressBar = new VProgressBar(context, typedValue.resourceId);
                    mVProgressBar.setIndeterminate(false);
                    mVProgressBar.setProgress(0);
                }
                break;
            case 0:
                mVProgressBar = new VProgressBar(context);
                break;
            case 2:
                mVProgressBar = new VProgressBar(context,
                        com.torviria.widget.components.R.style.TorviRia_VProgressBar_Horizontal_Rom13_5);
                mVProgressBar.setIndeterminate(false);
                mVProgressBar.setProgress(0);
                break;
        }
        return mVProgressBar;
    }

    @Override
    public void closeRepeat() {
        if (mVProgressBar != null) {
            mVProgressBar.stopRepeat();
        }
    }

    @Override
    public void openRepeat(Context context, int sceneType) {
        if (mVProgressBar != null) {
            mVProgressBar.startRepeat(context, sceneType);
        }
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
        if (mVProgressBar != null) {
            mVProgressBar.setIndeterminate(indeterminate);
        }
    }

    @Override
    public void setProgressDrawableAlternative() {
        if (mVProgressBar != null) {
            mVProgressBar.setProgressDrawableAlternative();
        }
    }

    @Override
    public void setLoaingColor(int startColor, int endColor) {
        if(mVProgressBar !=null){
            mVProgressBar.setLoaingColor(startColor,endColor);
        }
    }

    @Override
    public void enableFollowSystemColor(boolean enable) {
        if (mVProgressBar != null) {
            mVProgressBar.enableFollowSystemColor(enable);
        }
    }
}

/*
 * Package-private base wrapper around a progress view, built by the static factory as a
 * VCustomProgressBar. The style constants name the values passed as style; this base ignores style
 * and creates a plain ProgressBar, and every setter here does nothing, so the behaviour comes from
 * the subclass. initProgressBar runs inside the constructor, before subclass fields are
 * initialised.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

class CustomProgressBar {
    public static final int Loading_Style = 0;
    public static final int Horizontal_Style = 1;
    public static final int Default_Horizontal_Style = 2;

    public Context mContext;
    public View mView;

    public CustomProgressBar(Context context, int style) {
        mContext = context;
        mView = initProgressBar(context, style);
    }

    public View initProgressBar(Context context, int style) {
        return new ProgressBar(context);
    }

    public static CustomProgressBar createProgressBar(Context context, int style) {
        return new VCustomProgressBar(context, style);
    }

    public void setProgressDrawableAlternative() {

    }

    public void closeRepeat() {

    }

    public void enableFollowSystemColor(boolean enabled) {

    }

    public void setLoaingColor(int color1, int color2) {

    }

    public void setTrackCornerRadius(int radius) {

    }

    public void setTrackThickness(int thickness) {

    }

    public void setIndeterminate(boolean indeterminate) {

    }

    public View getView() {
        return mView;
    }

    public void openRepeat(Context context, int resId) {

    }

    public void setAdaptNightMode(boolean enable) {

    }

}

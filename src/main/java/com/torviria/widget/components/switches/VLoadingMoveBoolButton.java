package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import callback.CheckedCallback;

/** The kit's switch in a frame that can show that its change is in progress (loading). */
public class VLoadingMoveBoolButton extends FrameLayout {

    /** Told of a change the user makes, with the switch view and its new state. */
    public interface CompatCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    /** Told of a change the user makes. */
    public interface LoadingCallback extends CheckedCallback {
        void onCheckedChanged(boolean isChecked);
    }

    private final VMoveBoolButton moveBoolButton;

    public VLoadingMoveBoolButton(Context context) {
        this(context, null);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        moveBoolButton = new VMoveBoolButton(context);
        addView(moveBoolButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public VMoveBoolButton getMoveBoolButton() {
        return moveBoolButton;
    }

    public void setChecked(boolean checked) {
        moveBoolButton.setChecked(checked);
    }

    public void setCheckedDirectly(boolean checked) {
        moveBoolButton.setCheckedDirectly(checked);
    }

    public boolean isChecked() {
        return moveBoolButton.isChecked();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return moveBoolButton.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        moveBoolButton.setEnabled(enabled);
    }

    public void setComptCheckedChangedListener(CompatCheckedChangeListener listener) {
        moveBoolButton.setComptCheckedChangedListener(listener);
    }

    public void setOnCheckedChangedListener(CheckedCallback callback) {
        moveBoolButton.setOnCheckedChangedListener(callback);
    }

    /** Shows (or ends) the loading state, in which taps are ignored. */
    public void setLoadingStatu(boolean loading) {
        moveBoolButton.setLoadingStatu(loading);
    }
}

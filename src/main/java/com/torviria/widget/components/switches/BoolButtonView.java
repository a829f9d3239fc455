/*
 * Lets a holder drive either kind of switch through one set of calls, getting the view to place
 * with getView. In VMoveBoolButton, setCheckedDirectly changes state silently while
 * setCheckedCallBack also notifies listeners.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Checkable;

import callback.CheckedCallback;

/** A switch that VLoadingMoveBoolButton can hold: the plain switch or the global-theme one. */
public interface BoolButtonView extends Checkable {
    /**
     * Returns the switch itself as a View so a holder can add it to its layout.
     */
    View getView();

    void setCheckedDirectly(boolean checked);

    void setCheckedCallBack(boolean checked);

    void setComptCheckedChangedListener(VLoadingMoveBoolButton.CompatCheckedChangeListener listener);

    void setOnBBKCheckedChangeListener(Object listener);

    void setOnCheckedChangedListener(CheckedCallback callback);

    void setNotWait(boolean notWait);

    void applyTheme(Context context);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setCallbackType(int type);

    void setOnWaitListener(Object listener);

    void setSwitchColors(ColorStateList onBgColor, ColorStateList checkedColor, ColorStateList offBgColor,
                         ColorStateList switchColor, ColorStateList pressedColor, ColorStateList switchDisableColor);

    void setLraEnabled(boolean isLRA);

    void setLoadingStatu(boolean loading);
}

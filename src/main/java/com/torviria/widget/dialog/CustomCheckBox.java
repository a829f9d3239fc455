/*
 * Base wrapper that builds a check box view and exposes it through getView; the static factories
 * return a VCustomCheckBox instead. Both constructors call the overridable initCheckBox before any
 * subclass constructor body runs, so an override must not rely on subclass fields. The typed
 * variant here ignores its type and builds a plain CheckBox.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

public class CustomCheckBox {
    public static final int TYPE_ALL_NONE = 0;

    public Context mContext;
    public View mView;

    public CustomCheckBox(Context context) {
        mContext = context;
        mView = initCheckBox(context);
    }

    public View initCheckBox(Context context) {
        return new CheckBox(context);
    }

    public static CustomCheckBox createCheckBox(Context context) {
        return new VCustomCheckBox(context);
    }


    public CustomCheckBox(Context context, int type) {
        mContext = context;
        mView = initCheckBox(context, type);
    }

    public View initCheckBox(Context context, int type) {
        return initCheckBox(context);
    }

    public static CustomCheckBox createCheckBox(Context context, int type) {
        return new VCustomCheckBox(context, type);
    }

    public View getView() {
        return mView;
    }

    public boolean isShowSysCheckBox(CheckBox checkBox) {
        // Only a VDialogCustomCheckBox is asked; any other box, including null, yields false.
        if (checkBox instanceof VDialogCustomCheckBox) {
            return ((VDialogCustomCheckBox) checkBox).isShowSysCheckBox();
        }
        return false;
    }

}

/*
 * Resolves the 2.5-era dialog style, progress drawable and interpolator by name from the vivo
 * framework package at runtime. getIdentifier returns 0 when the ROM lacks a name, and callers
 * check for that before use.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

/**
 * 2.5
 */
public final class Rom25Theme extends ThemeResources {

    public Rom25Theme(Context context) {
        super(context);
    }

    @Override
    public final int getAlertDialogStyle() {
        return context.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
    }

    @Override
    public final int getProgressDrawable() {
        return context.getResources().getIdentifier("vivo:drawable/vivo_progress", null, null);
    }

    @Override
    public final int getInterpolator() {
        return context.getResources().getIdentifier("vivo:anim/accelerate_decelerate_interpolator", null, null);
    }
}

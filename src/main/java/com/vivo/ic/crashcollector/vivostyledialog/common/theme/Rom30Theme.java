/*
 * Resolves the Vigour dialog style, light progress drawable and interpolator by name at runtime,
 * returning 0 where absent. The getters are final, so Rom251Theme inherits them exactly.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

public class Rom30Theme extends ThemeResources {
	
	public Rom30Theme(Context context) {
		super(context);
	}
	
	@Override
	public final int getAlertDialogStyle(){
		return context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
	}
	
	@Override
	public final int getProgressDrawable(){
		return context.getResources().getIdentifier("vivo:drawable/vigour_progress_light",
				null, null);
	}
	
	@Override
	public final int getInterpolator(){
		return context.getResources().getIdentifier("vivo:anim/vigour_progressbar_accelerate_decelerate_interpolator",
				null, null);
	}
}

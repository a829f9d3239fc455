/*
 * Base for ROM-specific resource lookups; keeping only the application context means the singleton
 * cached by VivoThemeUtil never holds the caller's activity.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

/**
 * <p>Title: ThemeResources</p>
 */
public abstract class ThemeResources {
	public final Context context;
	
	public ThemeResources(Context context){
		this.context = context.getApplicationContext();
	}
	
	public abstract int getAlertDialogStyle();
	public abstract int getProgressDrawable();
	public abstract int getInterpolator();
}

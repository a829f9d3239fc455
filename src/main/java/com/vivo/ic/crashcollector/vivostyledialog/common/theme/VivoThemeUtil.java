/*
 * Picks one ThemeResources subclass per process from the ROM version and keeps it in a static
 * field guarded by lock. Every later call returns that same object and ignores its context
 * argument. Selection may also write VivoRomUtil.cachedVersion, which changes what later
 * getOsVersion calls report.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.vivostyledialog.common.VivoRomUtil;

public abstract class VivoThemeUtil {
	public static final byte[] lock = new byte[0];
	public static ThemeResources instance;
	
	public static ThemeResources getTheme(Context context) {
		synchronized (lock) {
            if (null == instance) {
                float version = VivoRomUtil.getOsVersion();
                LogUtils2.log("VivoThemeUtil", "system version = " + version);
                // A negative version means no version was found, so the 2.5 resources are tried.
                if (version < 0) {
                    LogUtils2.log("VivoThemeUtil", "no vivo phone!!!!!");
                    instance = new Rom25Theme(context);
                    
                } else if (VivoRomUtil.getOsVersion() >= 3.0f) {
                    LogUtils2.log("VivoThemeUtil", "new ThemeUtilForRom30Above()");
                    instance = new Rom30Theme(context);
                    
                } else if (VivoRomUtil.getOsVersion() != 2.51f) {
                    // a ROM lacking the bbk dialog style but having the Vigour one is treated as 2.5.1
                    int dialogId = context.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
                    int vigourDialogId = context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
                    
                    // A version from 0 up to below 3 other than 2.51 lands here; when both styles
                    // resolve, the bbk one is kept.
                    if (dialogId <= 0 && vigourDialogId > 0) {
                    	// Caching 2.51 makes later getOsVersion calls return it at once, since any
                    	// positive cached value wins.
                    	VivoRomUtil.cachedVersion = 2.51f;
                        instance = new Rom251Theme(context);
                        LogUtils2.log("VivoThemeUtil", "2.5 resource not found, new ThemeUtilForRom251()");
                    } else {
                        instance = new Rom25Theme(context);
                        LogUtils2.log("VivoThemeUtil", "new ThemeUtilForRom25()");
                    }
                    
                } else {
                    LogUtils2.log("VivoThemeUtil", "ROM2.5.1, new ThemeUtilForRom251()");
                    // Reached only when the version is exactly 2.51, as returned by the display-id
                    // check.
                    instance = new Rom251Theme(context);
                }
            }
        }
		
		return instance;
	}

}

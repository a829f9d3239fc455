/*
 * Theme for ROM 2.5.1 that reuses every Rom30Theme resource unchanged.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

public final class Rom251Theme extends Rom30Theme {
	
	public Rom251Theme(Context context) {
		super(context);
	}
}

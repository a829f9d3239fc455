/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) { }
    public static void updatePrivacyAgree(Context context, boolean agree) { }
}

/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) { }
    public static void updatePrivacyAgree(Context context, boolean agree) { }
}

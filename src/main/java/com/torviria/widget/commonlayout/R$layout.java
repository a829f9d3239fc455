/*
 * Layout resource id constants, one per layout of this module, with values rising in declaration
 * order.
 */
package com.torviria.widget.commonlayout;

public final class R$layout {
        public static final int child_top_appbarlayout = 2131492961;
        public static final int child_top_appbarlayout_tablayout = 2131492962;
        public static final int child_top_viewstub_inflateview_vsarchview = 2131492963;
        public static final int child_top_viewstub_inflateview_vtablyout = 2131492964;
        public static final int child_top_viewstub_inflateview_vtoolbar = 2131492965;
        /**
         * 上方VToolbar布局
         *  
         */
        public static final int child_top_vtoolbar = 2131492966;

        /**
         * Private constructor, so the class stays a pure holder of constants.
         */
        private R$layout() {
        }
    }

/*
 * Integer view id constants for this module, one static field per id name. Each value is distinct,
 * so any two can be told apart when used as findViewById targets or as View.setTag keys.
 */
package com.torviria.widget.commonlayout;

public final class R$id {
        public static final int adornmentLogoIcon = 2131296368;
        public static final int orginui_vcommonalyout_vtoolbar_container = 2131297726;
        public static final int orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview = 2131297727;
        public static final int orginui_vcommonlayout_tablayout_addmoreview_viewstub = 2131297728;
        public static final int orginui_vcommonlayout_targetbottomview_materialgroupid = 2131297729;
        public static final int orginui_vcommonlayout_targetscrollview_had_showblankview_tagid_scrolllayout = 2131297730;
        public static final int orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener = 2131297731;
        public static final int orginui_vcommonlayout_targettopview_materialgroupid = 2131297732;
        public static final int orginui_vcommonlayout_toptargetview = 2131297733;
        public static final int orginui_vcommonlayout_toptargetview_addmoreview_viewstub = 2131297734;
        public static final int orginui_vcommonlayout_toptargetview_addmoreview_vsearchview = 2131297735;
        public static final int orginui_vcommonlayout_toptargetview_addmoreview_vtablayout = 2131297736;
        public static final int orginui_vcommonlayout_toptargetview_blur_byrecyclerview = 2131297737;
        public static final int orginui_vcommonlayout_toptargetview_blur_paddingbottom_total = 2131297738;
        public static final int orginui_vcommonlayout_toptargetview_blur_paddingtop_total = 2131297739;
        public static final int orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub = 2131297740;
        public static final int orginui_vcommonlayout_toptargetview_vtablayout_viewsub = 2131297741;
        public static final int orginui_vcommonlayout_toptargetview_vtoobar = 2131297742;
        public static final int orginui_vcommonlayout_toptargetview_vtoobar_divider = 2131297743;
        public static final int orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub = 2131297744;
        public static final int torviria_vcommonlayout_topaddmoreview_container = 2131297775;
        public static final int sideNavigationIcon = 2131298089;
        public static final int tagkey_scrollview_calculator = 2131298187;
        /**
         * CommFrameLayout does not use this constant; it finds its toolbar through the vtoolbarId
         * attribute or by scanning its children.
         */
        public static final int toolbar = 2131298271;



        public static final int toolbar_appbarlayout = 2131298272;
        public static final int toolbar_bg_iv = 2131298273;
        public static final int toolbar_collapsing_toolbarlayout = 2131298275;


        public static final int typeCustomTopLayout = 2131298351;
        public static final int typeMergeVToolbar_HoldingLayout = 2131298356;
        public static final int typeMergeVToolbar_HoldingLayout_VAppbarLayout = 2131298357;
        public static final int typeMergeVToolbar_VAppbarlayout = 2131298358;


        public static final int typeVAppbarLayout = 2131298361;

        public static final int typeVTabLayout = 2131298363;
        public static final int typeVTabLayoutIcon = 2131298364;
        public static final int typeVToolbar = 2131298365;

        /**
         * Private constructor, so the class only holds constants and cannot be instantiated from
         * outside.
         */
        private R$id() {
        }
    }

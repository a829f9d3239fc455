/*
 * Resource ids of the ten custom attributes declared for this module. The VCommonLayoutCoordinator
 * array in R$styleable lists the same values in the same order, so each constant here matches the
 * array entry at its index.
 */
package com.torviria.widget.commonlayout;

public final class R$attr {
        /**
         * 标题区域的logo类型
         *  
         */
        public static final int titleLogoType = 2130970149;
        /**
         * 是否AppbarLayout在onOffsetChanged变化时 去刷新TopView的模糊
         *  
         */
        public static final int vblurRefreshByAppbarLayoutOffsetChanged = 2130970389;
        /**
         * 自定义VTabLayOut资源的ID
         *  
         */
        public static final int vcustomVTabLayoutIconId = 2130970423;
        /**
         * 自定义VTabLayOut资源的ID
         *  
         */
        public static final int vcustomVTabLayoutId = 2130970424;
        /**
         * 自定义VToolbarLayOut资源的ID
         *  
         */
        public static final int vcustomVToolbarLayoutId = 2130970425;
        /**
         * 模糊Viewpadding底部StyleID
         *  
         */
        public static final int vscrollBlurPaddingBottom = 2130970525;
        /**
         * 模糊Viewpadding顶部StyleID
         *  
         */
        public static final int vscrollBlurPaddingTop = 2130970526;
        /**
         * ScrollView内PaddingBottomI同级View的resid,
         *  
         */
        public static final int vscrollViewPaddingBottomView = 2130970527;
        /**
         * ScrollView内PaddingTopViewsub的resid
         *  
         */
        public static final int vscrollViewPaddingTopView = 2130970528;
        /**
         * 标题栏外观样式类型
         *  
         */
        public static final int vtitleType = 2130970645;

        /**
         * Private constructor, so the class serves only as a holder of constants and cannot be
         * instantiated from outside.
         */
        private R$attr() {
        }
    }

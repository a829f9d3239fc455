/*
 * Attribute id array and index constants for reading VCommonLayoutCoordinator attributes from a
 * TypedArray.
 */
package com.torviria.widget.commonlayout;

/**
 * Each VCommonLayoutCoordinator_ index selects the array entry that holds the R$attr id of the
 * same name, and it is the position to read from a TypedArray obtained with that array. For
 * example, VCommonLayoutCoordinator_vtitleType = 9 picks 2130970645, which is R$attr.vtitleType.
 * Reordering the array without changing the indexes would read the wrong attributes.
 */
public final class R$styleable {
        /**
         *   属性
         */
        public static final int[] VCommonLayoutCoordinator={
            2130970149, 2130970389, 2130970423, 2130970424, 
            2130970425, 2130970525, 2130970526, 2130970527, 
            2130970528, 2130970645
        };
        /**
         * 标题区域的logo类型
         *  标题区域的logo类型
         */
        public static final int VCommonLayoutCoordinator_titleLogoType = 0;
        /**
         * 是否AppbarLayout在onOffsetChanged变化时 去刷新TopView的模糊
         *  
         */
        public static final int VCommonLayoutCoordinator_vblurRefreshByAppbarLayoutOffsetChanged = 1;
        /**
         * 自定义VTabLayOut资源的ID
         *  
         */
        public static final int VCommonLayoutCoordinator_vcustomVTabLayoutIconId = 2;
        /**
         * 自定义VTabLayOut资源的ID
         *  
         */
        public static final int VCommonLayoutCoordinator_vcustomVTabLayoutId = 3;
        /**
         * 自定义VToolbarLayOut资源的ID
         *  
         */
        public static final int VCommonLayoutCoordinator_vcustomVToolbarLayoutId = 4;
        /**
         * 模糊Viewpadding底部StyleID
         *  
         */
        public static final int VCommonLayoutCoordinator_vscrollBlurPaddingBottom = 5;
        /**
         * 模糊Viewpadding顶部StyleID
         *  
         */
        public static final int VCommonLayoutCoordinator_vscrollBlurPaddingTop = 6;
        /**
         * ScrollView内PaddingBottomI同级View的resid,
         *  
         */
        public static final int VCommonLayoutCoordinator_vscrollViewPaddingBottomView = 7;
        /**
         * ScrollView内PaddingTopViewsub的resid
         *  
         */
        public static final int VCommonLayoutCoordinator_vscrollViewPaddingTopView = 8;
        /**
         * 标题栏外观样式类型
         *  
         */
        public static final int VCommonLayoutCoordinator_vtitleType = 9;


        /**
         * Private constructor, so the class is only a holder of constants.
         */
        private R$styleable() {
        }
    }

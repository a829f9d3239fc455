package com.torviria.widget.toolbar.listener;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * ActionView 折叠展开监听，参数为控件的父布局ViewGroup以及回调相应生命周期
 */
public interface VToolbarExpandedCollapsedActionViewListener {

    /**
     * 展开控件的生命周期回调
     *
     * @param menuItem
     * @param actionView 控件
     * @param isMenuAnimation   是否有菜单动画
     */
    void onActionViewExpanded(MenuItem menuItem, View actionView, boolean isMenuAnimation);

    /**
     * 折叠控件的生命周期回调
     *
     * @param menuItem
     * @param actionView 控件
     * @param isMenuAnimation   是否有菜单动画
     */
    void onActionViewCollapsed(MenuItem menuItem, View actionView, boolean isMenuAnimation);


    /**
     * 展开控件触发的生命周期回调
     * @param toolbar
     * @param actionView 控件
     * @param isMenuAnimation   是否有菜单动画
     * @return 是否执行ToolBar自带的展开逻辑
     */
    boolean expandMenuGroupActionView(ViewGroup toolbar, View actionView, boolean isMenuAnimation);

    /**
     * 折叠控件触发的生命周期回调
     * @param toolbar
     * @param actionView 控件
     * @param isMenuAnimation   是否有菜单动画
     * @return 是否执行ToolBar自带的折叠逻辑
     */
    boolean collapseMenuGroupActionView(ViewGroup toolbar, View actionView, boolean isMenuAnimation);
}

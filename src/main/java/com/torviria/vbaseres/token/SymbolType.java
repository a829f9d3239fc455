package com.torviria.vbaseres.token;

/**
 * 符号类型枚举
 * 定义了各种UI组件中图标符号的样式属性，包括大小(size)和粗细(wght)
 *
 * 每个枚举常量包含两个参数：
 * - wght: 图标的粗细程度，使用字重表示
 * - size: 图标的尺寸大小
 */

public enum SymbolType {

    /**
     * 工具栏图标样式
     */
    VTOOLBAR_ICON(500,20),

    /**
     * 滑动工具栏图标样式
     */
    VTOOLBAR_ICON_SLIDE(500,18),

    /**
     * 强调工具栏图标样式
     */
    VTOOLBAR_EMPHASIZE_ICON(500,18),

    /**
     * 工具栏按钮图标样式
     */
    VTOOLBAR_ICON_BUTTON(600,15),

    /**
     * 对话框列表项图标样式
     */
    VDIALOG_LISTITEM_ICON(400,16),

    /**
     * 选项卡布局标题图标样式
     */
    VTABLAYOUT_TITLE_ICON(400,20),

    /**
     * 选项卡布局副标题图标样式
     */
    VTABLAYOUT_SUBTITLE_ICON(400,14),

    /**
     * 强调按钮图标样式
     */
    VBUTTON_EMPHASIZE_ICON(600,16),

    /**
     * 普通按钮图标样式
     */
    VBUTTON_NORMAL_ICON(600,16),

    /**
     * 底部按钮图标样式
     */
    VBUTTON_BOTTOM_ICON(700,16),

    /**
     * 浮动按钮图标样式
     */
    VBUTTON_FLOAT_ICON(600,16),

    /**
     * 按钮状态图标样式
     */
    VBUTTON_STATE_ICON(500,13),

    /**
     * 列表项图标样式
     */
    VLISTITEM_ICON(500,16),

    /**
     * 列表项按钮图标样式
     */
    VLISTITEM_BUTTON(500,16),

    /**
     * 列表项箭头图标样式
     */
    VLISTITEM_ARROW(500,13),

    /**
     * 列表标题图标样式
     */
    VLISTHEADING_ICON(400,20),

    /**
     * 列表标题箭头图标样式
     */
    VLISTHEADING_ARROW(500,13),

    /**
     * 底部导航图标样式
     */
    VBOTTOMNAVIGATION_ICON(500,16),

    /**
     * 线性菜单视图图标样式
     */
    VLINEARMENUVIEW_ICON(500,16),

    /**
     * 列表弹出窗口图标样式
     */
    VLISTPOPUPWINDOW_ICON(500,15),

    /**
     * 搜索视图图标样式
     */
    VSEARCHVIEW_ICON(400,15),

    /**
     * 横幅提示关闭图标样式
     */
    VBANNERTIP_CLOSE(500,14),

    /**
     * 横幅提示箭头图标样式，与列表项图标相同
     */
    VBANNERTIP_ARROW(500,16),

    /**
     * 进度条图标样式，与列表项图标相同
     */
    VPROGRESSBAR_ICON(500,16),

    /**
     * 侧边导航图标样式，与工具栏图标相同
     */
    VSIDE_NAVIGATION_ICON(500,20),

    /**
     * RXUI图标样式，与工具栏图标相同
     */
    RXUI_ICON(500,20),

    /**
     * 面板关闭按钮图标样式，与工具栏图标相同
     */
    VSHEET_CLOSE(500,20);

    /**
     * 图标尺寸
     */
    private final int size;

    /**
     * 图标粗细度，使用字重表示
     */
    private final int wght;

    /**
     * 构造函数
     * 初始化图标尺寸和粗细度属性
     *
     * @param wght 图标粗细度
     * @param size 图标尺寸
     */
    SymbolType(int wght,int size) {
        // Argument order is weight first, then size, so VTOOLBAR_ICON(500,20) means weight 500 at
        // size 20.
        this.wght = wght;
        // Several constants share identical pairs, such as VBUTTON_NORMAL_ICON and
        // VBUTTON_FLOAT_ICON at 600 and 16; changing one does not change the others.
        this.size = size;
    }

    /**
     * 重载构造函数
     * 增加了一个未使用的参数
     *
     * @param wght 图标粗细度
     * @param size 图标尺寸
     * @param radius 未使用的参数
     */
    SymbolType(int wght, int size, int radius) {
        // The radius argument is accepted but never stored, so no getter can return it.
        this.wght = wght;
        this.size = size;
    }

    /**
     * 获取图标尺寸
     *
     * @return 图标尺寸
     */
    public int getSize() {
        // Returned as a bare int with no unit attached; callers decide how to scale it.
        return size;
    }

    /**
     * 获取图标粗细度
     *
     * @return 图标粗细度
     */
    public int getWght() {
        // Values used here range from 400 to 700 in steps of 100, matching font weight
        // conventions.
        return wght;
    }
}

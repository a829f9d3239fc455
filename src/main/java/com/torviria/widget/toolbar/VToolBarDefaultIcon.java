/*
 * Defines integer ids for the toolbar's built-in icons and turns an id into a drawable resource
 * for a given context and version by delegating to VToolbarDefaultIconBaseUtils. ICON_TYPE limits
 * arguments to the listed constants for lint and IDE checks only. Its source retention leaves
 * nothing at runtime, so any int still compiles into a call. The four-argument getInternalResource
 * treats a returned 0 as no match and substitutes the caller's own drawable instead.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VToolBarDefaultIcon {

    /**
     * Every constant callers may pass has to appear in this list, because lint flags any value
     * left out of it at call sites.
     */
    @IntDef({ // 定义允许传入的整数类型
            ICON_NULL,
            ICON_EDIT,
            ICON_SAVE,
            ICON_MENU,
            ICON_BACK,
            ICON_SHARE,
            ICON_MORE,
            ICON_TIMER,
            ICON_UNLOCK,
            ICON_CONTACT,
            ICON_LIST,
            ICON_SORT,
            ICON_SCAN,
            ICON_DELETE,
            ICON_PREVIOUS,
            ICON_NEXT,
            ICON_SETTINGS,
            ICON_VIDEO,
            ICON_SEARCH,
            ICON_ADD,
            ICON_COMPLETE,
            ICON_MESSAGE,
            ICON_OPTION,
            ICON_CHOOSE,
            ICON_EMAIL,
            ICON_VOICE,
            ICON_ADJUST_FONT,
            ICON_ALL_VIEW,
            ICON_BILL,
            ICON_CAMERA,
            ICON_CONVERT_DOC,
            ICON_DELIVERY,
            ICON_DETAILS,
            ICON_EXPORT,
            ICON_FILTER,
            ICON_FUN_DESC,
            ICON_GAME_DATA,
            ICON_HELP,
            ICON_HISTORY,
            ICON_HOME,
            ICON_LABEL,
            ICON_LIKE,
            ICON_LISTEN_OFF,
            ICON_LISTEN_ON,
            ICON_MUSIC_RECOGNIZER,
            ICON_PALACE_GRID,
            ICON_PICTURE,
            ICON_PROJECTION_SCREEN,
            ICON_SCAN_CARD,
            ICON_SCHEDULE,
            ICON_SHOP_CART,
            ICON_TRAFFIC_SWITCH,
            ICON_EDIT_MERG_OS,
            ICON_ADD_MERG_OS,
            ICON_BACK_MERG_OS,
            ICON_RING_BELL,
            ICON_WINDOW_SCALE_SMALL,
            ICON_WINDOW_SCALE_BIG,
            ICON_CLOSE_X,
            ICON_COLUMNS,
            ICON_VOICE_ON,
            ICON_VIDEO_CONVERT,
            ICON_MENU_STORE
    })
    @Retention(RetentionPolicy.SOURCE) // Annotation 信息仅存在于编译器处理期间，编译器处理完之后就没有该 Annotation 信息了
    @interface ICON_TYPE { }// 用来定义 Annotation 类型

    /**
     * 0 is the one id not built as 3000 plus an offset.
     */
    int ICON_NULL = 0; // null


    // 工具栏默认图标
    int ICON_EDIT = 3000 + 857;              //编辑
    int ICON_SAVE = 3000 + 856;              //保存
    int ICON_MENU = 3000 + 858;              //菜单
    int ICON_BACK = 3000 + 859;              //返回
    int ICON_SHARE = 3000 + 860;             //分享
    int ICON_MORE = 3000 + 861;              //更多
    int ICON_TIMER = 3000 + 862;             //计时器
    int ICON_UNLOCK = 3000 + 863;            //解锁
    int ICON_CONTACT = 3000 + 864;           //联系人
    int ICON_LIST = 3000 + 865;              //列表
    int ICON_SORT = 3000 + 866;              //排序
    int ICON_SCAN = 3000 + 867;              //扫一扫
    int ICON_DELETE = 3000 + 868;            //删除
    int ICON_PREVIOUS = 3000 + 869;          //上一个
    int ICON_NEXT = 3000 + 870;              //下一个
    int ICON_SETTINGS = 3000 + 871;          //设置
    int ICON_VIDEO = 3000 + 872;             //视频
    int ICON_SEARCH = 3000 + 873;            //搜索
    int ICON_ADD = 3000 + 874;               //添加
    int ICON_COMPLETE = 3000 + 875;          //完成
    int ICON_MESSAGE = 3000 + 876;           //消息
    int ICON_OPTION = 3000 + 877;            //选项
    int ICON_CHOOSE = 3000 + 878;            //选择
    int ICON_EMAIL = 3000 + 879;             //邮箱
    int ICON_VOICE = 3000 + 880;             //语音
    int ICON_ADJUST_FONT = 3000 + 881;       //调整字体
    int ICON_ALL_VIEW = 3000 + 882;          //全部查看
    int ICON_BILL = 3000 + 883;              //账单
    int ICON_CAMERA = 3000 + 884;            //相机
    int ICON_CONVERT_DOC = 3000 + 885;       //转换文档
    int ICON_DELIVERY = 3000 + 886;          //传送
    int ICON_DETAILS = 3000 + 887;           //详情
    int ICON_EXPORT = 3000 + 888;            //导出
    int ICON_FILTER = 3000 + 889;            //筛选
    int ICON_FUN_DESC = 3000 + 890;          //功能介绍
    int ICON_GAME_DATA = 3000 + 891;         //游戏数据
    int ICON_HELP = 3000 + 892;              //帮助
    int ICON_HISTORY = 3000 + 893;           //历史
    int ICON_HOME = 3000 + 894;              //主页
    int ICON_LABEL = 3000 + 895;             //标签
    int ICON_LIKE = 3000 + 896;              //喜欢
    int ICON_LISTEN_OFF = 3000 + 897;        //听（关）
    int ICON_LISTEN_ON = 3000 + 898;         //听（开）
    int ICON_MUSIC_RECOGNIZER = 3000 + 899;  //听歌识曲
    int ICON_PALACE_GRID = 3000 + 900;       //宫格
    int ICON_PICTURE = 3000 + 901;           //图片
    int ICON_PROJECTION_SCREEN = 3000 + 902; //投屏
    int ICON_SCAN_CARD = 3000 + 903;         //扫描名片
    int ICON_SCHEDULE = 3000 + 904;          //日程
    int ICON_SHOP_CART = 3000 + 905;         //购物车
    int ICON_TRAFFIC_SWITCH = 3000 + 906;    //流量切换
    int ICON_EDIT_MERG_OS = 3000 + 907;      //编辑      //合并OS中所有页面为竖线的图
    int ICON_ADD_MERG_OS = 3000 + 908;       //添加      //合并OS中所有页面为竖线的图
    int ICON_BACK_MERG_OS = 3000 + 909;      //返回      //合并OS中所有页面为竖线的图
    int ICON_RING_BELL = 3000 + 910;      //响铃
    int ICON_WINDOW_SCALE_SMALL = 3000 + 911;   //窗口缩小3
    int ICON_WINDOW_SCALE_BIG = 3000 + 912;   //窗口缩放2
    int ICON_CLOSE_X = 3000 + 913;    //叉号
    /**
     * The offsets resume at 920 here, leaving 914 to 919 unused by this interface.
     */
    int ICON_COLUMNS=3000 + 920;    //柱状图
    int ICON_VOICE_ON=3000 + 921;      //语音1
    int ICON_VIDEO_CONVERT=3000 + 922; //视频转码;
    int ICON_MENU_STORE=3000 + 923;//菜单收纳


    /**
     * 设置工具栏默认图标
     * @param index 默认图标的索引值
     */

    static int getInternalResource(@ICON_TYPE int index , Context mContext, float version){

        // Returns whatever the shared resolver gives, including 0 when it has no drawable; callers
        // that need a guaranteed resource use the overload that takes targetResId.
        return getInternalResourceStatic(index, mContext, version);
    }

    /**
     * For example, if the resolver gives 0 for this index and version, the result is targetResId,
     * while any non-zero result wins over it. If targetResId is also 0, 0 is returned.
     */
    static int getInternalResource(@ICON_TYPE int index , Context mContext, float version, @DrawableRes int targetResId){
        int res = getInternalResourceStatic(index, mContext, version);
        if(res == 0){
            res = targetResId;
        }
        return res;
    }

    /**
     * Both getInternalResource overloads reach VToolbarDefaultIconBaseUtils only through this
     * method, which passes index, context and version through unchanged.
     */
    static int getInternalResourceStatic(@ICON_TYPE int index , Context mContext, float version){
        return VToolbarDefaultIconBaseUtils.getInternalResourceStatic(index, mContext, version);
    }
}

/*
 * Collects the string constants used to report analytics events: event IDs in SingleID and
 * TraceID, parameter key names in ParamKey, and the allowed parameter values, with each set kept
 * in the companion object of its own annotation class. The three kinds line up by name, for
 * example SingleID.FULL_MAP_BUTTON_CLICK_ID, ParamKey.FULL_MAP_BUTTON and FullMapButtonValue.
 * Every constant is a String, numeric codes included, so a value such as "1" is compared and sent
 * as text. Nothing here holds state or runs code, so there is no call order to keep, but changing
 * a string changes what gets reported under that name.
 */
package com.vivo.common.dataReport.version

/**
 * Has no abstract members and serves only as a namespace, so constants are reached through the
 * nested type names, as DataCollectKey.SingleID.MAIN_PAGE_EXPOSED or
 * DataCollectKey.FirstPageClickValue.STOP_TIME.
 */
interface DataCollectKey {

    /**
     * Runtime retention keeps this annotation visible to reflection while the app runs. The
     * annotation takes no arguments and carries no value itself. The codes it stands for are the
     * companion constants inside it, and every value group below follows the same pattern.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FirstPageClickValue {
        companion object {
            /**
             * Codes run from "1" to "8" in declaration order. A new entry needs a string not yet
             * used in this group, because nothing here checks that two constants differ.
             */
            const val STOP_TIME = "1"//停用时间
            const val AVAILABLE_TIME = "2"//可用时长
            const val LIMIT_APP = "3"//应用限制
            const val ALWAYS_ALLOW = "4"//始终允许
            const val VISION_PROTECT = "5"//儿童守眼
            const val MODIFY_PASSWORD = "6"//修改解锁密码
            const val DEVOTE_DETECTION = "7" //专注分析
            const val APP_INSTALL_PERMIT = "8" //应用安装审批
        }

    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class NaviButtonClickValue {
        companion object {
            /**
             * This group starts at "0" while FirstPageClickValue starts at "1", so the first code
             * differs from group to group and has to be read from each group.
             */
            const val FIRST_PAGE_BUTTON = "0"//首页界面点击
            const val NOTIFICATION_BUTTON = "1"//通知界面点击
            const val MINE_BUTTON = "2"//我的界面点击
            const val GUARD_BUTTON = "3" //守护界面点击
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class NoChildButtonClickValue {
        companion object {
            /**
             * Only two codes are defined, so a click on anything other than these two buttons has
             * no value in this group.
             */
            const val SETUP_BUTTON = "1"
            const val ADD_CHILD_BUTTON = "2"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class TimeManagerClickValue {
        companion object {
            /**
             * These are position codes, not day counts: the seven button sends "2", not "7", so
             * the number in a constant name is not the value sent.
             */
            const val TODAY_BUTTON = "1"
            const val SEVEN_BUTTON = "2"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class FirstAuthorizationClickValue {
        companion object {
            /**
             * Here cancel is "0" and agree is "1". Other groups give different codes to the same
             * words, so CANCEL must always be read together with its group name.
             */
            const val CANCEL = "0"
            const val AGREE = "1"
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class MapActivityChildMarkerOrNavigationClick {
        companion object {
            /**
             * Two codes in one group let the single event ID
             * MAP_ACTIVYT_CHILD_MARKER_OR_NAVIGATION_CLICK_ID tell a marker click ("1") from a
             * navigation click ("2").
             */
            const val MAP_ACTIVYT_CHILD_MARKER_CLICK_VALUE = "1"
            const val MAP_ACTIVYT_CHILD_NAVIGATION_CLICK_VALUE = "2"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class CustomMapViewClick {
        companion object {
            /**
             * Groups with a single constant, such as this one, FamilyGroupClickValue and
             * ExposeValue, offer no second value, so the one code shown is the only value they can
             * report.
             */
            const val CUSTOM_MAP_VIEW_CLICK_VALUE = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class FamilyGroupClickValue {
        companion object {
            const val FAMILY_GROUP_CLICK_VALUE = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ExposeValue {
        companion object {
            const val EXPOSE_DONE = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class FromProtectModelValue {
        companion object {
            /**
             * Seven source codes run from "1" to "7", and OTHER takes "7". A new source therefore
             * needs "8" or higher, or it would clash with an existing code.
             */
            const val WIDGET = "1"           //桌面插件
            const val SETTING = "2"          //设置
            const val NOTIFICATION = "3" //后台日常消息推送
            const val LAUNCHER = "4"         //启动器
            const val SEARCH = "5"           //搜索
            const val GROUP = "6"            //群组
            const val OTHER = "7"            //其它
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class VisionProtectModelValue {
        companion object {
            /**
             * Unlike most groups, these values are short lowercase text tokens rather than digit
             * codes, and a token need not match its constant name: SHAKE_REMIND sends
             * "jitter_remin". Values must be sent exactly as spelled here.
             */
            const val EYE_PROTECT = "eye_prot"          //儿童守眼
            const val REST_REMIND = "rest_remin"        //休息提醒
            const val DISTANCE_REMIND = "distance_remin" //距离提醒
            const val LIGHT_REMIND = "light_remin"          //光照度提醒
            const val WALK_PLAY_REMIND = "walkplay_remin"   //边走边看提醒
            const val LIE_REMIND = "lie_remin"          //躺卧看屏提醒
            const val SIT_REMIND = "sit_remin"          //坐姿提醒
            const val SHAKE_REMIND = "jitter_remin"        //持机晃动提醒
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SwitchStatusValue {
        companion object {
            const val SWITCH_OFF = "0"
            const val SWITCH_ON = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class NotificationClickValue {
        companion object {
            /**
             * Codes here are text with an underscore. All four modify actions start with "1_" and
             * both approve actions start with "3_", while GO_CHECK and SET_NICKNAME have no
             * suffix. Compare the whole string, not just its leading digit.
             */
            const val MODIFY_STOP_TIME = "1_1" //修改停用时间
            const val MODIFY_AVAILABLE_TIME = "1_2" //修改可用时长
            const val MODIFY_APP_LIMIT = "1_3" //修改应用限制
            const val MODIFY_VISION_SETTING = "1_4" //修改护眼设置
            const val APPROVE_MORE_TIME = "3_1" //同意延长使用
            const val APPROVE_FORCE_CLOESE = "3_2" //同意强制关闭应用
            const val GO_CHECK = "2" //前往查看应用使用情况
            const val SET_NICKNAME = "4" //设置设备昵称
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class MoreTimeValue {
        companion object {
            /**
             * These are choice codes, not minutes: picking fifteen reports "1", thirty reports
             * "2", one hour reports "3" and no limit reports "4".
             */
            const val FIFTEEN = "1"
            const val THIRTY = "2"
            const val ONE_HOUR = "3"
            const val UNLIMITED = "4"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class BindSucceedValue {
        companion object {
            /**
             * BindSucceedValue and ChangePasswordSucceedValue each hold only SUCCEED = "1", with
             * no failure code.
             */
            const val SUCCEED = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChangePasswordSucceedValue {
        companion object {
            const val SUCCEED = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class HomeClickItemValue {
        companion object {
            /**
             * Eight item codes run from "1" to "8", one for each home screen item named below, so
             * a new item needs "9" or another unused code.
             */
            const val CHILD_HEAD_IMG = "1" //小孩头像点击
            const val SWITCH_CHILD_IMG = "2" //切换小孩头像点击
            const val SMALL_PEOPLE_STATUS_COMPONENT = "3"//小人状态插件点击
            const val USE_TIME_COMPONENT = "4" //使用时长组件点击
            const val EYE_PROTECT_COMPONENT = "5" //护眼组件点击
            const val COMMON_USE_COMPONENT = "6" //常用组件点击
            const val GAZE_COMPONENT = "7"//专注组件点击
            const val CHILD_LOCTION_COMPONENT = "8"//儿童位置
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ResourceDownloadDialogExpValue {
        companion object {
            const val EXPOSURE = "1"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class NetWorkValue {
        companion object {
            /**
             * Mobile data is "1" and Wi-Fi is "2". This group has no code for being without a
             * network.
             */
            const val DATA_NETWORK = "1" //流量网络
            const val WIFI = "2" //WIFI网络
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ResourceDownloadDialogClickValue {
        companion object {
            /**
             * CANCEL here is "3", whereas FirstAuthorizationClickValue.CANCEL is "0", so the same
             * constant name sends different strings in different groups.
             */
            const val DOWNLOAD_NOW = "1"
            const val DOWNLOAD_WHEN_WIFI_CONNECTED = "2"
            const val CANCEL = "3"
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class Has3DResourceValue {
        companion object {
            /**
             * Having no resource is "0" and having one is "1". This group pairs by name with
             * ParamKey.HAS_3D_RESOURCE, whose key is "is_3d".
             */
            const val HAS_NO_RESOURCE = "0" //没有3D资源
            const val HAD = "1" //有3D资源
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class MapTypeValue {
        companion object {
            const val SMALL_MAP = "1"//小地图
            const val BIG_MAP = "2"//大地图
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class FullMapButtonValue {
        companion object {
            const val SAFE_GUARD = "1"//电子围栏
            const val HISTORY_TRACK = "2"//历史轨迹
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SafeGuardAddFenceButtonClickValue {
        companion object {
            const val CLICK = "1"//添加电子围栏按钮点击
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SafeGuardAddFenceSuccessValue {
        companion object {
            const val SUCCESS = "1"//添加电子围栏成功
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ButtonNameValue {
        companion object {
            /**
             * ButtonNameValue and NotiTypeValue give the same codes to the same pair: install is
             * "1" and uninstall is "2".
             */
            const val INSTALL_APP = "1"//安装应用
            const val UNINSTALL_APP = "2"//卸载应用
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ClickStatusValue {
        companion object {
            /**
             * In ClickStatusValue, NotiClickCaseValue and ScanSuccessFailedValue, as in
             * SwitchStatusValue, the positive case is "1" and the negative case is "0". The order
             * of declaration has no effect on the values.
             */
            const val ALLOW = "1"
            const val NOT_ALLOW = "0"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class NotiTypeValue {
        companion object {
            const val INSTALL_APP_NOTI = "1"
            const val UNINSTALL_APP_NOTI = "2"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class NotiClickCaseValue {
        companion object {
            const val AGREE = "1"
            const val REJECT = "0"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ScanSuccessFailedValue {
        companion object {
            const val SUCCESS = "1"
            const val FAILED = "0"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class InstallFromValue {
        companion object {
            const val FROM_HEALTH = "1"
            const val FROM_ACCOUNT = "2"
            const val FROM_STORE = "3"
            const val FROM_MODULE = "4"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RelatedSwitchClickValue {
        companion object {
            /**
             * These values are display labels in Chinese, not codes, so rewording a label here
             * changes the value that is reported.
             */
            const val AVALIABLE_TIME = "可用时长"
            const val DISABLE_TIME = "停用时间"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class HelpIconClickValue {
        companion object {
            /**
             * These are whole page numbers as text, "1" to "5", while HelpIconValue below uses
             * compound codes such as "2_3".
             */
            const val PAGE_ONE = "1"
            const val PAGE_TWO = "2"
            const val PAGE_THREE = "3"
            const val PAGE_FOUR = "4"
            const val PAGE_FIVE = "5"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class HelpIconValue {
        companion object {
            /**
             * These are compound codes, and entries on the same level share the part before the
             * underscore: "1_" is used by two entries, "2_" by six and "3_" by one. A new entry
             * takes the next free suffix after its shared prefix.
             */
            const val PAGE_ID_ONE = "1_1"//点击移除家长身份
            const val PAGE_ID_TWO = "1_2"//左上角进入绑定指导页
            const val PAGE_ID_THREE = "2_1"//应用限制设置页图标 帮助
            const val PAGE_ID_FOUR = "2_2"//停翻时长设置页图标 帮助
            const val PAGE_ID_FIVE = "2_3"//儿童守眼设置页图标 帮助
            const val PAGE_ID_SIX = "2_4"//免时条设置页图标 帮助
            const val PAGE_ID_SEVEN = "2_5"//待机条设置页图标 帮助
            const val PAGE_ID_EIGHT = "2_6"//应用安装审批页图标 帮助
            const val PAGE_ID_NINE = "3_1"//守护家人设置页的图标 帮助
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RemoveParentalRolePageValue {
        companion object {
            const val CHILD_DETAIL_PAGE = "1"
            const val MINE_FRAGMENT_PAGE = "2"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RemoveParentalRoleClick {
        companion object {
            /**
             * Here the confirm button is "1" and the cancel button is "2". That makes a third
             * cancel code, beside "0" and "3" in other groups.
             */
            const val REMOVE_PARENTAL_ROLE_DIALOG_SURE = "1"
            const val REMOVE_PARENTAL_ROLE_DIALOG_CANCEL = "2"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchViewClick {
        companion object {
            const val SEARCH_VIEW_CLICK = "1"
            const val SEARCH_RESULT_CLICK = "1"
        }
    }

    /**
     * Holds two trace IDs in a four-part, pipe-separated form, which is a different shape from the
     * SingleID values. The parts are kept whole and are never split or built up in this file.
     */
    interface TraceID {
        companion object {
            const val ENTER_WORKSPACE_ID = "001|001|02|072"
            const val CLICK_SETTINGS_ID = "001|002|01|072"
        }
    }

    /**
     * Every ID is "A562|" followed by a five-digit number. The numbers are neither contiguous nor
     * in declaration order: 10086 is declared between 10080 and 10081, and 10049 is skipped.
     * Search the whole list for an unused number before adding one, because two names could share
     * a value without any error.
     */
    interface SingleID {

        companion object {
            //引导/首页
            const val GUIDE_PAGE_EXPOSURE_ID = "A562|10001" // 引导页曝光
            const val HOME_EMPTY_PAGE_EXPOSURE_ID = "A562|10002" //无家人绑定
            const val BIND_GUIDE_PAGE_EXPOSURE_ID = "A562|10003" //绑定指定页面曝光
            const val CAMERA_SCAN_EXPOSED = "A562|10004" //摄像头扫描曝光
            const val MAIN_PAGE_EXPOSED = "A562|10005" //主界面曝光
            const val FIRST_PAGE_CLICK_ID = "A562|10006" //首页界面点击
            const val NAVI_BTN_CLICK_ID = "A562|10007" //底部导航条点击
            const val NOTI_PAGE_EXPOSED = "A562|10008" //通知界面曝光
            const val VISION_CLICK_ID = "A562|10009" //护眼界面点击
            const val ACCOUNT_SIZE_ID = "A562|10010" //家庭账户的大小
            const val NOTI_PAGE_CLICKED = "A562|10011" //通知界面消息的点击
            const val MORE_TIME_DIALOG_CLICK_ID = "A562|10012" //自定义时长弹窗点击
            const val BIND_SUCCEED_ID = "A562|10013" //绑定成功数
            const val VISION_SETTING_STATE = "A562|10014" //护眼设置状态
            const val NO_CHILD_PAGE_EXPOSURE_ID = "A562|10015" //无子账户界面曝光
            const val NO_CHILD_CLICK_ID = "A562|10016" //无子账户界面点击
            const val DEVOTE_PAGE_EXPOSED = "A562|10017" //专注页曝光
            const val DEVOTE_CLICK_ID = "A562|10018" //专注页点击
            const val DEVOTE_ADD_ID = "A562|10019" //添加假日/时间
            const val CUSTOM_MAP_VIEW_CLICK_ID = "A562|10020" //自定义地图
            /**
             * The value sits on the next line only because of its length; it is still a single
             * constant.
             */
            const val MAP_ACTIVYT_CHILD_MARKER_OR_NAVIGATION_CLICK_ID =
                "A562|10021" //小地图点击marker或导航
            const val DETAIL_PAGE_DEVICES_DIALOG_EXPOSED = "A562|10022" //提示插⼊卡的弹窗显示
            const val DETAIL_PAGE_DEVICES_DIALOG_CLICK_ID = "A562|10023" //提示插⼊卡的弹窗点击
            const val FAMILY_GROUP_CLICK_ID = "A562|10024" //群组入口
            const val HOME_ITEME_CLICK_ID = "A562|10025" //主界面插件点击
            const val GUARD_PAGE_CLICK_ID = "A562|10026" //守护界面点击
            const val SHOW_RESOURCE_DOWNLOAD_DIALOG_ID = "A562|10028" //显示3D模型资源下载弹窗
            const val RESOURCE_DOWNLOAD_DIALOG_CLICK_ID = "A562|10029" //资源下载弹窗点击
            //时间设置
            const val ENTER_ID = "A562|10031" //进入时间设置页
            const val SET_PASSWORD_CLICK_ID = "A562|10032" //点击设置锁机密码
            const val SET_PASSWORD_SUCCESS_ID = "A562|10033" //设置锁机密码成功
            const val CHANGE_PASSWORD_CLICK_ID = "A562|10034" //点击修改锁机密码
            const val CHANGE_PASSWORD_SUCCESS_ID = "A562|10035" //修改锁机密码成功
            //地图
            const val MAP_REFRESH_CLICK_ID = "A562|10036" //地图刷新按钮点击
            //使用情况
            const val TIME_MANAGER_DETAIL_ID = "A562|10037" //进入使用情况
            const val TIME_MANAGER_CLICK_ID = "A562|10038" //使用情况点击
            const val TIME_MANAGER_HISTOGRAM_CLICK_ID = "A562|10039" //分析记录点击
            const val TIME_MANAGER_USAGE_DETAILS_ID = "A562|10040" //应用使⽤详情点击
            const val TIME_MANAGER_CLASSES_ID = "A562|10041" //专注分析点击
            //首次授权弹窗点击
            const val FIRST_AUTHORIZATION_ID = "A562|10042"
            /**
             * Plain IDs and their click IDs come in consecutive pairs here, 10042 and 10043, 10044
             * and 10045, 10046 and 10047, with the click ID always one higher.
             */
            const val FIRST_AUTHORIZATION_CLICK_ID = "A562|10043"
            const val AGREEMENT_ID = "A562|10044"
            const val AGREEMENT_CLICK_ID = "A562|10045"
            const val CHILD_DIALOG_ID = "A562|10046" //亲子关系确认弹窗曝光
            const val CHILD_DIALOG_CLICK_ID = "A562|10047" //亲子关系确认弹窗点击
           //地图界面
            const val MAP_SHOW_LOCATION_WARN_ID = "A562|10048"  //地图定位提醒弹窗曝光
            const val MAP_LOCATION_WARN_CLOSE_CLICK_ID = "A562|10050" //地图定位提醒弹窗叉点击
            const val FULL_MAP_BUTTON_CLICK_ID = "A562|10051"  //大地图左上角按钮点击
            const val SAFE_GUARD_ADD_FENCE_BUTTON_CLICK_ID = "A562|10052" //电子围栏添加按钮点击
            const val SAFE_GUARD_ADD_FENCE_SUCCESS_ID = "A562|10053" //添加电子围栏成功
            const val SAFE_GUARD_FENCE_ITEM_CLICK_ID = "A562|10054" //电子围栏条目点击
            //应用安装审批对话
            const val USER_AGREE_AUTHORIZATION_CLICK_ID = "A562|10055"//授权弹窗点击
            const val APP_INSTALL_PERMIT_LIST_CLICK_ID = "A562|10056"//审批列表点击
            const val APP_INSTALL_PERMIT_LIST_SET_STATUS_ID = "A562|10057"//审批列表设置上架或者下架
            const val INSTALL_UNINSTALL_NOTI_BUTTON_CLICK_ID = "A562|10058"//应用卸载/安装弹窗按钮点击
            const val INSTALL_UNINSTALL_NOTI_NOTI_CLICK_ID = "A562|10059"//应用卸载/安装消息条点击
            //地图界面家长扫二维码
            const val SCAN_QR_CODE_SUCCESS_OR_FAILED_ID = "A562|10060"//地图界面家长扫二维码
            const val HOME_LOCATION_SUCCESS_OR_FAILED_ID = "A562|10061"//孩子界面刷新链接
            const val DETAIL_LOCATION_SUCCESS_OR_FAILED_ID = "A562|10062"//孩子详情页刷新链接
            const val NO_LOGIN_CLASSES_ID = "A562|10063"//无子账户状态
            const val NO_LOGIN_CLASSES_CLICK_ID = "A562|10064"//无子账户点击
            const val GUARD_SUCCESS_CLASSES_CLICK_ID = "A562|10065"
            //家庭邀请页
            const val INSTALL_FROM_CLASSES_ID = "A562|10066"//进入家庭邀请页来源
            const val RELATED_SWITCH_CLICK = "A562|10067"//进入开关点击
            //家人状态
            const val PRE_PARE_CHILD_DEVICE = "A562|10068"//家人未开启设备绑定状态
            const val WAIT_FAMILY_AGREE = "A562|10069"//待确认状态
            const val SET_PRE_PARE_CHILD_DEVICE = "A562|10070"//去设置状态
            const val CHILD_NO_DEVICE_LOGIN = "A562|10071"//未绑设备状态
            const val HELP_ICON_CLICK = "A562|10072"//客服手册帮助icon点击
            const val HELP_CLASSED_ID = "A562|10073"//帮助界面来源
            //守护家人上报失败
            const val GUARDIAN_FAILURE_ID = "A562|10076"//守护家⼈上报失败曝光报错码
            const val GUARDIAN_FAILURE_CLICK = "A562|10077"//守护家⼈上报失败按钮点击
            //数据用量提醒
            const val DATA_USAGE_RECEIVER_ID = "A562|10078"//数据用量提醒收取
            //账号详情页
            const val ACCOUNT_DETAILS = "A562|10079"// 账号详情页
            const val ACCOUNT_DETAILS_BUTTON_CLICK = "A562|10080"// 账号详情页按钮点击
            const val ACCOUNT_DETAILS_HELP_ICON_CLICK = "A562|10086"// 账号详情页帮助按钮
            //移除家⻓⾝份弹窗
            const val REMOVE_PARENT_ROLE_DIALOG = "A562|10081"// 移除家⻓⾝份弹窗
            const val REMOVE_PARENT_ROLE_DIALOG_CLICK = "A562|10082"// 移除家⻓⾝份弹窗按钮点击
            const val REMOVE_PARENT_ROLE_FAILURE_DIALOG = "A562|10083"// 未成功移除提示弹窗
            const val REMOVE_PARENT_ROLE_FAILURE_DIALOG_CLICK = "A562|10084"// 未成功移除提示弹窗按钮点击
            //专注检测
            const val DEVOTE_DETECTION_VIEW_EXPOSURE="A562|10085"//专注页曝光
            //搜索
            const val SEARCH_VIEW_CLICK_ID = "A562|10087"//热词搜索框点击
            const val SEARCH_RESULT_CLICK_ID = "A562|10088"//热词搜索结果点击
        }
    }


    /**
     * Keys are the field names sent with an event, and many of them repeat. "button" is used by
     * seven constants, "click" by eleven and "succ" by five, so a key only has a meaning together
     * with the event ID it is sent with.
     */
    interface ParamKey {
        companion object {
            const val FROM = "from"

            const val NOT_TYPE = "not_type"
            const val NOT_ID = "not_id"
            const val NOT_NAME = "not_name"
            const val NOTIFICATION_BUTTON = "button"

            const val BIND_SUCCEED = "succ"

            const val ALLOW_MORE_TIOME_BUTTON = "button"

            const val CHANGE_PASSWORD_SUCCESS = "succ"

            const val VISION_PROTECT_SETTING_STATE = "sw_st"

            const val CHILD_ACCOUNT_NUM = "num"

            const val BUTTON = "button"
            const val NETWORK = "network"
            const val GUARD_VIEW_CLICK = "click"

            const val DIALOG_CLICK = "button"
            const val DIALOG_CHECK = "check"

            const val EXPOSURE = "exposure"

            const val Navi_BTN_CLICK = "click"

            const val SET_PASSWORD_SUCCESS = "succ"
            const val CHANGE_PASSWORD_CLICK = "click"
            const val SET_PASSWORD_CLICK = "click"
            const val STATUS = "status"

            const val MAP_REFRESH_CLICK = "click"

            const val TIME_MANAGER_CLICK = "tab"

            const val TIME_MANAGER_USAGE_DETAILS = "pkg_name"

            const val TIME_MANAGER_CLASSES = "type"

            const val TIME_MANAGER_HISTOGRAM_CLICK = "page"

            const val DEVOTE_APP = "applist"

            const val DEVOTE_PROTECT_SWITCH = "sw_ck"

            const val DEVOTE_APP_COUNT = "count"

            const val DEVOTE_DETECTION_VIEW_EXPOSURE_DURATION = "duration"

            /**
             * Uses the same key string as FROM, "from", so the two names send the identical field.
             */
            const val ENTER_CHILD = "from"

            /**
             * Uses the same key as DEVOTE_PROTECT_SWITCH, "sw_ck".
             */
            const val EYE_PROTECT_SWITCH = "sw_ck"

            const val EYE_PROTECT_REST_TIME = "rest_time"

            const val EYE_PROTECT_OPTION_CLICK = "model"

            const val CUSTOM_MAP_VIEW_CLICK = "click"

            const val HOME_LOCATION_OTHER = "ext_inf"

            /**
             * The key "result" is also used by SCAN_SUCCESS_OR_FAILED_ID below, so both keys send
             * the same field name.
             */
            const val HOME_LOCATION_SUCCESS_OR_FAILED = "result"

            const val HOME_LOCATION_TIME = "poll_ct"

            const val DATA_USAGE_RECEIVER_CUR_USAGE = "cur_usage"
            const val DATA_USAGE_RECEIVER_THRESHOLD = "threshold"
            /**
             * Shares the key "type" with TIME_MANAGER_CLASSES. The three DATA_USAGE_RECEIVER keys
             * pair by name with SingleID.DATA_USAGE_RECEIVER_ID.
             */
            const val DATA_USAGE_RECEIVER_TYPE = "type"

            const val FAMILY_GROUP_CLICK = "click"

            const val MAP_ACTIVYT_CHILD_MARKER_OR_NAVIGATION_CLICK = "click"

            const val RESOURCE_DOWNLOAD_DIALOG_EXP = "exp"

            const val RESOURCE_DOWNLOAD_DIALOG_CLICK = "click"

            const val HAS_3D_RESOURCE = "is_3d"
            //地图页面

            const val LOCATION_WARN_MAP_TYPE = "map_type"

            const val FULL_MAP_BUTTON = "button"

            const val SAFE_GUARD_ADD_FENCE_BUTTON_CLICK = "click"

            const val SAFE_GUARD_ADD_FENCE_SUCCESS = "succ"

            const val SAFE_GUARD_ITEM_FENCE_NAME = "card_name"

            /**
             * Despite the _ID ending, this is a key, "result", and not an event ID. The event with
             * a similar name is SingleID.SCAN_QR_CODE_SUCCESS_OR_FAILED_ID.
             */
            const val SCAN_SUCCESS_OR_FAILED_ID = "result"

            const val FIRST_PAGE_BUTTON = "button"

            /**
             * Uses the same key as VISION_PROTECT_SETTING_STATE, "sw_st". The text labels in
             * RelatedSwitchClickValue pair by name with RELATED_SWITCH_CLICK, whose key is
             * "sw_name", just below.
             */
            const val RELATED_SWITCH_CLICK_RESULT = "sw_st"

            const val RELATED_SWITCH_CLICK = "sw_name"

            const val HELP_CLICK_RESULT_PAGE = "page"

            const val NO_LOGIN_CLICK = "button"

            const val GUARD_SUCCESS = "succ"
            /**
             * Pairs by name with SingleID.SEARCH_VIEW_CLICK_ID. Like ten other keys here, it sends
             * the field name "click".
             */
            const val SEARCH_VIEW_CLICK = "click"
        }
    }

    /** Free-text values: the picked start and end times and the repeat days, as shown. */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GurardDisableTimePageTypeValue

    /** Which date button of the child's path page was clicked, as its text. */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LocationChildPathPageDateSelectButtonClickValue
}

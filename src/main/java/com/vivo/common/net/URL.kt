/*
 * Holds the server endpoint addresses used by the guardian app's network calls, for binding,
 * settings, statistics, location, messages and family groups. Each address is a string built by
 * joining a base prefix from URLConfig with a fixed path. Because URL is a Kotlin object, every
 * val is computed once, the first time URL is accessed, so the URLConfig values read at that
 * moment stay in these strings. Every path begins with a slash, so a prefix that ends in a slash
 * would produce a double slash.
 */
package com.vivo.common.net

object URL {
    /**
     * The binding flow mixes prefixes: access, confirm and SMS check use PHONE_GUARD_TEST_V2,
     * while the bind request uses PHONE_GUARD_TEST_V4. Changing one prefix moves only the
     * endpoints built on it.
     */
    val PARENT_DEVICE_BIND = "${URLConfig.PHONE_GUARD_TEST_V2}/account/access"
    val PARENT_REQUEST_BIND = "${URLConfig.PHONE_GUARD_TEST_V4}/account/bind"
    val PARENT_BIND_AUTH = "${URLConfig.PHONE_GUARD_TEST_V2}/account/bind/confirm"
    val PARENT_VERIFY_SMS_CODE = "${URLConfig.PHONE_GUARD_TEST_V2}/verifyCode/check"
    /**
     * The status query uses the plain PHONE_GUARD prefix, unlike the versioned prefixes of the
     * bind steps above it.
     */
    val QUERY_BIND_RESULT = "${URLConfig.PHONE_GUARD}/accountBind/status"
    @Deprecated("已废弃")
    val MODIFY_CHILD_ROLE = "${URLConfig.PHONE_GUARD}/child/edit"
    @Deprecated("已废弃")
    val GET_MAIN_CHILD_DATA_PULL = "${URLConfig.PHONE_GUARD}/task/childDataPull"
    @Deprecated("已废弃")
    val GET_MAIN_CHILD_DATA = "${URLConfig.PHONE_GUARD}/home"
    val GET_MESSAGE_HISTORY = "${URLConfig.PHONE_GUARD}/messageHistory"
    /**
     * Resolves to the same address as GET_USAGE_STATS further down, so both constants must be
     * changed together to stay in step.
     */
    val QUERY_CHILD_USAGE_TIME = "${URLConfig.PHONE_GUARD}/stat"
    val QUERY_ICON_WITH_PACKAGENAME = "${URLConfig.PHONE_GUARD}/common/appIcon"
    val PARENT_ACCOUNT_UNBIND = "${URLConfig.PHONE_GUARD}/account/unbind"
    val PARENT_UNBIND_ALL = "${URLConfig.PHONE_GUARD}/account/allUnBind"
    val PARENT_DEVICE_UNBIND = "${URLConfig.PHONE_GUARD}/device/unbind"
    val GET_CHILD_ACCOUNT_LISTS = "${URLConfig.PHONE_GUARD_TEST_V2}/bindList"
    val GET_APP_LIMIT_TIME = "${URLConfig.PHONE_GUARD}/setting/appLimit"
    val GET_DISABLE_TIME = "${URLConfig.PHONE_GUARD_TEST_V2}/setting/banTime"
    val EDIT_CHILD_GUARD_PAUSE = "${URLConfig.PHONE_GUARD}/setting/guard/pause/edit"
    val EDIT_DISABLE_TIME = "${URLConfig.PHONE_GUARD_TEST_V2}/setting/banTime/edit"
    /**
     * Section updates and the on/off switch for banTimeV2 are built on different prefixes
     * (PHONE_GUARD_TEST_V2 here, PHONE_GUARD on the next line). Their full addresses can therefore
     * differ by more than the trailing path.
     */
    val EDIT_DISABLE_TIME_SECTION = "${URLConfig.PHONE_GUARD_TEST_V2}/setting/banTimeV2/section/update"
    val EDIT_DISABLE_TIME_SWITCH = "${URLConfig.PHONE_GUARD}/setting/banTimeV2/swtich/edit"
    val GET_AVAILABLE_TIME = "${URLConfig.PHONE_GUARD}/setting/availableTime"
    val EDIT_AVAILABLE_TIME = "${URLConfig.PHONE_GUARD}/setting/availableTime/edit"
    val GET_ALWAYS_ALLOW_DATA = "${URLConfig.PHONE_GUARD}/setting/whiteList"
    val EDIT_ALWAYS_ALLOW_DATA = "${URLConfig.PHONE_GUARD}/setting/whiteList/edit"
    /**
     * Sits one path level below EDIT_ALWAYS_ALLOW_DATA, so the two constants must be kept as
     * separate addresses.
     */
    val EDIT_ALWAYS_ALLOW_DATA_DELTA = "${URLConfig.PHONE_GUARD}/setting/whiteList/edit/v2"
    val GET_VISION_DATA = "${URLConfig.PHONE_GUARD_TEST_V3}/setting/eyeProtect"
    val EDIT_VISION_DATA = "${URLConfig.PHONE_GUARD_TEST_V3}/setting/eyeProtect/edit"
    val DEVOTE_DETECTION_DATA_GET = "${URLConfig.PHONE_GUARD_TEST_V3}/setting/pullConcentrationort"
    val DEVOTE_DETECTION_MODIFY_DATA_REPORT = "${URLConfig.PHONE_GUARD_TEST_V2}/setting/concentration/edit"
    val GET_APP_TYPE_LIST = "${URLConfig.PHONE_GUARD}/appTypeList"
    val GET_CHILD_INSTALLED_APP_LIST = "${URLConfig.PHONE_GUARD}/child/appList"
    val EDIT_CHILD_APPLICATION_LIMIT = "${URLConfig.PHONE_GUARD}/setting/appLimit/edit"
    val ADD_APPLICATIONS_LIMIT_RULES = "${URLConfig.PHONE_GUARD}/setting/appLimit/rule/add"
    val DELETE_APPLICATION_LIMIT_RULES = "${URLConfig.PHONE_GUARD}/setting/appLimit/rule/delete"
    val EDIT_APPLICATION_LIMIT_RULES = "${URLConfig.PHONE_GUARD}/setting/appLimit/rule/edit"
    val MODIFY_APPLICATIONS_LIMIT_MASTER_SWITCH = "${URLConfig.PHONE_GUARD}/setting/appLimit/openSert"
    val GET_USAGE_STATS = "${URLConfig.PHONE_GUARD}/stat"
    /**
     * The prefix and INTERFACE_VERSION are joined with no separator between them. Any slash
     * between the two parts must come from one of the URLConfig values.
     */
    val GET_USAGE_STATS_V2 = "${URLConfig.PHONE_GUARD}${URLConfig.INTERFACE_VERSION}/stat"
    val GET_SIX_DAYS_USAGE_STATS = "${URLConfig.PHONE_GUARD}/stat/sixDays"
    val PUSH_MESSAGE_CONFIRM = "${URLConfig.PHONE_GUARD}/push/receive/confirm"
    val GET_CHILD_PARENT_LIST = "${URLConfig.PHONE_GUARD}/child/parentList"
    val ALLOW_USE_MORE_TIME = "${URLConfig.PHONE_GUARD}/appLimit/extend/verify"
    val REJECT_USE_MORE_TIME = "${URLConfig.PHONE_GUARD}/appLimit/extend/reject"
    val PARENT_CANCEL_TIME_BAN = "${URLConfig.PHONE_GUARD}/banTime/cancel"
    val SETTINGS_MODIFIED_HEALTHY_SINGLE = "${URLConfig.PHONE_GUARD_TEST}/device/switch/edit"
    val SETTINGS_MODIFIED_HEALTHY_MULTI = "${URLConfig.PHONE_GUARD_TEST}/device/switch/batch/edit"
    val GET_CHILD_COLSE_HEALTHY_DEVICES = "${URLConfig.PHONE_GUARD_TEST}/device/switch/check"
    val APP_USAGE_DETAIL = "${URLConfig.PHONE_GUARD_TEST_V2}/stat/appUseDetail"
    val APP_TYPE_USAGE_DETAIL = "${URLConfig.PHONE_GUARD_TEST_V2}/stat/appTypeUse/detail"
    /**
     * Superseded in the file by GET_CHILD_LOCATION_V3, which keeps the same path but uses the
     * PHONE_GUARD_TEST_V3 prefix.
     */
    @Deprecated("已废弃")
    val GET_CHILD_LOCATION = "${URLConfig.PHONE_GUARD}/stat/location"
    val GET_CHILD_LOCATION_V3 = "${URLConfig.PHONE_GUARD_TEST_V3}/stat/location"
    val SET_PWD = "${URLConfig.PHONE_GUARD_TEST}/device/secret"
    val MODIFY_PWD = "${URLConfig.PHONE_GUARD_TEST}/device/secret/edit"
    /**
     * Builds the same address as GET_QUESTION below. Both names reach one endpoint, and editing
     * one leaves the other unchanged.
     */
    val CHANGE_PWD_QUESTION = "${URLConfig.PHONE_GUARD_TEST}/device/secret/question"
    val CHECK_PWD = "${URLConfig.PHONE_GUARD_TEST}/device/secret/check"
    val DEVICE_LIST = "${URLConfig.PHONE_GUARD_TEST}/device/secret/list"
    val EXIT_FAMILY_GROUP = "${URLConfig.PHONE_GUARD_TEST}/exit/family"
    val VERTIFY_ANSWER = "${URLConfig.PHONE_GUARD_TEST}/device/secret/answer"
    val GET_QUESTION = "${URLConfig.PHONE_GUARD_TEST}/device/secret/question"
    // CHILD_GUARD STATUS
    val GET_CHILD_STATUS = "${URLConfig.PHONE_GUARD}/component/status"
    /**
     * Same "/home" path as the deprecated GET_MAIN_CHILD_DATA, but placed under the V3 test
     * prefix.
     */
    val GET_MAIN_CHILD_DATA_PULL_V3 = "${URLConfig.PHONE_GUARD_TEST_V3}/home"
    val GET_HEALTH_REMIND_DATA = "${URLConfig.PHONE_GUARD_TEST}/eyeProtect/info"
    val GET_GAZE_REMIND_DATA = "${URLConfig.PHONE_GUARD_TEST}/concentration/info"
    /**
     * The version marker here is part of the path, not of the prefix. It therefore stays "v2"
     * whatever PHONE_GUARD is set to.
     */
    val GET_ANIM_RESOURCE_URL = "${URLConfig.PHONE_GUARD}/v2/animation"
    val GET_BIND_RESULT_URL = "${URLConfig.PHONE_GUARD}/bind/result"
    val GET_SAFE_FENCE_LIST_URL = "${URLConfig.PHONE_GUARD}/safe/fence"
    val ADD_SAFE_FENCE_URL = "${URLConfig.PHONE_GUARD}/safe/fence/add"
    val EDIT_SAFE_FENCE_URL = "${URLConfig.PHONE_GUARD}/safe/fence/edit"
    val DELETE_SAFE_FENCE_URL = "${URLConfig.PHONE_GUARD}/safe/fence/delete"
    val GET_LOCATION_MODE_URL = "${URLConfig.PHONE_GUARD}/setting/locationMode"
    val EDIT_LOCATION_MODE_URL = "${URLConfig.PHONE_GUARD}/setting/locationMode/edit"
    val GET_LOCATION_PATH_URL = "${URLConfig.PHONE_GUARD}/location/hisTrack"
    val GET_HOME_MAP_LOCATION_URL = "${URLConfig.PHONE_GUARD}/curLocation"
    val ACCOUNT_LICENSE_VERSION_QUERY = "${URLConfig.PHONE_GUARD_TEST}/account/licenseVersion"
    val ACCOUNT_LICENSE_VERSION_UPDATE = "${URLConfig.PHONE_GUARD_TEST}/account/licenseVersion/edit"
    val GET_CHILD_DEVICE_LIST = "${URLConfig.PHONE_GUARD_TEST}/childDeviceList"
    val NOTICE_FENCE_CLICK = "${URLConfig.PHONE_GUARD_TEST}/click/fence"

    //app安装卸载相关接口
    val GET_APP_INSTALL_PERMIT_URL = "${URLConfig.PHONE_GUARD}/setting/appInstall"
    val EDIT_APP_INSTALL_PERMIT_URL = "${URLConfig.PHONE_GUARD}/setting/appInstall/edit"
    val HANDLE_INSTALL_UNINSTALL_URL = "${URLConfig.PHONE_GUARD}/app/installUninstall/handle"

    //查询用户在设备上的角色
    val QUERY_ACCOUNT_ROLE = "${URLConfig.PHONE_GUARD}/v2/account/role"

    //家长APP获取儿童账号详情

    val GET_CHILD_DETAILS = "${URLConfig.PHONE_GUARD}/child/account/info"

    //获取待处理申请数接口
    val GET_UNHANDLED_COUNT = "${URLConfig.PHONE_GUARD}/guardApply/unhandledList/count"

    //获取待处理申请列表接口
    val GET_UNHANDLED_LIST = "${URLConfig.PHONE_GUARD}/guardApply/unhandledList"

    //处理申请列表接口(同意/拒绝)
    val DEAL_GUARD_APPLY = "${URLConfig.PHONE_GUARD}/guardApply/handle"

    //获取消息列表V2
    val GET_NOTIFICATION_MESSAGE_V2 = "${URLConfig.PHONE_GUARD}/v2/messageHistory"
    //获取消息列表类型
    val GET_NOTIFICATION_MESSAGE_TYPE = "${URLConfig.PHONE_GUARD}/v2/messageHistory/type"
    //申请守护权限
    val APPLY_GUARDIAN_PERMISSION = "${URLConfig.PHONE_GUARD}/guardApply/apply"

    //婴幼儿双人看护详情页刷新接口
    val GET_TWO_FAMILY_GROUP_DETAIL = "${URLConfig.PHONE_GUARD}/two/family/memberList"


    // 请求远程登录
    val REQUEST_REMOTE_LOGIN = "${URLConfig.PHONE_GUARD}/remote/access"

    // 获取绑定儿童信息
    val GET_BIND_CHILD_INFO = "${URLConfig.PHONE_GUARD}/bind/child/info"
    // 监护人确认后上报
    val POST_CONFIRM_GUARD = "${URLConfig.PHONE_GUARD}/guard/confirm"

    // 获取家庭成员列表接口
    val GET_FAMILY_MEMBERLIST = "${URLConfig.PHONE_GUARD}/family/memberList"
    // 获取兼容模式下儿童信息接口
    val GET_CHILD_COMPATIBLELIST = "${URLConfig.PHONE_GUARD}/compatibleList"

    //修改儿童身份昵称
    val MODIFY_CHILD_ROLE_NICKNAME = "${URLConfig.PHONE_GUARD}/child/nickname/edit"
    //修改儿童身份头像
    val MODIFY_CHILD_ROLE_ICON = "${URLConfig.PHONE_GUARD}/child/avatar/edit"
    //APP接口异常上报接口
    val POST_SERVER_EXCEPTION = "${URLConfig.PHONE_GUARD}/exception/post"
    //删除历史消息
    val MESSAGE_HISTORY_DELETE = "${URLConfig.PHONE_GUARD}/messageHistory/delete"
    //删除历史消息天数接口
    val MESSAGE_DELETE_COUNT = "${URLConfig.PHONE_GUARD}/v2/messageHistoryByDate"
    //向服务器请求设置的最新时间
    val MESSAGE_HISTORY_READ_POST = "${URLConfig.PHONE_GUARD}/messageHistory/lastestTime/post"
    //获取消息红点接口
    val GET_RED_DOT_STATUS = "${URLConfig.PHONE_GUARD}/messageHistory/redDot"

    //获取设备守护模式
    val GUARD_MODE_GET = "${URLConfig.PHONE_GUARD}/setting/guardMode"
    //修改守护模式
    val EDIT_GUARD_MODE = "${URLConfig.PHONE_GUARD}/setting/minorSwitch/edit"
    //未成年模式引导提交
    val MINOR_GUIDE_SUBMIT_ACTION = "${URLConfig.PHONE_GUARD}/setting/minor/guide/submit"

    //删除儿童精简模式APP黑名单
    val APP_LIMIT_DELETE_APP = "${URLConfig.PHONE_GUARD}/setting/appLimit/minor/app/delete"

    //修改儿童出生日期
    val EDIT_CHILD_BIRTHDAY = "${URLConfig.PHONE_GUARD}/account/child/birthday/edit"
    //获取设备限制信息
    val GET_DEVICE_LIMIT = "${URLConfig.PHONE_GUARD}/setting/device/limit"

    //可用时段增删改及开关接口
    val ADD_AVAILABLE_TIME = "${URLConfig.PHONE_GUARD}/setting/availableTime/section/add"
    /**
     * This is a different endpoint from EDIT_AVAILABLE_TIME: it edits a single section, while that
     * one posts to ".../availableTime/edit". The add, edit and delete section calls share the
     * "section" path level, and the switch uses its own "switch" level.
     */
    val EDIT_AVAILABLE_TIME_V48 = "${URLConfig.PHONE_GUARD}/setting/availableTime/section/edit"
    val DELETE_AVAILABLE_TIME = "${URLConfig.PHONE_GUARD}/setting/availableTime/section/delete"
    val EDIT_AVAILABLE_TIME_SWITCHER = "${URLConfig.PHONE_GUARD}/setting/availableTime/switch/edit"

    //获取应用列表V2接口
    val GET_CHILD_APP_LIST_V2 = "${URLConfig.PHONE_GUARD}/child/appList/v2"

    //提交FAQ中无法解决的问题
    val FAQ_DATA_POST = "${URLConfig.PHONE_GUARD}/faq/data/post"

    //检查设置是否全部成功接口
    val CHECK_SETTING_SUCCESS = "${URLConfig.PHONE_GUARD}/setting/success/check"
}

/*
 * Holds the ARouter path strings that callers pass to ARouterWrapper, grouped by the module that
 * owns each target. ARouter treats the first segment after the leading slash as the route group,
 * so paths that share that segment load together. A lookup succeeds only when the string matches a
 * registered route path exactly.
 */
package com.vivo.common.route

/**
 * All members are compile-time constants in the companion object, so they are read as
 * RouterPath.NAME and can also serve as annotation arguments.
 */
class RouterPath {
    companion object {
        //app module path
        const val MAIN_ACTIVITY_PATH = "/app/MainActivity"
        const val GUARD_PAD_FRAGMENT = "/app/GuardColumnsFragment"

        //mine module path
        const val GUARDING_CHILD_ACCOUNT_ACTIVITY = "/mine/GuardingAccountActivity"
        /**
         * Changing a value here without changing the matching registered route makes navigation to
         * it fail.
         */
        const val MINE_SERVICE = "/mine/service"
        const val HOW_TO_LOGIN_PATH = "/mine/HowToLoginOrGuardActivity"
        const val CF_LICENSE_ACTIVITY_PATH = "/mine/CFLicenseActivity"
        const val MINE_FRAGMENT_PATH = "/mine/fragment"
        const val COMMON_DIALOG_ACTIVITY = "/mine/CommonDialogActivity"
        const val MINE_EDIT_CHILD_ACCOUNT_ACTIVITY = "/mine/EditChildAccountActivity"
        const val DEAL_GUARD_APPLY_PATH = "/mine/DealGuardApplyActivity"

        //location module path
        const val LOCATION_SERVICE = "/location/service"
        const val MAP_ACTIVITY_PATH = "/location/mapActivity"
        const val SAFE_GUARD_ACTIVITY_PATH = "/location/SafeGuardActivity"


        //notification module path
        const val NOTIFICATION_SERVICE = "/notification/service"
        const val NOTIFICATION_FRAGMENT_PATH = "/notification/fragment"


        //app manager module path
        const val APP_MANAGER_SERVICE = "/app_manaer/service"
        const val AVAILABLE_TIME_ACTIVITY_PATH = "/app_manager/availableTimeActivity"
        const val APP_TIME_LIMIT_OUT_ACTIVITY_PAHT = "/app_manager/appTimeLimitOutAcitvity"
        const val DISABLE_TIME_ACTIVITY_PATH = "/app_manager/disableTimeActivity"
        const val CONTROL_SETTINGS_CONTENT_ACTIVITY = "/app_manager/ControlSettingsContentActivity"
        const val ALWAYS_ALLOW_TIME_ACTIVITY_PATH = "/app_manager/alwaysAllowAppSetActivity"
        const val VISION_PROTECT_ACTIVITY_PATH = "/app_manager/visionProtectActivity"

        //time limit
        const val MINOR_GUIDE_ACTIVITY = "/app_manager/MinorGuideActivity"
        const val TIME_VISION_PROTECT_FRAGMENT_PATH = "/app_manager/visionProtectFragment"
        const val TIME_APP_INSTALL_PERMIT_FRAGMENT_PATH = "/app_manager/appInstallPermitFragment"

        //usage state module path
        const val USAGE_STATIS_SERVICE = "/usage_statis/service"
        /**
         * This path has three segments; only usage_stats is used as its group, and the remaining
         * text is just part of the path.
         */
        const val REMIND_RECORD_ACTIVITY = "/usage_stats/remindrecord/RemindRecordActivity"
        const val TIME_MANAGER_DETAIL_ACTIVITY_PATH = "/usage_stats/timeManagerDetailActivity"
        const val USAGE_TIME_RULE_EXPLAIN_ACTIVITY_PATH = "/usage_stats/UsageTimeRuleExplainActivity"
    }
}

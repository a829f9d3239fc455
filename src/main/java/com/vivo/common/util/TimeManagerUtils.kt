/*
 * Helpers for app time-limit screens. They provide constants for the two limit kinds and the
 * twelve app-type ids, and map a type id to its icon and name resources. They also filter
 * LimitInfo lists and build summary labels from them, load icons into an ImageView, and write two
 * install and uninstall flags to secure settings. getTypeName resolves through getTypeNameId, and
 * getLimitSetShowLabel uses getTypeName for type entries. The two support flags are public mutable
 * fields that isSupportAppLimit() and isSupportTimaManagerPassword read on every call.
 */
package com.vivo.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.bean.LimitInfo

import java.util.ArrayList
import java.util.Locale

object TimeManagerUtils {

    private const val TAG = "TimeManagerUtils"

    /**
     * These values equal the literal mType values 1 and 2 tested in getShowLimitContents and
     * getLimitSetShowLabel.
     */
    const val STATE_LIMIT_SET_APP = 1 // 按应用限制
    const val STATE_LIMIT_SET_TYPE = 2 // 按类型限制

    /**
     * APP类型定义
     */
    const val APP_TYPE_SYSTEM = 100
    const val APP_TYPE_VIDEO = 101
    const val APP_TYPE_CHAT = 102
    const val APP_TYPE_CAMERA = 103
    const val APP_TYPE_READ = 104
    const val APP_TYPE_TOOLS = 105
    const val APP_TYPE_MONEY = 106
    const val APP_TYPE_WORK = 107
    const val APP_TYPE_LIFE = 108
    const val APP_TYPE_TRADE = 109
    const val APP_TYPE_GAME = 110
    /**
     * Last of a contiguous run from 100 to 111, twelve ids in all. getLimitSetShowLabel treats a
     * list of 12 type entries as all types set. getTypeNameId has no branch for this id, so it
     * gets the default other-type name.
     */
    const val APP_TYPE_OTHER = 111

    /**
     * Sentinel icon value; loadAppIcon also treats a null icon as this value.
     */
    const val DEFAULT_ICON = "default"

    val systemAppList =
        listOf<String>("com.evmerel.launcher2",
            "com.android.dialer", "com.android.contacts", "com.android.mms", "com.android.BBKClock",
            "com.android.settings", "com.vivo.familycare.local", "com.vivo.upslide", "com.vivo.simplelauncher",
            "com.android.bbk.lockscreen3", "com.vivo.fliplauncher", "com.android.incallui", "com.vivo.vivoconsole")

    /**
     * Secure-settings keys written by setHealthInstallSupport and setHealthUnInstallSupport.
     */
    private const val HEALTH_INSTALL_SUPPORT = "health_install_support"
    private const val HEALTH_UNINSTALL_SUPPORT = "health_uninstall_support"

    /**
     * 是否支持按应用限制
     */
    var isSupportAppLimit = 1
    /**
     * 是否支持设置防卸载开关
     */
    var mIsSupportTimeManagePassword = 1

    /**
     * When the list is not minor-mode content and pkgNameList is non-empty, per-app entries (mType
     * 1) are kept only if their package is in pkgNameList. Other entries stay, and order is kept.
     * For example, [app A, type 101, app B] with pkgNameList {B} gives [type 101, app B].
     * Otherwise the input list itself is returned, not a copy.
     */
    fun getShowLimitContents(limitContents: List<LimitInfo>, isMinorLimitContent: Boolean, pkgNameList: Set<String>): List<LimitInfo> {
        FCLogUtil.e(TAG, "getShowLimitContents pkgNameList.size = ${pkgNameList.size}")
        if (!isMinorLimitContent && !pkgNameList.isEmpty()) {
            val uninlockLimitList = ArrayList<LimitInfo>()
            for (limitInfo in limitContents) {
                if (limitInfo.mType == 1) {
                    if (!pkgNameList.contains(limitInfo.mPkgName)) {
                        continue
                    }
                }
                uninlockLimitList.add(limitInfo)
            }
            return uninlockLimitList
        } else {
            return limitContents
        }
    }

    fun isSupportAppLimit(): Boolean {
        // 1 means supported; any other value means not supported.
        return isSupportAppLimit == 1
    }

    fun setHealthInstallSupport(context: Context, isSupport: Int) {
        try {
            // Any exception from the write, such as a denied permission, is logged and not
            // rethrown.
            Settings.Secure.putInt(context.contentResolver, HEALTH_INSTALL_SUPPORT, isSupport)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "setHealthInstallSupport Exception: $e")
        }
    }

    fun setHealthUnInstallSupport(context: Context, isSupport: Int) {
        try {
            Settings.Secure.putInt(context.contentResolver, HEALTH_UNINSTALL_SUPPORT, isSupport)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "setHealthUnInstallSupport Exception: $e")
        }
    }

    /**
     * 加载应用图标
     *
     * @param appIcon 图片URL
     * @param imageView ImageView
     */
    fun loadAppIcon(appIcon: String?, imageView: ImageView, corners: Int = 20) {
        val realcorners = corners
        // A null appIcon is mapped to DEFAULT_ICON, so null and "default" both take the local
        // bitmap path.
        if (DEFAULT_ICON == (appIcon ?: DEFAULT_ICON)) {
            var bitmap: Bitmap
            // Decoded on the calling thread from the application resources, with no corner
            // rounding applied.
            bitmap = BitmapFactory.decodeResource(CommonOperation.getApplicationContext().resources, R.drawable.apk_file)
            imageView.setImageBitmap(bitmap)
        } else {
            // Glide loads asynchronously and shows the same fallback drawable while loading and on
            // failure. RoundedCorners takes its radius in pixels, so the default 20 is not
            // density-scaled.
            Glide.with(CommonOperation.getApplicationContext())
                .load(appIcon)
                .placeholder(R.drawable.apk_file)
                .error(R.drawable.apk_file)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(realcorners))).into(imageView)
        }
    }

    /**
     * dip转为PX
     *
     * @param context Context
     * @param dip dip
     * @return px
     */
    fun dip2px(context: Context, dip: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive values to the nearest integer. For example,
        // 10 dip at density 2.75 is 27.5, plus 0.5 gives 28.0, which becomes 28.
        return (dip * density + 0.5f).toInt()
    }

    /**
     * 获取按应用限制标签
     */
    fun getLimitSetShowLabel(limitContentDataList: List<LimitInfo>?): String {
        val strBuilder = StringBuffer()
        val context = CommonOperation.getApplicationContext()
        // Null or empty input gives an empty label.
        if (limitContentDataList == null || limitContentDataList.isEmpty()) {
            return strBuilder.toString()
        }

        var isContainsAppSet = false
        var isContainsTypeSet = false
        val limitConfCount = limitContentDataList.size
        // Records whether any type entry (mType 2) and any app entry (mType 1) is present; one
        // list can contain both.
        for (i in 0 until limitConfCount) {
            if (limitContentDataList!![i].mType == 2) {
                isContainsTypeSet = true
            }
            if (limitContentDataList!![i].mType == 1) {
                isContainsAppSet = true
            }
        }
        var limitInfo: LimitInfo? = null
        // Finds the minor-mode placeholder entry so it can be left out of the count and the
        // displayed name.
        for (info in limitContentDataList!!) {
            if (info.mPkgName == "vivo_time_manager_minor_mode_fake_package") {
                limitInfo = info
                break
            }
        }
        // The displayed name comes from the first entry, or from the second when the first is the
        // placeholder. For example, [placeholder, app A] shows A.
        var limitContent0 = limitContentDataList!![0]
        if (limitContent0.mPkgName == "vivo_time_manager_minor_mode_fake_package" && limitContentDataList!!.size > 1) {
            limitContent0 = limitContentDataList!![1]
        }
        // && binds tighter than ||, so this branch covers size 1, or size 2 with a placeholder
        // present. In both cases there is one real entry, and only its app or type name is shown.
        if (limitContentDataList!!.size == 1 || limitInfo != null && limitContentDataList!!.size == 2) {
            val appAndTypeName: String
            if (limitContent0.mType == 2) {
                appAndTypeName = getTypeName(limitContent0.mAppTypeId)
            } else {
                appAndTypeName = limitContent0.mAppName ?: ""
            }
            strBuilder.append(appAndTypeName)
        } else if (isContainsAppSet && isContainsTypeSet) {
            var String: String
            if (limitContent0.mType == 2) {
                String = context.getString(R.string.app_and_so_on_app, getTypeName(limitContent0.mAppTypeId))
            } else {
                String = context.getString(R.string.app_and_so_on_app, limitContent0.mAppName)
            }
            strBuilder.append(String)
        } else if (isContainsAppSet) {
            val String = context.getString(R.string.app_and_so_on_app, limitContent0.mAppName)
            strBuilder.append(String)
        } else if (isContainsTypeSet) {
            // Twelve entries matches the twelve type ids, so a type-only list of that size shows
            // the all-types string instead of a single name.
            val String = if (limitContentDataList!!.size == 12) { // 所有类型均已设置
                CommonOperation.getApplicationContext().getString(R.string.time_manager_all_app_type)
            } else {
                context.getString(R.string.app_and_so_on_app, getTypeName(limitContent0.mAppTypeId))
            }
            strBuilder.append(String)
        }
        return strBuilder.toString()
    }

    /**
     * 根据类型ID获取类型图标
     *
     * @param typeId 类型ID
     * @return 图标Id @drawable
     */
    fun getTypeIcon(typeId: Int): Int {
        var iconId: Int
        // Unknown ids fall through to the default icon, and APP_TYPE_TRADE uses the travel
        // drawable.
        when (typeId) {
            APP_TYPE_SYSTEM -> // 系统工具
                iconId = R.drawable.ic_time_manager_type_system1
            APP_TYPE_VIDEO -> // 视频
                iconId = R.drawable.ic_time_manager_type_video1
            APP_TYPE_CHAT -> // 聊天
                iconId = R.drawable.ic_time_manager_type_chat1
            APP_TYPE_CAMERA -> // 拍摄
                iconId = R.drawable.ic_time_manager_type_camera1
            APP_TYPE_READ -> // 阅读
                iconId = R.drawable.ic_time_manager_type_read1
            APP_TYPE_TOOLS -> // 工具
                iconId = R.drawable.ic_time_manager_type_tools1
            APP_TYPE_MONEY -> // 理财
                iconId = R.drawable.ic_time_manager_type_money1
            APP_TYPE_WORK -> // 办公
                iconId = R.drawable.ic_time_manager_type_work1
            APP_TYPE_LIFE -> // 生活服务
                iconId = R.drawable.ic_time_manager_type_life1
            APP_TYPE_TRADE -> // 旅游出行
                iconId = R.drawable.ic_time_manager_type_travel1
            APP_TYPE_GAME -> // 游戏
                iconId = R.drawable.ic_time_manager_type_game1
            APP_TYPE_OTHER -> // 其他
                iconId = R.drawable.ic_time_manager_type_other1
            else -> iconId = R.drawable.icon_time_manager_type_default
        }

        return iconId
    }

    /**
     * 根据类型ID获取类型名称
     *
     * @param typeId 类型ID
     * @return 类型名称 String
     */
    fun getTypeName(typeId: Int): String {
        // Resolves the name through getTypeNameId and the application context's resources.
        return CommonOperation.getApplicationContext().getText(getTypeNameId(typeId)).toString()
    }

    /**
     * 根据类型ID获取类型名称
     *
     * @param typeId 类型ID
     * @return 类型名称strings.xml中的id
     */
    fun getTypeNameId(typeId: Int): Int {
        // Starts as the other-type name. Unknown ids and APP_TYPE_OTHER both keep it, since the
        // when has no branch for 111.
        var nameId = R.string.time_manager_app_type_other
        when (typeId) {
            APP_TYPE_SYSTEM -> // "系统工具";
                nameId = R.string.time_manager_app_type_system
            APP_TYPE_VIDEO -> // "视频";
                nameId = R.string.time_manager_app_type_video
            APP_TYPE_CHAT -> // "聊天";
                nameId = R.string.time_manager_app_type_chat
            APP_TYPE_CAMERA -> // "拍摄";
                nameId = R.string.time_manager_app_type_camera
            APP_TYPE_READ -> // "阅读";
                nameId = R.string.time_manager_app_type_read
            APP_TYPE_TOOLS -> // "工具";
                nameId = R.string.time_manager_app_type_tools
            APP_TYPE_MONEY -> // 支付理财
                nameId = R.string.time_manager_app_type_money
            APP_TYPE_WORK -> // 办公
                nameId = R.string.time_manager_app_type_work
            APP_TYPE_LIFE -> // 生活服务
                nameId = R.string.time_manager_app_type_life
            APP_TYPE_TRADE -> // 交易活动
                nameId = R.string.time_manager_app_type_trade
            APP_TYPE_GAME -> // 游戏
                nameId = R.string.time_manager_app_type_game
        }

        return nameId
    }

    fun isRTL(): Boolean {
        // Uses the default locale's direction, not a view's or a configuration's layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * 判断是否支持设置软件时间管理密码
     * @return boolean
     */
    val isSupportTimaManagerPassword: Boolean
        get() {
        // Both the app-limit flag and the password flag must equal 1.
        return isSupportAppLimit() && mIsSupportTimeManagePassword == 1
    }
}

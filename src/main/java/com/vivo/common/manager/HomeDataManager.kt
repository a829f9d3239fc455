/*
 * Keeps per-account home screen data in SharedPreferences through PreferenceModel, plus an
 * in-memory refresh timer. Home data is keyed by child account and stamped with the day of the
 * year it was saved; getHomeData serves it only on that same day and otherwise wipes the stored
 * JSON and returns a default. The parent's role and the child account list are keyed by the parent
 * openid from AccountManager, so they read as absent while no openid is available. Card resource
 * paths and last page states are plain values keyed by child account. Serialization goes through
 * GsonUtils, and conversion errors are logged and swallowed rather than thrown.
 */
package com.vivo.common.manager

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.AccountRole
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.HomeData
import com.vivo.common.bean.UseStatus
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.getMonthFirstDay
import java.util.Calendar

object HomeDataManager {
    /**
     * 1 × 5 × 60 × 1000 = 300,000 ms; checkRefresh compares elapsed time against this with ">=",
     * so exactly five minutes already counts as due.
     */
    private const val REFRESH_TIME = 1 * 5 * 60 * 1000 // 5分钟刷新
    const val REFRESH_TIME_KEY = "refresh_time_key"
    /**
     * Stays null until updateRefreshTime is first called, and while null checkRefresh never
     * reports a refresh. It is held only in memory, so it starts over with the process.
     */
    var refreshTime: Long? = null
        private set

    @Volatile
    private var cacheHomeData: HomeData? = null
    private const val TAG = "FC.HomeDataManager"
    private const val HOME_DATA_EXPIRATION_TIME = "home_data_expiration"
    private const val SAVE_HOME_DATA_PREFIX = "save_home_data_prefix_"
    private const val SAVE_PARENT_ACCOUNT_ROLE_PREFIX = "save_parent_account_role_prefix_"
    private const val SAVE_CHILD_ACCOUNT_LIST_PREFIX = "save_child_account_list_prefix_"
    private const val SAVE_CHILD_CARD_RESOURCE_PREFIX = "save_child_card_resource_prefix_"
    private const val SAVE_CHILD_LAST_PAGE_STATE_PREFIX = "save_child_last_page_state_prefix_"

    /**
     * True whenever getParentAccountRole yields null: no parent openid, no or empty stored role,
     * or a stored role that fails to parse.
     */
    fun checkHasNoCache(): Boolean {
        return getParentAccountRole() == null
    }

    /**
     * Returns false until a first timestamp exists. Example: refreshTime 1,000,000 and now
     * 1,300,000 give a gap of 300,000, which meets REFRESH_TIME, so it returns true and moves
     * refreshTime to 1,300,000; a second call within five minutes returns false. Each true result
     * therefore restarts the window.
     */
    fun checkRefresh(): Boolean {
        if (refreshTime == null) {
            return false
        }
        val refreshTimeMs = refreshTime ?: return false
        val currenttime = System.currentTimeMillis()
        val isReCreate = (currenttime - refreshTimeMs) >= REFRESH_TIME
        if (isReCreate) {
            updateRefreshTime(currenttime)
        }
        return isReCreate
    }

    /**
     * Writes an empty string rather than removing the key; getHomeData treats an empty JSON string
     * as no saved data. The memory copy and the day stamp are left as they are.
     */
    fun clearHomeDataCache(childAccount: String) {
        PreferenceModel.put(SAVE_HOME_DATA_PREFIX + childAccount, "")
    }

    /**
     * 保存 HomeData ，序列化成json后保存至 SP
     */
    fun saveHomeData(homeData: HomeData?) {
        // Captured into a local before submitting, so the background task works on the value
        // passed in.
        val cacheHomeData: HomeData? = homeData
        // All work runs later on the pool thread, so a getHomeData right after this call may still
        // see the previous data.
        ThreadPoolManager.instance().submit {
            // Stamps today's day of the year; getHomeData compares this stamp with the current day
            // and discards data saved on any other day.
            PreferenceModel.put(
                HOME_DATA_EXPIRATION_TIME + cacheHomeData?.childAccount,
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            )
            FCLogUtil.d(TAG, "saveHomeData homeData is null? : ${cacheHomeData == null}")
            // Replaces the memory copy even with null, so after a null save getHomeData falls back
            // to the stored JSON.
            this.cacheHomeData = cacheHomeData
            cacheHomeData?.let {
                try {
                    val homeDataJson = GsonUtils.toJson(it)
                    FCLogUtil.d(TAG, "saveHomeData")
                    PreferenceModel.put(
                        SAVE_HOME_DATA_PREFIX + cacheHomeData.childAccount,
                        homeDataJson
                    )
                } catch (e: Exception) {
                    // On a serialization failure the memory copy set above is already updated
                    // while the stored JSON keeps its earlier value.
                    FCLogUtil.d(TAG, "saveHomeData parse homeData to json error : ${e.message}")
                }
            }
        }
    }

    fun updateRefreshTime(refreshTime: Long = System.currentTimeMillis()) {
        HomeDataManager.refreshTime = refreshTime
    }

    /**
     * 获取 HomeData ，获取到缓存为 Json 的 HomeData ，反序列化成对象
     */
    fun getHomeData(childAccount: String = ChildDataModel.getInstance().childAccount): HomeData {
        // Resolves in three steps: day check, then memory copy, then stored JSON, with any miss
        // ending in a default HomeData for the requested account. Example: data saved on day 45 is
        // served on day 45; on day 46 the stamp no longer matches, so the stored JSON is cleared
        // and the default is returned.
        FCLogUtil.d(TAG, "getHomeData childAccount: ${childAccount}")
        // A missing stamp reads as 0, and Calendar's DAY_OF_YEAR starts at 1, so an account that
        // was never saved always fails this check.
        val checkExpiration =
            PreferenceModel.get(
                HOME_DATA_EXPIRATION_TIME + childAccount,
                0
            ) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (!checkExpiration) {
            // Only the stored JSON is wiped here; the memory copy is bypassed, not cleared.
            clearHomeDataCache(childAccount)
            // Default built from fixed values, with the period text formed from getMonthFirstDay;
            // the same default is built again below when nothing usable is stored.
            return HomeData(
                childAccount,
                useStatus = UseStatus(
                    "phone",
                    false,
                    99,
                    99,
                    null,
                    "${getMonthFirstDay()} 12:00-13:00",
                    UseStatus.BatteryStatus(0, 66)
                )
            )
        } else {
            var cacheHomeData = HomeDataManager.cacheHomeData
            // The memory copy is used only for the same child; any other child goes to that
            // child's stored JSON.
            if (cacheHomeData != null && childAccount == cacheHomeData.childAccount) {
                FCLogUtil.d(TAG, "getHomeData cacheHomeData is not null return cacheHomeData")
                return cacheHomeData
            } else {
                val homeDataJson = PreferenceModel.get(
                    SAVE_HOME_DATA_PREFIX + childAccount,
                    ""
                ) as String
                FCLogUtil.d(TAG, "getHomeData homeDataJson is Empty? :  ${TextUtils.isEmpty(homeDataJson)}")
                if (!TextUtils.isEmpty(homeDataJson)) {
                    try {
                        // The parsed object is assigned only to the local variable and returned,
                        // so the memory field keeps its previous value.
                        cacheHomeData = GsonUtils.fromString(homeDataJson, HomeData::class.java) as HomeData
                        return cacheHomeData
                    } catch (e: Exception) {
                        FCLogUtil.d(
                            TAG,
                            "getHomeData parse json  to homeData error : ${e.message}"
                        )
                    }
                }
                FCLogUtil.d(TAG, "getHomeData childAccount: ${childAccount}")
                return HomeData(
                    childAccount,
                    useStatus = UseStatus(
                        "phone",
                        false,
                        99,
                        99,
                        null,
                        "${getMonthFirstDay()} 12:00-13:00",
                        UseStatus.BatteryStatus(0, 66)
                    )
                )
            }
        }
    }

    /**
     * 保存 AccountRole ，序列化成json后保存至 SP
     */
    fun saveParentAccountRole(role: AccountRole?) {
        // Stored under the current parent openid, and with no openid nothing is written. A null
        // role also writes nothing, so any role stored earlier stays.
        val parentAccountId = AccountManager.getAccountOpenid()
        FCLogUtil.d(TAG, "saveParentAccountRole parentAccountId is null? ${parentAccountId == null} ; role is null? : ${role == null}")
        if (TextUtils.isEmpty(parentAccountId)) {
            return
        }
        role?.let {
            try {
                val roleJson = GsonUtils.toJson(role)
                PreferenceModel.put(SAVE_PARENT_ACCOUNT_ROLE_PREFIX + parentAccountId, roleJson)
            } catch (e: Exception) {
                FCLogUtil.d(
                    TAG,
                    "saveParentAccountRole parse role to json error : ${e.message}"
                )
            }
        }
    }

    /**
     * 获取 AccountRole ，获取到缓存为 Json 的 AccountRole ，反序列化成对象
     */
    fun getParentAccountRole(): AccountRole? {
        // Returns null in three cases: no parent openid, no or empty stored JSON, or JSON that
        // fails to parse as AccountRole.
        val parentAccountId = AccountManager.getAccountOpenid()
        FCLogUtil.d(TAG, "getParentAccountRole parentAccountId is null? ${parentAccountId == null}")
        if (TextUtils.isEmpty(parentAccountId)) {
            return null
        }
        val roleJson = PreferenceModel.get(
            SAVE_PARENT_ACCOUNT_ROLE_PREFIX + parentAccountId,
            ""
        ) as String
        FCLogUtil.d(TAG, "getParentAccountRole roleJson is Empty? :  ${TextUtils.isEmpty(roleJson)}")
        if (!TextUtils.isEmpty(roleJson)) {
            try {
                return GsonUtils.fromString(roleJson, AccountRole::class.java) as AccountRole
            } catch (e: Exception) {
                FCLogUtil.d(
                    TAG,
                    "getParentAccountRole parse json  to AccountRole error : ${e.message}"
                )
                return null
            }
        }
        return null
    }

    /**
     * 保存 childAccountList ，序列化成json后保存至 SP
     */
    fun saveChildAccountList(childAccountList: ArrayList<ChildAccountDTO>) {
        // An empty list is not written, so a list saved earlier for this parent stays;
        // clearChildAccountList is what empties it.
        val parentAccountId = AccountManager.getAccountOpenid()
        FCLogUtil.d(TAG, "saveChildAccountList parentAccountId is null? ${parentAccountId == null} ; childAccountList is null? : ${childAccountList.isEmpty()}")
        if (TextUtils.isEmpty(parentAccountId)) {
            return
        }
        if (!childAccountList.isEmpty()) {
            try {
                val childAccountListJson = GsonUtils.toJson(childAccountList)
                PreferenceModel.put(
                    SAVE_CHILD_ACCOUNT_LIST_PREFIX + parentAccountId,
                    childAccountListJson
                )
            } catch (e: Exception) {
                FCLogUtil.d(
                    TAG,
                    "saveParentAccountRole parse childAccountList to json error : ${e.message}"
                )
            }
        }
    }

    fun clearChildAccountList() {
        val parentAccountId = AccountManager.getAccountOpenid()
        FCLogUtil.d(TAG, "clearChildAccountList parentAccountId is null? ${parentAccountId == null}")
        if (TextUtils.isEmpty(parentAccountId)) {
            return
        }
        try {
            // The empty string written here is read by getChildAccountList as no list, which then
            // returns null.
            PreferenceModel.put(
                SAVE_CHILD_ACCOUNT_LIST_PREFIX + parentAccountId, ""
            )
        } catch (e: Exception) {
            FCLogUtil.d(
                TAG,
                "clearChildAccountList error : ${e.message}"
            )
        }
    }

    /**
     * 获取 childAccountList ，获取到缓存为 Json 的 childAccountList ，反序列化成对象
     */
    fun getChildAccountList(): ArrayList<ChildAccountDTO>? {
        val parentAccountId = AccountManager.getAccountOpenid()
        FCLogUtil.d(TAG, "getChildAccountList  parentAccountId is null? ${parentAccountId == null} ")
        if (TextUtils.isEmpty(parentAccountId)) {
            return null
        }
        var childAccountList: ArrayList<ChildAccountDTO>? = null
        val childAccountListJson = PreferenceModel.get(
            SAVE_CHILD_ACCOUNT_LIST_PREFIX + parentAccountId,
            ""
        ) as String
        FCLogUtil.d(TAG, "getChildAccountList childAccountListJson is Empty? :  ${TextUtils.isEmpty(childAccountListJson)}")
        if (!TextUtils.isEmpty(childAccountListJson)) {
            try {
                // The TypeToken keeps the element type ChildAccountDTO, which a raw ArrayList
                // class would lose to generic erasure.
                val type = object : TypeToken<ArrayList<ChildAccountDTO>>() {}.type
                childAccountList =
                    GsonUtils.fromString(
                        childAccountListJson,
                        type
                    ) as ArrayList<ChildAccountDTO>
                return childAccountList
            } catch (e: Exception) {
                // After a parse failure childAccountList is still null, so the method returns null
                // below.
                FCLogUtil.d(
                    TAG,
                    "getChildAccountList parse json  to ArrayList<ChildAccountDTO> error : ${e.message}"
                )
            }
        }
        return childAccountList
    }

    /**
     * 保存 childCardResource 至 SP
     */
    fun saveChildCardResource(
        childAccount: String,
        path: String
    ) {
        FCLogUtil.d(TAG, "saveChildCardResource childAccount: ${childAccount} path: ${path}")
        // An empty account writes nothing.
        if (TextUtils.isEmpty(childAccount)) {
            return
        }
        try {
            PreferenceModel.put(
                SAVE_CHILD_CARD_RESOURCE_PREFIX + childAccount, path
            )
        } catch (e: Exception) {
            FCLogUtil.d(
                TAG,
                "saveChildLastPageState error : ${e.message}"
            )
        }
    }

    /**
     * 获取 childCardResource
     */
    fun getChildCardResource(childAccount: String): String? {
        FCLogUtil.d(TAG, "getChildLastPageState childAccount: ${childAccount}")
        // An empty account gets an empty string, not null; an account with no saved path is read
        // with an empty-string default.
        if (TextUtils.isEmpty(childAccount)) {
            return ""
        }
        try {
            return (PreferenceModel.get(
                SAVE_CHILD_CARD_RESOURCE_PREFIX + childAccount, ""
            ) as String?).also {
                FCLogUtil.d(TAG, "getChildCardResource : ${it}")
            }
        } catch (e: Exception) {
            FCLogUtil.d(
                TAG,
                "saveChildLastPageState error : ${e.message}"
            )
        }
        return ""
    }

    /**
     * 保存 childLastPageState ，
     */
    fun saveChildLastPageState(
        state: Int?,
        childAccount: String = ChildDataModel.getInstance().childAccount
    ) {
        FCLogUtil.d(TAG, "saveChildLastPageState childAccount: ${childAccount} state: ${state}")
        // The account defaults to the child currently selected in ChildDataModel, and an empty
        // account writes nothing. A null state is handed to PreferenceModel as it is.
        if (TextUtils.isEmpty(childAccount)) {
            return
        }
        try {
            PreferenceModel.put(SAVE_CHILD_LAST_PAGE_STATE_PREFIX + childAccount, state)
        } catch (e: Exception) {
            FCLogUtil.d(
                TAG,
                "saveChildLastPageState error : ${e.message}"
            )
        }
    }

    /**
     * 获取 childLastPageState
     */
    fun getChildLastPageState(childAccount: String): Int? {
        FCLogUtil.d(TAG, "getChildLastPageState childAccount: ${childAccount}")
        // Returns null for an empty account or a failed read, and reads an unsaved key with 0 as
        // its default.
        if (TextUtils.isEmpty(childAccount)) {
            return null
        }
        try {
            return PreferenceModel.get(
                SAVE_CHILD_LAST_PAGE_STATE_PREFIX + childAccount, 0
            ) as Int?
        } catch (e: Exception) {
            FCLogUtil.d(
                TAG,
                "saveChildLastPageState error : ${e.message}"
            )
            return null
        }
    }
}

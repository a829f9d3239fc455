/*
 * Keeps a child's app usage limits in step across three places: an in-memory cache read from the
 * local time-limit table, the server (or the minor-guide manager in guide mode), and the local
 * database. initCache must run first so modifyLimitDetail can map a screen position to a cached
 * row. modifyLimitDetail sorts the edited rule's contents, updates the cache, sends the add,
 * update or delete request, and then writes the same change to the local table unless guide mode
 * is on. The view learns the result only through modifySuccess or modifyFailure, called from
 * asynchronous callbacks.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.contract.LimitDetailContract
import com.vivo.app_manager.data.applimit.AppLimitAddRulesDto
import com.vivo.app_manager.data.applimit.AppLimitDeleteRulesDto
import com.vivo.app_manager.data.applimit.AppLimitUpdateRulesDto
import com.vivo.app_manager.util.setAppLimitTypeOrderList
import com.vivo.app_manager.util.toLimitContents
import com.vivo.app_manager.util.toTimeLimit
import com.vivo.app_manager.util.AppNameUtils
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.bean.AppStateBean
import com.vivo.common.bean.LimitContents
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.TimeLimitDO
import com.vivo.common.database.repository.TimeLimitRepository
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.view.LoadingDialogActivity
import java.text.Collator
import java.util.ArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The view must also be an AbstractGuardChildFragment, because the constructor casts it and fails
 * with ClassCastException otherwise.
 */
class LimitDetailPresenter(override var mView: LimitDetailContract.View) :
    LimitDetailContract.Presenter {

    companion object {
        const val INVALID_INDEX = -1
        /**
         * MODIFY, DELETE and ADD are the accepted actionType values, and they are passed back to
         * the view to say which action finished.
         */
        const val MODIFY = 1
        const val DELETE = 2
        const val ADD = 3
    }

    private var mFragment = mView as AbstractGuardChildFragment
    /**
     * Holds the database row id of the last modified or deleted cache entry, so the local update
     * or delete that follows targets that row.
     */
    var modifyRowId: Int = INVALID_INDEX
    /**
     * Rows are kept in the ascending order the repository returns them, which is the reverse of
     * the on-screen order.
     */
    private var dataBaseDataCache = arrayListOf<LimitContents>()

    private val mTimeLimitRepository =
        TimeLimitRepository.getInstance(AppDatabase.getInstance().timeLimitDao())

    override fun initPresenter(view: LimitDetailContract.View) {
        super.initPresenter(view)
    }

    override suspend fun initCache() {
        // If this has not run, the cache is empty and every MODIFY or DELETE index falls out of
        // range, so the cache and modifyRowId are left untouched.
        dataBaseDataCache = getDataBaseLimitApp()
    }

    /**
     * 修改、删除或添加一条应用限制，并同步到本地数据库
     * index 是界面上的位置，本地缓存的顺序与之相反，需要换算成真实下标
     *
     * actionType  修改1 删除2 添加3
     **/
    override suspend fun modifyLimitDetail(
        limitDetail: LimitContents,
        actionType: Int,
        index: Int
    ) {
        FCLogUtil.d(mFragment.mTag, "modifyLimitDetail actionType= $actionType")

        //按类型、类型顺序和应用名对限制内容排序

        limitDetail.limitContents.sortWith { item1, item2 ->
            when {
                // Higher mType values sort first: with item1 of type 2 and item2 of type 1, the
                // result is 1 - 2 = -1, so the type 2 item comes first.
                item1.mType != item2.mType -> {
                    item2.mType - item1.mType
                }
                // Within type 2, items follow their position in setAppLimitTypeOrderList; an id
                // missing from that list gets indexOf -1 and sorts before every listed id.
                item1.mType == 2 -> {
                    setAppLimitTypeOrderList.indexOf(item1.mAppTypeId) - setAppLimitTypeOrderList.indexOf(
                        item2.mAppTypeId
                    )
                }
                else -> {
                    // Other types are ordered by locale-aware comparison of the cleaned app names.
                    Collator.getInstance().compare(
                        AppNameUtils.getCleanString(item1.mAppName),
                        AppNameUtils.getCleanString(item2.mAppName)
                    )
                }
            }
        }

        //本地缓存是逆序的，换算出真实下标
        val realIndex = dataBaseDataCache.size - 1 - index
        // Example: with 5 cached rows, screen index 0 maps to realIndex 4, the last row in the
        // cache.
        FCLogUtil.d(mFragment.mTag,"modifyLimitDetail realIndex= $realIndex")

        when (actionType) {
            MODIFY -> {
                // The bounds check skips the cache change when the index does not map to a cached
                // row, but the request below is still sent.
                if (realIndex > INVALID_INDEX && realIndex < dataBaseDataCache.size) {
                    modifyRowId = dataBaseDataCache[realIndex].id
                    dataBaseDataCache[realIndex] = limitDetail
                }
                updateLimitRules(limitDetail)
            }
            DELETE -> {
                if (realIndex > INVALID_INDEX && realIndex < dataBaseDataCache.size) {
                    modifyRowId = dataBaseDataCache[realIndex].id
                    dataBaseDataCache.removeAt(realIndex)
                }
                deleteLimitRules(limitDetail)
            }
            ADD -> {
                // The new rule is appended to the end of the ascending cache, which is the top of
                // the reversed screen list.
                dataBaseDataCache.add(limitDetail)
                addLimitRules(limitDetail)
            }
        }

        // This runs straight after the request is started, without waiting for its callback.
        SetAppLimitHelper.clearSet()

        //未成年引导模式下不写本地数据库
        if (MinorGuideManager.getInstance().isMinorGuide())
            // In guide mode the change lives only in the cache and MinorGuideManager, so the local
            // table is left as it is.
            return

        // The local write does not wait for the server result, so it happens even if the request
        // later calls modifyFailure.
        when (actionType) {
            MODIFY -> {
                mTimeLimitRepository.updateTimeLimit(
                    limitDetail.eventId,
                    limitDetail.limitSwitch, limitDetail.limitTime.toInt(),
                    limitDetail.sleepTimeSwitch, limitDetail.sleepStartTime,
                    limitDetail.sleepEndTime, modifyRowId
                )
            }
            DELETE -> {
                mTimeLimitRepository.deleteTimeLimit(modifyRowId)
            }
            ADD -> {
                // A new row is built for the currently bound child; no cached row id is needed.
                mTimeLimitRepository.insertTimeLimit(
                    limitDetail.toTimeLimit(bindChildId)
                )
            }
        }
    }

    /**
     * Read from the fragment on every access, so it follows whichever child account the fragment
     * currently holds.
     */
    override val bindChildId: String
        get() = mFragment.getChildAccount()

    private fun addLimitRules(limitDetail: LimitContents) {
        FCLogUtil.d(mFragment.mTag, "addLimitRules limitDetail= $limitDetail")

        if (MinorGuideManager.getInstance().isMinorGuide()) {
            // The guide-mode callback reports success with code 0 on the main scope, so the view
            // is updated on the main thread.
            MinorGuideManager.getInstance().addAppLimit(limitDetail) {
                MainScope().launch {
                    mView.modifySuccess(ADD, 0)
                }
            }
        } else {

            // The server takes a list of rules, so the single rule is wrapped in a one-element
            // list.
            val appLimitAddRulesDto =
                AppLimitAddRulesDto(
                    mutableListOf(limitDetail),
                    bindChildId
                )
            CommonRequester.postAsyncAddAppLimitRules(
                GsonUtils.toJson(appLimitAddRulesDto),
                object :
                    OKHttpResponse<AppManagerBean>(object : OkJsonParser<AppManagerBean>() {}) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mFragment.mTag, "post add app limit failed code= $errorCode")
                        // Each failure is reported under the same error key as the delete and
                        // update paths, and then the view is told which action failed.
                        FFPMUtil.reportFFPMWithErrorInfo(
                            "10104_21",
                            errorCode,
                            message
                        )
                        mView.modifyFailure(ADD, errorCode)
                    }

                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        FCLogUtil.d(mFragment.mTag, "post add app limit succeed ")
                        // On success a loading screen is opened with the transaction id from the
                        // response; transactionId is null when the body is null.
                        LoadingDialogActivity.start(
                            mFragment?.context, t?.transactionId,
                            "app_limit"
                        )
                        mView.modifySuccess(ADD, code)

                    }

                },
                "control_class_request_tag"
            )

        }
    }

    /**
     * Maps each stored row to LimitContents in the same order; a null query result gives an empty
     * list.
     */
    private fun dealDataBaseData(ret: List<TimeLimitDO>?): ArrayList<LimitContents> {
        val newRet = arrayListOf<LimitContents>()
        ret?.forEach {
            newRet.add(it.toLimitContents())
        }
        return newRet
    }

    private fun deleteLimitRules(limitDetail: LimitContents) {
        FCLogUtil.d(mFragment.mTag, "deleteLimitRules limitDetail= $limitDetail")
        // A delete is sent by event id alone, inside a one-element list.
        val appLimitDeleteRules =
            AppLimitDeleteRulesDto(
                mutableListOf(limitDetail.eventId),
                bindChildId
            )

        if (MinorGuideManager.getInstance().isMinorGuide()) {
            MinorGuideManager.getInstance().removeAppLimit(limitDetail) {
                MainScope().launch {
                    mView.modifySuccess(DELETE, 0)
                }
            }
        } else {

            CommonRequester.postAsyncDeleteAppLimitRules(
                GsonUtils.toJson(appLimitDeleteRules),
                object :
                    OKHttpResponse<AppManagerBean>(object : OkJsonParser<AppManagerBean>() {}) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mFragment.mTag, "post delete app limit failed code= $errorCode")
                        FFPMUtil.reportFFPMWithErrorInfo(
                            "10104_21",
                            errorCode,
                            message
                        )
                        mView.modifyFailure(DELETE, errorCode)
                    }

                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        FCLogUtil.d(mFragment.mTag, "post delete app limit succeed ")
                        LoadingDialogActivity.start(
                            mFragment?.context, t?.transactionId,
                            "app_limit"
                        )
                        mView.modifySuccess(DELETE, code)
                    }

                },
                "control_class_request_tag"
            )

        }
    }

    private fun getDataBaseLimitApp(): ArrayList<LimitContents> {
        // Rows come back in ascending order, and modifyLimitDetail's index reversal depends on
        // that.
        val ret = mTimeLimitRepository.queryCurrentAllDataAscOrder(bindChildId)
        return dealDataBaseData(ret)
    }

    private fun updateLimitRules(limitDetail: LimitContents) {
        FCLogUtil.d(mFragment.mTag, "updateLimitRules limitDetail= $limitDetail")
        val appLimitUpdateRules =
            AppLimitUpdateRulesDto(
                limitDetail,
                bindChildId
            )
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            MinorGuideManager.getInstance().updateAppLimit(limitDetail) {
                MainScope().launch {
                    mView.modifySuccess(MODIFY, 0)
                }
            }
        } else {
            // This changes the contents of the rule object sent to the server just before it is
            // serialized.
            appLimitUpdateRules.event.limitContents.forEach {
                //上传前把每个限制的应用状态置为空的AppStateBean
                it.appStateDTO = AppStateBean("", 0, 0, 0, 0, 0, 0L)
            }
            CommonRequester.postAsyncUpdateAppLimitRules(
                GsonUtils.toJson(appLimitUpdateRules),
                object :
                    OKHttpResponse<AppManagerBean>(LimitDetailPresenterUpdateLimitRulesClosure4()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mFragment.mTag, "post update app limit failed code= $errorCode")
                        FFPMUtil.reportFFPMWithErrorInfo(
                            "10104_21",
                            errorCode,
                            message
                        )
                        mView.modifyFailure(MODIFY, errorCode)

                    }

                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        FCLogUtil.d(mFragment.mTag, "post update app limit succeed ")
                        LoadingDialogActivity.start(
                            mFragment?.context, t?.transactionId,
                            "app_limit"
                        )
                        // The code passed to the view is the one the request layer hands in, and
                        // it may be null.
                        mView.modifySuccess(MODIFY, code)
                    }

                },
                "control_class_request_tag"
            )

        }
    }
}

/*
 * Drives the always-allow app screen. It keeps its own copy of the app list, sorted by app name,
 * and fetches the child's installed apps from the server in two ways. The async request sends
 * failures to the view, while the sync request returns parsed beans. Both requests use the child
 * account from the view's fragment and the shared request tag.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.AlwaysAllowContract
import com.vivo.app_manager.data.ComparatorAppName
import com.vivo.app_manager.model.AlwaysAllowModel
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.entity.ChildAppInfoBean
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.net.response.OKHttpResponse
import java.util.Collections

class AlwaysAllowPresenter : AlwaysAllowContract.Presenter {
    override var mView: AlwaysAllowContract.View
    var mModel: AlwaysAllowContract.Model
    private var mFragment: AbstractGuardChildFragment
    /**
     * This tag is passed with both requests and stays null until setRequestTag is called.
     */
    private var mRequestTag: String? = null

    constructor(view: AlwaysAllowContract.View, model: AlwaysAllowContract.Model = AlwaysAllowModel()) {
        mView = view
        mModel = model
        // The view must be an AbstractGuardChildFragment; otherwise this cast throws
        // ClassCastException.
        mFragment = mView as AbstractGuardChildFragment
    }

    private val appDOListData: MutableList<AlwaysAllowAppBean> = mutableListOf()

    override fun getNetworkStatus(): Int? {
        return null
    }

    /**
     * Replaces the held list: it clears it, sorts the caller's list in place by app name, then
     * copies every entry in.
     */
    override fun setAppListData(listData: List<AlwaysAllowAppBean>) {
        if(appDOListData.size > 0) appDOListData.clear()
        Collections.sort(listData, ComparatorAppName())//列表按应用名顺序排序
        appDOListData.addAll(listData)
    }

    override fun getInstalledAppData() {
        // Only failures reach the view, through showErrorView with the error code; onSuccess does
        // nothing with the body.
        CommonRequester.getInstalledAppList(mFragment.getChildAccount(),object :OKHttpResponse<String>(OkStringParser()){
            override fun onSuccess(code: Int?, t: String?) {}
            override fun onError(errorCode: Int, message: String?) {
                mView.showErrorView(errorCode)
            }
        },mRequestTag)
    }

    fun setRequestTag(tag:String?) {
        this.mRequestTag = tag
    }

    /**
     * Returns null when there is no response or when its code is nonzero. Only on code 0 is the
     * body parsed into an array, with the installed-app-list URL constant passed alongside it.
     */
    override fun getInstalledAppList():Array<ChildAppInfoBean>?{
        val response :HttpBaseResponseBean? = CommonRequester.getSyncInstalledAppList(mFragment.getChildAccount(),mRequestTag)
        val data:Array<ChildAppInfoBean>?
        if(response != null && response.code==0) {
            data = object : OkJsonParser<Array<ChildAppInfoBean>>(){}
                    .parseSync(URL.GET_CHILD_INSTALLED_APP_LIST,response)
            return data
        }
        return null
    }

    companion object {
        /**
         * Matches a whole string made only of ASCII letters: for example "Abc" matches, but "A1"
         * and the empty string do not.
         */
        const val LETTERS_REGEX = "^[a-zA-Z]+\$"
    }
}

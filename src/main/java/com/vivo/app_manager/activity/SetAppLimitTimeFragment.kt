/*
 * A fragment where the user picks apps before setting their time limits. onCreate builds two
 * AppListAdapter instances over one shared list, mOriginAppData. Each onResume wires the title
 * bars and search view, then runs initList, which loads nodes on an IO coroutine, copies them into
 * mOriginAppData and hands them to the main adapter. Search text is matched against that list by
 * searchApp. The view-contract callback isSelectedAppEmpty enables the confirm button, and
 * finishFragment routes back presses by the search helper's state.
 */
package com.vivo.app_manager.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.presenter.SetAppLimitTimePresenter
import com.vivo.app_manager.view.SearchView
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.CenterTitleView
import com.vivo.common.view.LoadingView
import com.vivo.common.view.NoSearchResultView
import lib.modules.appmanager.adapter.AppListAdapter
import com.vivo.app_manager.contract.SetAppLimitTimeContract.View as SetAppLimitTimeView
import lib.modules.appmanager.search.SearchControlHelper
import lib.modules.appmanager.search.SearchMaskClickListener
import util.DataMasker
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SetAppLimitTimeFragment @JvmOverloads constructor(
    layoutId: Int? = null
) : AbstractGuardChildFragment(layoutId, R.layout.fragment_set_app_limit_time), SetAppLimitTimeView, SetAppLimitHelper.AppSelectListener {
    override val mTag = TAG

    companion object {
        const val TAG = "FC.SetAppLimitTimeFragment"
        const val SELECT_DATA = "select_data"
    }

    /**
     * Built at field initialisation, so it exists before onCreate sets its request tag.
     */
    internal val mPresenter: SetAppLimitTimePresenter = SetAppLimitTimePresenter(this)

    lateinit var mAdapter: AppListAdapter

    /**
     * 检索的Adapter
     */
    lateinit var mSearchAdapter: AppListAdapter
    /**
     * Set in initView from the search view's searchControl; it stays null if that view is absent,
     * and then finishFragment always takes the normal close path.
     */
    private var mSearchControlHelper: SearchControlHelper? = null
    /**
     * 原始数据，用于检索
     */
    private val mOriginAppData = mutableListOf<BaseNode>()

    /**
     * Main-looper handler used only for the delayed initList in onResume; its pending callbacks
     * are dropped in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(TAG, "onCreate")

        // Tags the presenter's requests with this instance's toString() value.
        mPresenter.setRequestTag(this.toString())

        // Both adapters are handed the same mOriginAppData list, which is still empty here and is
        // filled later by initList.
        mAdapter = AppListAdapter(requireActivity(), mOriginAppData)

        mSearchAdapter = AppListAdapter(requireActivity(), mOriginAppData)
        // The listener receives a Boolean. When it is false, the search button text becomes the
        // "done" string. Every call reports a search-result click.
        mSearchAdapter.resultListener = {
            if (!it) {
                requireView().findViewById<SearchView>(R.id.mSearchView)
                    ?.setButtonText(resources.getString(R.string.done))
            }
            with(DataCollector) { DataCollector.reportSearchViewResultClick() }
        }
    }

    private fun initView() {
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle).setLeftOnClickListener {
            // clearSet runs before navigation, so it happens whichever back route
            // backToAppTimeLimitOutFragment takes.
            SetAppLimitHelper.clearSet()
            backToAppTimeLimitOutFragment()
        }
        // Confirm stays disabled until isSelectedAppEmpty reports a non-empty selection.
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle).setRightButtonEnable(false)
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle).setRightOnClickListener {
            confirmClick()
        }
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle)?.setLeftTextBold()
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle)?.setRightTextBold()
        // Tapping the title bar scrolls the tree list back to its first position.
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle)?.setOnClickListener(View.OnClickListener {
            requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList).smoothScrollToPosition(0)
        })

        requireView().findViewById<CenterTitleView>(R.id.mFakeCenterTitle)?.setRightButtonEnable(false)
        requireView().findViewById<CenterTitleView>(R.id.mFakeCenterTitle)?.setLeftTextBold()
        requireView().findViewById<CenterTitleView>(R.id.mFakeCenterTitle)?.setRightTextBold()

        mSearchControlHelper = requireView().findViewById<SearchView>(R.id.mSearchView)?.searchControl
        requireView().findViewById<SearchView>(R.id.mSearchView)?.setSearchListener(object : SearchView.SearchListener {
            override fun onSearchTextChanged(text: String?) {
                // Empty or null text resets the search adapter and hides the no-result view
                // instead of launching a search.
                if (text.isNullOrEmpty()) {
                    mSearchAdapter.setData(null)
                    mSearchAdapter.filteredData = null
                    hideNoSearchResultView()
                } else {
                    launch(block = SetAppLimitTimeFragmentInitViewOnSearchTextChangedClosure4x1(this@SetAppLimitTimeFragment, text))
                }
            }

            override fun processSearchClick(): Boolean {
                // When the state is already 1001, the click is refused. Otherwise the search
                // adapter is reset and the click is reported before returning true.
                if (isInSearchMode()) {
                    return false
                }

                mSearchAdapter.setData(null)
                mSearchAdapter.filteredData = null
                with(DataCollector) { DataCollector.reportSearchViewClick() }
                return true
            }
        })

        // The helper gets the real title, fake title, content area, mask and search list, so it
        // can switch between normal and search layouts.
        mSearchControlHelper?.titleView = requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle)
        mSearchControlHelper?.let { helper ->
            val fakeTitle = requireView().findViewById<CenterTitleView>(R.id.mFakeCenterTitle)
            helper.fakeTitleView = fakeTitle
            // 假标题未处于显示状态时将其隐藏
            if (!helper.fakeTitleShown && fakeTitle != null && View.GONE != fakeTitle.visibility) {
                helper.fakeTitleView.visibility = View.GONE
            }
        }
        mSearchControlHelper?.contentView = requireView().findViewById<ConstraintLayout>(R.id.contentView)
        mSearchControlHelper?.fakeCenterTitle = requireView().findViewById<CenterTitleView>(R.id.mFakeCenterTitle).getCenterText()
        mSearchControlHelper?.let { helper ->
            val searchMask = requireView().findViewById<LinearLayout>(R.id.mSearchMask)
            helper.searchMask = searchMask
            searchMask.setOnClickListener(SearchMaskClickListener(helper))
        }
        mSearchControlHelper?.appListView = requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)
        mSearchControlHelper?.animationListener = object : SearchControlHelper.AnimationListener {
            override fun onAnimationStart(switchToNormal: Boolean) {

            }

            // Only the switch back to normal is handled: the empty view is cleared and the main
            // list is redrawn.
            override fun onAnimationEnd(switchToNormal: Boolean) {
                if (switchToNormal) {
                    FCLogUtil.d(TAG, "onAnimationEnd, searchView switchToNormal")
                    // 隐藏空view
                    hideNoSearchResultView()

                    // 切换回常规模式，刷新原始数据
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun finishFragment() {
        FCLogUtil.d(TAG, "finishFragment, searchView: ${mSearchControlHelper?.searchState}")

        // The state values are compared as raw numbers; isInSearchMode uses the same 1001.
        when (mSearchControlHelper?.searchState) {
            1000 -> {
                // 如果当前为正常状态，则走正常关闭流程
                super.finishFragment()
            }
            1001 -> {
                // 如果当前为检索状态，则走恢复正常状态流程
                requireView().findViewById<SearchView>(R.id.mSearchView)?.exitSearchMode()
            }
            1002 -> {
                // SearchView切换中，不走关闭流程
            }
            1003 -> {
                // SearchView切换中，不走关闭流程
            }
            else -> {
                // 其他情况，走正常关闭流程
                super.finishFragment()
            }
        }
    }

    /**
     * True only when the helper exists and reports state 1001.
     */
    fun isInSearchMode(): Boolean {
        return mSearchControlHelper != null && mSearchControlHelper!!.searchState == 1001
    }

    private fun backToAppTimeLimitOutFragment() {
        // On phones the fragment closes itself first; on pads it stays and only the navigation
        // below runs.
        if (!isPad()) {
            finishFragment()
        }

        // 回退到AppTimeLimitOutFragment
        mCallBack?.backToAppTimeLimitOutFragment(true, TAG) ?: run {
            // This fallback runs when the callback expression yields null, for example when
            // mCallBack is null. It then goes through the activity only if the activity is a
            // ControlSettingsContentActivity.
            if (activity != null && activity is ControlSettingsContentActivity) {
                (activity as ControlSettingsContentActivity).backToAppTimeLimitOutFragment()
            }
        }
    }

    private fun confirmClick() {
        FCLogUtil.d(TAG, "confirmClick")
        startSetAppLimitTimeFragment2()
    }

    internal fun hideNoSearchResultView() {
        val noSearchResultView: NoSearchResultView? = requireView().findViewById(R.id.mNoSearchResultView)
        // Does nothing unless the no-result view is currently visible; it then shows the tree list
        // again.
        if (noSearchResultView != null && noSearchResultView.visibility == View.VISIBLE) {
            requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.visibility = View.VISIBLE
            noSearchResultView.visibility = View.GONE
        }
    }

    private fun initList() {
        FCLogUtil.d(TAG, "initList")
        // Guards against the delayed call from onResume arriving after the activity is finishing
        // or destroyed.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }

        // 初始化树状列表
        requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.apply {
            setAdapter(mAdapter)
            setGroupIndicator(null)
            DataMasker.applyListStyle(this@SetAppLimitTimeFragment.context, this, true)
        }

        // 初始化检索列表
        requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.apply {
            setAdapter(mSearchAdapter)
            setGroupIndicator(null)
            DataMasker.applyListStyle(this@SetAppLimitTimeFragment.context, this, true)
        }

        // 加载数据
        launch {
            setLoadingViewVisible(View.VISIBLE)
            // Starts at true and is handed to the IO block. Whatever it holds after await drives
            // the confirm button. A null compares unequal to true, so it enables the button.
            val isSelectedAppEmpty = AtomicReference<Boolean?>(true)
            val currentData = async(
                Dispatchers.IO,
                block = SetAppLimitTimeFragmentInitListDeferredClosure1x1(this@SetAppLimitTimeFragment, isSelectedAppEmpty)
            ).await()

            isSelectedAppEmpty(isSelectedAppEmpty.get() == true)
            // 把结果拷贝一份用于本地检索
            mOriginAppData.clear()
            // ArrayList(currentData) is a shallow copy. mOriginAppData holds the same node objects
            // as currentData, and clearing first avoids duplicates when onResume reloads.
            mOriginAppData.addAll(ArrayList(currentData))

            // The loading view was shown before the IO work and is hidden only after the data is
            // set.
            mAdapter.setData(currentData)

            setLoadingViewVisible(View.GONE)
        }

        // 手动设置响应类型（点击整个组都有效果）
        requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.setOnGroupClickListener { parent, _, groupPosition, _ ->
            if (parent.isGroupExpanded(groupPosition)) {
                // Clicking anywhere on a group toggles it; expansion uses animate = false, and
                // returning true consumes the click.
                parent.collapseGroup(groupPosition)
            } else {
                parent.expandGroup(groupPosition, false)
            }
            true
        }

        // 二级节点点击不拦截
        requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.setOnChildClickListener { _, _, _, _, _ ->
            false
        }
    }

    /**
     * 根据关键字检索应用节点
     */
    internal fun searchApp(keyWord: String): MutableList<BaseNode> {
        // Matching is case-insensitive. Example: with keyword "ma", "Maps" matches at 0 and
        // "Gmail" at 1, so that group lists Maps then Gmail and gets keyWordIndex 0.
        FCLogUtil.d(TAG, "searchApp keyWord : $keyWord")
        val searchData = mutableListOf<BaseNode>()

        // Groups whose child list is null or empty are skipped, as are groups with no matching
        // child. Each node must be a FirstNode and each child a SecondNode, or the casts throw.
        mOriginAppData.forEach { node ->
            // 判断应用名是否包含关键字，如果是，则记录位置。如未包含，不做处理
            node.childNode?.let { childNode ->
                if (childNode.isNotEmpty()) {
                    // 记录最小的位置下标，用于排序
                    var minFirstIndex = Int.MAX_VALUE

                    // 保存搜索结果的列表
                    val resultList = ArrayList<BaseNode>()

                    childNode.forEach { second ->
                        // 检查应用名是否包含关键词
                        second as SecondNode
                        val appName = second.appInfo.appName
                        // After contains succeeds, indexOf with the same ignoreCase flag returns a
                        // non-negative first position.
                        if (appName.contains(keyWord, true)) {
                            // 得到关键字的第一个下标
                            val findIndex = appName.indexOf(keyWord, ignoreCase = true)
                            if (minFirstIndex > findIndex) {
                                minFirstIndex = findIndex
                            }
                            // 将关键字的位置加入二级节点
                            second.keyWordIndex = findIndex
                            // 添加到结果列表
                            resultList.add(second)
                        }
                    }

                    // 按照二级节点排序
                    if (resultList.isNotEmpty()) {
                        // sortedWith is stable, so children with equal positions keep their
                        // original order.
                        val sortList = resultList.sortedWith { s1, s2 ->
                            (s1 as SecondNode).keyWordIndex.compareTo((s2 as SecondNode).keyWordIndex)
                        }

                        // 将二级节点重新添加到一级节点
                        val firstNode = FirstNode(sortList.toMutableList(), (node as FirstNode).appInfo)
                        // 设置一级节点排序的下标位置
                        firstNode.keyWordIndex = minFirstIndex
                        firstNode.isExpanded = true
                        // 将一级节点添加到最终的搜索结果
                        searchData.add(firstNode)
                    }
                }
            }
        }

        // 按照一级节点排序
        if (searchData.isNotEmpty()) {
            // Groups are ordered by their smallest match position; ties keep the load order.
            return searchData.sortedWith { s1, s2 ->
                (s1 as FirstNode).keyWordIndex.compareTo((s2 as FirstNode).keyWordIndex)
            }.toMutableList()
        }

        return searchData
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(TAG, "onDestroy")
        // Cancels this fragment's coroutines, so a pending load or search does not touch the view
        // after destruction.
        cancel()
        SetAppLimitHelper.unRegisterAppSelectListener(this)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(TAG, "onResume")
        // initView and initList run on every resume, so listeners are rewired and the app data is
        // reloaded each time.
        initView()
        if (inLifeCycle) {
            initList()
        } else {
            // When inLifeCycle is false, list setup is deferred by 350 ms on the main handler;
            // onDestroy removes the callback if it is still pending.
            mHandler.postDelayed({
                initList()
            }, 350)
        }
        // Registered on every resume and unregistered in onDestroy.
        SetAppLimitHelper.registerAppSelectListener(this)
    }

    private fun setLoadingViewVisible(visible: Int) {
        // Only VISIBLE and GONE are handled. Each shows one of the loading view or the search view
        // and hides the other, and any other value changes nothing.
        if (visible == View.VISIBLE) {
            requireView().findViewById<LoadingView>(R.id.mLoadingView)?.visibility = View.VISIBLE
            requireView().findViewById<SearchView>(R.id.mSearchView)?.visibility = View.GONE
        }

        if (visible == View.GONE) {
            requireView().findViewById<LoadingView>(R.id.mLoadingView)?.visibility = View.GONE
            requireView().findViewById<SearchView>(R.id.mSearchView)?.visibility = View.VISIBLE
        }
    }

    private fun startSetAppLimitTimeFragment2() {
        // As in backToAppTimeLimitOutFragment, the activity fallback is used when the callback
        // expression yields null.
        mCallBack?.startSetAppLimitTimeFragment2() ?: run {
            if (activity != null && activity is ControlSettingsContentActivity) {
                (activity as ControlSettingsContentActivity).startAppLimitTimeConfirmFragment()
            }
        }
    }

    override fun doInLifeCycle() {
        super.doInLifeCycle()
        // Hands this instance to the callback once the base class's doInLifeCycle has run.
        mCallBack?.setSetAppLimitTimeFragment(this)
    }

    override fun isSelectedAppEmpty(isEmpty: Boolean, showToast: Boolean) {
        // The showToast flag is not read here; the only effect is enabling confirm when the
        // selection is not empty.
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle)?.setRightButtonEnable(!isEmpty)
    }
}

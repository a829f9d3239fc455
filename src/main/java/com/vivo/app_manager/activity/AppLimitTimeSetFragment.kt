/*
 * Lets the user pick apps for a time limit from an expandable list of groups and their apps, with
 * a search overlay that filters the same data. On resume, the list is loaded on the IO dispatcher
 * into mOriginAppData and handed to the main adapter. searchApp builds filtered, re-ranked copies
 * of those groups for the search adapter, and both adapters were created on that same source list.
 * The chosen apps live in SetAppLimitHelper.appInfoForPostSet, and the toolbar's next-step button
 * follows whether anything is selected. The fragment registers as a select listener in onResume
 * and unregisters in onDestroy, where it also cancels its coroutines and pending handler posts.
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
import com.torviria.widget.search.VSearchView
import com.torviria.widget.search.SearchViewApi2
import com.torviria.widget.toolbar.VToolbar
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AppLimitAdapter
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.presenter.AppLimitTimeSetPresenter
import com.vivo.app_manager.view.CustomExpandableListView
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.event.EventCenter
import com.vivo.app_manager.data.event.EditLimitDoneEvent
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.NoSearchResultView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import util.DataMasker
import com.vivo.app_manager.contract.SetAppLimitTimeContract.View as SetAppLimitTimeView

class AppLimitTimeSetFragment @JvmOverloads constructor(layoutId: Int? = null) :
    AbstractGuardChildFragment(layoutId, R.layout.fragment_set_app_limit_time),
    SetAppLimitTimeView, SetAppLimitHelper.AppSelectListener {

    /**
     * The full loaded list of FirstNode groups. Both adapters were built on this list and
     * searchApp reads it, so it is refilled in place with clear and addAll rather than replaced.
     */
    internal val mOriginAppData: MutableList<BaseNode> = arrayListOf() // 原始APP数据
    internal val mPresenter = AppLimitTimeSetPresenter(this)

    /**
     * Main-looper handler used for the delayed initList in onResume; onDestroy removes all its
     * posts so a pending load does not run after the fragment is gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Holds search results, replaced through setNewInstance. It is internal so the search closure
     * launched from onSearchTextChanged can reach it.
     */
    internal lateinit var mSearchAdapter : AppLimitAdapter
    private lateinit var mAdapter : AppLimitAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // toString gives a per-instance tag, so each fragment's presenter requests are kept apart.
        mPresenter.setRequestTag(toString())
        mAdapter = AppLimitAdapter(requireActivity(), mOriginAppData)

        // Starts on the same source list as mAdapter, but it is emptied whenever search opens and
        // refilled with searchApp results.
        mSearchAdapter  = AppLimitAdapter(requireActivity(), mOriginAppData)
        mSearchAdapter.setAppLimitListenerListener(object : AppLimitAdapter.AppLimitListener { override fun itemClick(isSelected: Boolean) {
            // on while any app is chosen (an app taken back out in a search may leave others chosen)
            requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle).setRightButtonEnable(SetAppLimitHelper.appInfoForPostSet.isNotEmpty())
            // Every click on a search result is reported, whether it selects or deselects.
            with(DataCollector) { DataCollector.reportSearchViewResultClick() }
        } })
    }

    /**
     * Sets up the toolbar and search view. It is called from onViewCreated, so it runs before
     * onResume starts loading the list.
     */
    private fun initView() {
        requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle).let {
            it.setEditMode(true)

            it.setLeftButtonText(getString(R.string.cancel))
            it.setLeftButtonClickListener { onBackPress() }

            it.setRightButtonText(getString(R.string.next_step))
            // The next step starts disabled and dimmed until the finished load or a selection
            // enables it through isSelectedAppEmpty.
            it.setRightButtonEnable(false)
            it.setRightButtonAlpha(0.5f)
            it.setRightButtonClickListener { confirmClick() }

            it.setCenterTitleText(getString(R.string.choose_app))
            // Tapping the title scrolls the main list back to its top.
            it.setCenterTitleClickListener {
                requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).smoothScrollToPosition(0)
            }
        }

        requireView().findViewById<VSearchView>(R.id.mSearchView).let {
            it.bindSearchContainer(
                requireView().findViewById<ConstraintLayout>(R.id.contentView), null,
                requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle), null, 0
            )

            it.setSearchList(requireView().findViewById<CustomExpandableListView>(R.id.mSearchAppList))
            it.setSearchHint(getString(R.string.search_app))
            it.setSearchListener(object : SearchViewApi2.SearchListener {
                // Entering search shows the mask and empties the search adapter so earlier results
                // don't flash, keeping the search list hidden until text arrives. Leaving search
                // hides the mask and any no-result view, then redraws the main list so it shows
                // selections changed in the search list.
                override fun onSwitchStart(switchToSearch: Boolean) {
                    FCLogUtil.i(mTag, "onSwitchStart, " + switchToSearch)
                    if (switchToSearch) {
                        requireView().findViewById<LinearLayout>(R.id.mSearchMask)?.visibility = View.VISIBLE
                        mSearchAdapter.setNewInstance(emptyList())
                        requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.visibility = View.GONE
                        requireView().findViewById<VSearchView>(R.id.mSearchView).setRightButtonText(resources.getString(android.R.string.cancel))
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.mSearchMask)?.visibility = View.GONE
                        hideNoSearchResultView()
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onSwitchEnd(switchToSearch: Boolean) {
                    FCLogUtil.i(mTag, "onSwitchEnd, " + switchToSearch)
                    // Runs at the end of the switch in both directions, so the main list is
                    // visible whether search was opened or closed.
                    requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.visibility = View.VISIBLE
                }

                override fun onSearchTextChanged(str: String?) {
                    // Empty or null text returns to the state right after entering search: the
                    // mask lies over the main list and the search list is hidden.
                    if (str.isNullOrEmpty()) {
                        // 置为原始APP列表
                        requireView().findViewById<VSearchView>(R.id.mSearchView).setRightButtonText(resources.getString(R.string.cancel))
                        requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.mSearchMask)?.visibility = View.VISIBLE
                        requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.visibility = View.VISIBLE
                        hideNoSearchResultView()
                    } else {
                        requireView().findViewById<VSearchView>(R.id.mSearchView).setRightButtonText(resources.getString(R.string.done))
                        // Each non-empty text change launches a new coroutine on this fragment's
                        // scope, passing the fragment and the current text to the closure.
                        launch(block = AppLimitTimeSetFragmentInitViewOnSearchTextChangedClosure2x1(this@AppLimitTimeSetFragment, str))
                    }
                }

                override fun processSearchClick(): Boolean {
                    // Returns false when search is already open. Otherwise it clears stale
                    // results, reports the search click and returns true.
                    return if (isInSearchMode()) {
                        false
                    } else {
                        mSearchAdapter.setNewInstance(emptyList())
                        with(DataCollector) { DataCollector.reportSearchViewClick() }
                        true
                    }
                }
            })
        }

        requireView().findViewById<NoSearchResultView>(R.id.mNoSearchResultView)?.let {
            it.adaptNoSearchResultViewLayout()
        }
    }

    /**
     * The activity checks matter because onResume may run this 350 ms later through mHandler, when
     * the activity can already be finishing or destroyed.
     */
    private fun initList() {
        FCLogUtil.d(mTag, "initList")
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        if (requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList) != null) {
            requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.setAdapter(mAdapter)
            requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.setGroupIndicator(null)
            DataMasker.applyListStyle(
                context,
                requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList),
                true
            )
        }

        if (requireView().findViewById<ExpandableListView>(R.id.mSearchAppList) != null) {
            // Marks the adapter as the search one before it is attached to the search list.
            mSearchAdapter.isSearchList = true
            requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.setAdapter(mSearchAdapter)
            requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.setGroupIndicator(null)
            DataMasker.applyListStyle(
                context,
                requireView().findViewById<CustomExpandableListView>(R.id.mSearchAppList),
                true
            )
        }

        // The loading view covers the list while the IO closure builds the groups; the rest of the
        // block resumes on the fragment's own dispatcher after await.
        launch {
            setLoadingViewVisible(View.VISIBLE)

            // Starts true and is handed to the IO closure, which may change it. Whatever value it
            // holds after await decides the button state below.
            val isPurgeRepeatData = AtomicReference<Boolean?>(true)
            // IO线程加载数据
            val operateList = async(
                Dispatchers.IO,
                block = AppLimitTimeSetFragmentInitListDeferredClosure1x1(this@AppLimitTimeSetFragment, isPurgeRepeatData)
            ).await()

            // Only a true flag counts as empty and disables the next step; false or null leaves it
            // enabled with full alpha.
            isSelectedAppEmpty(isPurgeRepeatData.get() == true)

            // The list is refilled in place so searchApp and both adapters see the new groups, and
            // it copies operateList rather than sharing it with mAdapter.
            mOriginAppData.clear()
            mOriginAppData.addAll(ArrayList(operateList))
            mAdapter.setNewInstance(operateList)

            setLoadingViewVisible(View.GONE)
        }

        // Expansion is driven here with animation, and returning true stops ExpandableListView
        // from also toggling the group itself.
        requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.setOnGroupClickListener { parent, v, position, id ->
            if (requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).isGroupExpanded(position)) {
                requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).collapseGroupAnimated(position)
                mAdapter.startIndicatorAnim(false, v, position)
            } else {
                requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).expandGroupAnimated(position, false)
                mAdapter.startIndicatorAnim(true, v, position)
            }
            // 不处理group展开
            true
        }

        // Like the main list, but the indicator animation starts before the collapse or expand,
        // and expandGroupAnimated gets true instead of false.
        requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.setOnGroupClickListener { parent, v, position, id ->
            FCLogUtil.d(
                "FC.BaseFragment", "mSearchAppList.setOnGroupClickListener groupPosition : " + position +
                        " mSearchAppList.isGroupExpanded(groupPosition) : " +
                        requireView().findViewById<CustomExpandableListView>(R.id.mSearchAppList).isGroupExpanded(position)
            )
            if (requireView().findViewById<CustomExpandableListView>(R.id.mSearchAppList).isGroupExpanded(position)) {
                mSearchAdapter.startIndicatorAnim(false, v, position)
                requireView().findViewById<CustomExpandableListView>(R.id.mSearchAppList).collapseGroupAnimated(position)
            } else {
                mSearchAdapter.startIndicatorAnim(true, v, position)
                requireView().findViewById<CustomExpandableListView>(R.id.mSearchAppList).expandGroupAnimated(position, true)
            }
            // 不处理group展开
            true
        }

        // Set the child on click listener
        requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.setOnChildClickListener { expandableListView, view, groupPosition, childPosition, id ->
            // 不处理child展开
            onAppChildClick(expandableListView, view, groupPosition, childPosition, id)
        }
        // Both child listeners return onAppChildClick's false, so the list's default child-click
        // handling still runs.
        requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.setOnChildClickListener { expandableListView, view, groupPosition, childPosition, id ->
            // 不处理child展开
            onAppChildClick(expandableListView, view, groupPosition, childPosition, id)
        }
        // 监听阅读无障碍
        requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList)?.let {
            // Collapse and expand are spoken for accessibility only on the main list; the search
            // list has no such listeners.
            it.setOnGroupCollapseListener { groupPosition ->
                requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).announceForAccessibility(
                    context?.getString(R.string.widget_closed)
                )
            }
            it.setOnGroupExpandListener { groupPosition ->
                requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).announceForAccessibility(
                    context?.getString(R.string.widget_opening)
                )
            }
        }
    }

    /**
     * When the host is ControlSettingsContentActivity, it performs the navigation itself.
     * Otherwise a transaction goes to the out fragment with need_delayed set to true.
     */
    private fun backToAppTimeLimitOutFragment() {
        if (activity is ControlSettingsContentActivity) {
            (activity as ControlSettingsContentActivity).backToAppTimeLimitOutFragment()
        } else  {
            val bundle = Bundle()
            bundle.putBoolean("need_delayed", true)
            transactionTo("FC.AppTimeLimitOutFragment", bundle)
        }
    }

    /**
     * A from_limit_detail flow posts EditLimitDoneEvent and skips the confirm screen. The
     * selection is left in SetAppLimitHelper for the receiver.
     */
    private fun confirmClick() {
        FCLogUtil.d(mTag, "confirmClick")
        // the apps of a limit opened from its detail (from_limit_detail) go back to that limit
        if (arguments?.getBoolean("from_limit_detail") == true) {
            EventCenter.post(EditLimitDoneEvent(true))
            transactionTo("FC.LimitDetailFragment")
            return
        }
        startAppLimitTimeConfirmFragment()
    }

    private fun startAppLimitTimeConfirmFragment() {
        // A fresh confirm fragment is created each time and carries this fragment's child account.
        val fragment: AbstractGuardChildFragment = AppLimitTimeConfirmFragment()
        fragment.setChildAccount(getChildAccount())
        transactionTo(fragment)
    }

    /**
     * Only VISIBLE and GONE are handled; INVISIBLE or any other value changes nothing.
     */
    private fun setLoadingViewVisible(visible: Int) {
        if (visible == View.VISIBLE) {
            requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)?.setStatus("status_loading")
        }
        if (visible == View.GONE) {
            requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)?.hideView()
        }
    }

    /**
     * Acts only when the no-result view is showing: it brings the main list back and hides that
     * view.
     */
    internal fun hideNoSearchResultView() {
        if (requireView().findViewById<NoSearchResultView>(R.id.mNoSearchResultView)?.getVisibility() == View.VISIBLE) {
            requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.visibility = View.VISIBLE
            requireView().findViewById<NoSearchResultView>(R.id.mNoSearchResultView)?.visibility = View.GONE
        }
    }

    /**
     * Keeps only groups with at least one child whose appName contains keyWord (a case-sensitive
     * String.contains). A group whose own name matches but has no matching child is dropped. With
     * keyword "ap", children "Map" (index 1) and "apple" (index 0) come out as apple then Map, and
     * the group's index is 0.
     */
    internal fun searchApp(keyWord: String): List<BaseNode> {
        FCLogUtil.d(mTag, "searchApp keyWord : $keyWord")
        val ret: MutableList<BaseNode> = ArrayList()

        for (index in 0 until mOriginAppData.size) {
            // Sentinel above any real index; a group is added only after a match has lowered it.
            var firstMatchIndex = Int.MAX_VALUE
            val middle1 = mOriginAppData[index]
            val children = mOriginAppData[index].childNode
            if (children != null && children.isNotEmpty()) {
                val secondNodeList: MutableList<BaseNode> = ArrayList<BaseNode>()
                for (childwrap in children) {
                    val node = childwrap
                    // Every child is cast to SecondNode, so any other node type throws
                    // ClassCastException.
                    val child: SecondNode = node as SecondNode
                    val appName = child.appInfo.appName
                    if (appName.contains(keyWord)) {
                        val idx = appName.indexOf(keyWord)
                        if (idx < firstMatchIndex) {
                            firstMatchIndex = idx
                        }
                        // Written onto the SecondNode shared with mOriginAppData, so the main
                        // list's nodes also carry the latest search index.
                        child.keyWordIndex = idx
                        secondNodeList.add(child as BaseNode)
                    }
                }

                // 一级子节点有命中的才展示一级和二级
                if (secondNodeList.isNotEmpty()) {
                    // Children are ordered by where the keyword first appears in the app name,
                    // compared as numbers; an app matching at index 3 comes before one matching at
                    // index 12.
                    val collection = secondNodeList.sortedWith(Comparator { o1, o2 ->
                        val n1 = o1 as SecondNode
                        val n2 = o2 as SecondNode
                        n1.keyWordIndex.compareTo(n2.keyWordIndex)
                    })
                    // A new FirstNode wraps only the matching children and reuses the group's
                    // appInfo, so the original group keeps all its children.
                    val first = FirstNode(collection.toMutableList(), (middle1 as FirstNode).appInfo)
                    first.indexInOriginData = index
                    first.keyWordIndex = firstMatchIndex
                    // Result groups open expanded so matches are visible at once.
                    first.isExpanded = true
                    ret.add(first)
                }
            }
        }

        if (ret.isNotEmpty()) {
            // Keyword indices are compared as numbers, so an index of 2 sorts before 10. Groups
            // with equal indices keep their original order because sortedWith is stable.
            val collection = ret.sortedWith(Comparator { o1, o2 ->
                (o1 as FirstNode).keyWordIndex.compareTo((o2 as FirstNode).keyWordIndex)
            })
            // Returns a fresh ArrayList rather than the read-only sortedWith result.
            return ArrayList<BaseNode>(collection)
        }
        return ret
    }

    /**
     * When empty, the next step is disabled at 0.5 alpha; otherwise it is enabled at full alpha.
     */
    override fun isSelectedAppEmpty(isEmpty: Boolean, showToast: Boolean) {
        requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle)?.setRightButtonEnable(!isEmpty)
        requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle)?.setRightButtonAlpha(if (isEmpty) 0.5f else 1.0f)
    }

    /**
     * cancel ends coroutines launched on this fragment, and unregistering stops SetAppLimitHelper
     * from calling a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        cancel()
        SetAppLimitHelper.unRegisterAppSelectListener(this)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * In search mode, finishing only collapses the search view and keeps the fragment.
     */
    override fun finishFragment() {
        if (isInSearchMode()) {
            requireView().findViewById<VSearchView>(R.id.mSearchView)?.onActionViewCollapsed()
        } else {
            super.finishFragment()
        }
    }

    /**
     * In search mode, back does nothing here. Otherwise it clears the shared selection before
     * leaving, so a later visit starts empty.
     */
    override fun onBackPress() {
        if (isInSearchMode()) {

        } else {
            SetAppLimitHelper.clearSet()
            // opened from a limit's detail (from_limit_detail), as its confirm goes back to that limit
            if (arguments?.getBoolean("from_limit_detail") == true) transactionTo("FC.LimitDetailFragment") else
            backToAppTimeLimitOutFragment()
        }
    }

    /**
     * requireView throws IllegalStateException when the view doesn't exist, so this must not run
     * before onViewCreated or after the view is destroyed.
     */
    fun isInSearchMode(): Boolean {
        return requireView().findViewById<VSearchView>(R.id.mSearchView).isSearching()
    }

    // This screen shows no dialog of its own.
    override fun closeDialog() {
    }

    override val mTag: String = "FC.AppLimitTimeSetFragment"

    /**
     * Static entry points that take the fragment explicitly and forward to its members.
     */
    companion object {
        /** Child rows are not handled here: the adapter's own views take the selection. */
        @JvmStatic
        fun onAppChildClick(listView: ExpandableListView?, view: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean = false

        @JvmStatic
        fun refreshList(fragment: AppLimitTimeSetFragment) = fragment.initList()

        /**
         * Re-reads the shared selection: an empty set disables the next step and dims the button
         * to 0.5 alpha.
         */
        @JvmStatic
        fun updateSaveButton(fragment: AppLimitTimeSetFragment) =
            fragment.isSelectedAppEmpty(SetAppLimitHelper.appInfoForPostSet.isEmpty(), false)

        /** Shows the first group that holds a selected app or is selected itself. */
        @JvmStatic
        fun scrollToSelected(fragment: AppLimitTimeSetFragment) {
            val selected = SetAppLimitHelper.appInfoForPostSet
            // indexOfFirst yields -1 when nothing matches, so no scroll happens. Every entry and
            // child is cast, so each must be a FirstNode with SecondNode children.
            val index = fragment.mOriginAppData.indexOfFirst { node ->
                (node as FirstNode).appInfo in selected || node.childNode.orEmpty().any { (it as SecondNode).appInfo in selected }
            }
            if (index >= 0) {
                fragment.requireView().findViewById<CustomExpandableListView>(R.id.mTreeLimitAppList).setSelectedGroup(index)
            }
        }

        @JvmStatic
        fun onBackClick(fragment: AppLimitTimeSetFragment, view: View?) = fragment.onBackPress()

        @JvmStatic
        fun onSaveClick(fragment: AppLimitTimeSetFragment, view: View?) = fragment.confirmClick()

        /** The next step goes on to set the limit time of the chosen apps. */
        @JvmStatic
        fun onLimitTimeClick(fragment: AppLimitTimeSetFragment, view: View?) = fragment.confirmClick()

        /** Selects every group; the helper tells the listeners, which enables the next step. */
        @JvmStatic
        fun onSelectAllClick(fragment: AppLimitTimeSetFragment, view: View?) {
            fragment.mOriginAppData.forEach { SetAppLimitHelper.addParentToSet((it as FirstNode).appInfo) }
            // Only the main list is redrawn; the search adapter is left as it is.
            fragment.mAdapter.notifyDataSetChanged()
        }

        /**
         * Applies the given comparator to x and y and returns its result unchanged.
         */
        @JvmStatic
        fun compareAppInfo(comparator: (Any?, Any?) -> Int, x: Any?, y: Any?): Int = comparator(x, y)

        @JvmStatic
        fun compareAppEntry(comparator: (Any?, Any?) -> Int, x: Any?, y: Any?): Int = comparator(x, y)
    }

    /**
     * When the fragment is shown again, TalkBack focus moves to the toolbar title.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val centerTitleView = requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle).centerTitleView
            TalkBackUtils.getTalkbackViewFocus(centerTitleView, requireContext())
        }
    }

    /**
     * initView runs here, once the layout exists, because it looks up views through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The no-result view's layout is readjusted along with the rest of the fragment's layout.
     */
    override fun adaptLayout() {
        super.adaptLayout()
        requireView().findViewById<NoSearchResultView>(R.id.mNoSearchResultView)?.adaptNoSearchResultViewLayout()
    }

    /**
     * Every resume reloads the list: at once when inLifeCycle is true, otherwise after 350 ms
     * through mHandler.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")

        if (inLifeCycle) {
            initList()
        } else {
            // 延迟加载列表
            mHandler.postDelayed({ initList() }, 350L)
        }

        // Registration happens on every resume, while onDestroy is the only place that
        // unregisters.
        SetAppLimitHelper.registerAppSelectListener(this)
        val centerTitleView = requireView().findViewById<VToolbar>(R.id.mSetLimitTimeCenterTitle).centerTitleView
        TalkBackUtils.getTalkbackViewFocus(centerTitleView, requireContext())
    }
}

/*
 * Shows a child's apps in two groups, always allowed and the rest, loads them from the server and
 * sends each tapped change to the server and the database. onCreate fixes currentAccountId before
 * any request; onViewCreated builds the list with a tip header and starts the first load. The
 * success callback hands the apps to a coroutine on the fragment's scope, and
 * updateOriginDataAndRefreshView rebuilds the rows from operationAlwaysAllowDatumDOS. A tap
 * arrives through addToEditDataListPre, which records it in editedAlwaysMap, copies it into
 * operationAlwaysAllowDatumDOS, uploads the map and writes the app to the database before the list
 * is rebuilt.
 */
package com.vivo.app_manager.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AlwaysAllowAppSetAdapter
import com.vivo.app_manager.contract.AlwaysAllowContract
import com.vivo.app_manager.data.ComparatorAppName
import com.vivo.app_manager.presenter.AlwaysAllowPresenter
import com.vivo.common.bean.EditedAlwaysAllow
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.repository.AlwaysAllowAppRepository
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.NetStatusView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * The apps of a child that are always allowed, whatever limit is set: the allowed ones first, then
 * the others; tapping an app's icon moves it between the two, and the change goes to the server
 * and to the local database.
 */
class AlwaysAllowFragment : GuideBaseFragment(null, R.layout.fragment_always_allow), AlwaysAllowContract.View {

    override val mTag = "FC.AlwaysAllowFragment"

    companion object {
        /** The server's list stamped with the child's account, as the database keeps it. */
        @JvmStatic
        fun signatureAccountIdToAlwaysData(accountId: String, dataList: List<AlwaysAllowAppBean>): List<AlwaysAllowAppBean> {
            // Each bean is copied, so dataList itself is left as it was; only the copies get
            // accountId, and the four fields are assigned from the source explicitly. The result
            // has the same size and order as dataList, so an empty input gives an empty list.
            val result = ArrayList<AlwaysAllowAppBean>(dataList.size)
            for (item in dataList) {
                result.add(item.copy().also {
                    it.accountId = accountId
                    it.minorState = item.minorState
                    it.limitInApp = item.limitInApp
                    it.limitInType = item.limitInType
                    it.appTypeId = item.appTypeId
                })
            }
            return result
        }

        /** Drops the system apps, which are never limited and so never listed. */
        @JvmStatic
        fun unTrackAppFilter(dataList: List<AlwaysAllowAppBean>) {
            (dataList as? MutableList<AlwaysAllowAppBean>)?.removeAll {
                // Removes in place, so the caller's own list shrinks; when dataList is not a
                // MutableList the safe cast yields null and nothing is removed.
                TimeManagerUtils.systemAppList.contains(it.packageName) || it.packageName == MinorGuideManager.FAKE_PACKAGE_NAME
            }
        }

        /**
         * Pull-to-refresh reloads with enterLoading false, so the loading status is not shown over
         * the list, then closes the refresh indicator.
         */
        @JvmStatic
        fun onRefreshListenerAction(fragment: AlwaysAllowFragment, owner: VSmartRefreshLayout?, layout: VSmartRefreshLayout?) {
            fragment.getAlwaysDataFromNet(false)
            layout?.finishRefresh()
        }

        @JvmStatic
        fun setRefreshLayoutEnabled(fragment: AlwaysAllowFragment, enabled: Boolean) {
            // Has no effect until onViewCreated has set mRefreshLayout.
            fragment.mRefreshLayout?.setEnableRefresh(enabled)
        }
    }

    lateinit var alwaysAllowAppRepository: AlwaysAllowAppRepository
    /**
     * Empty until onCreate; every request, upload and database write in this fragment uses it.
     */
    var currentAccountId: String = ""
    /** Package name to its new "always allowed" state, for the edits not yet on the server. */
    val editedAlwaysMap: MutableMap<String, Boolean> = LinkedHashMap()
    val originAlwaysAllowDatumDOS: MutableList<AlwaysAllowAppBean> = ArrayList()
    /**
     * The working list the rows are built from; each tap's new state is copied in here, and
     * getEditedAlwaysArrays looks up names and type ids here.
     */
    val operationAlwaysAllowDatumDOS: MutableList<AlwaysAllowAppBean> = ArrayList()
    var hasDataInDB = false
    /**
     * True for the first load and for retry, false for pull-to-refresh.
     */
    var enterLoading = true
    var mRefreshLayout: VSmartRefreshLayout? = null
    private var mPresenter: AlwaysAllowPresenter? = null
    private var mAdapter: AlwaysAllowAppSetAdapter? = null
    private var mRecyclerView: VRecyclerView? = null
    private var mTipView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alwaysAllowAppRepository = AlwaysAllowAppRepository.getInstance(AppDatabase.getInstance().alwaysAllowAppDaoDao())
        // The guide works on the guide's child account, not on the currently selected child.
        currentAccountId = if (minorGuideManager.isMinorGuide()) minorGuideManager.getChildAccount() else getChildAccount()
        // The fragment's toString() is the tag here and in getAlwaysDataFromNet, so this
        // fragment's requests share one tag.
        mPresenter = AlwaysAllowPresenter(this).apply { setRequestTag(this@AlwaysAllowFragment.toString()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_always_allow, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMultiStatusView = view.findViewById<MultiStatusView>(R.id.mMultiStatusView)
        // Retry goes through the full loading path again, as on first open.
        mMultiStatusView?.setRetryButtonOnClickListener { getAlwaysDataFromNet(true) }
        mRefreshLayout = view.findViewById(R.id.always_allow_refresh)
        mRefreshLayout?.setOnRefreshListener { onRefreshListenerAction(this, mRefreshLayout, mRefreshLayout) }
        mRecyclerView = view.findViewById(R.id.always_allow_list)
        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = AlwaysAllowAppSetAdapter(this, isInMinorGuide = minorGuideManager.isMinorGuide())
        // findViewById gives the title TextView; its rootView is the inflated layout root, which
        // becomes the header that showToastThumb and hideToastThumb show and hide.
        mTipView = LayoutInflater.from(requireContext()).inflate(R.layout.always_allow_title_item, mRecyclerView, false)
            .findViewById<TextView>(R.id.always_allow_title).also { it.text = getString(R.string.limit_app_always_allow_tip) }
        mAdapter?.addHeaderView(mTipView!!.rootView)
        mRecyclerView?.adapter = mAdapter
        // The animator is built over the adapter, which startAnimation in addToEditDataListPre
        // works with.
        mRecyclerView?.itemAnimator = mAdapter?.let { AlwaysAllowListEditItemAnimator(it) }
        // The loading status is set before the request so it shows until the callback replaces it.
        setMultiViewInStatus("status_loading")
        getAlwaysDataFromNet(true)
    }

    override fun closeDialog() {
    }

    /** In the minor guide: the guide takes the always-allowed apps as they stand (unedited too), then on to the app limits. */
    override fun nextStep() {
        // Unlike a tap, this passes an empty package name, isRemove false and no query after the
        // upload; whatever editedAlwaysMap holds at this point is what goes.
        updateAlwaysDataToNet("", false, false)
        (activity as MinorGuideActivity).transactionToAppLimitFragment()
    }

    override fun onBackPress() {
        if (minorGuideManager.isMinorGuide()) (activity as MinorGuideActivity).backFromAlwaysAllowFragment() else super.onBackPress()
    }

    fun getAlwaysDataFromNet(enterLoading: Boolean) {
        this.enterLoading = enterLoading
        // Null entries are dropped and a null list becomes an empty one; both callbacks close the
        // refresh indicator, so it stops whether the call succeeds or fails.
        CommonRequester.getAlwaysAllowData(currentAccountId,
            object : OKHttpResponse<MutableList<AlwaysAllowAppBean?>?>(AlwaysAllowFragmentGetAlwaysDataFromNetClosure2()) {
                override fun onSuccess(code: Int?, t: MutableList<AlwaysAllowAppBean?>?) {
                    mRefreshLayout?.finishRefresh()
                    launch(block = AlwaysAllowFragmentGetAlwaysDataFromNetOnSuccessClosure1x1(this@AlwaysAllowFragment,
                        t?.filterNotNull() ?: emptyList()))
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(mTag, "getAlwaysDataFromNet fail $errorCode")
                    mRefreshLayout?.finishRefresh()
                    showErrorView(errorCode)
                }
            }, toString())
    }

    /** The allowed apps first, then the others, each group under its title and sorted by name. */
    fun updateOriginDataAndRefreshView(dataList: List<AlwaysAllowAppBean>) {
        // Rows are built from operationAlwaysAllowDatumDOS. Example: A allowed, B not, C allowed
        // gives title, A, C, title, B, each group sorted by ComparatorAppName. Both titles are
        // added even when a group is empty, and any value other than 1 counts as not allowed.
        setMultiViewInStatus("status_default")
        setRefreshVisibility(true)
        val allowed = operationAlwaysAllowDatumDOS.filter { it.neverLimitSwitchOpened == 1 }.toMutableList()
        val others = operationAlwaysAllowDatumDOS.filter { it.neverLimitSwitchOpened != 1 }.toMutableList()
        Collections.sort(allowed, ComparatorAppName())
        Collections.sort(others, ComparatorAppName())
        val rows = ArrayList<MultiItemEntity>()
        rows.add(AlwaysAllowAppSetAdapter.TitleItem(getString(R.string.always_allow_app_title)))
        rows.addAll(allowed)
        rows.add(AlwaysAllowAppSetAdapter.TitleItem(getString(R.string.application)))
        rows.addAll(others)
        mAdapter?.setList(rows)
    }

    /** An app's icon was tapped (its state is already flipped): keep the edit and send it. */
    fun addToEditDataListPre(index: Int, holder: BaseViewHolder) {
        // The index is into the adapter's data, title rows included, so a title row or an index
        // out of range returns without doing anything.
        val item = mAdapter?.data?.getOrNull(index) as? AlwaysAllowAppBean ?: return
        val packageName = item.packageName ?: return
        // Keyed by package, so tapping one app twice keeps a single entry with its latest state;
        // the LinkedHashMap keeps the order of first edits.
        editedAlwaysMap[packageName] = item.neverLimitSwitchOpened == 1
        // Copied into the working list so the rebuild below keeps the new state.
        operationAlwaysAllowDatumDOS.find { it.packageName == packageName }?.neverLimitSwitchOpened = item.neverLimitSwitchOpened
        mAdapter?.startAnimation(item, holder)
        updateAlwaysDataToNet(packageName, true, false)
        // Stores a copy stamped with the current account, leaving the adapter's bean unchanged.
        updateAlwaysDataToDB(listOf(item.copy().also { it.accountId = currentAccountId }))
        // Posted to the RecyclerView's queue, so the rows are rebuilt and the click state reset
        // only after this method has returned.
        mRecyclerView?.post {
            updateOriginDataAndRefreshView(operationAlwaysAllowDatumDOS)
            mAdapter?.resetSettingClickState()
        }
    }

    fun updateAlwaysDataToNet(pkgName: String, isRemove: Boolean, queryAfterUploadData: Boolean) {
        // The map itself is handed over, not a snapshot.
        launch(block = AlwaysAllowFragmentUpdateAlwaysDataToNetClosure1x1(this, editedAlwaysMap, currentAccountId, pkgName,
            isRemove, queryAfterUploadData))
    }

    /**
     * Each entry becomes name, package, 1 or 0, and type id. Example: "a.b" mapped to true, for an
     * app named X with type 3, gives ("X", "a.b", 1, 3). A package missing from the working list
     * gets an empty name and type 0.
     */
    fun getEditedAlwaysArrays(editedAlwaysMap: MutableMap<String, Boolean>): Array<EditedAlwaysAllow> =
        editedAlwaysMap.map { (pkg, allowed) ->
            val app = operationAlwaysAllowDatumDOS.firstOrNull { it.packageName == pkg }
            EditedAlwaysAllow(app?.appName ?: "", pkg, if (allowed) 1 else 0, app?.appTypeId ?: 0)
        }.toTypedArray()

    fun updateAlwaysDataToDB(dataList: List<AlwaysAllowAppBean>) {
        // Database writes run on the IO dispatcher, off the main thread.
        launch(Dispatchers.IO) { AlwaysAllowFragmentUpdateAlwaysDataToDBInlinedRunnableClosure(dataList, this@AlwaysAllowFragment).run() }
    }

    fun addAlwaysDataToDB(dataList: List<AlwaysAllowAppBean>) {
        launch(Dispatchers.IO, block = AlwaysAllowFragmentAddAlwaysDataToDBClosure(dataList, this))
    }

    fun setAllDataNotAllow(dataList: List<AlwaysAllowAppBean>) {
        // Changes the given beans in place.
        dataList.forEach { it.neverLimitSwitchOpened = 0 }
    }

    fun setMultiViewInStatus(status: String) {
        mMultiStatusView?.setStatus(status)
    }

    fun setRefreshVisibility(visible: Boolean) {
        mRefreshLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorView(errorCode: Int) {
        FCLogUtil.d(mTag, "showErrorView $errorCode")
        // The error status replaces the list only when no rows are shown yet; a failed refresh
        // leaves an existing list in place.
        if (mAdapter?.data.isNullOrEmpty()) {
            setRefreshVisibility(false)
            setMultiViewInStatus("status_net_error")
        }
    }

    override fun showAlwaysAllowLayout(shouldShow: Boolean, netStatus: NetStatusView.NetStatus) {
        setRefreshVisibility(shouldShow)
        // When the layout is hidden, the status follows the net state: no connection, no data, or
        // a general net error for any other value.
        setMultiViewInStatus(if (shouldShow) "status_default" else when (netStatus) {
            NetStatusView.NetStatus.NET_NO_CONNECT -> "status_net_no_connect"
            NetStatusView.NetStatus.N0_DATA -> "status_no_data"
            else -> "status_net_error"
        })
    }

    /**
     * requireView throws if called before the view exists or after it is destroyed.
     */
    override fun getRetryButton(): Button = requireView().findViewById(R.id.always_allow_retry)

    override fun getSetInternetButton(): Button = requireView().findViewById(R.id.always_allow_set_network)

    override fun setLoadingEnable(enable: Boolean) {
        setMultiViewInStatus(if (enable) "status_loading" else "status_default")
    }

    override fun showToastThumb() {
        mTipView?.visibility = View.VISIBLE
    }

    override fun hideToastThumb() {
        mTipView?.visibility = View.GONE
    }

    override fun scrollListToPosition(position: Int) {
        // The position is in the adapter's data, which includes the title rows.
        mRecyclerView?.scrollToPosition(position)
    }
}

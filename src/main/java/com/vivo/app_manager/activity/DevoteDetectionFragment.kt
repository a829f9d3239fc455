/*
 * Lists the child's apps in two groups, the focus apps (appTypeId 1) and the rest, and lets a tap
 * move an app from one group to the other. onViewCreated starts a local database read and a server
 * read, each run on Dispatchers.IO inside a coroutine of the fragment. The local result is shown
 * only if no server result has already filled mAllApps. mAllApps holds every app shown, and
 * refreshUI turns it into the adapter's rows. A tap changes mAllApps and sends the chosen apps to
 * the presenter's saveDataIfModify on IO.
 */
package com.vivo.app_manager.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.app_manager.anim.DevoteListEditItemAnimator
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.DevoteAppAdapter
import com.vivo.app_manager.contract.DevoteDetectionContract
import com.vivo.app_manager.data.ComparatorDevoteAppName
import com.vivo.app_manager.data.DevotePullServerDTO
import com.vivo.app_manager.presenter.DevoteDetectionPresenter
import com.vivo.common.database.entity.DevoteDectionAppDO
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.MultiStatusView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Focus (devote) detection: the child's apps that count as focus apps, chosen from the installed
 * apps; the choice is kept in the local database and sent to the server.
 */
class DevoteDetectionFragment : AbstractGuardChildFragment(null, R.layout.fragment_devote_detection),
    DevoteDetectionContract.View {

    override val mTag = "FC.DevoteDetectionFragment"

    companion object {
        @JvmStatic
        fun onNavigationClick(fragment: DevoteDetectionFragment, view: View?) = fragment.finishFragment()

        @JvmStatic
        fun onRetryClick(fragment: DevoteDetectionFragment, view: View?) = fragment.getDataFromServer()

        @JvmStatic
        fun onScrollToTopClick(fragment: DevoteDetectionFragment, view: View?) = fragment.scrollListToPosition(0)

        @JvmStatic
        fun onIgnoredClick(view: View?) {
        }

        /** The title's help item opens the help screen. */
        @JvmStatic
        fun onMenuItemClick(fragment: DevoteDetectionFragment, item: MenuItem?): Boolean {
            fragment.startActivity(Intent(fragment.requireContext(), DevoteDetectionHelpActivity::class.java))
            // Returning true marks the menu click as handled; the help view's own click reuses
            // this method with a null item.
            return true
        }

        @JvmStatic
        fun setRefreshEnabled(fragment: DevoteDetectionFragment, enabled: Boolean) {
            fragment.mRefreshLayout?.setEnableRefresh(enabled)
        }

        @JvmStatic
        fun startDetection(fragment: DevoteDetectionFragment) = fragment.mMultiStatusView?.setStatus("status_loading")

        @JvmStatic
        fun updateProgress(fragment: DevoteDetectionFragment) = fragment.refreshUI()

        @JvmStatic
        fun showResult(fragment: DevoteDetectionFragment) = fragment.mMultiStatusView?.setStatus()

        @JvmStatic
        fun finishDetection(fragment: DevoteDetectionFragment) = fragment.mRefreshLayout?.finishRefresh()
    }

    var mRefreshLayout: VSmartRefreshLayout? = null
    private var mRecyclerView: VRecyclerView? = null
    private var mAdapter: DevoteAppAdapter? = null
    private var mPresenter: DevoteDetectionPresenter? = null
    /**
     * Every app on screen, with its focus flag in appTypeId; while it is empty the loading and
     * error statuses may cover the page, and once it has apps they are not shown.
     */
    private val mAllApps: MutableList<DevoteDectionAppDO> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = DevoteDetectionPresenter(this).apply { setRequestTag(this@DevoteDetectionFragment.toString()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_devote_detection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMultiStatusView = view.findViewById<MultiStatusView>(R.id.mMultiStatusView)
        mMultiStatusView?.setRetryButtonOnClickListener { onRetryClick(this, it) }
        mRefreshLayout = view.findViewById(R.id.devote_refresh)
        mRefreshLayout?.setOnRefreshListener { getDataFromServer() }
        view.findViewById<View>(R.id.devote_help).setOnClickListener { onMenuItemClick(this, null) }
        mRecyclerView = view.findViewById(R.id.devote_list)
        // This page has no first-visit guide over the list, so its rows are not kept from TalkBack behind one.
        PreferenceModel.put("devoted_detection_guiding_showed", true)
        mAdapter = DevoteAppAdapter(this)
        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        mAdapter?.addHeaderView(LayoutInflater.from(requireContext()).inflate(R.layout.devote_detection_text_item_rom15_0, mRecyclerView, false))
        mRecyclerView?.adapter = mAdapter
        // The animator is given the adapter, and it is only set when the adapter exists.
        mRecyclerView?.itemAnimator = mAdapter?.let { DevoteListEditItemAnimator(it) }
        launch {
            val local = withContext(Dispatchers.IO) { mPresenter?.getDataFromDB() }
            // A server result that arrived first has already filled mAllApps, so the older local
            // copy is dropped instead of replacing it.
            if (local != null && mAllApps.isEmpty()) updateDevoteView(local)
        }
        getDataFromServer()
    }

    override fun closeDialog() {
    }

    override fun getDataFromServer() {
        // The loading status only covers an empty page; a pull to refresh over rows already shown
        // keeps only the refresh spinner.
        if (mAllApps.isEmpty()) startDetection(this)
        launch {
            val dto = withContext(Dispatchers.IO) { mPresenter?.getDataFromServer() }
            // The spinner stops on success and on failure alike.
            finishDetection(this@DevoteDetectionFragment)
            // Failure means no answer, or a non-zero errorCode with no apps: errorCode 5 with
            // three apps still goes on, and a null errorCode counts as success.
            if (dto == null || (dto.errorCode != null && dto.errorCode != 0 && dto.appList.isNullOrEmpty())) {
                FCLogUtil.d(mTag, "getDataFromServer failed ${dto?.errorCode}")
                if (mAllApps.isEmpty()) mMultiStatusView?.setStatus("status_net_error")
                return@launch
            }
            // A usable answer goes to DevoteDetectionFragmentGetDataFromServerClosure1x1 together
            // with this fragment, run with the coroutine's scope.
            DevoteDetectionFragmentGetDataFromServerClosure1x1(this@DevoteDetectionFragment, dto).invoke(this)
        }
    }

    /** The focus apps first, then the other apps, each group sorted by name. */
    fun updateDevoteView(dto: DevotePullServerDTO) {
        showResult(this)
        mAllApps.clear()
        // A null appList leaves mAllApps empty, so only the two heading rows are listed.
        dto.appList?.let { mAllApps.addAll(it) }
        refreshUI()
    }

    override fun refreshUI() {
        // Apps with appTypeId 1 become the chosen group and every other value goes to the rest;
        // C(1), A(0), B(1) gives the selected heading, B and C, the application heading, then A,
        // with each group's order taken from ComparatorDevoteAppName.
        val chosen = mAllApps.filter { it.appTypeId == 1 }.toMutableList()
        val others = mAllApps.filter { it.appTypeId != 1 }.toMutableList()
        Collections.sort(chosen, ComparatorDevoteAppName())
        Collections.sort(others, ComparatorDevoteAppName())
        val rows = ArrayList<MultiItemEntity>()
        rows.add(DevoteAppAdapter.DevoteText(getString(R.string.selected)))
        rows.addAll(chosen)
        rows.add(DevoteAppAdapter.DevoteText(getString(R.string.application), true))
        rows.addAll(others)
        mAdapter?.setList(rows)
    }

    /** An app's icon was tapped: it joins or leaves the focus apps, and the choice is saved. */
    fun allAppListItemClick(index: Int) {
        // The index is a position in the adapter's data; heading rows or an index out of range are
        // not apps, so the tap is ignored.
        val item = mAdapter?.data?.getOrNull(index) as? DevoteDectionAppDO ?: return
        // 1 becomes 0, and any other value becomes 1.
        item.appTypeId = if (item.appTypeId == 1) 0 else 1
        // Matching by pkgName keeps mAllApps right whether or not the row and the list entry are
        // the same object; the rows are not rebuilt here.
        mAllApps.find { it.pkgName == item.pkgName }?.appTypeId = item.appTypeId
        // The chosen list is built before switching to IO, so the background save never reads
        // mAllApps while it changes.
        val chosen = getAllDevotedAppList()
        launch(Dispatchers.IO) {
            // The first argument is true when at least one app is chosen.
            mPresenter?.saveDataIfModify(DevotePullServerDTO(chosen.isNotEmpty(), chosen), false)
        }
    }

    override fun getAllDevotedAppList(): ArrayList<DevoteDectionAppDO> =
        ArrayList(mAllApps.filter { it.appTypeId == 1 })

    override fun scrollListToPosition(postion: Int) {
        mRecyclerView?.scrollToPosition(postion)
    }
}

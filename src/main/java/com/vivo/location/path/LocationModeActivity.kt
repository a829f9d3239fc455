/*
 * Shows a pull-to-refresh list of location modes for one child device and sends the mode the user
 * picks. onCreate builds the views, shows a loading status and calls getLocationModeData, which
 * asks the presenter for the list on an IO coroutine. It then switches to Main to fill the
 * adapter, end any refresh animation and swap between the list and a status view. Pull-to-refresh
 * and the retry button both reload through getLocationModeDataIfShow(true). A tap checks a single
 * item and posts its mode. All coroutines run in one MainScope that onDestroy cancels.
 */
package com.vivo.location.path

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.vivo.common.BaseActivity
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.RefreshCustomHeader
import com.vivo.location.R
import com.vivo.location.adapter.LocationModeAdapter
import com.vivo.location.contract.LocationModeContract
import com.vivo.location.path.dto.EditLocModeDTO
import com.vivo.location.path.dto.LocModeBean
import com.vivo.location.path.dto.LocModeDTO
import com.vivo.location.presenter.LocationModePresenter

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_location_mode.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Mode页面
 *
 */
class LocationModeActivity : BaseActivity(), LocationModeContract.View, CoroutineScope {
    /**
     * Every launch in this activity runs in this scope. onDestroy cancels it, so a pending load
     * does not reach the views after the screen is gone.
     */
    private val scope = MainScope()
    /**
     * Returns the activity itself, so any caller that takes this scope shares the same cancellable
     * context.
     */
    override fun getCoroutineScope(): CoroutineScope {
        return this
    }
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private lateinit var mAdapter: LocationModeAdapter
    /**
     * Assigned in initView. If it were null, getLocationModeData would skip the presenter call and
     * show the error status.
     */
    private var mChildDeviceId: String? = null
    private val mPresenter = LocationModePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.setStatusBarFullScreenForHome(this, ContextCompat.getColor(this, R.color.adapt_night_white))
        setContentView(R.layout.activity_location_mode)
        initView()
        mMultiStatusView?.setStatus("status_loading")
        mMultiStatusView?.setRetryButtonOnClickListener { onRetryButtonClick(it) }
        // Must come after initView, because the load reads mChildDeviceId and mAdapter, which
        // initView sets.
        getLocationModeData()
    }

    private fun initView() {
        mLocationModeTitle.setNavigationOnClickListener { onNavigationClick(it) }
        // header
        val header = RefreshCustomHeader(this)
        mLocationModeRefreshLayout.setRefreshHeader(header)
        mLocationModeRefreshLayout.setOnRefreshListener(OnRefreshListener {
            FCLogUtil.d(mTag, "initView - OnRefreshListener")
            getLocationModeDataIfShow(true)
        })
        // adapter
        mAdapter = LocationModeAdapter(this)
        mLocationModeRecyclerView.adapter = mAdapter
        mLocationModeRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // 获取的childDeviceId目前是写死的
        mChildDeviceId = "3724E8B736218C790CAE26DC899972916A00BBC899A1C0489FAA116C0F897CFD"
    }

    /**
     * When online, it shows the loading status before reloading. When offline, it reloads through
     * getLocationModeDataIfShow(true) without the loading status, so the error status is set again
     * once that load fails.
     */
    private fun onRetryButtonClick(view: View) {
        val connected = NetworkUtils.isNetworkConnected(this)
        FCLogUtil.d(mTag, "initView - OnRetryButton $connected")
        if (connected) {
            mMultiStatusView?.setStatus("status_loading")
            getLocationModeData()
        } else {
            getLocationModeDataIfShow(true)
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        handleItemClick(adapter, position)
    }

    private fun getLocationModeData() {
        // Connectivity is read before the request and chooses the error status. For example, if
        // the device is offline, a null or empty result shows "status_net_no_connect". If it is
        // online, the same result shows "status_server_error".
        val connected = NetworkUtils.isNetworkConnected(this)
        launch(Dispatchers.IO) {
            val dto = mChildDeviceId?.let { mPresenter.getLocationModeData(it) }
            withContext(Dispatchers.Main) {
                if (dto == null || dto.isEmpty()) {
                    getLocationModeDataIfShow(false, false)
                    showAvailableLayout(
                        false,
                        if (connected) "status_server_error" else "status_net_no_connect"
                    )
                } else {
                    // The adapter gets a new mutable copy of the result, which replaces the
                    // previous list.
                    mAdapter.setNewInstance(dto.toMutableList())
                    getLocationModeDataIfShow(false, true)
                    showAvailableLayout(true)
                }
            }
        }
    }

    /**
     * With true, it enables pull-to-refresh and starts a load. With false, it only ends the
     * refresh header, succeeded or failed. getLocationModeData always passes false here, so a
     * reload does not start another reload.
     */
    fun getLocationModeDataIfShow(show: Boolean, refreshSucceed: Boolean = true) {
        FCLogUtil.d(mTag, "getLocationModeDataIfShow show = $show")
        if (show) {
            mLocationModeRefreshLayout.setEnableRefresh(true)
            getLocationModeData()
        } else {
            mLocationModeRefreshLayout.finishRefresh(refreshSucceed)
        }
    }

    /**
     * 处理Item的点击事件
     *
     * @param adapter
     * @param position
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        try {
            // A failed cast or a missing item throws inside the try, and the catch only logs it.
            var current = adapter.getItem(position) as LocModeBean?
            FCLogUtil.d(mTag, "postLocationModeData $position $current")
            current?.let {
                // Tapping the item that is already checked changes nothing and posts nothing.
                if (it.isChecked) {
                    return
                }
                val count = adapter.itemCount
                // Keeps exactly one item checked. For example, with three items, tapping position
                // 1 sets them to false, true, false. The whole range is then redrawn.
                for (p in 0 until count) {
                    val item = adapter.getItem(p) as LocModeBean
                    item.isChecked = p == position
                }
                adapter.notifyItemRangeChanged(0, count)
                // The check marks are updated before the post starts, so the list shows the new
                // choice whatever the request returns.
                postLocationModeData(it.mode!!)
            }
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "handleItemClick error")
        }
    }

    /**
     * 提交目前Mode模式到设备
     *
     * @param currentMode
     */
    private fun postLocationModeData(currentMode: String) {
        // The request is built and sent off the main thread. Both callbacks only log, so the list
        // is not rolled back if the post fails.
        launch(Dispatchers.IO) {
            // The stored tracking switch, false when unset, is sent in the same body as the chosen
            // mode.
            val dataTracking =
                PreferenceModel.get("history_track_switch", false) as Boolean
            // The body combines the presenter's account id, the child device id and the mode.
            val editLocModeDTO = EditLocModeDTO(
                mPresenter.getCurrentAccountId(),
                mChildDeviceId,
                LocModeDTO(dataTracking, currentMode)
            )
            val requestBodyJson = GsonUtils.toJson(editLocModeDTO)
            FCLogUtil.d(mTag, "postLocationModeData begin json $requestBodyJson")
            val response = OkStringParser()
            mPresenter.postLocationModeData(
                requestBodyJson,
                object : OKHttpResponse<String?>(response) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(
                            mTag,
                            "postLocationModeData onError errorCode: $errorCode message: $message"
                        )
                    }

                    override fun onSuccess(code: Int?, t: String?) {
                        FCLogUtil.d(mTag, "postLocationModeData onResponse")
                    }
                })
        }
    }

    /**
     * 界面显示的逻辑
     *
     */
    fun showAvailableLayout(
        shouldShowContent: Boolean,
        netStatus: String = "status_net_error",
    ) {
        // The list and its title are shown together, or hidden together while the status view
        // shows netStatus.
        if (shouldShowContent) {
            mLocationModeRecyclerView.visibility = View.VISIBLE
            mTitleDescribe.visibility = View.VISIBLE
            mMultiStatusView?.hideView()
        } else {
            mLocationModeRecyclerView.visibility = View.GONE
            mTitleDescribe.visibility = View.GONE
            mMultiStatusView?.setStatus(netStatus)
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before the base teardown, so running loads stop before the views
        // are released.
        scope.cancel()
        super.onDestroy()
    }

    override val mTag: String = "FC.LocationModeActivity"
}

/*
 * Shows the child accounts bound to this device in a list, with a footer button that starts a scan
 * of a child's phone and rows that open an edit screen. The activity is the view half of a
 * presenter pair. onCreate wires the views and calls initList, which shows the loading state and
 * asks the presenter for the bound accounts. The result comes back as a ChildAllInfoEvent on the
 * main thread, and failures come back through showError. A new binding reported by the bind
 * manager, or a successful return from the edit screen, fetches the list again. All registrations
 * made in onCreate are undone in onDestroy.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.MultiStatusView
import com.vivo.mine.R
import com.vivo.mine.adapter.ManageChildAccountAdapter
import com.vivo.mine.contract.ManageChildAccountContract
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.presenter.ManageChildAccountPresenter

import db.EventSubscribe

import java.util.Arrays

import org.greenrobot.eventbus.ThreadMode

class ManageChildAccountActivity : BaseActivity(),
    ManageChildAccountContract.View,
    ChildAccountBindManager.AccountBindListener {
    private lateinit var mPresenter: ManageChildAccountContract.Presenter
    private lateinit var mAdapter: ManageChildAccountAdapter
    /**
     * Created on the thread that builds the activity, and used only for the delayed reload after
     * editing. onDestroy clears it so that reload cannot run on a destroyed screen.
     */
    private val mHandler: Handler = Handler()

    /**
     * Inflated once in initList and added as the adapter's footer; it holds the add-binding
     * button.
     */
    private var mFootView: View? = null

    private var mManageAccountList: VRecyclerView? = null
    private var mManageAccountTitleView: FCToolbar? = null

    override fun getResponsiveSubject(): Activity? = null

    /**
     * Switches between the status overlay and the list. Loading shows the loading status and hides
     * the list. A finished success hides the overlay and shows the list. A finished failure hides
     * both, and showError sets the failure status right after. Each branch returns early while the
     * list view is still null.
     */
    private fun inLoading(loading: Boolean, loadSuccess: Boolean) {
        FCLogUtil.e(mTag, "inLoading loading= $loading ,loadSuccess = $loadSuccess")
        if (loading) {
            mMultiStatusView?.setStatus("status_loading")
            if (mManageAccountList == null) {
                return
            }
        } else {
            mMultiStatusView?.hideView()
            if (loadSuccess) {
                if (mManageAccountList == null) {
                    return
                }

                mManageAccountList!!.visibility = View.VISIBLE
                return
            }
            if (mManageAccountList == null) {
                return
            }
        }

        // Reached both while loading and after a failed load.
        mManageAccountList!!.visibility = View.GONE
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.e(mTag, "onActivityResult - requestCode = $requestCode,resultCode= $resultCode")
        // Only code 10005 reloads here, and only when the result is RESULT_OK and the device is
        // online. Every other request code is passed on to the presenter.
        if (requestCode == FLAG_START_EDIT_ACTIVITY) {
            FCLogUtil.w(mTag, "onActivityResult - resultCode = $resultCode")
            if (resultCode == RESULT_OK && NetworkUtils.isNetworkConnected(this@ManageChildAccountActivity)) {
                // Reload the bound accounts after the edit screen has closed
                mHandler.postDelayed(
                    { mPresenter.getBindChildAccounts() },
                    100
                )
            }
        } else {
            mPresenter.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        FCLogUtil.d(
            mTag, "onRequestPermissionsResult  grantResults = ${
                Arrays.toString(grantResults)
            }"
        )
        // Permission results are passed to the presenter unchanged.
        mPresenter.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun setActivity(activity: Activity?) {}

    /**
     * Maps a failure code to a status. -1000 means no connection, -100 means a network error, and
     * any other value, such as 500, means a server error. The status is set after inLoading has
     * hidden the overlay and the list.
     */
    override fun showError(status: Int) {
        FCLogUtil.w(mTag, "showError status= $status")
        inLoading(loading = false, loadSuccess = false)
        when (status) {
            -1000 -> {
                mMultiStatusView?.setStatus("status_net_no_connect")
            }
            -100 -> {
                mMultiStatusView?.setStatus("status_net_error")
            }
            else -> {
                mMultiStatusView?.setStatus("status_server_error")
            }
        }
    }

    /**
     * The adapter is assigned before the first fetch starts, because showChildAccounts reads the
     * lateinit mAdapter when the result event arrives.
     */
    private fun initList() {
        mAdapter = ManageChildAccountAdapter(this)
        mManageAccountList?.adapter = mAdapter
        mManageAccountList?.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { _, _, position -> editChildAccount(position) }
        mFootView =
            LayoutInflater.from(this).inflate(R.layout.add_bind_account_foot, null)
        mAdapter.addFooterView(mFootView!!)
        val addNewBindButtonView =
            mFootView!!.findViewById<TextView>(R.id.add_new_bind)
        // In dark mode the footer button uses the system dark color instead of the default one.
        var color: Int = CommonUtil.mSystemColor
        if (CommonUtil.isDarkMode(this)) {
            color = CommonUtil.mSystemDarkColor
        }
        addNewBindButtonView?.setTextColor(color)
        addNewBindButtonView?.setOnClickListener {
            mPresenter.startScanChildPhone()
        }
        inLoading(true, false)
        mPresenter.getBindChildAccounts()
        // Retry repeats the same loading state and fetch as the first load.
        mMultiStatusView?.setRetryButtonOnClickListener {
            inLoading(true, false)
            mPresenter.getBindChildAccounts()
        }
    }

    /**
     * Reads the account at the clicked index of the adapter data and lets the presenter open the
     * edit screen for it.
     */
    private fun editChildAccount(position: Int) {
        val childAccount = mAdapter.data[position]
        FCLogUtil.d(
            mTag,
            "setOnItemClickListener childAccount = ${childAccount.account}"
        )
        mPresenter.startEditChildAccountActivity(childAccount)
    }

    /**
     * The presenter and both registrations are set up before the views, and initList runs last
     * because it needs the list, the status view and the presenter.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        EventCenter.register(this)
        mPresenter = ManageChildAccountPresenter(
            this,
            this
        )
        ChildAccountBindManager.instance.registerBindListen(this)
        setContentView(R.layout.manage_child_account_activity)
        mManageAccountTitleView =
            findViewById(R.id.mManageAccountTitleView)
        mManageAccountList =
            findViewById(R.id.mManageAccountList)
        mMultiStatusView =
            findViewById(R.id.mMultiStatusView)
        mManageAccountTitleView?.setNavigationOnClickListener {
            finish()
        }
        initList()
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        mHandler.removeCallbacksAndMessages(null)
        EventCenter.unregister(this)
        ChildAccountBindManager.instance.unRegisterBindListen(this)
    }


    /**
     * Delivered on the main thread. The load counts as a success even when the received list is
     * empty.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    override fun showChildAccounts(childAccountList: ChildAllInfoEvent) {
        inLoading(loading = false, loadSuccess = true)
        // Replaces the whole list with the received children instead of merging. Each pull hands on
        // the same list, which setNewInstance skips as already set: the rows are redrawn here.
        mAdapter.setNewInstance(childAccountList.childListList)
        mAdapter.notifyDataSetChanged()
    }

    /** The pull tells a lost network (-1000) by this event alone, as on the guarding list. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        // Any other network type is ignored.
        if (typeNetWork.type == -1000) showError(-1000)
    }


    override val mTag: String
        get() = "FC.ManageChildAccountActivity"


    companion object {
        /**
         * The request code that onActivityResult checks to reload after editing.
         */
        const val FLAG_START_EDIT_ACTIVITY: Int = 10005

        /**
         * Static entry points that do the same as the navigation, scan and row listeners set up in
         * onCreate and initList.
         */
        @JvmStatic fun handleNavigationClick(activity: ManageChildAccountActivity, v: View) = activity.finish()
        @JvmStatic fun handleScanClick(activity: ManageChildAccountActivity, v: View) = activity.mPresenter.startScanChildPhone()
        @JvmStatic fun handleItemClick(activity: ManageChildAccountActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.editChildAccount(position)
    }

    /**
     * Only logs; an unbind does not refresh the list.
     */
    override fun unBind() {
        FCLogUtil.d(mTag, "unBind")
    }

    /**
     * Fetches the whole list again; the given id is not used.
     */
    override fun addBind(childAccountId: String) {
        FCLogUtil.d(mTag, "addBind")
        mPresenter.getBindChildAccounts()
    }

    override fun updateCurrentChildAccount(childAccount: ChildAccountDTO) {}

}

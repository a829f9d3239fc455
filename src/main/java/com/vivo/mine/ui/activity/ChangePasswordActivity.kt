/*
 * Loads the child devices through a presenter, shows a loading, error, list or empty state, and
 * then opens the password-setting screen. onCreate calls initData, which wires the listeners,
 * creates the presenter, shows the loading state and asks for devices. The presenter answers
 * through showChildDevices or showError. showChildDevices stores the open flag in mHavePwd, and
 * the next button passes it on. A RESULT_OK return from the next screen closes this one.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vivo.common.BaseActivity
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.LogUtil
import com.vivo.common.view.NetStatusView
import com.vivo.mine.R
import com.vivo.mine.contract.ChildDevicesContract
import com.vivo.mine.adapter.ChildDeviceAdapter
import com.vivo.mine.bean.ChildDevicesList
import com.vivo.mine.presenter.ChildDevicesPresenter
import kotlinx.android.synthetic.main.activity_changge_password.*

class ChangePasswordActivity : BaseActivity(), ChildDevicesContract.View {
    override val mTag: String get() = TAG

    companion object {
        const val TAG = "FC.ChangePasswordActivity"
        const val HAVE_PASSWORD = "have_password"
    }

    private lateinit var mCanModifyAdapter : ChildDeviceAdapter
    private lateinit var mCanntModifyAdapter : ChildDeviceAdapter

    // Set only from listData.open in showChildDevices. The next button is hidden while loading and
    // after errors, so it is normally pressed after this flag has been loaded.
    private var mHavePwd = false
    private lateinit var mPresenter : ChildDevicesContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "onCreate")
        setContentView(R.layout.activity_changge_password)
        CommonUtil.setStatusBarFullScreen(this)
        initData()
    }

    // Any RESULT_OK finishes this screen, whatever the requestCode. The only request started here
    // uses code 1.
    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        mTitleView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }
        )
        // The presenter must exist before the first load and before any retry, because the
        // property is lateinit.
        mPresenter = ChildDevicesPresenter(this)
        inLoading(true, false)
        mPresenter.getchildDevices()
        mNetStatusView.setClickListenerOnRetryButton(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    inLoading(true, false)
                    mPresenter.getchildDevices()
                }
            }
        )
        // showChildDevices feeds these adapters, so they must be set before the presenter delivers
        // its result.
        mCanModifyAdapter = ChildDeviceAdapter(this)
        mModifyDevicesPwd.adapter = mCanModifyAdapter
        mModifyDevicesPwd.layoutManager = LinearLayoutManager(this)

        mCanntModifyAdapter = ChildDeviceAdapter(this)
        mcanntModifyDevicesPwd.adapter = mCanntModifyAdapter
        mcanntModifyDevicesPwd.layoutManager = LinearLayoutManager(this)

        mBtNext.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var bundle = Bundle()
                    // The flag is sent twice: "modify_password" as 1 or 0, and HAVE_PASSWORD as a
                    // boolean.
                    if (mHavePwd) {
                        bundle.putInt("modify_password", 1)
                    } else {
                        bundle.putInt("modify_password", 0)
                    }
                    bundle.putBoolean(HAVE_PASSWORD, mHavePwd)
                    var intent = Intent()
                    intent.setClass(this@ChangePasswordActivity, SetTimeManagePasswordActivity::class.java)
                    intent.putExtras(bundle)
                    this@ChangePasswordActivity.startActivityForResult(intent, 1)
                }
            }
        )
    }

    // Every call hides the retry view. While loading, only the loading view shows. Otherwise the
    // next button shows, plus either the device list or the empty view, chosen by haveDevice.
    private fun inLoading(loading : Boolean, haveDevice : Boolean) {
        mNetStatusView.visibility = View.GONE
        if (loading) {
            mLoadingView.visibility = View.VISIBLE
            mSvDeviceList.visibility = View.GONE
            mBtNext.visibility = View.GONE
            mNoDevice.visibility = View.GONE
        } else {
            mLoadingView.visibility = View.GONE
            mBtNext.visibility = View.VISIBLE
            if (haveDevice) {
                mSvDeviceList.visibility = View.VISIBLE
                mNoDevice.visibility = View.GONE
            } else {
                mSvDeviceList.visibility = View.GONE
                mNoDevice.visibility = View.VISIBLE
            }
        }
    }

    // Hides all content and the next button, then maps the status. -1000 means no connection, -100
    // means network error, and any other value, for example 500, means server error.
    override fun showError(status : Int) {
        mLoadingView.visibility = View.GONE
        mSvDeviceList.visibility = View.GONE
        mBtNext.visibility = View.GONE
        mNoDevice.visibility = View.GONE
        mNetStatusView.visibility = View.VISIBLE
        when(status){
            -1000 -> {
                mNetStatusView.setNetStatus(NetStatusView.NetStatus.NET_NO_CONNECT)
            }
            -100 -> {
                mNetStatusView.setNetStatus(NetStatusView.NetStatus.NET_ERROR)
            }
            else -> {
                mNetStatusView.setNetStatus(NetStatusView.NetStatus.SERVER_ERROR)
            }
        }
    }

    override fun showChildDevices(listData: ChildDevicesList) {

        mHavePwd = listData.open
        // This first call only leaves the loading state. The call at the end decides between the
        // list and the empty view.
        inLoading(false, true)
        var noModifyDevice = listData.newDeviceList
        var canntModifyDevice = listData.oldDeviceList
        var haveDevice = false
        // newDeviceList fills the upper list and oldDeviceList fills the lower one. haveDevice
        // becomes true if either list is non-empty.
        if (noModifyDevice.isNotEmpty()) {
            mCanModifyAdapter.setNewInstance(noModifyDevice)
            haveDevice = true
            mSvDeviceList.visibility = View.VISIBLE
            mModifyDevicesPwd.visibility = View.VISIBLE
        } else {
            // This hide can be undone later. For example, with no new devices and two old ones,
            // the scroll view is hidden here, then shown again by inLoading(false, true).
            mSvDeviceList.visibility = View.GONE
            mModifyDevicesPwd.visibility = View.GONE
        }
        if (canntModifyDevice.isNotEmpty()) {
            mCanntModifyAdapter.setNewInstance(canntModifyDevice)
            mCnanntModifyNoti.visibility = View.VISIBLE
            mcanntModifyDevicesPwd.visibility = View.VISIBLE
            mDeviceLine.visibility = View.VISIBLE
            haveDevice = true
        } else {
            mCnanntModifyNoti.visibility = View.GONE
            mcanntModifyDevicesPwd.visibility = View.GONE
            mDeviceLine.visibility = View.GONE
        }
        // Only when both lists are empty does the empty view appear instead of the scroll view.
        if (haveDevice) {
            inLoading(false, true)
        } else {
            inLoading(false, false)
        }
    }
}

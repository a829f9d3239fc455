/*
 * Shows a one-row list built from the signed-in account's role name, masked user name and avatar,
 * plus a button that opens CaptureActivity with request code 100. Every result goes to a
 * CameraCheckPresenter, and the screen closes itself when that scan returns OK with
 * AccountManager's create-account flag set. The button's bottom margin is recomputed on
 * orientation changes from device type, card support and navigation bar height, and an event bus
 * subscription between onCreate and onDestroy passes navigation bar events to the root layout.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.torviria.widget.button.VButton
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.mine.R
import com.vivo.mine.adapter.SelectAccountLoginAdapter
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.contract.CameraCheckContract
import com.vivo.mine.presenter.CameraCheckPresenter
import com.vivo.mine.reportBindProcessCantBindOneselfClick
import com.vivo.mine.reportBindProcessExposure

import db.EventSubscribe

import org.greenrobot.eventbus.ThreadMode

class BindOneselfActivity : BaseActivity() {

    /**
     * Created at the end of onCreate; onActivityResult forwards every result to it.
     */
    private lateinit var mPresenter: CameraCheckContract.Presenter
    private var bindOneselfTitleView: FCToolbar? = null
    private var bindOneselfTryScanButton: VButton? = null
    private var bindOneselfAccountRv: VRecyclerView? = null
    private var mBindOneselfAccountAdapter: SelectAccountLoginAdapter? = null
    private var mBindOneSelfLayout: ConstraintLayout? = null
    /**
     * Filled in onCreate only when the launching intent carries CHILD_DEVICE_QR_DATA, otherwise it
     * stays null.
     */
    private var mChildQrData: ChildQrData? = null

    companion object {
        const val CHILD_DEVICE_QR_DATA = "child_device_qr_data"

        const val TAG: String = "FCBindOneselfActivity"
    }

    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(act: Activity?) {
    }

    /**
     * Reassigns layoutParams so the new margin takes effect; the cast throws ClassCastException if
     * the parent is not a ConstraintLayout, and a null button makes this a no-op.
     */
    private fun adapterButtonMarginBottom(size: Int) {
        bindOneselfTryScanButton?.let { btn ->
            val lp = btn.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = size
            btn.layoutParams = lp
        }
    }

    override val mTag: String = "FC.BindOneselfActivity"

    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            // Landscape changes the margin on pads only, using the card-enabled dimension when
            // cards are on; phones keep their current margin.
            var size = if (CommonUtil.isCardEnable()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
            } else {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }
            adapterButtonMarginBottom(size)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult requestCode : $requestCode resultCode : $resultCode")

        mPresenter.onActivityResult(requestCode, resultCode, data)

        // Request code 100 matches the scanner launch in initView; any other code or result leaves
        // the screen open.
        if (100 == requestCode && Activity.RESULT_OK == resultCode && AccountManager.bindProcessGoToCreateAccount) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        setContentView(R.layout.activity_bind_oneself)
        // Registration lets setNavigationBar receive events; onDestroy unregisters so the finished
        // activity stays no subscriber.
        EventCenter.register(this)

        val obj = intent.getSerializableExtra(CHILD_DEVICE_QR_DATA)
        if (obj != null) {
            mChildQrData = obj as ChildQrData
        }

        // initView must run before initData, because initData fills the adapter that
        // initAccountRecyclerView creates; in the other order the null-safe call would leave the
        // list empty.
        initView()
        adaptLayout()
        initData()
        mPresenter = CameraCheckPresenter(this)
        DataCollector.reportBindProcessExposure("A562|10097")
    }

    private fun initView() {
        bindOneselfTitleView = findViewById(R.id.bindOneselfTitleView)
        bindOneselfTryScanButton = findViewById(R.id.bindOneselfTryScanButton)
        bindOneselfAccountRv = findViewById(R.id.bindOneselfAccountRv)
        mBindOneSelfLayout = findViewById(R.id.bindOneSelfLayout)

        bindOneselfTitleView?.setNavigationOnClickListener { finish() }
        bindOneselfTryScanButton?.setOnClickListener {
            DataCollector.reportBindProcessCantBindOneselfClick("1")
            CommonUtil.startActivityForResultWithAnim(
                this, Intent(this, CaptureActivity::class.java),
                100
            )
        }
        initAccountRecyclerView()
    }

    private fun initAccountRecyclerView() {
        mBindOneselfAccountAdapter = SelectAccountLoginAdapter(this)
        bindOneselfAccountRv?.let { va ->
            va.adapter = mBindOneselfAccountAdapter
            va.layoutManager = LinearLayoutManager(this)
        }
    }

    private fun initData() {
        val childAccounts = ArrayList<ChildAccountDTO>()

        // A single entry built from empty strings and nulls, then filled with the signed-in
        // account's details, so the list shows exactly one row.
        val selfAccount = ChildAccountDTO(
            "", "",
            "", "", "no_select", null,
            null, null, null, false, "", null
        )
        selfAccount.nickName = AccountManager.getRoleName(this)
        // Without a masked user name, showAccount keeps the empty string given in the constructor.
        if (AccountManager.accountUserNameWithMask != null) {
            selfAccount.showAccount = AccountManager.accountUserNameWithMask.toString()
        }
        selfAccount.avatar = AccountManager.parentAvatarUrl
        childAccounts.add(selfAccount)
        mBindOneselfAccountAdapter?.setNewInstance(childAccounts)
    }


    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
    }

    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            var size = if (CommonUtil.isCardEnable()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
            } else {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }
            adapterButtonMarginBottom(size)
        } else {
            // On phones the base margin is the standard button margin when CommonUtil's phone
            // check passes, otherwise the navigation bar height.
            var size = if (CommonUtil.isVivoPhone()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            } else {
                var navigationHeight = CommonUtil.getNavigationBarHeight(this)
                navigationHeight
            }
            // An open system navigation bar overrides either value with the card bottom offset
            // minus the bar height; e.g. a 120 px offset and a 48 px bar give 72 px, and a bar
            // taller than the offset gives a negative margin.
            if (CommonUtil.isSystemNavBarOpen()) {
                val navigationHeight = CommonUtil.getNavigationBarHeight(this)
                size =
                    resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - navigationHeight
            }
            adapterButtonMarginBottom(size)
        }
    }

    /**
     * Runs on the main thread for each NavigationBarEvent posted while registered, handing the
     * root layout and the event's navigationBar value to EdgeToEdgeUtils.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(
            mBindOneSelfLayout,
            navigationBarEvent.navigationBar
        )
    }
}

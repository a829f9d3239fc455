/*
 * Shows the header for the selected child account: avatar, nickname or masked account, a scan
 * button and a switch-account icon. Data arrives three ways: initView reads the cached DTO from
 * ChildDataModel during construction, EventBus handlers receive posted DTOs and child lists on the
 * main thread, and the presenter calls back through ChildDeviceBindContract.View. Every path ends
 * in setChildInfo, which stores the DTO in childAccountDTO. The avatar loader and the switch popup
 * later read that field. The view registers with EventCenter in init and again on attach, wires
 * the switch icon on attach, and on detach it unregisters and destroys the popup.
 */
package com.vivo.mine.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torviria.widget.button.VButton
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.model.ChildDataModel
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.view.AnimLineLayout
import com.vivo.common.view.RoundImageView
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.contract.ChildDeviceBindContract
import com.vivo.mine.presenter.ChildDeviceBindPresenter
import com.vivo.mine.ui.activity.AccountDetailsActivity
import com.vivo.widget.hover.scene.SingleScene
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The context must be an Activity, because init, setChildInfo and the switch listener cast it with
 * as Activity, which throws ClassCastException for any other context.
 */
class ChildRoleTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), ChildDeviceBindContract.View {

    companion object {
        const val TAG = "FC.ChildRoleTopView"
    }

    private var childAccountDTO: ChildAccountDTO? = null
    private var mSwitchAccountPopupWindow: SwitchAccountPopupWindow? = null
    var mContext: Context = context
    /**
     * Starts as "1" and is replaced by the page_from XML attribute. "1" selects the home-item
     * report codes and any other value selects the guard-button codes. "2" also narrows the name
     * widths on pads.
     */
    private var pageFrom: String = "1"
    var mPresenter: ChildDeviceBindContract.Presenter
    private var mRoleLayout: AnimLineLayout? = null
    private var mAvatarIv: RoundImageView? = null
    private var topName: FcTextView? = null
    private var mRoleUpdateTimeDes: FcTextView? = null
    private var mChangeAccount: ImageView? = null
    private var mChangeAccoutLayout: LinearLayout? = null
    private var mScanIcon: VButton? = null
    /**
     * The layout is inflated before the findViewById lookups, and the lookups run before initView,
     * because initView writes to those child views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_child_info_top, this)
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ChildRoleTopView)
        try {
            // The finally block recycles the TypedArray whether or not reading the attribute
            // throws.
            pageFrom = typedArray.getString(R.styleable.ChildRoleTopView_page_from)
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }

        mPresenter = ChildDeviceBindPresenter(this, context as Activity)
        mPresenter.initPresenter(context)
        EventCenter.register(this)

        mRoleLayout = findViewById(R.id.mRoleLayout) as AnimLineLayout?
        mAvatarIv = findViewById(R.id.mAvatarIv) as RoundImageView?
        topName = findViewById(R.id.topName) as FcTextView?
        mRoleUpdateTimeDes = findViewById(R.id.mRoleUpdateTimeDes) as FcTextView?
        mChangeAccount = findViewById(R.id.mChangeAccount) as ImageView?
        mChangeAccoutLayout = findViewById(R.id.mChangeAccountLayout) as LinearLayout?
        mScanIcon = findViewById(R.id.mScanIcon) as VButton?
        initView()
    }


    /**
     * Loads the avatar with rounded corners taken from avatar_round_corners and shows
     * default_avatar while it loads. If no DTO or avatar is set, nothing is requested and the
     * current image stays.
     */
    private fun setRoundImageView() {
        val mCornerRadius = context.getResources().getDimension(R.dimen.avatar_round_corners).toInt()
        val transform = RoundedCorners(mCornerRadius)
        val requestOptions = RequestOptions().transform(transform)

        val child = childAccountDTO
        if (child != null && child.avatar != null) {
            val builder = Glide.with(context)
                .load(child.avatar)
                .placeholder(R.drawable.default_avatar)
                .apply(requestOptions)
            builder.into(mAvatarIv!!)
        }
    }

    /**
     * The switch icon appears only when there are at least two children. For example, size 1 or 0
     * hides the icon and removes the layout's click listener. Size 2 shows the icon and makes taps
     * on the layout forward to it.
     */
    private fun updateChangeAccountVisibility(size: Int) {
        FCLogUtil.d(TAG, "updateChangeAccountVisibility size = $size")
        if (size <= 1) {
            mChangeAccount?.visibility = View.GONE
            mChangeAccoutLayout?.setOnClickListener(null)
            return
        }
        mChangeAccount?.visibility = View.VISIBLE
        mChangeAccoutLayout?.setOnClickListener { performChangeAccountClick(it) }
    }

    /**
     * EventBus handler for a posted DTO. It reuses the presenter path with no bitmap and isCache
     * false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setChildInfo(childAccountDTO: ChildAccountDTO) {
        setChildInfo(childAccountDTO, null, false)
    }

    /**
     * The number of entries in childListList alone decides whether switching is offered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSwitchButton(childList: ChildAllInfoEvent) {
        val size = childList.childListList.size
        FCLogUtil.d(TAG, "showSwitchButton size = $size")
        updateChangeAccountVisibility(size)
    }

    /**
     * This is the shared path for every update. When nickName equals showAccount, the masked
     * account is shown and spoken. Otherwise the nickname is used. A null nickName leaves content
     * null, so the description ends with an empty part.
     */
    override fun setChildInfo(childAccountDTO: ChildAccountDTO, bitmap: Bitmap?, isCache: Boolean) {
        FCLogUtil.d(TAG, "setChildInfo childAccountDTO = $childAccountDTO")
        this.childAccountDTO = childAccountDTO
        mRoleLayout?.visibility = View.VISIBLE
        var content:String? = null
        if (null != childAccountDTO.nickName) {
            if (TextUtils.equals(childAccountDTO.nickName, childAccountDTO.showAccount)) {
                mRoleUpdateTimeDes?.text = CommonUtil.getMaskAccount(childAccountDTO.showAccount)
                content = TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(childAccountDTO.showAccount), context)
            } else {
                mRoleUpdateTimeDes?.text = childAccountDTO.nickName
                content = childAccountDTO.nickName
            }
        }
        mRoleLayout?.contentDescription = "${topName?.text}，${content ?: ""}"
        // Listeners are set again on every call. The role-layout lambda captures this call's DTO,
        // so the details screen opens the account from the most recent update.
        mScanIcon?.setOnClickListener { reportScanClickAndCapture(it) }
        mRoleLayout?.setOnClickListener {
            FCLogUtil.d(TAG, "setChildInfo setOnClickListener")
            val detailsIntent = Intent(mContext, AccountDetailsActivity::class.java)
            detailsIntent.putExtra("childAccount", childAccountDTO.account)
            mContext.startActivity(detailsIntent)
            with(DataCollector) { reportHomeItemClickEvent("1") }
        }
        // TextUtils.isEmpty covers both null and empty nicknames, and either one falls back to the
        // masked account.
        if (TextUtils.isEmpty(childAccountDTO.nickName)) {
            mRoleUpdateTimeDes?.text = CommonUtil.getMaskAccount(childAccountDTO.showAccount)
        }
        // Returns before the avatar load, because Glide.with rejects a destroyed Activity.
        val activity = context as Activity
        if (activity.isDestroyed) {
            return
        }

        setRoundImageView()
        // A supplied bitmap is set right after the Glide request is issued.
        if (bitmap != null) {
            mAvatarIv?.setImageBitmap(bitmap)
        }
        adapterPadKey(mChangeAccount)
        adapterPadKey(mScanIcon)
    }

    /**
     * Only logs; the icon's visibility is decided by the child count in
     * updateChangeAccountVisibility.
     */
    override fun showSwitchButton(showSwitch: Boolean) {
        FCLogUtil.d(TAG, "showSwitchButton $mChangeAccount")
    }

    /**
     * On a pad or inner screen with isShowPhone true, only the account line is capped, at 400dp.
     * Otherwise both lines are capped at 80dp when pageFrom is "2" and 180dp in every other case.
     * This runs from initView and again on every configuration change.
     */
    private fun adapterNameMaxWidth() {
        val context = getContext()
        if (DeviceUtil.isPad() || DeviceUtil.isNexInnerScreenn(context)) {
            if (DeviceUtil.isShowPhone(getContext())) {
                FCLogUtil.d(TAG, "adaptNameMaxWidth show phone")
                mRoleUpdateTimeDes?.maxWidth = CommonUtil.dip2px(context, 400f)
            } else {
                var res = 180f
                if (pageFrom == "2") {
                    res = 80f
                }
                FCLogUtil.d(TAG, "adaptNameMaxWidth not phone:$res")
                topName?.maxWidth = CommonUtil.dip2px(context, res)
                mRoleUpdateTimeDes?.maxWidth = CommonUtil.dip2px(context, res)
            }
        } else {
            FCLogUtil.d(TAG, "adaptNameMaxWidth not phone and innerScreen")
            topName?.maxWidth = CommonUtil.dip2px(context, 180f)
            mRoleUpdateTimeDes?.maxWidth = CommonUtil.dip2px(context, 180f)
        }
    }

    /**
     * Adds a hover effect only on pads whose host is a BaseActivity. It is called for both icons
     * on each setChildInfo.
     */
    private fun adapterPadKey(icon: View?) {
        if (DeviceUtil.isPad() && context is BaseActivity) {
            (context as BaseActivity).mHoverEffect?.addHoverTarget(icon, SingleScene(), 46, 46, 8)
        }
    }

    /**
     * Lets the larger layout area trigger the same listener that onAttachedToWindow puts on
     * mChangeAccount.
     */
    private fun performChangeAccountClick(v: View?) {
        mChangeAccount?.performClick()
    }

    /**
     * Reports the click with a code chosen by pageFrom. It opens capture only when the presenter
     * reports that permissions are granted; otherwise the tap ends after the report.
     */
    private fun reportScanClickAndCapture(v: View?) {
        if (pageFrom == "1") {
            with(DataCollector) { reportHomeItemClickEvent("9") }
        } else {
            with(DataCollector) { reportGuardButtonClick("11") }
        }
        if (mPresenter.hasPermissionsGranted()) {
            mPresenter.startCaptureActivity()
        }
    }

    /**
     * Order matters: font sizing and widths are applied first, then the cached DTO is shown, then
     * the switch visibility is set from the stored child count.
     */
    fun initView() {
        FCLogUtil.d(TAG, "initView")
        // At font level 4 or higher, fixed dp sizes keep the system font scale from enlarging
        // these two lines.
        if (FontSizeLimitUtils.getCurFontLevel(getContext()) >= 4) {
            //字体等级较大时使用固定dp字号
            topName?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11f)
            mRoleUpdateTimeDes?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f)
        }

        adapterNameMaxWidth()

        val childAccountDto = ChildDataModel.getInstance().getChildAccountDto(true)
        if (childAccountDto != null) {
            setChildInfo(childAccountDto, null, false)
        }
        updateChangeAccountVisibility(ChildDataModel.getInstance().getChildSize())
    }
    /**
     * The switch listener is set on attach. The popup is created on the first tap and reused until
     * detach destroys it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach; EventCenter skips a view that is still registered.
        EventCenter.register(this)
        FCLogUtil.d(TAG, "onAttachedToWindow= setOnClickListener")
        mChangeAccount?.setOnClickListener {
            // The fast-click guard covers only opening the popup. The report below runs on every
            // tap, repeated ones included.
            if (FastDoubleClickUtils.isNoFastClick()) {
                if (mSwitchAccountPopupWindow == null) {
                    mSwitchAccountPopupWindow = SwitchAccountPopupWindow(pageFrom, true, context as Activity)
                }
                mSwitchAccountPopupWindow?.setSelectChildAccountId(childAccountDTO?.account)
                mSwitchAccountPopupWindow?.getBindChildAccountsAndShow(mChangeAccount, mContext)
            }
            if (pageFrom == "1") {
                with(DataCollector) { reportHomeItemClickEvent("2") }
            } else {
                with(DataCollector) { reportGuardButtonClick("10") }
            }
        }
        // Restores the layout forwarding when the icon is already visible on attach.
        if (mChangeAccount?.visibility == View.VISIBLE) {
            mChangeAccoutLayout?.setOnClickListener { performChangeAccountClick(it) }
        }
        TalkBackUtils.setViewTalkBackClickableTypeToTextView(mChangeAccount)
        mChangeAccount?.contentDescription = resources.getString(R.string.talkback_switch_child_clickable_type)
    }

    /**
     * Widths are recomputed because the device and screen checks in adapterNameMaxWidth can give a
     * different branch after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        adapterNameMaxWidth()
    }

    /**
     * After detach, the next tap on the switch icon builds a new popup, because the field is
     * cleared here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.unRegister(this)
        mSwitchAccountPopupWindow?.destroy()
        mSwitchAccountPopupWindow = null
    }
    /**
     * Only logs; this view shows no unbind state.
     */
    override fun refreshUnbindParent(parentAccount: String) {
        FCLogUtil.d(TAG, "refreshUnbindParent")
    }

    /**
     * Reloads the avatar from the stored DTO, or does nothing if none has been set.
     */
    fun setFiletValue() {
        setRoundImageView()
    }
}

/*
 * Shows a bottom sheet for adding or editing one location fence, with its name, address, radius
 * and active weekdays, and keeps these in a SingleRailAddDTO (add page) or SingleRailEditDTO (edit
 * page). The radius and weekday editors open as separate dialogs; the radius flow hides this
 * sheet, shows a preset list or a custom-value dialog, and re-shows the sheet about 250 ms after
 * the child dialog closes. Every edit writes straight into the active DTO and refreshes the save
 * button's color. The host registers a RailDataUpdateCallback, gets onRailDataSave once validation
 * passes, and then reads getRailDataJson, getRailTitle or getRadius.
 */
package com.vivo.location.rail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.bean.FCLocation
import com.vivo.common.model.CurrentChildInfoModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GsonUtils
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CenterScrollBottomDialog
import com.vivo.common.view.CommonBottomDialog
import com.vivo.common.view.bottomselectdialog.BottomSelectDialog
import com.vivo.common.view.bottomselectdialog.DateItemDTO
import com.vivo.location.R
import com.vivo.location.rail.dto.AddressItemDTO
import com.vivo.location.rail.dto.RailType
import com.vivo.location.rail.dto.SingleRailAddDTO
import com.vivo.location.rail.dto.SingleRailEditDTO
import com.vivo.location.rail.search.SearchPositionActivity
import java.util.concurrent.atomic.AtomicReference

/**
 * pageType 1 builds a fresh add DTO and ignores singleRailEditDTO; any other value adopts
 * singleRailEditDTO. fenceName and fenceType preset the name and type of a new fence, and a
 * non-normal fenceType also locks the title field.
 */
class RailEditDialog(context: Context, pageType: Int, singleRailEditDTO: SingleRailEditDTO?, fenceName: String?, fenceType: String?) : CommonBottomDialog(context), View.OnClickListener {

    // 半径选择页面用户选的哪一项,用户手动输入的值
    // 0-固定半径 Item 1-自定义 Item
    var currentSelectItemType: Int? = null
    /**
     * Holds the radius in meters behind the current choice, both for the fixed presets and for a
     * custom value. It marks the selected row when the radius list is rebuilt.
     */
    var customizeInputValue: Int = 0

    // 根据pageType区别是添加弹窗还是编辑
    var mPageType = 1
    var timeSelectDialog: BottomSelectDialog? = null
    var radiusSelectDialog: BottomSelectDialog? = null

    var mRailAddDTO: SingleRailAddDTO? = null
    var mRailEditDTO: SingleRailEditDTO? = null
    var mFenceName: String? = null
    var mFenceType: String? = null

    /**
     * Set through setRailDataCallback; each call on it is null-safe, so the sheet works without a
     * host callback.
     */
    var mRailDataUpdateCallback: RailDataUpdateCallback? = null
    var locationRadiusSelectDialog: CenterScrollBottomDialog? = null

    // 自定义弹窗
    var locationRadiusSelecCustomizeDialog: CenterScrollBottomDialog? = null
    var locationRadiusSelectRecyclerView: RecyclerView? = null

    /**
     * The layout must be set before initData and initView, since both look up views. initData must
     * run before initView, because initView reads the DTOs through isFamilyOrSchool and
     * updateEditDialog.
     */
    init {
        mPageType = pageType
        mFenceName = fenceName
        mFenceType = fenceType
        setContentView(R.layout.dialog_rail_edit)
        initData(singleRailEditDTO)
        initView()
        homeGareText(context)
    }

    /**
     * onRailDataUpdate fires after each radius change, onRailDataSave after a save that passes
     * validation, and onDialogCancel after Back.
     */
    interface RailDataUpdateCallback {
        fun onRailDataUpdate()
        fun onRailDataSave()
        fun onDialogCancel()
    }

    /**
     * One row of the radius list; radiusType 0 is a fixed preset and 1 is the custom row, whose
     * radiusValue is null until a custom value exists.
     */
    data class LocationSelectItem(
        var radiusValue: String?,
        var radiusType: Int,
        var isSelected: Boolean)

    companion object{
        const val TAG: String = "FC.RailEditDialog"

        // 半径类型：0-默认固定值，1-自定义值(100~1500米)
        const val RAIL_RADIUS_TYPE_DEFAULT = 0
        const val RAIL_RADIUS_TYPE_CUSTOMIZE = 1

        const val RAIL_RADIUS_1500 = 1500
        const val RAIL_RADIUS_1000 = 1000
        const val RAIL_RADIUS_500 = 500
        const val RAIL_RADIUS_100 = 100
        /**
         * Used as a character count, not ems: titles longer than this are not copied into the DTO
         * by updateTitleView.
         */
        const val DIALOG_TITLE_MAX_EMS = 15

    }

    /**
     * The address picker is started for result with request code 10 on the hosting Activity, so
     * the chosen address reaches that Activity, not this dialog; updateRailAddress is the public
     * entry for applying it. Nothing starts when the context is not an Activity.
     */
    private fun dealAddressEdit() {
        val intent = Intent(mContext, SearchPositionActivity::class.java)
        if (mContext is Activity) {
            (mContext as Activity).startActivityForResult(intent, 10)
        }
    }

    /**
     * The sheet is dismissed first and the radius list shown 250 ms later, so the two never
     * overlap; the radius list's dismiss listener brings this sheet back.
     */
    private fun dealRadiusClick() {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        this.dismiss()
        Handler(Looper.getMainLooper()).postDelayed({ showLocationRadiusSelectDialog() }, 250)
    }

    /**
     * Edits a working copy of the weekday list so that cancelling leaves the DTO unchanged; only
     * onViewConfirm writes the copy back.
     */
    private fun dealValidTimeClick() {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        timeSelectDialog = BottomSelectDialog(mContext)
        val selectList = getSelectDateList()
        timeSelectDialog!!.setDialogTitle(mContext.getString(R.string.edit_rail_dialog_valid_time))
        timeSelectDialog!!.setConfirmButtonVisibilty()

        val dateList = ArrayList<String>()
        dateList.addAll(getDateList())
        // The confirm button is dimmed to 30% alpha while no day is chosen and restored once at
        // least one day is; onItemClick repeats this check after each toggle.
        if (dateList.size == 0) {
            timeSelectDialog!!.setConfirmButtonAlphaOf30()
        } else {
            timeSelectDialog!!.setConfirmButtonAlphaOf100()
        }

        timeSelectDialog!!.setDateSelectAdapterData(object : BottomSelectDialog.SelectItemClickCallback {
            override fun onViewConfirm() {
                // An empty selection is never saved: confirm returns early and leaves the picker
                // open.
                if (dateList.size == 0) {
                    if (CommonUtil.isTalkBackModel(mContext)) {
                        return
                    }
                    showToast(mContext.getString(R.string.edit_rail_date_no_day_tip))
                    return
                }
                // The DTO's period is replaced first, then the label is rebuilt from a fresh copy
                // of it, so the label matches what was stored.
                updateDateList(dateList)
                updateDateView(getDateList())
                timeSelectDialog!!.dismiss()
            }

            override fun onViewDismiss() {
                timeSelectDialog!!.dismiss()
            }

            override fun onItemClick(itemName: String) {
                updateSelectDialogDateList(dateList, itemName)
                if (dateList.size == 0) {
                    timeSelectDialog!!.setConfirmButtonAlphaOf30()
                } else {
                    timeSelectDialog!!.setConfirmButtonAlphaOf100()
                }
            }

        }, selectList)
        timeSelectDialog!!.setCancelButtonBlack()
        timeSelectDialog!!.show()
    }

    private fun getCurrentAccountId(): String {
        return (ARouterWrapper.getModuleService("/mine/service") as IMineService).getBoundChildId()
    }

    /**
     * Returns a copy, so sorting or changing the result never touches the DTO. The DTO for the
     * current page and its period must both be non-null, or the !! throws.
     */
    private fun getDateList(): MutableList<String> {
        return if (mPageType == 1) mRailAddDTO?.period!!.toMutableList() else mRailEditDTO?.period!!.toMutableList()
    }

    /**
     * Joins the weekday names with "、" and then removes the trailing separator. Both callers only
     * reach it with a non-empty list, so the deletion always has a character to remove.
     */
    private fun getDefinitionDateDisplayName(dateList: List<String>): String {
        val stringBuilder = StringBuilder()
        for (date in dateList) {
            val textDate = updateDateView(date)
            stringBuilder.append(textDate)
            stringBuilder.append("、")
        }
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
        return stringBuilder.toString()
    }

    /**
     * Always yields seven items, "1" through "7", each checked only when the DTO's period contains
     * it. For example, period ["1","3"] checks items 1 and 3 and leaves five unchecked. A missing
     * DTO yields an empty list.
     */
    private fun getSelectDateList(): List<DateItemDTO> {
        val selectList = ArrayList<DateItemDTO>()

        if (mPageType == 1) {
            if (mRailAddDTO == null) return selectList
            for (i in mutableListOf("1", "2", "3", "4", "5", "6", "7")) {
                val dateItemDTO = DateItemDTO(i, true)
                if (mRailAddDTO?.period?.contains(i) != true) {
                    dateItemDTO.isCheck = false
                }
                selectList.add(dateItemDTO)
            }
        } else {
            if (mRailEditDTO == null) return selectList
            for (i in mutableListOf("1", "2", "3", "4", "5", "6", "7")) {
                val dateItemDTO = DateItemDTO(i, true)
                if (mRailEditDTO?.period?.contains(i) != true) {
                    dateItemDTO.isCheck = false
                }
                selectList.add(dateItemDTO)
            }
        }
        return selectList
    }

    /**
     * Applies FontSizeLimitUtils.getSixthGearText to the three value TextViews and their three
     * labels.
     */
    private fun homeGareText(context: Context) {
        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.railEditAddressTv))
        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.railEditRadiusTv))
        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.railEditTimeTv))
        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.mAddress))
        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.mRadius))
        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.mEffective))
    }

    /**
     * A new fence starts with the bound child account, blank name and address, location (0.0,
     * 0.0), radius "300" and all seven days. fenceName and fenceType then override the blank name
     * and type when given.
     */
    private fun initData(singleRailEditDTO: SingleRailEditDTO?) {
        if (mPageType == 1) {
            val childId = CurrentChildInfoModel.getInstance().getChildAccount()
            val defaultPeriod = mutableListOf("1", "2", "3", "4", "5", "6", "7")
            mRailAddDTO = SingleRailAddDTO(childId, "", "", FCLocation(0.0, 0.0), "300", defaultPeriod)
            mRailAddDTO?.also {
                if (mFenceName != null) it.fenceName = mFenceName as String
            }
            mFenceType?.also {
                mRailAddDTO?.also {
                    it.type = mFenceType.toString()
                }
            }
        } else {
            singleRailEditDTO?.also {
                mRailEditDTO = it
            }
        }
    }

    /**
     * The text is inserted, not set. On a normal fence the TextWatcher added in initView fires on
     * this insert and copies the name into the DTO through updateTitleView.
     */
    private fun initTitleView(text: CharSequence?) {
        if (mPageType == 2) {
            findViewById<EditText>(R.id.railEditTitle).hint = ""
            findViewById<ImageView>(R.id.railEditTitleIv).visibility = View.GONE
        }
        findViewById<EditText>(R.id.railEditTitle).text.insert(0, text)
        updateSaveButton()
    }

    /**
     * The flags below make the window non-touch-modal and undimmed, so touches outside it reach
     * the windows behind, and setCanceledOnTouchOutside(false) keeps such touches from closing it.
     */
    private fun initView() {
        initCommonStyle()
        setCanceledOnTouchOutside(false)
        window?.setDimAmount(0.0f)
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Fences whose type is not the normal one keep a fixed, disabled title. Only normal fences
        // get the watcher that syncs typed text into the DTO.
        if (isFamilyOrSchool()) {
            findViewById<EditText>(R.id.railEditTitle).isEnabled = false
            findViewById<EditText>(R.id.railEditTitle).hint = ""
            findViewById<ImageView>(R.id.railEditTitleIv).visibility = View.GONE
        } else {
            findViewById<EditText>(R.id.railEditTitle).isEnabled = true
            findViewById<EditText>(R.id.railEditTitle).addTextChangedListener(object : TextWatcher{

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editTable: Editable?) {
                    updateTitleView()
                }

            })
            findViewById<ImageView>(R.id.railEditTitleIv).visibility = View.VISIBLE
        }

        findViewById<RelativeLayout>(R.id.railEditAddressRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.railEditRadiusRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.railEditTimeRl).setOnClickListener(this)
        findViewById<AnimRoundRectButton>(R.id.railEditSaveBt).setOnClickListener(this)
        // Must come after the watcher is registered, so that a preset title flows into the DTO.
        updateEditDialog()
    }

    /**
     * True when either the edit DTO's type or the constructor's fenceType is non-empty and differs
     * from RailType.NORMAL.type. Null or empty types count as normal.
     */
    private fun isFamilyOrSchool(): Boolean {
        return !(mRailEditDTO?.type.isNullOrEmpty() || mRailEditDTO?.type == RailType.NORMAL.type)
                || !(mFenceType.isNullOrEmpty() || mFenceType == RailType.NORMAL.type)
    }

    private fun resetCustomizeInputValue() {
        customizeInputValue = 0
    }

    /**
     * Validation repeats updateSaveButton's checks, except that the title is trimmed here, so a
     * title of only spaces is rejected. A failed save leaves the sheet open; a passing one
     * notifies the host and dismisses.
     */
    private fun saveRailData() {
        val goSetting = mContext.resources.getString(R.string.go_setting)
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.railEditAddressTv).text)
            || TextUtils.isEmpty(findViewById<EditText>(R.id.railEditTitle).text.toString().trim())
            || (goSetting == findViewById<TextView>(R.id.railEditAddressTv).text)
        ) {
            // With TalkBack on, a failed save returns before the toast, focus change and color
            // hint.
            if (CommonUtil.isTalkBackModel(mContext)) {
                return
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.railEditTitle).text)) {
                Toast.makeText(mContext,
                    mContext.resources.getString(R.string.edit_rail_dialog_title),
                    Toast.LENGTH_SHORT).show()
                findViewById<EditText>(R.id.railEditTitle).requestFocus()
            }
            // Recolors the address text whether or not the address was the missing field;
            // updateRailAddress restores the normal color once an address is set.
            findViewById<TextView>(R.id.railEditAddressTv).setTextColor(ContextCompat.getColor(mContext,
                R.color.safe_fence_no_address_hit_tip_color))
        } else {
            mRailDataUpdateCallback?.onRailDataSave()
            this.dismiss()
        }
    }

    // 显示自定义弹窗
    private fun showCustomizeDialog(radiusValue: String?) {
        // AtomicReference holders let RailEditDialogShowCustomizeDialogClosure hand back the input
        // EditText and the parsed value, which the listeners below then read.
        val tempInputValue = AtomicReference<Int?>(0)
        val inputEditText = AtomicReference<EditText?>()
        locationRadiusSelecCustomizeDialog =
            CenterScrollBottomDialog(context, R.layout.dialog_customize_content)
        locationRadiusSelecCustomizeDialog?.setTitleText(context.getString(R.string.customize))
        locationRadiusSelecCustomizeDialog?.setContentParams(
            RailEditDialogShowCustomizeDialogClosure(inputEditText, tempInputValue, this))
        var isAgreeClickDismiss: Boolean = false
        // Only values from 100 to 1500 inclusive are accepted. For example, 800 becomes a custom
        // radius of 800, while 50 or 2000 leaves the agree click without effect.
        locationRadiusSelecCustomizeDialog?.setAgreeClick {
            val inputValue = tempInputValue.get() ?: 0
            if (inputValue in 100..1500) {
                customizeInputValue = inputValue
                currentSelectItemType = RAIL_RADIUS_TYPE_CUSTOMIZE

                updateRadius("$customizeInputValue")

                // Tells the dismiss listener that this close came from confirming, so it does not
                // reopen the radius list.
                isAgreeClickDismiss = true
                this.dismiss()

                Handler(Looper.getMainLooper()).postDelayed({
                    show()
                }, 250)
            }
        }
        // Closing without confirming still keeps a valid typed value in customizeInputValue, so
        // the list's custom row shows it, and reopens the radius list after 250 ms.
        locationRadiusSelecCustomizeDialog?.setOnDismissListener {
            if (!isAgreeClickDismiss) {
                val inputValue = tempInputValue.get() ?: 0
                if (inputValue in 100..1500) {
                    customizeInputValue = inputValue
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    showLocationRadiusSelectDialog()
                }, 250)
            }
        }

        // A non-empty radiusValue prefills the field, is stored in customizeInputValue and enables
        // the agree button. With no previous custom value the button starts disabled.
        if (!TextUtils.isEmpty(radiusValue)) {
            inputEditText.get()?.setText(radiusValue)
            customizeInputValue = radiusValue!!.toInt()
            locationRadiusSelecCustomizeDialog?.setBtnAgreeEnable(true)
        } else {
            locationRadiusSelecCustomizeDialog?.setBtnAgreeEnable(false)
        }
        locationRadiusSelecCustomizeDialog?.window?.decorView?.tag = "vivoadjustanimations:100"
        locationRadiusSelecCustomizeDialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        locationRadiusSelecCustomizeDialog?.show()
        // Focus is requested after show so that, with SOFT_INPUT_STATE_ALWAYS_VISIBLE, the
        // keyboard opens on the input.
        inputEditText.get()?.requestFocus()
    }

    // 显示半径选择弹窗
    private fun showLocationRadiusSelectDialog() {
        // Set before dismissing for the custom row, so the dismiss listener skips re-showing this
        // sheet while the custom dialog takes over.
        var isCustomizeClick = false
        val adapter = RailEditDialogShowLocationRadiusSelectDialogAdapterClosure(this,
            com.vivo.location.R.layout.location_radius_select_item)

        adapter.setOnItemClickListener { _, _, position ->
            val selectItem: LocationSelectItem = adapter.data[position] as LocationSelectItem
            adapter.setSelectedItem(position)

            // The custom row closes the list and opens the custom dialog after 250 ms, prefilled
            // with the row's value. A preset row applies its radius at once and closes the list,
            // which re-shows the sheet.
            if (selectItem.radiusType == 1) {
                isCustomizeClick = true
                locationRadiusSelectDialog?.dismiss()
                Handler(Looper.getMainLooper()).postDelayed({
                    showCustomizeDialog(selectItem.radiusValue)
                }, 250)
            } else {
                currentSelectItemType = 0
                // Presets also store their value in customizeInputValue, because the list is
                // rebuilt from that field when currentSelectItemType is 0.
                customizeInputValue = selectItem.radiusValue!!.toInt()
                updateRadius(selectItem.radiusValue!!)

                isCustomizeClick = false
                locationRadiusSelectDialog?.dismiss()
            }
        }

        locationRadiusSelectRecyclerView = RecyclerView(context)
        locationRadiusSelectRecyclerView?.adapter = adapter
        locationRadiusSelectRecyclerView?.layoutManager = LinearLayoutManager(context)

        locationRadiusSelectDialog =
            CenterScrollBottomDialog(context, locationRadiusSelectRecyclerView!!)
        locationRadiusSelectDialog?.setTitleText(mContext.getString(R.string.edit_rail_dialog_radius))
        locationRadiusSelectDialog?.setContentPaddingHorizontal(0)
        // 不显示确定按钮
        locationRadiusSelectDialog?.hideAgreeButton()

        // Re-shows this sheet after 250 ms for every close except a custom-row click, including a
        // close without any choice.
        locationRadiusSelectDialog?.setOnDismissListener {
            if (!isCustomizeClick) {
                Handler(Looper.getMainLooper()).postDelayed({
                    show()
                }, 250)
            }
        }

        // 根据当前选择生成半径选项
        val data = if (mPageType == 1) {
            // Add page: with no prior choice, 300 is preselected. Otherwise the row matching
            // customizeInputValue is marked, or the custom row when the type is custom. For
            // example, type 1 with value 800 marks only the custom row and labels it "800", while
            // type 0 with value 500 marks the "500" row and leaves the custom row empty.
            if (currentSelectItemType == null) {
                mutableListOf(LocationSelectItem("300", 0, true),
                    LocationSelectItem("500", 0, false),
                    LocationSelectItem("1000", 0, false),
                    LocationSelectItem("1500", 0, false),
                    LocationSelectItem(null, 1, false))
            } else {
                val isSelectRadiusDefaultItem = currentSelectItemType == 0

                mutableListOf(LocationSelectItem("300",
                    0,
                    isSelectRadiusDefaultItem && customizeInputValue.toString() == "300"),
                    LocationSelectItem("500",
                        0,
                        isSelectRadiusDefaultItem && customizeInputValue.toString() == "500"),
                    LocationSelectItem("1000",
                        0,
                        isSelectRadiusDefaultItem && customizeInputValue.toString() == "1000"),
                    LocationSelectItem("1500",
                        0,
                        isSelectRadiusDefaultItem && customizeInputValue.toString() == "1500"),
                    LocationSelectItem(if (isSelectRadiusDefaultItem) null else customizeInputValue.toString(),
                        1,
                        !isSelectRadiusDefaultItem))
            }

        } else {
            // Edit page with no choice yet: selection follows the stored radiusType and radius,
            // and the custom row shows the stored radius when the stored type is not 0.
            if (currentSelectItemType == null) {
                val isSelectRadiusDefaultItem = mRailEditDTO!!.radiusType == 0
                mutableListOf(LocationSelectItem("300",
                    0,
                    isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "300"),
                    LocationSelectItem("500",
                        0,
                        isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "500"),
                    LocationSelectItem("1000",
                        0,
                        isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "1000"),
                    LocationSelectItem("1500",
                        0,
                        isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "1500"),
                    LocationSelectItem(if (isSelectRadiusDefaultItem) null else mRailEditDTO!!.radius,
                        1,
                        !isSelectRadiusDefaultItem))
            } else {
                // Edit page after a choice: preset rows match the DTO's radius, which updateRadius
                // keeps in step with each pick, while the custom row shows customizeInputValue.
                val isSelectRadiusDefaultItem = currentSelectItemType == 0

                mutableListOf(LocationSelectItem("300",
                    0,
                    isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "300"),
                    LocationSelectItem("500",
                        0,
                        isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "500"),
                    LocationSelectItem("1000",
                        0,
                        isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "1000"),
                    LocationSelectItem("1500",
                        0,
                        isSelectRadiusDefaultItem && mRailEditDTO!!.radius == "1500"),
                    LocationSelectItem(if (isSelectRadiusDefaultItem) null else customizeInputValue.toString(),
                        1,
                        !isSelectRadiusDefaultItem))
            }

        }
        adapter.setNewInstance(data)
        locationRadiusSelectDialog?.show()
    }

    private fun showToast(tip: String) {
    }

    /**
     * The DTO's period list is refilled in place rather than replaced.
     */
    private fun updateDateList(dateList: List<String>) {
        if (mPageType == 1) {
            mRailAddDTO?.period?.clear()
            mRailAddDTO?.period?.addAll(dateList) ?: return
        } else {
            mRailEditDTO?.period?.clear()
            mRailEditDTO?.period?.addAll(dateList) ?: return
        }
    }

    /**
     * Turns a day code into an index into week_days_names: "1" through "6" read indices 1 through
     * 6, "7" reads index 0, and any other code falls back to index 1.
     */
    private fun updateDateView(number: String): String {
        val weekDays = mContext.resources.getStringArray(com.vivo.common.R.array.week_days_names)
        var sundayStart = 1
        return when (number) {
            "1" -> weekDays[sundayStart + 0]
            "2" -> weekDays[sundayStart + 1]
            "3" -> weekDays[sundayStart + 2]
            "4" -> weekDays[sundayStart + 3]
            "5" -> weekDays[sundayStart + 4]
            "6" -> weekDays[sundayStart + 5]
            "7" -> weekDays[sundayStart - 1]
            else -> weekDays[sundayStart + 0]
        }
    }

    /**
     * Sorts the list in place numerically, then picks a summary. Seven days give the every-day
     * text, five days without "6" and "7" give the work-day text, and exactly "6" and "7" give the
     * rest-day text. Any other set lists the names, so ["5","1"] becomes the names at indices 1
     * and 5 joined by "、".
     */
    private fun updateDateView(dateList: MutableList<String>) {
        dateList.sortWith { o1, o2 ->
            o1.toInt().compareTo(o2.toInt())
        }
        val resultText: String
        if (dateList.size == 7) {
            resultText = mContext.getString(R.string.edit_rail_date_every_day)
        } else if (dateList.size == 5 &&
            !dateList.contains("6") &&
            !dateList.contains("7")) {
            resultText = mContext.getString(R.string.edit_rail_date_work_day)
        } else if (dateList.size == 2 &&
            dateList.contains("6") &&
            dateList.contains("7")) {
            resultText = mContext.getString(R.string.edit_rail_date_rest_day)
        } else {
            resultText = getDefinitionDateDisplayName(dateList)
        }
        findViewById<TextView>(R.id.railEditTimeTv).text = resultText
    }

    /**
     * Edit page: fills title, address, radius and days from the DTO and seeds the radius selection
     * from its radiusType. Add page: shows 300 meters and seeds type 0 with value 300. Both end by
     * refreshing the save button.
     */
    private fun updateEditDialog() {
        if (mPageType == 2) {
            if (!mRailEditDTO?.fenceName.isNullOrEmpty()) {
                val railTitle = mRailEditDTO?.fenceName.toString()
                initTitleView(railTitle)
            }
            if (!mRailEditDTO?.addressName.isNullOrEmpty() && mRailEditDTO?.fenceLocation != null) {
                // AddressItemDTO is built as (name, "", longitude, latitude), the reverse of the
                // latitude and longitude reads in updateRailAddress.
                val addressItemDTO =
                    AddressItemDTO(mRailEditDTO?.addressName!!,
                        "",
                        mRailEditDTO?.fenceLocation!!.longitude!!,
                        mRailEditDTO?.fenceLocation!!.latitude!!)
                updateRailAddress(addressItemDTO)
            }

            if (!mRailEditDTO?.radius.isNullOrEmpty()) {
                val radius = mRailEditDTO?.radius!!
                updateRadius(radius)
            }

            // When a radiusType is present, the stored radius must parse as an Int for
            // customizeInputValue.
            if (mRailEditDTO?.radiusType != null) {
                customizeInputValue = mRailEditDTO?.radius!!.toInt()
                currentSelectItemType = mRailEditDTO?.radiusType!!
            } else {
                currentSelectItemType = 0
            }
            if (mRailEditDTO?.period != null) {
                if (mRailEditDTO?.period!!.size > 0) {
                    updateDateView(getDateList())
                }
            }
        } else {
            findViewById<TextView>(R.id.railEditRadiusTv).text =
                context.resources.getString(R.string.edit_rail_dialog_meter, "300")
            if (currentSelectItemType == null) {
                currentSelectItemType = 0
                customizeInputValue = 300
            }
            mFenceName?.also {
                initTitleView(mFenceName)
            }
        }
        updateSaveButton()
    }

    /**
     * Each radius pick ends here: the active DTO, the meter label and the host's onRailDataUpdate
     * are all updated together. The radius must be non-null.
     */
    private fun updateRadius(radius: String?) {
        if (mPageType == 1) {
            mRailAddDTO?.radius = radius!!
        } else {
            mRailEditDTO?.radius = radius!!
        }
        findViewById<TextView>(R.id.railEditRadiusTv).text =
            context.resources.getString(R.string.edit_rail_dialog_meter, radius)
        mRailDataUpdateCallback?.onRailDataUpdate()
    }

    /**
     * Only the text color and the accessibility delegate change; the button stays clickable, and
     * saveRailData checks again. The address counts as missing when empty or still showing the
     * go_setting text.
     */
    private fun updateSaveButton() {
        val unDisplayAddNameText = mContext.resources.getString(R.string.go_setting)
        val isButtonValidVisible: Boolean
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.railEditAddressTv).text)
            || TextUtils.isEmpty(findViewById<EditText>(R.id.railEditTitle).text.toString())
            || (unDisplayAddNameText == findViewById<TextView>(R.id.railEditAddressTv).text)
        ) {
            isButtonValidVisible = false
        } else {
            isButtonValidVisible = true
        }
        findViewById<AnimRoundRectButton>(R.id.railEditSaveBt).setTextColor(ContextCompat.getColor(
            mContext,
            if (isButtonValidVisible) (R.color.add_fence_btn_color) else (R.color.add_fence_btn_color_alpha_30)
        ))

        // The delegate receives the inverse flag, true when saving is not yet possible, for the
        // accessibility service.
        ViewCompat.setAccessibilityDelegate(
            findViewById<AnimRoundRectButton>(R.id.railEditSaveBt),
            RailEditDialogUpdateSaveButtonClosure(!isButtonValidVisible, this))
    }

    /**
     * Toggles membership: for example ["1","2"] with "2" becomes ["1"], and ["1"] with "3" becomes
     * ["1","3"]. Order is fixed later by the sort in updateDateView.
     */
    private fun updateSelectDialogDateList(selectList: MutableList<String>, selectItem: String) {
        if (selectList.contains(selectItem)) {
            selectList.remove(selectItem)
        } else {
            selectList.add(selectItem)
        }
    }

    /**
     * When the text passes 15 characters, the method returns before storing the name, changing the
     * underline or touching the save button, so the DTO keeps the last name of 15 characters or
     * fewer. For example, typing a 16th character leaves the 15-character name stored.
     */
    private fun updateTitleView() {
        if (findViewById<EditText>(R.id.railEditTitle).text.toString().length > DIALOG_TITLE_MAX_EMS) {
            return
        }

        if (mPageType == 1) {
            mRailAddDTO?.fenceName = findViewById<EditText>(R.id.railEditTitle).text.toString()
        } else {
            mRailEditDTO?.fenceName = findViewById<EditText>(R.id.railEditTitle).text.toString()
        }

        findViewById<View>(R.id.railEditTitleLineView).setBackgroundColor(ContextCompat.getColor(
            mContext,
            R.color.edit_rail_dialog_color))
        findViewById<View>(R.id.railEditTitleLineView).alpha = 0.1f

        // The pen icon and hint appear only while the title is empty; typing hides both.
        val isEmptyText = findViewById<EditText>(R.id.railEditTitle).text.toString().isEmpty()
        if (isEmptyText) {
            findViewById<ImageView>(R.id.railEditTitleIv).visibility = View.VISIBLE
            findViewById<EditText>(R.id.railEditTitle).hint =
                mContext.resources.getString(R.string.edit_rail_dialog_title)
        } else {
            findViewById<ImageView>(R.id.railEditTitleIv).visibility = View.GONE
            findViewById<EditText>(R.id.railEditTitle).hint = ""
        }
        updateSaveButton()
    }

    /**
     * Null-safe calls skip any child dialog that has not been created yet.
     */
    fun adaptLayout() {
        radiusSelectDialog?.initCommonStyle()
        timeSelectDialog?.initCommonStyle()
    }

    /**
     * Reads the radius from the active DTO, trims it and parses it; an empty or null radius gives
     * null, and non-numeric text makes toInt throw.
     */
    fun getRadius(): Int? {
        val radius = if (mPageType == 1) mRailAddDTO?.radius else mRailEditDTO?.radius
        return if (!TextUtils.isEmpty(radius)) radius?.trim()?.toInt() else null
    }

    /**
     * Copies the current radius choice into the DTO's radiusType before serializing, so the JSON
     * reflects the last pick. This needs currentSelectItemType to be non-null, which
     * updateEditDialog arranges.
     */
    fun getRailDataJson(): String {
        if (mPageType == 1) {
            mRailAddDTO?.also {
                it.radiusType = this.currentSelectItemType!!
            }
        } else {
            mRailEditDTO?.also {
                it.radiusType = this.currentSelectItemType!!
            }
        }
        val resultJson: String
        if (mPageType == 1) {
            resultJson = GsonUtils.toJson(mRailAddDTO)
        } else {
            resultJson = GsonUtils.toJson(mRailEditDTO)
        }
        FCLogUtil.i(TAG,
            "getRailDataJson json:$resultJson mFenceName:$mFenceName mFenceType:${mFenceType} pageType:${if (mPageType == 1) "ADD" else "EDIT"}")
        return resultJson
    }

    fun getRailTitle(): String {
        return findViewById<EditText>(R.id.railEditTitle).text.toString()
    }

    /**
     * The host is told of the cancel after the default Back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mRailDataUpdateCallback?.onDialogCancel()
    }

    /**
     * Views are matched by identity against the four rows and the button registered in initView;
     * any other view is ignored.
     */
    override fun onClick(view: View?) {
        if (view == findViewById<RelativeLayout>(R.id.railEditAddressRl)) {
            // 地址修改点击事件
            dealAddressEdit()
        } else if (view == findViewById<RelativeLayout>(R.id.railEditRadiusRl)) {
            // 工作半径修改事件
            dealRadiusClick()
        } else if (view == findViewById<RelativeLayout>(R.id.railEditTimeRl)) {
            // 生效时间修改事件
            dealValidTimeClick()
        } else if (view == findViewById<AnimRoundRectButton>(R.id.railEditSaveBt)) {
            // 保存按钮事件
            saveRailData()
        }
    }

    fun setRailDataCallback(callback: RailDataUpdateCallback) {
        mRailDataUpdateCallback = callback
    }

    /**
     * Writes the name and an FCLocation built from latitude then longitude into the active DTO. It
     * then restores the normal address color, which saveRailData may have changed, and refreshes
     * the save button. name, latitude and longitude must all be non-null.
     */
    fun updateRailAddress(addressItemDTO: AddressItemDTO) {
        if (mPageType == 1) {
            mRailAddDTO?.addressName = addressItemDTO.name!!
            mRailAddDTO?.fenceLocation =
                FCLocation(addressItemDTO.latitude!!, addressItemDTO.longitude!!)
        } else {
            mRailEditDTO?.addressName = addressItemDTO.name!!
            mRailEditDTO?.fenceLocation =
                FCLocation(addressItemDTO.latitude!!, addressItemDTO.longitude!!)
        }
        findViewById<TextView>(R.id.railEditAddressTv).setTextColor(ContextCompat.getColor(mContext,
            R.color.edit_rail_dialog_text_color))
        findViewById<TextView>(R.id.railEditAddressTv).text = addressItemDTO.name
        updateSaveButton()
    }

}

/*
 * Drives a bottom sheet for creating or editing one geofence: its name, an address picked on a
 * search screen, a radius and the weekdays it applies. The constructor picks a DTO by page type: 1
 * builds a fresh add DTO, and any other value uses the passed edit DTO. It then inflates and shows
 * the sheet and fills its rows from that DTO. The address, radius and time rows each open a picker
 * whose result is written into the active DTO and mirrored into the row summary. The save button
 * is re-evaluated after name and address changes, and the host reads results through
 * getRailDataJson, getRadius and RailDataUpdateCallback.
 */
package com.vivo.location.rail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.core.utils.VResUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.R as DialogR
import com.torviria.widget.dialog.MultiTypeData
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.edittext.VEditText
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.sheet.VBottomSheet
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.vivo.common.CommonOperation
import com.vivo.common.bean.FCLocation
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.view.CommonEditView
import com.vivo.common.view.ListContent
import com.vivo.location.R
import com.vivo.location.rail.dto.AddressItemDTO
import com.vivo.location.rail.dto.RailType
import com.vivo.location.rail.dto.SingleRailAddDTO
import com.vivo.location.rail.dto.SingleRailEditDTO
import com.vivo.location.rail.search.SearchPositionActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Takes the hosting context, the sheet to fill, the child account put into a new add DTO, the page
 * type, the edit DTO used when pageType isn't 1, and an optional fence name and type. The name and
 * type seed the add DTO, the title and the family/school check. Construction already shows the
 * sheet.
 */
class RailSheet(
    internal val context: Context,
    sheetView: VBottomSheet,
    childAccount: String,
    pageType: Int,
    singleRailEditDTO: SingleRailEditDTO?,
    fenceName: String?,
    fenceType: String?
) {

    /**
     * Static forwarders that take the sheet as an explicit argument and call its handlers; being
     * inside the class, they can reach its private methods.
     */
    companion object {
        const val TAG = "FC.RailSheet"

        /**
         * Longest rail name the name field keeps; the text watcher in initRailSheet trims anything
         * longer.
         */
        const val DIALOG_TITLE_MAX_EMS = 15

        /**
         * RAIL_RADIUS_100 and RAIL_RADIUS_1500 bound the custom radius accepted in
         * showCustomizeDialog, both ends inclusive.
         */
        const val RAIL_RADIUS_100 = 100
        const val RAIL_RADIUS_500 = 500
        const val RAIL_RADIUS_1000 = 1000
        const val RAIL_RADIUS_1500 = 1500

        //采用默认半径
        const val RAIL_RADIUS_TYPE_DEFAULT = 0

        //采用自定义半径
        const val RAIL_RADIUS_TYPE_CUSTOMIZE = 1

        /**
         * handleClick opens the radius list; each forwarder ignores its View argument.
         */
        @JvmStatic fun handleClick(sheet: RailSheet, v: View) = sheet.showLocationRadiusSelectDialog()
        @JvmStatic fun onSaveButtonClick(sheet: RailSheet, v: View) = sheet.saveRailData()
        @JvmStatic fun onAddressEditClick(sheet: RailSheet, v: View) = sheet.dealAddressEdit()
        @JvmStatic fun onTimeEditClick(sheet: RailSheet, v: View) = sheet.showTimeSelectDialog()
        @JvmStatic fun onFinishRailClick(sheet: RailSheet, v: View) = sheet.closeRailSheet()
        @JvmStatic fun onEditViewClick(editView: CommonEditView, v: View) = editView.clearEditText()
        /**
         * which is the 0-based row of the weekday dialog and indexes dateStringList, so row 0
         * toggles "1".
         */
        @JvmStatic fun onTimeSelectItemClick(
            sheet: RailSheet, selectDateList: MutableList<String>, dialog: DialogInterface, which: Int, isChecked: Boolean
        ) = sheet.toggleSelectDate(selectDateList, which)
        @JvmStatic fun onTimeSelectConfirm(sheet: RailSheet, selectDateList: MutableList<String>, dialog: DialogInterface, which: Int) =
            sheet.confirmTimeSelect(selectDateList, dialog)
        @JvmStatic fun dismissTimeSelectDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun dismissRadiusSelectDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        /**
         * Does nothing when the radius list dialog has not been created yet.
         */
        @JvmStatic fun dismissLocationRadiusDialog(sheet: RailSheet) { sheet.locationRadiusSelectDialog?.dismiss() }
        @JvmStatic fun onCustomizeDialogCancel(sheet: RailSheet, editView: CommonEditView, dialog: DialogInterface, which: Int) =
            sheet.cancelCustomizeDialog(editView, dialog)
        @JvmStatic fun dismissCustomizeDialogDelayed(dialog: DialogInterface) = dialog.dismiss()
    }

    /**
     * One row of the radius list. radiusType 0 marks the four presets and 1 marks the custom row,
     * whose radiusValue is null when its value should not be shown; isSelected marks the checked
     * row.
     */
    data class LocationSelectItem(var radiusValue: String?, var radiusType: Int, var isSelected: Boolean)

    /**
     * Sheet passed to the constructor; it is assigned before initRailSheet runs because that
     * method configures and shows it.
     */
    private var mRailSheet: VBottomSheet? = null

    /**
     * Kept so toggleSelectDate and confirmTimeSelect can enable or disable the open dialog's
     * positive button (index -1, DialogInterface.BUTTON_POSITIVE).
     */
    private var timeSelectDialog: VDialog? = null

    /**
     * Internal, so code holding the sheet, such as the companion forwarder, can dismiss it.
     */
    internal var locationRadiusSelectDialog: VDialog? = null

    internal var locationRadiusSelectCustomizeDialog: VDialog? = null

    /**
     * Most branches test for 1 to choose the add DTO; updateEditDialog instead tests for 2, so its
     * edit branch runs only for that exact value.
     */
    private var mPageType = pageType

    /**
     * Receives the sheet's bottom coordinate on each slide; see setOnSlideCallback.
     */
    private var mSlideCallback: ((Int) -> Unit)? = null
    private var mFenceName: String? = fenceName
    private var mFenceType: String? = fenceType

    /**
     * Row and field views looked up in initRailSheet; null until then.
     */
    private var saveSettingBtn: VButton? = null
    private var railEditAddress: ListContent? = null
    private var railEditTime: ListContent? = null
    private var railEditRadius: ListContent? = null
    private var mRailEditView: VEditText? = null
    private var mRailEditTextView: ListContent? = null

    /**
     * Recreated on every showLocationRadiusSelectDialog call.
     */
    private var locationRadiusSelectRecyclerView: VRecyclerView? = null

    //定义一周的天(1-7天)，1表示星期一，7表示星期日
    private val dateStringList = arrayOf("1", "2", "3", "4", "5", "6", "7")

    /**
     * Radius kind chosen so far, either RAIL_RADIUS_TYPE_DEFAULT or RAIL_RADIUS_TYPE_CUSTOMIZE.
     * Null means no choice, which in add mode makes the radius list preselect 300. getRailDataJson
     * copies it into the DTO and needs it non-null.
     */
    internal var currentSelectItemType: Int? = null

    /**
     * Adapter position of the custom row; the radius list compares it with the selected position
     * to decide whether a tap reopens the custom dialog.
     */
    internal var customPosition: Int? = null

    private var mRailAddDTO: SingleRailAddDTO? = null
    private var mRailEditDTO: SingleRailEditDTO? = null

    /**
     * Fetched lazily the first time the keyboard has to be hidden, then reused.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Last numeric radius typed or loaded. The radius list uses it to check a matching preset for
     * the default type, or shows it on the custom row for the custom type.
     */
    internal var customizeInputValue = 0

    /**
     * Host callback; it stays null until setRailDataCallback, so notifications fired during
     * construction, such as updateRadius in edit mode, reach no one.
     */
    private var mRailDataUpdateCallback: RailDataUpdateCallback? = null

    init {
        // Add mode starts from an empty DTO covering all seven days with radius "300", matching
        // the 300 row the radius list preselects.
        if (mPageType == 1) {
            val addressItemDTO = FCLocation(0.0, 0.0)
            val period = mutableListOf<String>()
            // Copied, so toggling days later never changes dateStringList itself.
            period.addAll(dateStringList)
            mRailAddDTO = SingleRailAddDTO(
                childAccount,
                "",
                "",
                addressItemDTO,
                "300",
                period
            )

            // A supplied name or type replaces the empty strings set above; null keeps them.
            mFenceName?.let {
                mRailAddDTO?.fenceName = it
            }
            mFenceType?.let {
                mRailAddDTO?.type = it
            }

        } else {
            mRailEditDTO = singleRailEditDTO
        }
        mRailSheet = sheetView
        // Must follow the DTO setup, because initRailSheet reads the DTOs through
        // updateEditDialog.
        initRailSheet()
    }

    /**
     * Enables save only when the address summary is non-empty, differs from the go_setting
     * placeholder, and the name field has text. For example, address "Park" with an empty name
     * leaves checkBoolean true, so the button is disabled.
     */
    private fun updateSaveButton() {
        val saveDisable = context.getString(R.string.go_setting)
        // checkBoolean true means disabled; it stays true when the address summary is empty.
        var checkBoolean = true
        val summaryText = railEditAddress?.summaryView?.text
        if (!TextUtils.isEmpty(summaryText)) {
            val inputEditText = mRailEditView?.text
            if (!TextUtils.isEmpty(inputEditText)) {
                checkBoolean = saveDisable == summaryText
            } else {
                checkBoolean = true
            }
        }
        saveSettingBtn?.setEnabled(!checkBoolean)
    }

    /**
     * Replaces the contents of the active DTO's period in place instead of assigning a new list.
     */
    private fun updateDateList(dateList: MutableList<String>) {
        if (mPageType == 1) {
            mRailAddDTO?.let {
                it.period?.clear()
                it.period?.addAll(dateList)
            }
        } else {
            mRailEditDTO?.let {
                it.period?.clear()
                it.period?.addAll(dateList)
            }
        }
    }

    /**
     * Inflates the sheet body, wires its rows, shows the sheet, then fills the rows from the DTO.
     * The name watcher is attached before updateEditDialog, so setting the initial title also
     * flows through updateTitleView.
     */
    private fun initRailSheet() {

        val railEditView =
            LayoutInflater.from(context).inflate(R.layout.view_rail_edit_sheet, null)
        mRailEditView = railEditView.findViewById(R.id.mRailEditView)
        mRailEditTextView = railEditView.findViewById(R.id.mRailEditTextView)
        saveSettingBtn = railEditView.findViewById(R.id.saveSettingBtn)
        //修改Text颜色
        val systemColor =
            if (CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor
            else CommonUtil.mSystemColor
        saveSettingBtn?.setTextColor(systemColor)
        railEditAddress = railEditView.findViewById(R.id.railEditAddress)
        railEditRadius = railEditView.findViewById(R.id.railEditRadius)
        railEditTime = railEditView.findViewById(R.id.railEditTime)
        // Each row gets a 24 dp start and end margin.
        railEditAddress?.setMarginStartAndEnd(CommonUtil.dip2px(context, 24f))
        railEditRadius?.setMarginStartAndEnd(CommonUtil.dip2px(context, 24f))
        railEditTime?.setMarginStartAndEnd(CommonUtil.dip2px(context, 24f))
        mRailEditTextView?.setMarginStartAndEnd(CommonUtil.dip2px(context, 24f))
        //最多1行
        railEditAddress?.getSummaryView()?.maxLines = 1
        railEditAddress?.getSummaryView()?.ellipsize = TextUtils.TruncateAt.END
        mRailEditView?.textSize = 14f
        mRailEditView?.inputType = InputType.TYPE_CLASS_TEXT

        mRailSheet?.apply {
            sheetContent.title = context.getString(R.string.rail_name)
            sheetContent.gravity = Gravity.START
            sheetContent.contentView = railEditView
            sheetContent.contentLayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setCancelable(false)
            setBlurEnable(false) // true 毛玻璃
            setDismissWithAnimation(true)
            touchable = true
            layoutContent()
            //默认展开
            behavior.setState(3)
            closeButton?.visibility = View.GONE
            //拖动
            setDragMode(1)
            behavior.saveFlags = 1
            // Collapsed height is 56 dp, converted with the application context.
            behavior.setPeekHeight(CommonUtil.dip2px(CommonOperation.getApplicationContext(), 56f))
            // Only onSlide is used, forwarding the bottom edge to mSlideCallback; the other hooks
            // are empty.
            behavior.addBottomSheetCallback(object : VBottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                    top: Int,
                    bottom: Int
                ) {
                    mSlideCallback?.invoke(bottom)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onStartHide() {
                }

                override fun onDividerShow(show: Boolean) {
                }

                override fun onDragViewShow(bottomSheet: View, show: Boolean) {
                }
            })
            show()
        }
        // These listeners call the same private handlers as the companion forwarders.
        saveSettingBtn?.setOnClickListener {
            saveRailData()
        }

        // These rows come from the inflated layout; !! makes a missing id throw here at once.
        railEditAddress!!.setOnClickListener {
            dealAddressEdit()
        }

        railEditRadius!!.setOnClickListener {
            showLocationRadiusSelectDialog()
        }

        railEditTime!!.setOnClickListener {
            showTimeSelectDialog()
        }


        // Family and school fences show a fixed title row instead of the editable field, so their
        // name cannot be typed, and the watcher below is attached only for editable names.
        if (isFamilyOrSchool()) {
            mRailEditView?.visibility = View.GONE
            mRailEditTextView?.visibility = View.VISIBLE
            mRailEditTextView?.showDividerLine(true)
        } else {
            mRailEditView?.visibility = View.VISIBLE
            mRailEditView?.hint = context.resources.getString(R.string.click_edit_rail_dialog_title)
            mRailEditTextView?.visibility = View.GONE
            // Gives the address row a 12 dp top margin below the name field.
            railEditAddress?.let {
                val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin = CommonUtil.dip2px(it.context, 12f)
            }
            mRailEditView?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Above 15 characters, one character before the cursor is removed and a toast is
                // shown. That edit re-enters this watcher, so removal repeats until 15 remain. For
                // example, pasting 3 characters into 14 deletes twice.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        if (editable.length > DIALOG_TITLE_MAX_EMS) {
                            showMaxLengthToast()
                            //自动删除字符
                            mRailEditView?.let {
                                val text = it.text
                                if (text != null) {
                                    val index: Int = it.selectionStart
                                    text.delete(index - 1, index)
                                }
                            }
                        }
                    }
                    // Runs for every change, including the trims above, keeping the DTO name and
                    // hint in step.
                    updateTitleView()
                }
            })
        }
        // Fills the rows from the DTO, which also refreshes the save button.
        updateEditDialog()
        adapterFontSize()
    }

    private fun showMaxLengthToast(){
        Toast.makeText(context, context.getString(R.string.confirm_max_lenth),
            Toast.LENGTH_SHORT).show()
    }

    private fun adapterFontSize() {
    }


    /**
     * 名称和地址都已填写时保存，否则提示并标记地址
     */
    private fun saveRailData() {
        // A save succeeds only with a non-placeholder address and a name that is non-empty after
        // trimming; only then is onRailDataSave sent.
        val addressText = railEditAddress?.summaryView?.text?.toString()
        val goSetting = context.resources.getString(R.string.go_setting)
        if (!TextUtils.isEmpty(addressText)) {
            val railName = mRailEditView?.text?.trim()
            if (!TextUtils.isEmpty(railName) && goSetting != addressText) {
                mRailDataUpdateCallback?.onRailDataSave()
                return
            }
        }
        // On failure nothing is stored. An empty name gets a toast and, when TalkBack is off,
        // keyboard focus.
        if (TextUtils.isEmpty(mRailEditView?.text)) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.edit_rail_dialog_title),
                Toast.LENGTH_SHORT
            ).show()
            if (!TalkBackUtils.isTalkBackModel(context)) {
                mRailEditView?.requestFocus()
            }
        }
        // The address summary is recolored on every failed save, even when only the name was
        // missing; updateRailAddress restores the normal color.
        railEditAddress?.summaryView?.setTextColor(
            ContextCompat.getColor(context, R.color.safe_fence_no_address_hit_tip_color)
        )
    }

    /**
     * 地址编辑,跳转到搜索页面
     */
    private fun dealAddressEdit() {
        // Opens the search screen for a result with request code 10; when context is not an
        // Activity, nothing starts.
        val startAddress = Intent(
            context,
            SearchPositionActivity::class.java
        )
        if (context is Activity) {
            CommonUtil.startActivityForResultWithAnim(
                context as Activity,
                startAddress,
                10
            )
        }
    }

    /**
     * 时间有效性选择
     */

    private fun showTimeSelectDialog() {
        // Ignores a second tap that arrives too quickly, so only one dialog opens.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        //所有选中的定义list
        val selectDateList = mutableListOf<String>()
        // Working copy: toggles change only this list until OK, so Cancel discards them.
        selectDateList.addAll(getDateList())

        val builder = VDialogBuilder(context, -4)
        builder.setTitle(R.string.edit_rail_dialog_valid_time)
        // Both arrays follow dateStringList order with Monday first, so index i of the names, the
        // checked flags and which all refer to the same day.
        val weekDayNames = getWeekDayNames()
        val dateList = getSelectDateList()
        val multiChoiceListener = DialogInterface.OnMultiChoiceClickListener { _, which, _ ->
            toggleSelectDate(selectDateList, which)
        }
        // 多选列表
        val choiceItems = ArrayList<MultiTypeData>()
        for (i in weekDayNames.indices) {
            val item = MultiTypeData()
            item.title = weekDayNames[i].toString()
            item.isChecked = dateList[i]
            choiceItems.add(item)
        }
        builder.setMultiTypeMultiChoiceItems(choiceItems, multiChoiceListener)
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { di, _ ->
            confirmTimeSelect(selectDateList, di)
        })
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
        })
        // Stored so toggleSelectDate can reach the positive button while the dialog is open.
        timeSelectDialog = builder.create()
        timeSelectDialog!!.show()
    }

    /**
     * Toggles the day at row which and disables OK while no day is selected; for example,
     * unticking the last day greys the button.
     */
    private fun toggleSelectDate(selectDateList: MutableList<String>, which: Int) {
        updateSelectDialogDateList(selectDateList, dateStringList[which])
        timeSelectDialog!!.getButton(-1)?.isEnabled = selectDateList.size != 0
    }

    /**
     * With nothing selected, the DTO and dialog are left as they are. Otherwise the DTO period is
     * replaced, the summary is rebuilt from a fresh copy, and the dialog is closed.
     */
    private fun confirmTimeSelect(selectDateList: MutableList<String>, di: DialogInterface) {
        timeSelectDialog!!.getButton(-1)?.isEnabled = selectDateList.size != 0
        if (selectDateList.size == 0) {
            TalkBackUtils.isTalkBackModel(context)
        } else {
            updateDateList(selectDateList)
            updateDateView(getDateList())
            di.dismiss()
        }
    }

    /**
     * Membership toggle; an add happens only when the day is absent, so the list never holds
     * duplicates.
     */
    private fun updateSelectDialogDateList(selectDateList: MutableList<String>, time: String) {
        if (selectDateList.contains(time)) {
            selectDateList.remove(time)
        } else {
            selectDateList.add(time)
        }
    }

    /**
     * Sorts the list in place with RailSheetUpdateDateViewClosure and picks a summary. All 7 days
     * show the every-day text, ["6","7"] the rest-day text, and any other set the joined day
     * names.
     */
    private fun updateDateView(dateList: MutableList<String>) {
        //对List进行排序
        val dateComparator = RailSheetUpdateDateViewClosure
        dateList.sortWith { o1, o2 -> dateComparator(o1, o2) }

        val dateRailDefinition: String =
            when {
                dateList.size == 7 -> {
                    context.getString(R.string.edit_rail_date_every_day)
                }
                // Five distinct days without 6 and 7 can only be 1 to 5, so they get the work-day
                // text.
                dateList.size == 5
                        && !dateList.contains("6")
                        && !dateList.contains("7") -> {
                    context.getString(R.string.edit_rail_date_work_day)
                }
                dateList.size == 2
                        && dateList.contains("6")
                        && dateList.contains("7") -> {
                    context.getString(R.string.edit_rail_date_rest_day)
                }
                else -> getDefinitionDateDisplayName(dateList)
            }

        railEditTime?.setSummary(dateRailDefinition)
    }

    /**
     * Maps a day code to its name in week_days_names. Entries 1-6 serve "1"-"6", entry 0 serves
     * "7" (Sunday), and any other code falls back to entry 1.
     */
    private fun updateDateView(dateString: String): String {
        val weekDayNames = context.resources.getStringArray(R.array.week_days_names)
        return when (dateString) {
            "1" -> {
                weekDayNames[1]
            }
            "2" -> {
                weekDayNames[2]
            }
            "3" -> {
                weekDayNames[3]
            }
            "4" -> {
                weekDayNames[4]
            }
            "5" -> {
                weekDayNames[5]
            }
            "6" -> {
                weekDayNames[6]
            }
            "7" -> {
                weekDayNames[0]
            }
            else -> {
                weekDayNames[1]
            }
        }
    }

    /**
     * Builds the radius list dialog afresh on every call and preselects a row from the current
     * state. For example, custom type with customizeInputValue 800 checks the custom row, labelled
     * 800.
     */
    private fun showLocationRadiusSelectDialog() {
        val radiusSelectAdapter =
            RailSheetShowLocationRadiusSelectDialogAdapterClosure(
                this,
                R.layout.location_radius_select_item
            )
        //绑定按钮
        radiusSelectAdapter.setOnButtonClickAction(
            RailSheetShowLocationRadiusSelectDialogClosure(radiusSelectAdapter, this)
        )
        // currentItemPosition is null before any row is selected, which always takes the select
        // branch.
        radiusSelectAdapter.setOnItemClickListener { _, _, position ->
            val currentItemPosition = radiusSelectAdapter.currentItemPosition
            //再次点击已选中的自定义项时弹出自定义半径dialog，否则仅选中item
            if (currentItemPosition == null || position != currentItemPosition ||
                radiusSelectAdapter.currentItemPosition != customPosition) {
                radiusSelectAdapter.setSelectedItem(position)
            } else {
                radiusSelectAdapter.buttonClickAction?.invoke(position)
            }
        }
        locationRadiusSelectRecyclerView = VRecyclerView(context)
        locationRadiusSelectRecyclerView?.setAdapter(radiusSelectAdapter)
        locationRadiusSelectRecyclerView?.setLayoutManager(LinearLayoutManager(context))

        // The dialog's only button is labelled cancel and just closes it.
        val builder = VDialogBuilder(context, -2)
        builder.setTitle(R.string.edit_rail_dialog_radius_setting)
        builder.setView(locationRadiusSelectRecyclerView)
        builder.setPositiveButton(R.string.cancel, DialogInterface.OnClickListener { di, _ ->
            di?.dismiss()
        })

        locationRadiusSelectDialog = builder.create()

        if (mPageType == 1) {
            if (currentSelectItemType == null) {
                radiusSelectAdapter.setNewInstance(
                    mutableListOf(
                        LocationSelectItem("300", 0, true),
                        LocationSelectItem("500", 0, false),
                        LocationSelectItem("1000", 0, false),
                        LocationSelectItem("1500", 0, false),
                        LocationSelectItem(null, 1, false),
                    )
                )
            } else {
                // For the default type, only the preset equal to customizeInputValue is checked,
                // e.g. value 500 checks the "500" row.
                val customizeRadiusTemp = customizeInputValue.toString()

                val isDefaultRadius = (currentSelectItemType == RAIL_RADIUS_TYPE_DEFAULT)
                radiusSelectAdapter.setNewInstance(
                    mutableListOf(
                        LocationSelectItem("300", 0,
                            isDefaultRadius && (customizeRadiusTemp == "300")
                        ),
                        LocationSelectItem("500", 0,
                            isDefaultRadius && (customizeRadiusTemp == "500")
                        ),
                        LocationSelectItem("1000", 0,
                            isDefaultRadius && (customizeRadiusTemp == "1000")
                        ),
                        LocationSelectItem("1500", 0,
                            isDefaultRadius && (customizeRadiusTemp == "1500")
                        ),
                        LocationSelectItem(
                            //当显示为非自定义时，隐藏后面的半径value
                            if (isDefaultRadius) null else customizeRadiusTemp,
                            1,
                            !isDefaultRadius
                        ),
                    )
                )
            }
        } else {
            // First open in edit mode: presets and the custom row come from the DTO's stored
            // radius and radiusType.
            if (currentSelectItemType == null) {
                val radiusCustomize = mRailEditDTO!!.radius

                val isDefaultRadius = (mRailEditDTO!!.radiusType == RAIL_RADIUS_TYPE_DEFAULT)
                radiusSelectAdapter.setNewInstance(
                    mutableListOf(
                        LocationSelectItem("300", 0,
                            isDefaultRadius && (radiusCustomize == "300")
                        ),
                        LocationSelectItem("500", 0,
                            isDefaultRadius && (radiusCustomize == "500")
                        ),
                        LocationSelectItem("1000", 0,
                            isDefaultRadius && (radiusCustomize == "1000")
                        ),
                        LocationSelectItem("1500", 0,
                            isDefaultRadius && (radiusCustomize == "1500")
                        ),
                        LocationSelectItem(
                            //当显示为非自定义时，隐藏后面的半径value
                            if (isDefaultRadius) null else radiusCustomize,
                            1,
                            !isDefaultRadius
                        ),
                    )
                )
            } else {
                // After a choice in edit mode, the custom row shows customizeInputValue, but
                // presets are still compared with the DTO radius, which updateRadius keeps
                // current.
                val customizeRadiusTemp = customizeInputValue.toString()

                val isDefaultRadius = (currentSelectItemType == RAIL_RADIUS_TYPE_DEFAULT)
                radiusSelectAdapter.setNewInstance(
                    mutableListOf(
                        LocationSelectItem("300", 0,
                            isDefaultRadius && (mRailEditDTO!!.radius == "300")
                        ),
                        LocationSelectItem("500", 0,
                            isDefaultRadius && (mRailEditDTO!!.radius == "500")
                        ),
                        LocationSelectItem("1000", 0,
                            isDefaultRadius && (mRailEditDTO!!.radius == "1000")
                        ),
                        LocationSelectItem("1500", 0,
                            isDefaultRadius && (mRailEditDTO!!.radius == "1500")
                        ),
                        LocationSelectItem(
                            //当显示为非自定义时，隐藏后面的半径value
                            if (isDefaultRadius) null else customizeRadiusTemp,
                            1,
                            !isDefaultRadius
                        ),
                    )
                )
            }
        }
        locationRadiusSelectDialog?.show()
        locationRadiusSelectDialog?.getButton(-1)?.setDrawType(1)
    }

    /**
     * 弹窗radius
     */
    internal fun showCustomizeDialog(oldRadius: String?) {
        // Holds the latest number from the input and is read by both OK and the dismiss listener;
        // it is handed to the text watcher created below.
        val tempInputValue = AtomicReference<Int?>(0)
        // Set only by a valid OK, so the dismiss listener can tell an accepted value from any
        // other close.
        var isAgreeClickDismiss = false

        val editText = CommonEditView(context)
        editText.setPaddingHorizontal(
            context.resources.getDimensionPixelSize(R.dimen.upgrade_dialog_title_margin_start_or_margin_end)
        )
        editText.setHint(context.getString(R.string.location_customize_hint))
        editText.setTextSize(14f)
        editText.setUnit(context.getString(R.string.meter))
        editText.setErrorTip(context.getString(R.string.location_customize_edit_error_tip))
        editText.setOnClearClickListener {
            editText.clearEditText()
        }
        editText.hideClearBtn()
        val builder = VDialogBuilder(context, -2)
        builder.setTitle(R.string.location_radius_select_customize_title)
        builder.setView(editText)
        // Accepts 100 to 1500 inclusive (below 1501). For example, 1500 is stored as a custom
        // radius, while 99 or 1501 leaves every field unchanged.
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { di, _ ->
            val inputValue = tempInputValue.get() ?: 0
            if (inputValue >= RAIL_RADIUS_100
                && inputValue < RAIL_RADIUS_1500 + 1
            ) {
                customizeInputValue = inputValue
                currentSelectItemType = RAIL_RADIUS_TYPE_CUSTOMIZE
                updateRadius(customizeInputValue.toString())
                // Must be set before the delayed dismiss, so the dismiss listener does not reopen
                // the radius list.
                isAgreeClickDismiss = true
                //收起软键盘
                if (inputMethodManager == null) {
                    inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                }
                inputMethodManager?.hideSoftInputFromWindow(
                    editText.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                // Dismisses 100 ms later, after the keyboard hide request.
                Handler(Looper.getMainLooper()).postDelayed({
                    di.dismiss()
                }, 100)
            }
        })
        builder.setNegativeButton(R.string.cancel,
            DialogInterface.OnClickListener { di, _ -> cancelCustomizeDialog(editText, di) })
        // Any close other than a valid OK reopens the radius list. An in-range typed value is kept
        // in customizeInputValue, while the DTO radius and currentSelectItemType stay unchanged.
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
            if (!isAgreeClickDismiss) {
                //没有点击确定才会弹出半径选择弹窗
                val inputValue = tempInputValue.get() ?: 0
                if (inputValue in RAIL_RADIUS_100..RAIL_RADIUS_1500) {
                    this.customizeInputValue = inputValue
                }
                showLocationRadiusSelectDialog()
            }
        })
        locationRadiusSelectCustomizeDialog = builder.create()
        // Attached after create; it receives the field, tempInputValue and this sheet.
        editText.addTextChangedListener(RailSheetShowCustomizeDialogClosure5(editText, tempInputValue, this))

        locationRadiusSelectCustomizeDialog?.apply {
            setCanceledOnTouchOutside(false)
            // Keeps the keyboard open and resizes the window to fit it while the dialog shows.
            window?.let {
                it.decorView.setTag("vivoadjustanimations:100")
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            show()
        }
        // A previous value prefills the field, seeds customizeInputValue and enables OK; with
        // none, OK starts disabled.
        if (!TextUtils.isEmpty(oldRadius)) {
            editText.setText(oldRadius!!)
            customizeInputValue = oldRadius.toInt()
            locationRadiusSelectCustomizeDialog?.getButton(-1)?.isEnabled = true
        } else {
            locationRadiusSelectCustomizeDialog?.getButton(-1)?.isEnabled = false
        }
        editText.requestEditAreaFocus()
    }


    /**
     * Hides the keyboard, then dismisses after 100 ms; the dismiss listener set in
     * showCustomizeDialog then reopens the radius list.
     */
    private fun cancelCustomizeDialog(editText: CommonEditView, di: DialogInterface) {
        if (inputMethodManager == null) {
            inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        inputMethodManager?.hideSoftInputFromWindow(
            editText.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        Handler(Looper.getMainLooper()).postDelayed({
            di.dismiss()
        }, 100)
    }

    /**
     * 初始化数据的时候调用
     */
    private fun updateEditDialog() {
        // Edit page: loads title, address, radius, radius type and weekdays from the DTO.
        if (mPageType == 2) {
            //先设置title为地址新的名称
            if (!TextUtils.isEmpty(mRailEditDTO?.fenceName)) {
                initTitleView(mRailEditDTO?.fenceName.toString())
            }
            mRailEditDTO?.apply {
                // The address is applied only when both a name and a location exist, and it goes
                // through updateRailAddress, so the summary and color are set the same way as for
                // a picked address.
                if (!TextUtils.isEmpty(addressName) && fenceLocation != null) {
                    updateRailAddress(
                        AddressItemDTO(
                            addressName!!,
                            "",
                            fenceLocation?.longitude!!,
                            fenceLocation?.latitude!!,
                        )
                    )
                }
                if (!TextUtils.isEmpty(radius)) {
                    updateRadius(radius!!)
                }
                // Seeds the radius list state from the stored radius and its type.
                customizeInputValue = radius!!.toInt()
                currentSelectItemType = radiusType
                // An empty period is skipped, since getDefinitionDateDisplayName needs at least
                // one day.
                if (period != null && period?.size!! > 0) {
                    updateDateView(getDateList())
                }
            }
            if (mRailEditDTO == null) {
                currentSelectItemType = RAIL_RADIUS_TYPE_DEFAULT
            }
        } else {
            // Add page: the summary shows 300, the add DTO's starting radius, and the type and
            // value are seeded only when no choice exists yet.
            railEditRadius?.setSummary(
                context.getString(
                    R.string.edit_rail_dialog_meter,
                    "300"
                )
            )
            if (currentSelectItemType == null) {
                currentSelectItemType = RAIL_RADIUS_TYPE_DEFAULT
                customizeInputValue = 300
            }
            mFenceName?.let {
                initTitleView(it)
            }
        }
        updateSaveButton()
    }

    /**
     * 得到时间的list
     */
    private fun getDateList(): MutableList<String> {
        // Returns a copy, so callers can sort or change it; !! throws if the active DTO or its
        // period is null.
        return if (mPageType == 1) {
            mRailAddDTO?.period!!.toMutableList()
        } else {
            mRailEditDTO?.period!!.toMutableList()
        }
    }


    /**
     * Seven flags in dateStringList order, true where the active DTO's period holds that day. For
     * example, period ["1","7"] gives true, five false, then true.
     */
    private fun getSelectDateList(): BooleanArray {
        val selectDateList = mutableListOf<Boolean>()
        if (mPageType == 1) {
            mRailAddDTO?.let {
                dateStringList.forEach { date ->
                    selectDateList.add(it.period.contains(date))
                }
            }
        } else {
            mRailEditDTO?.let {
                dateStringList.forEach { date ->
                    selectDateList.add(it.period.contains(date))
                }
            }
        }
        FCLogUtil.d(TAG, "getSelectDateList dateStringList: $dateStringList dateList: $selectDateList")
        return selectDateList.toBooleanArray()
    }

    /**
     * Joins the names with 、 and drops the trailing separator; its callers pass only non-empty
     * lists.
     */
    private fun getDefinitionDateDisplayName(dateList: MutableList<String>): String {
        val sb = StringBuilder()
        dateList.forEach {
            sb.append(updateDateView(it))
            sb.append("、")
        }
        sb.deleteCharAt(sb.length - 1)

        return sb.toString()
    }

    /**
     * Moves resource entry 0 to the end, so position i names the day dateStringList[i].
     */
    private fun getWeekDayNames(): Array<String> {
        val weekDayNames = context.resources.getStringArray(R.array.week_days_names)
        return arrayOf(
            weekDayNames[1], weekDayNames[2], weekDayNames[3],
            weekDayNames[4], weekDayNames[5], weekDayNames[6], weekDayNames[0]
        )
    }

    /**
     * Replaces the close button's listener: the sheet is closed first, then the host action runs.
     */
    fun setFinishRailActivityAction(finishRailActivityAction: (() -> Unit)?) {
        mRailSheet?.closeBtn?.setOnClickListener {
            closeRailSheet()
            finishRailActivityAction?.invoke()
        }
    }

    /**
     * Family and school sheets have no editable name, so they dismiss at once. Otherwise the
     * keyboard is hidden from the name field and the dismiss follows 10 ms later.
     */
    private fun closeRailSheet() {
        if (isFamilyOrSchool()) {
            mRailSheet?.dismiss()
        } else {
            if (inputMethodManager == null) {
                inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            inputMethodManager?.hideSoftInputFromWindow(
                mRailEditView?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            Handler(Looper.getMainLooper()).postDelayed({
                mRailSheet?.dismiss()
            }, 10)
        }
    }

    //更新弹窗的高度
    fun setOnSlideCallback(onSlideCallback: ((Int) -> Unit)? = null) {
        // Passing null stops slide updates.
        mSlideCallback = onSlideCallback
    }


    fun setRailDataCallback(callback: RailDataUpdateCallback) {
        this.mRailDataUpdateCallback = callback
    }

    /**
     * Stores the name and coordinates in the active DTO, shows the name, and restores the summary
     * color that saveRailData may have changed. FCLocation gets the latitude first.
     */
    fun updateRailAddress(addressItemDTO: AddressItemDTO) {
        if (mPageType == 1) {
            mRailAddDTO?.addressName = addressItemDTO.name
            mRailAddDTO?.fenceLocation = FCLocation(addressItemDTO.latitude, addressItemDTO.longitude)
        } else {
            mRailEditDTO?.addressName = addressItemDTO.name
            mRailEditDTO?.fenceLocation = FCLocation(addressItemDTO.latitude, addressItemDTO.longitude)
        }
        railEditAddress?.setSummary(addressItemDTO.name)
        railEditAddress?.summaryView?.setTextColor(ContextCompat.getColor(context,R.color.torviria_theme_color_grey_type_1))
        updateSaveButton()
    }

    /**
     * Stores the radius as text, shows it in the summary and notifies the host. radiusType is not
     * set here; getRailDataJson takes it from currentSelectItemType.
     */
    internal fun updateRadius(radius: String) {
        if (mPageType == 1) {
            mRailAddDTO?.radius = radius
        } else {
            mRailEditDTO?.radius = radius
        }
        railEditRadius?.setSummary(context.getString(R.string.edit_rail_dialog_meter, radius))
        mRailDataUpdateCallback?.onRailDataUpdate()
    }

    /**
     * Reads the active DTO's radius: null when empty, otherwise the trimmed text as an Int, e.g. "
     * 500" gives 500. Non-numeric text makes toInt throw.
     */
    fun getRadius(): Int? {
        val radius: String? = if (mPageType == 1) {
            mRailAddDTO?.radius
        } else {
            mRailEditDTO?.radius
        }
        return if (TextUtils.isEmpty(radius)) {
            null
        } else {
            radius?.trim()?.toInt()
        }
    }


    /**
     * True when the edit DTO has a non-empty type other than NORMAL; otherwise the same test
     * applies to the constructor's fence type. For example, add mode with a null fenceType returns
     * false.
     */
    private fun isFamilyOrSchool(): Boolean {
        val nowFenceType = mRailEditDTO?.type
        if (nowFenceType == null || nowFenceType.isEmpty() || nowFenceType == RailType.NORMAL.type) {
            val fenceType = mFenceType
            if (fenceType == null || fenceType.isEmpty() || fenceType == RailType.NORMAL.type) {
                return false
            }
        }
        return true
    }

    // 自定义标题输入框的内容
    private fun initTitleView(name: CharSequence) {
        if (mPageType == 2) {
            mRailEditView?.hint = ""
        }
        // Both title views get the name; in editable mode this setText also fires the watcher,
        // which writes the name back into the DTO.
        mRailEditView?.setText(name.toString())
        mRailEditTextView?.setTitle(name)

        updateSaveButton()
    }

    // 更新标题输入框的内容
    private fun updateTitleView() {
        // Copies the typed name into the active DTO and shows the hint only while the field is
        // empty.
        if (mPageType == 1) {
            mRailAddDTO?.fenceName = mRailEditView!!.text.toString()
        } else {
            mRailEditDTO?.fenceName = mRailEditView!!.text.toString()
        }
        if (mRailEditView!!.text.length == 0) {
            mRailEditView?.hint = context.resources.getString(R.string.edit_rail_dialog_title)
        } else {
            mRailEditView?.hint = ""
        }
        updateSaveButton()
    }


    fun getRailDataJson(): String {
        // currentSelectItemType is assigned by updateEditDialog during construction; !! throws if
        // it is still null.
        if (mPageType == 1) {
            mRailAddDTO?.radiusType = currentSelectItemType!!
        } else {
            mRailEditDTO?.radiusType = currentSelectItemType!!
        }
        // Serializes whichever DTO the page type selects, after the radius type has been copied
        // into it.
        val jsonStr = GsonUtils.toJson(
            if (mPageType == 1) {
                mRailAddDTO
            } else {
                mRailEditDTO
            }
        )

        FCLogUtil.i(
            TAG,
            "getRailDataJson json:$jsonStr mFenceName:$mFenceName mFenceType:$mFenceType " +
                    "pageType:${if (mPageType == 1) {
                        "ADD"
                    } else {
                        "EDIT"
                    }
                    }"
        )
        return jsonStr
    }

    /**
     * Reads the name field, which also holds the fixed title for family and school fences.
     */
    fun getRailTitle(): String? {
        return mRailEditView?.text.toString()
    }

    fun getContext(): Context {
        return this.context
    }

    /**
     * Host hooks: onRailDataUpdate follows each updateRadius, and onRailDataSave follows a save
     * that passed validation.
     */
    interface RailDataUpdateCallback {
        fun onRailDataUpdate()
        fun onRailDataSave()
        fun onDialogCancel()
    }


}

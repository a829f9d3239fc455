/*
 * Shows the preset security questions with the current one marked, and returns the user's choice
 * to the set-question page. onViewCreated fills mData and the adapter from the string array, marks
 * the row that matches the question in the arguments, and sends row clicks to onProblemItemClick.
 * An ordinary row returns at once; the last row opens an input dialog whose OK button passes the
 * trimmed text on. Back press, the title and both picks all end in goBack, which copies the
 * password, change flag and from_use value from the arguments, so the next page gets them
 * unchanged.
 */
package com.vivo.mine.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.BackTitleView
import com.vivo.common.view.CommonEditView
import com.vivo.mine.PasswordUtils
import com.vivo.mine.R
import com.vivo.mine.adapter.SelectProblemTipsAdapter
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * Picks the security question on the set-question page: one of time_manager_problems, or, from
 * the last row, one the user types. The pick goes back to SetProblemTipsFragment with the
 * password and the change flag it came with.
 */
class SelectProblemTipFragment : AbstractGuardChildFragment {

    /**
     * Both constructors give the superclass R.layout.activity_select_problem_tip as its second
     * argument; this one passes null as the first.
     */
    constructor() : this(null)

    constructor(layoutId: Int?) : super(layoutId, R.layout.activity_select_problem_tip)

    /**
     * Serves as the log tag and is also sent as from_fragment_mask in goBack's result bundle.
     */
    override val mTag: String
        get() = "FC.SelectProblemTipFragment"

    private var mRootView: View? = null
    /**
     * Question strings in row order; its last element counts as the "type your own" row in
     * onViewCreated and onProblemItemClick.
     */
    private var mData: ArrayList<String> = ArrayList()
    private var mAdapter: SelectProblemTipsAdapter? = null
    /**
     * Replaced each time showInputDialog runs; closeDialog dismisses it and focusInput looks the
     * edit box up inside it.
     */
    var mInputDialog: AlertDialog? = null
    var commonEditView: CommonEditView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.activity_select_problem_tip, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BackTitleView>(R.id.mSelectProblemTitle)?.setOnClickListener { onTitleNavigationClick(this, it) }
        // Rebuilt from resources each time the view is created, so the rows follow the current
        // resource strings.
        mData = ArrayList(resources.getStringArray(R.array.time_manager_problems).toList())
        mAdapter = SelectProblemTipsAdapter(requireContext(), mData)
        val current = arguments?.getString(PasswordUtils.CURRENT_PROBLEM_TEXT)
        // Example: if the incoming question is the second preset, selectPos is 1; if it is null or
        // a question the user typed, indexOf gives -1 and the last, custom row is marked instead.
        var selectPos = mData.indexOf(current)
        if (selectPos == -1) selectPos = mData.size - 1
        mAdapter!!.setSelectPos(selectPos)
        view.findViewById<ListView>(R.id.time_manage_app_list)?.apply {
            adapter = mAdapter
            // The fragment is passed to the companion handler explicitly; the parent argument is
            // not used.
            onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, _ ->
                onProblemItemClick(this@SelectProblemTipFragment, mAdapter, v, position)
            }
        }
    }

    override fun onBackPress() {
        // A null question makes goBack send back the question that came in, so leaving keeps the
        // previous choice.
        goBack(null)
    }

    override fun closeDialog() {
        mInputDialog?.dismiss()
    }

    /** Back to the set-question page; a picked question goes with it. */
    private fun goBack(question: String?) {
        val data = Bundle()
        data.putString("from_fragment_mask", mTag)
        // Null means nothing new was picked, so the incoming question is returned unchanged.
        data.putString(PasswordUtils.CURRENT_PROBLEM_TEXT, question ?: arguments?.getString(PasswordUtils.CURRENT_PROBLEM_TEXT))
        data.putString("user_password", arguments?.getString("user_password"))
        // With no arguments the flag falls back to false and from_use to 0; Bundle's getBoolean
        // and getInt also return those values for missing keys.
        data.putBoolean("From_Change_Now", arguments?.getBoolean("From_Change_Now") ?: false)
        data.putInt("from_use", arguments?.getInt("from_use") ?: 0)
        transactionTo("FC.SetProblemTipsFragment", data)
    }

    private fun showInputDialog() {
        val view = layoutInflater.inflate(R.layout.edit_text_dialog, null)
        // The holder is shared by the text watcher and the OK handler; onInputConfirmClick unwraps
        // it.
        val editText = AtomicReference<EditText?>(view.findViewById(R.id.edit_defined_question))
        editText.get()?.addTextChangedListener(SelectProblemTipFragmentShowInputDialogClosure2(editText, this))
        mInputDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.defined_tip)
            .setView(view)
            .setPositiveButton(R.string.ok) { dialog, which -> onInputConfirmClick(editText, this, dialog, which) }
            .setNegativeButton(R.string.cancel, null)
            .create()
        mInputDialog!!.show()
        // getButton only returns the button after show(), hence this order. OK starts disabled,
        // and onInputConfirmClick also ignores blank text.
        mInputDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
        // The edit box is looked up through the shown dialog, so focus can only be requested after
        // show().
        focusInput(this)
    }

    companion object {
        @JvmStatic
        fun onProblemItemClick(self: SelectProblemTipFragment, adapter: Any?, view: View?, position: Int) {
            FCLogUtil.d(self.mTag, "onProblemItemClick $position")
            // The last row is the user's own question.
            if (position == self.mData.size - 1) {
                self.showInputDialog()
            } else {
                // Example: position 0 marks the first row and sends mData[0] back.
                self.mAdapter?.setSelectPos(position)
                self.goBack(self.mData[position])
            }
        }

        @JvmStatic
        fun onTitleNavigationClick(self: SelectProblemTipFragment, view: View?) {
            self.goBack(null)
        }

        @JvmStatic
        fun onInputConfirmClick(editText: Any?, self: SelectProblemTipFragment, dialog: DialogInterface?, which: Int) {
            // The box may arrive wrapped in an AtomicReference, wrapped in a Kotlin Ref.ObjectRef,
            // or bare; each is unwrapped, and anything else becomes null through as?.
            val field = when (editText) {
                is AtomicReference<*> -> editText.get()
                is Ref.ObjectRef<*> -> editText.element
                else -> editText
            } as? EditText
            // A missing box or blank text gives "", and nothing is sent back; the AlertDialog's
            // button still closes the dialog, because dialog buttons dismiss by default.
            val question = field?.text?.toString()?.trim().orEmpty()
            if (question.isNotEmpty()) {
                self.goBack(question)
            }
        }

        @JvmStatic
        fun onDialogDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The clear button of the input box empties it. */
        @JvmStatic
        fun onClearEditClick(editView: CommonEditView, view: View) = editView.clearEditText()

        @JvmStatic
        fun focusInput(self: SelectProblemTipFragment) {
            self.mInputDialog?.findViewById<EditText>(R.id.edit_defined_question)?.requestFocus()
        }
    }
}

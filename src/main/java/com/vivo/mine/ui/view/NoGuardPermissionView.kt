/*
 * Inflates its own layout into itself and sends taps on the apply button, through a
 * ClickDispatchListener, to handleClick. handleClick passes on only that button's id.
 * applyGuardPermission then reads the current child from the ChildDataModel singleton at tap time
 * and sends the request through AccountBindRequester. The response object shows a long toast for
 * success or for a network error. No state is kept between taps, so each tap sends a new request.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.ClickDispatchListener
import com.vivo.mine.R
import com.vivo.mine.bean.GuardPermissionDTO
import com.vivo.mine.request.AccountBindRequester

/**
 * The home page's view for a child whose guard permission the parent lacks: a description and the
 * button that applies to the child's guardians for it, the request NoGuardPermissionActivity sends,
 * here for the current child.
 */
class NoGuardPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById on the next line can find the button.
        LayoutInflater.from(context).inflate(R.layout.no_guard_permission_view, this, true)
        findViewById<View>(R.id.noGuardViewAppGuardButton).setOnClickListener(ClickDispatchListener(21, this))
    }

    /** Without the current child's openId nothing is sent. */
    private fun applyGuardPermission() {
        // The child is read when the button is tapped, not when the view is built, so the request
        // follows whichever child is current at that moment.
        val openId = ChildDataModel.getInstance().getCurrentChild()?.openId ?: return
        AccountBindRequester.applyGuardianPermissions(openId, null,
            object : OKHttpResponse<GuardPermissionDTO>(object : OkJsonParser<GuardPermissionDTO>() {}) {
                override fun onSuccess(code: Int?, t: GuardPermissionDTO?) {
                    // context is the view's own context, so the toast is shown from wherever this
                    // view is attached.
                    Toast.makeText(context, R.string.send_wait_organizer_agree_apply_success, Toast.LENGTH_LONG).show()
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "applyGuardianPermissions onError message: $message")
                    Toast.makeText(context, R.string.net_error, Toast.LENGTH_LONG).show()
                }
            }, toString())
    }

    companion object {
        private const val TAG = "FC.NoGuardPermissionView"

        @JvmStatic
        fun handleClick(view: NoGuardPermissionView, v: View) {
            // Clicks from any other id do nothing.
            if (v.id == R.id.noGuardViewAppGuardButton) {
                view.applyGuardPermission()
            }
        }
    }
}

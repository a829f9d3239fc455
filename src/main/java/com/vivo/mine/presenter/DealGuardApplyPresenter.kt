/*
 * Loads a child's pending guard applications and lets the user handle them one at a time.
 * getAllApply fetches the unhandled messages, reverses the list and pushes it onto a stack, which
 * leaves the server's first item on top, and shows that item. dealApply sends a decision; when
 * more are expected it pops the handled item and shows the next one, and otherwise it finishes.
 * Success callbacks touch the view only while the activity is neither finishing nor destroyed,
 * while error callbacks go straight to showError.
 */
package com.vivo.mine.presenter

import android.annotation.SuppressLint
import com.vivo.common.bean.NotiBean
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.mine.contract.DealGuardApplyContract
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.activity.DealGuardApplyActivity
import java.util.Stack

class DealGuardApplyPresenter(mView: DealGuardApplyContract.View, mActivity: DealGuardApplyActivity) : DealGuardApplyContract.Presenter {
    private var mRequestTag: String? = null
    var mView: DealGuardApplyContract.View
    var mActivity: DealGuardApplyActivity
    /**
     * The top of this stack is the application on screen; dealApply pops it once it is handled.
     */
    var applyGuardData: Stack<NotiBean>? = null

    init {
        this.mView = mView
        this.mActivity = mActivity
        applyGuardData = Stack()
        // The view's toString tags both requests sent from this presenter.
        mRequestTag = this.mView.toString()
    }

    override fun getAllApply() {
        AccountBindRequester.getUnHandledMessageList(
            object: OKHttpResponse<ArrayList<NotiBean>>(object :
                        OkJsonParser<ArrayList<NotiBean>>() {}
                ) {

                @SuppressLint("SecDev_Quality_DR_49")
                override fun onSuccess(code: Int?, data: ArrayList<NotiBean>?) {
                    // A null list is ignored silently, with neither the no-data view nor an error
                    // shown.
                    if (!mActivity.isFinishing && !mActivity.isDestroyed && data != null) {
                        if (data.isNotEmpty()) {
                            // Reversing before pushing keeps the server order when reading from
                            // the top. For example, [a, b, c] is reversed to [c, b, a] and pushed
                            // in that order, so a ends on top.
                            data.reverse()
                            for (bean in data) {
                                applyGuardData?.push(bean)
                            }
                            // The first item is shown with false, and later items in dealApply are
                            // shown with true.
                            mView.showApply(applyGuardData?.peek(), false)
                        } else {
                            mView.showNoData()
                        }
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    mView.showError(errorCode)
                }
            }, mRequestTag
        )
    }

    override fun dealApply(requestParams: HashMap<String, Any>, hasNext: Boolean) {
        AccountBindRequester.dealApplyMessage(requestParams,
            object: OKHttpResponse<String>(OkStringParser()) {

                override fun onSuccess(code: Int?, data: String?) {
                        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                            // Without hasNext the stack is left as it is and the flow ends at
                            // once.
                            if (hasNext) {
                                // The handled top is popped before the peek; if that leaves the
                                // stack empty, control falls through to dealFinished.
                                applyGuardData!!.pop()
                                if (applyGuardData != null && !applyGuardData!!.isEmpty()) {
                                    mView.showApply(applyGuardData!!.peek(), true)
                                    return
                                }

                            }
                            mView.dealFinished()
                        }
                }

                override fun onError(errorCode: Int, message: String?) {
                    mView.showError(errorCode)
                }
            }, mRequestTag
        )
    }
}

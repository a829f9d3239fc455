/*
 * Sends the system Back press to a fragment's own onBackPress, but only the visible one among
 * fragments on the home screen. The callback is enabled from construction, so it receives every
 * Back press while it is registered.
 */
package com.vivo.common

import androidx.activity.OnBackPressedCallback

import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.FCLogUtil

/**
 * @description: 对fragment 回退按钮的处理逻辑
 * 如果fragment挂载到首页 且 当前不是处于hide状态 即 正在显示中的fragment是否为当前的 baseFragment
 * 如果fragment不是挂载到首页 的fragment 可以使用默认的行为
 */
class BaseFragmentOnBackPressedCallbackClosure1x1(private val baseFragment: BaseFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // The visibility check applies only to fragments tagged "alive" inside an activity with
        // the main-activity interface; any other fragment always gets onBackPress.
        if (baseFragment.signWithTag() == "alive" && (baseFragment.activity as? MainActivityActionExposeInterface) != null) {

            FCLogUtil.d(
                "FC.BaseFragment",
                "handleOnBackPressed CurrentHomeState: ${HomeDataModel.getInstance().homeState.fragmentTag}  tag: ${baseFragment.mTag}"
            )
            // A home fragment whose tag differs from the currently shown one ignores Back.
            if (HomeDataModel.getInstance().homeState.fragmentTag != baseFragment.mTag) {
                return
            }
        }
        baseFragment.onBackPress()
    }

}

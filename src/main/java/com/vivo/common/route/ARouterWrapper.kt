/*
 * Wraps ARouter so callers can open activities, fetch fragments and look up services by path
 * string. Each navigation entry point rejects an empty path before building a postcard. Activity
 * launches add the slide-in-right / slide-out-left transition only when CommonUtil.isVivoPhone()
 * is false. The navigateSingerActivity overloads only pick or call a navigateActivity overload,
 * and only the path-plus-bundle overload checks HomeDataModel's background flag.
 */
package com.vivo.common.route

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.common.R
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil

object ARouterWrapper {
    val TAG: String = "ARouterWrapper"
    /**
     * 对象inject
     */
    fun inject(context: Any) {

        // ARouter injects the route parameters into the given object, so this must run before that
        // object reads them.
        ARouter.getInstance().inject(context)
    }


    fun navigateActivity(path: String, context: Context) {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "path is invalid")
            return
        }
        // Only this overload passes NavigationCallbackImpl, so its lost or interrupted routes
        // appear in the debug log.
        if (CommonUtil.isVivoPhone()) {
            ARouter.getInstance().build(path).navigation(context, NavigationCallbackImpl())

        } else {
            ARouter.getInstance().build(path).withTransition(R.anim.slide_in_right, R.anim.slide_out_left).navigation(context, NavigationCallbackImpl())
        }
    }


    fun navigateFragment(path: String): Fragment? {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "navigateFragment path is invalid")
            return null
        }
        // The result is cast with as Fragment?, so a null result stays null, while a route that
        // yields a non-Fragment object throws ClassCastException.
        return (ARouter.getInstance().build(path).navigation() as Fragment?)
    }

    /**
     * 跳转activity单例
     */
    fun navigateSingerActivity(path: String, context: Context, bundle: Bundle? = null) {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "path is invalid")
            return
        }
       // With a bundle, the context is ignored and the background check applies; without one, the
       // launch goes through the context and skips that check.
       if (bundle != null) {
           navigateActivity(path, bundle)
       } else {
           navigateActivity(path, context)
       }
    }

    fun navigateActivity(path: String, bundle: Bundle) {
        // This check runs before the path check, so a call made while in the background returns
        // silently, with no log even for an empty path.
        if (HomeDataModel.getInstance().getIsBackground()) {
            //应用在后台的时候，所有的界面跳转全部禁止
            return
        }
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "path is invalid")
            return
        }
        if (CommonUtil.isVivoPhone()) {
            ARouter.getInstance().build(path).with(bundle).navigation()

        } else {
            ARouter.getInstance().build(path).withTransition(R.anim.slide_in_right, R.anim.slide_out_left).with(bundle).navigation()
        }
    }



    fun navigateFragment(path: String, bundle: Bundle): Fragment? {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "navigateFragment path is invalid")
            return null
        }
        return (ARouter.getInstance().build(path).with(bundle).navigation() as Fragment?)
    }

    fun navigateSingerActivity(path: String, bundle: Bundle, requestCode: Int, activity: Activity) {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "path is invalid")
            return
        }
        // 单例未处理
        navigateActivity(path, bundle, requestCode, activity)
    }

    fun navigateActivity(path: String, bundle: Bundle, requestCode: Int, activity: Activity) {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "path is invalid")
            return
        }
        if (CommonUtil.isVivoPhone()) {
            ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode)

        } else {
            ARouter.getInstance().build(path).withTransition(R.anim.slide_in_right, R.anim.slide_out_left).with(bundle).navigation(activity, requestCode)
        }
    }


    fun navigateFragment(path: String, bundle: Bundle, requestCode: Int, activity: Activity) {
        if (TextUtils.isEmpty(path)) {
            FCLogUtil.e(TAG, "path is invalid")
            return
        }
        // Unlike navigateActivity, this never adds the slide transition on any phone, and it
        // returns nothing.
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode)
    }

    fun getModuleService(serviceName: String): IProvider? {
        // A blank name returns null without logging; otherwise the navigation result is cast to
        // IProvider?.
        return if (TextUtils.isEmpty(serviceName)) {
            null
        } else ARouter.getInstance().build(serviceName).navigation() as IProvider?


    }

    /**
     * Each callback only writes a debug line; none of them retries the route or reports the
     * failure to the caller.
     */
    class NavigationCallbackImpl : NavigationCallback {
        override fun onFound(postcard: Postcard) {
            FCLogUtil.d(TAG, "NavigationCallbackImpl onFound")

        }

        override fun onLost(postcard: Postcard) {
            FCLogUtil.d(TAG, "NavigationCallbackImpl onLost")

        }

        override fun onArrival(postcard: Postcard) {
            FCLogUtil.d(TAG, "NavigationCallbackImpl onArrival")

        }

        override fun onInterrupt(postcard: Postcard) {
            FCLogUtil.d(TAG, "NavigationCallbackImpl onInterrupt")

        }
    }
}

/*
 * Process-wide singleton that keeps references to the home page's views and switches which of them
 * are visible. It also holds cached home data and a few flags shared across screens.
 * setNoChildView must supply the views first; until then every visibility call skips its null
 * views. setNoBindViewVisible chooses between the no-binding view and the account content.
 * setNoChildDeviceViewVisibility stores a flag that setNoChildDeviceView reads to choose between
 * the not-logged-in prompt and the refresh layout. Because the views are held statically, they
 * outlive the screen that supplied them until they are replaced.
 */
package com.vivo.common.manager

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.dataReport.version.DataCollector.reportChildDeviceNoLoginExposure
import com.vivo.common.util.LogUtil
import com.vivo.common.view.ChildlessBindingView

/**
 * @desc 首页视图状态管理
 */
@SuppressLint("StaticFieldLeak")
object HomePageViewManager {
    private const val TAG = "FC.HomePageViewManager"

    //家长切换账号控件
    private var mSwitchAccountView: ImageView? = null

    //下拉刷新组件
    private var mHomePageRefreshLayout: SmartRefreshLayout? = null

    //下拉刷新组件内的滚动布局
    private var mNestedScrollViewLayout: NestedScrollView? = null

    //当前首页是否正在轮询获取首页数据
    private var mIsPullHomeDataByLoop = false

    //首页没有子账户的情况替换为空的界面
    private var childNoLessBindingView: ChildlessBindingView? = null

    //首页有子账户的情况替换为有数据的界面
    private var childTopLinearLayout: LinearLayout? = null
    /**
     * Shown only while the binding view is actually visible, as set at the end of
     * setNoBindViewVisible.
     */
    private var topView: View? = null
    private var skeletonLightHomePageLayout: View? = null
    private var skeletonDarkHomePageLayout: View? = null
    /**
     * Records what should show, not the prompt view's real visibility;
     * getChildNoDeviceViewShowStatus reads the view itself instead.
     */
    private var noChildDeviceViewVisibility = false

    //儿童设备未登录提示界面
    private var mChildNoDeVices: View? = null
    /**
     * Divider that is hidden whenever the not-logged-in prompt shows or its status is queried;
     * nothing in this object shows it again.
     */
    private var mShowHomeDiviers: View? = null

    //儿童定位状态信息
    var childDeviceLocation: DeviceLocation? = null

    //首页子账户列表
    var childAccountList: List<ChildAccountDTO> = ArrayList()

    //首页数据缓存
    var homeData: String = ""

    //守护pad点击项缓存
    var guardPadClickWhatCache: String = ""
    /**
     * Only stored and read through its getter and setter; this object never checks it itself.
     */
    private var mIsAnimationPlaying = false

    /**
     * Clears cached home data, then resets the no-child-device flag to false, which reapplies
     * visibility so the refresh layout shows again.
     */
    fun resetHomePageData() {
        resetHomeData()
        resetChildNoDeVicesShowing()
    }

    /**
     * @param isVisible 是否显示绑定账号界面
     */
    fun setNoBindViewVisible(isVisible: Boolean) {
        LogUtil.d(TAG, "setNoBindViewVisible isVisible = $isVisible")
        // With the binding view shown, every other content view is hidden, including both
        // skeletons and the not-logged-in prompt.
        if (isVisible) {
            if (childNoLessBindingView != null) {
                childNoLessBindingView?.visibility = View.VISIBLE
            }
            if (childTopLinearLayout != null) {
                childTopLinearLayout?.visibility = View.GONE
            }
            if (mHomePageRefreshLayout != null) {
                mHomePageRefreshLayout?.visibility = View.GONE
            }
            if (skeletonLightHomePageLayout != null) {
                skeletonLightHomePageLayout?.visibility = View.GONE
            }
            if (skeletonDarkHomePageLayout != null) {
                skeletonDarkHomePageLayout?.visibility = View.GONE
            }

            if (mChildNoDeVices != null) {
                mChildNoDeVices?.visibility = View.GONE
            }
        } else {
            if (childNoLessBindingView != null) {
                childNoLessBindingView?.visibility = View.GONE
            }
            // Example: with the flag true, hiding the binding view still keeps the refresh layout
            // gone so the prompt stays in front. With the flag false the layout becomes visible.
            // The prompt view itself is not touched in this branch.
            if (isChildNoDeVicesShowing()) {
                if (mHomePageRefreshLayout != null) {
                    mHomePageRefreshLayout?.visibility = View.GONE
                }
            } else {
                if (mHomePageRefreshLayout != null) {
                    mHomePageRefreshLayout?.visibility = View.VISIBLE
                }
            }
            if (childTopLinearLayout != null) {
                childTopLinearLayout?.visibility = View.VISIBLE
            }
            if (skeletonLightHomePageLayout != null) {
                skeletonLightHomePageLayout?.visibility = View.GONE
            }
            if (skeletonDarkHomePageLayout != null) {
                skeletonDarkHomePageLayout?.visibility = View.GONE
            }
        }
        // topView follows the binding view's actual visibility. If that view was never saved,
        // topView is hidden even when isVisible is true.
        if (childNoLessBindingView != null && childNoLessBindingView?.visibility == View.VISIBLE) {
            if (topView != null) {
                topView?.visibility = View.VISIBLE
            }
        } else {
            if (topView != null) {
                topView?.visibility = View.GONE
            }
        }
    }

    /**
     * Lays out an account with children: the top layout shows and the skeletons and binding view
     * hide. The stored flag then picks the prompt or the refresh layout.
     */
    fun setNoChildDeviceView() {
        if (childTopLinearLayout != null) {
            childTopLinearLayout!!.visibility = View.VISIBLE
        }
        if (skeletonLightHomePageLayout != null) {
            skeletonLightHomePageLayout!!.visibility = View.GONE
        }
        if (skeletonDarkHomePageLayout != null) {
            skeletonDarkHomePageLayout!!.visibility = View.GONE
        }
        if (childNoLessBindingView != null) {
            childNoLessBindingView!!.visibility = View.GONE
        }

        if (noChildDeviceViewVisibility) {
            // Reports an exposure event on every pass through this branch, so repeated calls with
            // the flag true report repeatedly.
            DataCollector.reportChildDeviceNoLoginExposure()
            if (mShowHomeDiviers != null) {
                mShowHomeDiviers!!.visibility = View.GONE
            }
            if (mChildNoDeVices != null) {
                mChildNoDeVices!!.visibility = View.VISIBLE
            }
            if (mHomePageRefreshLayout != null) {
                mHomePageRefreshLayout!!.visibility = View.GONE
            }
        } else {
            if (mChildNoDeVices != null) {
                mChildNoDeVices!!.visibility = View.GONE
            }
            if (mHomePageRefreshLayout != null) {
                mHomePageRefreshLayout!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the divider as a side effect. Returns true only when the prompt view exists and is
     * currently VISIBLE.
     */
    fun getChildNoDeviceViewShowStatus(): Boolean {
        if (mShowHomeDiviers != null) {
            mShowHomeDiviers!!.visibility = View.GONE
        }
        return mChildNoDeVices != null && mChildNoDeVices!!.visibility == View.VISIBLE
    }

    fun isChildNoDeVicesShowing(): Boolean {
        return noChildDeviceViewVisibility
    }

    /**
     * 设置首页 儿童没有登录数据界面的显示状态
     *
     * @param visibility
     */
    fun setNoChildDeviceViewVisibility(visibility: Boolean) {
        // Logs the previous flag value, because the assignment happens on the next line.
        LogUtil.d(TAG, "setNoChildDeviceViewVisibility visibility = $noChildDeviceViewVisibility")
        noChildDeviceViewVisibility = visibility
        setNoChildDeviceView()
    }

    fun isChildDeviceLocationNull(): Boolean {
        return childDeviceLocation == null
    }

    /**
     * True both for the initial empty string and after resetHomeData.
     */
    val isHomeDataEmpty: Boolean
        get() = TextUtils.isEmpty(homeData)

    fun resetHomeData() {
        homeData = ""
    }

    private fun resetChildNoDeVicesShowing() {
        noChildDeviceViewVisibility = false
        setNoChildDeviceView()
    }

    /**
     * 保存首页相关视图
     */
    fun setNoChildView(
        childlessBindingView: ChildlessBindingView, layout: SmartRefreshLayout,
        childTopLinear: LinearLayout, view: View, mSkeletonLightHomePageLayout: View,
        mSkeletonDarkHomePageLayout: View, mChildNoDeVice: View, mShowHomeDivier: View,
    ) {
        // Replaces all eight view references at once; the switch-account and nested scroll views
        // are kept only through their own setters.
        mChildNoDeVices = mChildNoDeVice
        childNoLessBindingView = childlessBindingView
        mHomePageRefreshLayout = layout
        childTopLinearLayout = childTopLinear
        topView = view
        skeletonLightHomePageLayout = mSkeletonLightHomePageLayout
        skeletonDarkHomePageLayout = mSkeletonDarkHomePageLayout
        mShowHomeDiviers = mShowHomeDivier
    }

    fun getSwitchAccountViewObject(): ImageView? {
        return mSwitchAccountView
    }

    fun setSwitchAccountViewObject(mChangeAccount: ImageView) {
        mSwitchAccountView = mChangeAccount
    }

    fun getHomePageRefreshLayoutObject(): SmartRefreshLayout? {
        return mHomePageRefreshLayout
    }

    /**
     * Overwrites the refresh layout also saved by setNoChildView; visibility changes affect
     * whichever was set last.
     */
    fun setHomePageRefreshLayoutObject(homePageRefreshLayout: SmartRefreshLayout) {
        mHomePageRefreshLayout = homePageRefreshLayout
    }

    fun getNestedScrollViewLayoutObject(): NestedScrollView? {
        return mNestedScrollViewLayout
    }

    fun setNestedScrollViewLayoutObject(nestedScrollViewLayout: NestedScrollView) {
        mNestedScrollViewLayout = nestedScrollViewLayout
    }

    fun getIsPullHomeDataByLoop(): Boolean {
        return mIsPullHomeDataByLoop
    }

    /**
     * Plain flag store; callers reading getIsPullHomeDataByLoop decide whether polling continues.
     */
    fun setIsPullHomeDataByLoop(isPullHomeDataByLoop: Boolean) {
        mIsPullHomeDataByLoop = isPullHomeDataByLoop
    }

    fun getIsAnimationPlaying(): Boolean {
        return mIsAnimationPlaying
    }

    fun setIsAnimationPlaying(isAnimationPlaying: Boolean) {
        mIsAnimationPlaying = isAnimationPlaying
    }
}

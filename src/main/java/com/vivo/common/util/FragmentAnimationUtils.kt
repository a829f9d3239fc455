/*
 * Hides the home page's current tab fragment when a secondary page opens and shows it again when
 * that page closes. fromFragment is shared state naming which home tab to act on, so it must be
 * set before either call. setDoBeforeFinishFragmentAction arms a secondary BaseFragment so that
 * closing it runs the restore path with isOpen false.
 */
package com.vivo.common.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.vivo.common.BaseFragment
import com.vivo.common.constants.HomeState
import com.vivo.common.interfaces.MainActivityActionExposeInterface

/**
 * Fragment相关的动画工具类
 */
object FragmentAnimationUtils {

    /**
     * 首页fragment切换到二级页面，记录首页state
     */
    var fromFragment: HomeState = HomeState.GUARD

    /**
     * 二级页Fragment关闭时，执行父级Fragment的相关动作
     */
    fun setDoBeforeFinishFragmentAction(fragment: Fragment?, extraAction: (() -> Unit)? = null) {
        // Fragments that are not a BaseFragment are left untouched, so no restore runs when they
        // close.
        if (fragment != null && fragment is BaseFragment) {
            // The caller's extraAction runs first, then the parent fragment is shown, and talkback
            // is re-enabled only after that.
            fragment.doBeforeFinishFragmentAction = {
                extraAction?.invoke()
                startParentFragmentAnimation(fragment.activity as AppCompatActivity?, false)
                (fragment.activity as MainActivityActionExposeInterface?)?.adaptNavTalkback(true)
            }
        }
    }

    /**
     * 根据动作启动或恢复父级Fragment的相关动画
     */
    fun startParentFragmentAnimation(activity: AppCompatActivity?, isOpen: Boolean) {
        // Returns early so that no fragment transaction is started on an activity that is gone or
        // going away.
        if(activity == null || activity.isFinishing || activity.isDestroyed)return
        // Only the four listed home states act; any other state does nothing.
        when (fromFragment) {
            HomeState.HOME,HomeState.GUARD, HomeState.NOTIFICATION,HomeState.MINE -> {
                (activity as MainActivityActionExposeInterface).adaptNavTalkback(false)
                val fragment  =
                    activity.supportFragmentManager.findFragmentByTag(fromFragment.fragmentTag) as BaseFragment? ?: return
                fragment.startFragmentTransaction {
                    if (isOpen) {
                        fragment.hide(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    } else {
                        fragment.show(fragment, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    }
                }
            }
            else -> {}
        }
    }
}

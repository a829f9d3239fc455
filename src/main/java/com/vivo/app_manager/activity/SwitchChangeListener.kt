/*
 * Relays a switch's checked change to a static handler on one of three fragments, picked by mode.
 * The fragment, a view and an extra value are kept as base or Any types and cast back in
 * onCheckedChanged. Modes 0 and 1 expect a VTimePicker and a Ref.BooleanRef. Any other mode
 * expects a ListContent and a (Boolean) -> Unit callback.
 */
package com.vivo.app_manager.activity

import android.view.View
import android.view.ViewGroup
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.view.ListContent
import kotlin.jvm.internal.Ref

class SwitchChangeListener : VLoadingMoveBoolButton.CompatCheckedChangeListener {
    val mode: Int
    val view: ViewGroup
    val extra: Any
    val fragment: AbstractGuardChildFragment

    /**
     * The caller must pass view and extra types matching mode, or the casts in onCheckedChanged throw
     * ClassCastException.
     */
    constructor(fragment: AbstractGuardChildFragment, view: ViewGroup, extra: Any, mode: Int) {
        this.mode = mode
        this.fragment = fragment
        this.view = view
        this.extra = extra
    }

    /**
     * Fixes mode 1, pairing a VTimePicker with a LimitDetailFragment and its BooleanRef so the
     * mode-1 casts hold.
     */
    constructor(extra: Ref.BooleanRef, view: VTimePicker, fragment: LimitDetailFragment) {
        this.mode = 1
        this.view = view
        this.fragment = fragment
        this.extra = extra
    }

    /**
     * buttonView and checked are passed through unchanged after the stored objects, and the chosen
     * handler acts on them.
     */
    override fun onCheckedChanged(buttonView: View, checked: Boolean) {
        // mode selects which fragment handles the switch change
        when(this.mode) {
            0-> AppLimitTimeConfirmFragment.onDisableUseSwitchChanged((fragment as AppLimitTimeConfirmFragment),
                view as VTimePicker, extra as Ref.BooleanRef,
                buttonView, checked)
            1-> LimitDetailFragment.onDisableSwitchChanged(view as VTimePicker, (fragment as LimitDetailFragment),
                extra as Ref.BooleanRef, buttonView, checked)
            else-> VisionProtectFragment.onItemSwitchChanged((fragment as VisionProtectFragment),
                view as ListContent, extra as ((Boolean) -> Unit), buttonView, checked)
        }
    }
}

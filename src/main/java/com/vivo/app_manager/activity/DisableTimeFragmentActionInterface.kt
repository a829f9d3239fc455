/*
 * Declares the callbacks through which disable-time fragments register themselves with their host
 * and switch between the list and the edit screen.
 */
package com.vivo.app_manager.activity

import android.os.Bundle

public interface DisableTimeFragmentActionInterface {
    public abstract fun backToDisableTimeFragment()

    public abstract fun setDisableTimeEditFragment(disableTimeEditFragment: DisableTimeEditFragment?)

    public abstract fun setDisableTimeFragment(disableTimeFragment: DisableTimeFragment?)

    public abstract fun startDisableTimeEditFragment(bundle: Bundle?)
}

/*
 * One class carries two callbacks. A loaded Lottie composition goes to a MainActivity setup
 * method, and a changed picker time goes to LimitDetailFragment. Because target is stored as
 * Object and cast on every call, the constructor used decides which callback can work.
 */
package com.vivo.familycare.activity;

import com.torviria.widget.timepicker.VTimePicker;
import com.vivo.app_manager.activity.LimitDetailFragment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Serves as the animation load listener for MainActivity (modes 0 and 1)
 * and as the time picker listener for LimitDetailFragment (mode 2).
 */
public final class MainTimePickerListener implements LottieListener<LottieComposition>, VTimePicker.OnTimeChangedListener {
    public final int pickerMode;
    public final int pickerValue;
    public final Object target;

    public MainTimePickerListener(MainActivity target, int pickerValue, int pickerMode) {
        this.pickerMode = pickerMode;
        this.target = target;
        this.pickerValue = pickerValue;
    }

    /**
     * Fixes the mode at 2, which only onTimeChanged relies on.
     */
    public MainTimePickerListener(LimitDetailFragment target, int pickerValue) {
        this.pickerMode = 2;
        this.pickerValue = pickerValue;
        this.target = target;
    }

    @Override
    public void onResult(LottieComposition result) {
        // Mode 0 selects the home setup and any other mode selects the mine setup. Either way,
        // target must be a MainActivity for the cast to succeed.
        switch (pickerMode) {
            case 0: MainActivity.setupHomeLottie((MainActivity) target, pickerValue, result); break;
            default: MainActivity.setupMineLottie((MainActivity) target, pickerValue, result); break;
        }
    }

    @Override
    public void onTimeChanged(VTimePicker vTimePicker, int i, int i1) {
        // Requires an instance built with the fragment constructor. A MainActivity target throws
        // ClassCastException here.
        LimitDetailFragment fragment = (LimitDetailFragment) target;
        LimitDetailFragment.onTimePickerChanged(pickerValue, fragment, vTimePicker, i, i1);
    }
}

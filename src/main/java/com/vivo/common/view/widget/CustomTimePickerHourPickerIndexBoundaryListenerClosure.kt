/*
 * In 12-hour mode, when the hour picker hits an index boundary, the AM/PM picker is stepped by one
 * position.
 */
package com.vivo.common.view.widget

class CustomTimePickerHourPickerIndexBoundaryListenerClosure(private val timePicker: CustomTimePicker) : ScrollNumberPicker.OnIndexBoundaryListener {
    override fun onIndexBoundary(forward: Boolean) {
        if ((timePicker.mIs24HourView.not())) {
            // The chosen direction always equals mIsAm. For example, forward=false and mIsAm=true
            // differ, so it uses !forward, which is true.
            timePicker.mAmPmPicker.stepScroll(if (forward != timePicker.mIsAm) {
                forward.not()
            } else {
                forward
            }, 1)
        }
    }
}

/*
 * Orders strings by their integer value, so "10" sorts after "9"; non-numeric strings throw
 * NumberFormatException.
 */
package com.vivo.app_manager.activity

class DisableTimeEditFragmentProcessPeriodInlinedSortByClosure : java.util.Comparator<String> {

        override fun compare(o1: String, o2: String): Int {
                val number1 = o1.toInt()
                val number2 = o2.toInt()
                return number1.compareTo(number2)
        }
}

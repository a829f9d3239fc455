/*
 * Holds one weekday row: its day-number title and whether it is checked.
 */
package com.vivo.common.view.bottomselectdialog

data class DateItemDTO(val title: String, var isCheck: Boolean)

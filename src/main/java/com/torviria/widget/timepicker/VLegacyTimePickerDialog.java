/*
 * Subclass that only passes its arguments to the bare VTimePickerDialog constructor, so it builds
 * a base dialog without a picker view.
 */
package com.torviria.widget.timepicker;

import android.content.Context;

/**
 * 海外vos6及以下机型适配实现
 */
public final class VLegacyTimePickerDialog extends VTimePickerDialog {

	public VLegacyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView, int legacy) {
		super(context, callBack, hourOfDay, minute, is24HourView, legacy);
	}
}

/*
 * Passes each check toggle in a multi-choice dialog to RailSheet's time-select handler, along with
 * the sheet and the selection list captured at construction.
 */
package com.vivo.location.rail;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

// 多选弹框的选项点击转调类。
public final class RailMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final RailSheet sheet;
    /**
     * The same list reference is handed to every call, so changes the handler makes carry over to
     * later toggles.
     */
    public final List selected;

    public RailMultiChoiceListener(RailSheet sheet, ArrayList selected) {
        this.sheet = sheet;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        RailSheet.onTimeSelectItemClick(sheet, selected, dialog, which, isChecked);
    }
}

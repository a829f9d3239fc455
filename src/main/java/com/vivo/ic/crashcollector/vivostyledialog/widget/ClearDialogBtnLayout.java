/*
 * Fills itself with a clear-dialog layout chosen by OS type at construction. It uses the vos
 * layout on VOS and the other-phone layout on OTHER systems and on pads. On remaining devices it
 * inflates nothing and hides itself.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.factory.OsType;
import com.vivo.ic.crashsdk.R;

public class ClearDialogBtnLayout extends LinearLayout {

    public ClearDialogBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (OsFactory.getInstance().getOsType() != OsType.OTHER) {
            if (OsFactory.getInstance().getOsType() == OsType.VOS) {
                LayoutInflater.from(context).inflate(R.layout.vivo_crash_vos_clear_dialog, this);
            } else if (OsFactory.getInstance().isPad()) {
                LayoutInflater.from(context).inflate(R.layout.vivo_crash_otherphone_clear_dialog, this);
            } else {
                // GONE rather than INVISIBLE, so the empty layout takes no space in its parent.
                this.setVisibility(View.GONE);
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.vivo_crash_otherphone_clear_dialog, this);
        }
    }
}

/*
 * Forwards an edit-view click, together with the CommonEditView it was built around, to a static
 * handler on RailSheet or on SelectProblemTipFragment.
 */
package com.vivo.location.rail;

import android.view.View;

import com.vivo.common.view.CommonEditView;
import com.vivo.mine.ui.fragment.SelectProblemTipFragment;

// 输入框相关按钮点击的转调类，由 branch 选择转调目标。
public final class RailEditClickListener implements View.OnClickListener {
    public final int branch;
    public final CommonEditView target;

    public RailEditClickListener(CommonEditView target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // 0 calls the RailSheet handler; every other value calls the SelectProblemTipFragment
        // handler.
        switch (branch) {
        case 0: RailSheet.onEditViewClick(target, v); break;
        default: SelectProblemTipFragment.onClearEditClick(target, v); break;
        }
    }
}

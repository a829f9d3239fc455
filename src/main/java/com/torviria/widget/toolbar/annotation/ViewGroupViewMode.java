/*
 * Source-only, lint-checked choice of which child view mode a view group uses. The three values
 * are the consecutive ints 0, 1 and 2, so any other int passed where this annotation applies is
 * flagged.
 */
package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ViewGroupViewMode.VIEWGROUP_UIMODE_BTN,
        ViewGroupViewMode.VIEWGROUP_UIMODE_CHECKBOX,
        ViewGroupViewMode.VIEWGROUP_UIMODE_VPROGRESSBAR
})
public @interface ViewGroupViewMode {
    int VIEWGROUP_UIMODE_BTN = 0; //按钮
    int VIEWGROUP_UIMODE_CHECKBOX = 1; //复选框
    int VIEWGROUP_UIMODE_VPROGRESSBAR = 2; //进度条


}

/*
 * Lint-checked checkbox states. The numbers do not follow the declaration order: ALL is 10, PART
 * is 20, NO is 30 and UNKNOW is -1. Without @Retention, Java keeps the annotation in the class
 * file (CLASS retention).
 */
package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

@IntDef({
        VCheckboxSelectType.VCHECKBOX_TYPE_SELECT_ALL,
        VCheckboxSelectType.VCHECKBOX_TYPE_SELECT_NO,
        VCheckboxSelectType.VCHECKBOX_TYPE_SELECT_PART,
        VCheckboxSelectType.VCHECKBOX_TYPE_SELECT_UNKNOW,
})
public @interface VCheckboxSelectType {
    int VCHECKBOX_TYPE_SELECT_ALL = 10;
    int VCHECKBOX_TYPE_SELECT_NO = 30;
    int VCHECKBOX_TYPE_SELECT_PART = 20;
    int VCHECKBOX_TYPE_SELECT_UNKNOW = -1;
}

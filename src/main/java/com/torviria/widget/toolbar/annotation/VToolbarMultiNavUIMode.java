/*
 * Lint-checked choice of the toolbar's multi-navigation UI: 0 selects the logo mode and 1 the
 * navigation mode.
 */
package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

@IntDef({
        VToolbarMultiNavUIMode.UI_MODE_LOGO,
        VToolbarMultiNavUIMode.UI_MODE_NAVI,
})
public @interface VToolbarMultiNavUIMode {

    int UI_MODE_LOGO = 0;

    int UI_MODE_NAVI = 1;

}

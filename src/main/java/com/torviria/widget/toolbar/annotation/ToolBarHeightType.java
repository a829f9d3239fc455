/*
 * Checks toolbar height values against a fixed list, because the annotation itself declares no
 * IntDef.
 */
package com.torviria.widget.toolbar.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ToolBarHeightType {
    class Type {
        /**
         * Returns the input when it is one of 44, 45, 49, 56, 60 or 84, and -1 otherwise. For
         * example, 56 returns 56 and 50 returns -1.
         */
        public static int checkDefinedType(int toolBarHeightType) {
            switch (toolBarHeightType) {
                case 44:
                case 45:
                case 49:
                case 56:
                case 60:
                case 84:
                    return toolBarHeightType;
            }
            return -1;
        }

    }
}

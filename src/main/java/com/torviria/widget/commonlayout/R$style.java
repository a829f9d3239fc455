/*
 * Holds the single style resource id of this module as a constant.
 */
package com.torviria.widget.commonlayout;

public final class R$style {

        public static final int Torviria_VCoordinatorLayout_VCommonLayoutCoordinator = 2131820881;

        private R$style() {
        }
    }

/*
 * Integer resource id constants for badge, color, corner, elevation, theme-enforcement and shape
 * attributes, one static final int per attribute name. The same values reappear as entries of the
 * arrays in R$styleable, so a constant here and an array position there can name the same
 * attribute. Within this class the values rise in the order the names are listed.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$attr {
        /**
         * Private and empty, so the final class cannot be instantiated and serves only as a holder
         * of static constants.
         */
        private R$attr() {
        }

        /**
         * The sixteen vbadge constants run without gaps down to vbadgeWithTextRadius, and fifteen
         * of them are also the entries at positions 9 to 23 of R$styleable.VBadge.
         */
        public static final int vbadgeBackgroundColor = 0x7f0406f6;
        public static final int vbadgeGravity = 0x7f0406f7;
        public static final int vbadgeHorizontalOffset = 0x7f0406f8;
        public static final int vbadgeHorizontalOffsetWithText = 0x7f0406f9;
        public static final int vbadgeInset = 0x7f0406fa;
        public static final int vbadgeMaxCharacterCount = 0x7f0406fb;
        public static final int vbadgeNumber = 0x7f0406fc;
        public static final int vbadgeOuterAnchorView = 0x7f0406fd;
        public static final int vbadgeRadius = 0x7f0406fe;
        /**
         * vbadgeStyle is the only vbadge constant absent from R$styleable.VBadge; that array goes
         * straight from vbadgeRadius at position 17 to vbadgeTextColor at 18.
         */
        public static final int vbadgeStyle = 0x7f0406ff;
        public static final int vbadgeTextColor = 0x7f040700;
        public static final int vbadgeTextInset = 0x7f040701;
        public static final int vbadgeVerticalOffset = 0x7f040702;
        public static final int vbadgeVerticalOffsetWithText = 0x7f040703;
        public static final int vbadgeWidePadding = 0x7f040704;
        public static final int vbadgeWithTextRadius = 0x7f040705;
        public static final int vcolorPrimaryVariant = 0x7f040728;
        public static final int vcolorSurface = 0x7f040729;
        public static final int vcolorSurfaceInverse = 0x7f04072a;
        public static final int vcolorSurfaceVariant = 0x7f04072b;
        /**
         * The ten vcorner values appear in this same order as positions 0 to 9 of
         * R$styleable.VShapeAppearance.
         */
        public static final int vcornerFamily = 0x7f04072d;
        public static final int vcornerFamilyBottomLeft = 0x7f04072e;
        public static final int vcornerFamilyBottomRight = 0x7f04072f;
        public static final int vcornerFamilyTopLeft = 0x7f040730;
        public static final int vcornerFamilyTopRight = 0x7f040731;
        public static final int vcornerSize = 0x7f040732;
        public static final int vcornerSizeBottomLeft = 0x7f040733;
        public static final int vcornerSizeBottomRight = 0x7f040734;
        public static final int vcornerSizeTopLeft = 0x7f040735;
        public static final int vcornerSizeTopRight = 0x7f040736;
        public static final int velevationOverlayAccentColor = 0x7f04073e;
        public static final int velevationOverlayColor = 0x7f04073f;
        public static final int velevationOverlayEnabled = 0x7f040740;
        public static final int venableEdgeToEdge = 0x7f040741;
        public static final int venforceMaterialTheme = 0x7f040742;
        public static final int venforceTextAppearance = 0x7f040743;
        public static final int vminTouchTargetSize = 0x7f040799;
        public static final int vshapeAppearance = 0x7f0407a2;
        public static final int vshapeAppearanceOverlay = 0x7f0407a3;
    }

/*
 * Attribute-set arrays and the index constants that locate each attribute within them, for badges,
 * badge text appearance, shapes and theme enforcement. Each array lists attribute ids in ascending
 * order, and each NAME_attr constant gives that attribute's position in array NAME, so
 * NAME[NAME_attr] yields the id. The custom ids match constants in R$attr, while entries whose
 * index constants carry an android_ prefix are platform attributes.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$styleable {
        private R$styleable() {
        }

        /**
         * Twenty-six ids; positions 0 to 8 and 24 to 25 carry unprefixed names such as badgeRadius
         * and verticalOffset, and positions 9 to 23 equal the vbadge constants in R$attr, skipping
         * vbadgeStyle.
         */
        public static final int[] VBadge = {
            0x7f04005e, 0x7f04006a, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f0402c9, 0x7f0402ca, 0x7f040406, 0x7f040451, 0x7f0406f6,
            0x7f0406f7, 0x7f0406f8, 0x7f0406f9, 0x7f0406fa, 0x7f0406fb,
            0x7f0406fc, 0x7f0406fd, 0x7f0406fe, 0x7f040700, 0x7f040701,
            0x7f040702, 0x7f040703, 0x7f040704, 0x7f040705, 0x7f040745,
            0x7f040746
        };
        /**
         * Index constants are numbered in alphabetical order of their names, which here matches
         * the array order; for example VBadge_vbadgeRadius is 17, and VBadge[17] is 0x7f0406fe,
         * the same value as R$attr.vbadgeRadius.
         */
        public static final int VBadge_backgroundColor = 0;
        public static final int VBadge_badgeRadius = 1;
        public static final int VBadge_badgeTextColor = 2;
        public static final int VBadge_badgeWidePadding = 3;
        public static final int VBadge_badgeWithTextRadius = 4;
        public static final int VBadge_horizontalOffset = 5;
        public static final int VBadge_horizontalOffsetWithText = 6;
        public static final int VBadge_maxCharacterCount = 7;
        public static final int VBadge_number = 8;
        public static final int VBadge_vbadgeBackgroundColor = 9;
        public static final int VBadge_vbadgeGravity = 10;
        public static final int VBadge_vbadgeHorizontalOffset = 11;
        public static final int VBadge_vbadgeHorizontalOffsetWithText = 12;
        public static final int VBadge_vbadgeInset = 13;
        public static final int VBadge_vbadgeMaxCharacterCount = 14;
        public static final int VBadge_vbadgeNumber = 15;
        public static final int VBadge_vbadgeOuterAnchorView = 16;
        public static final int VBadge_vbadgeRadius = 17;
        public static final int VBadge_vbadgeTextColor = 18;
        public static final int VBadge_vbadgeTextInset = 19;
        public static final int VBadge_vbadgeVerticalOffset = 20;
        public static final int VBadge_vbadgeVerticalOffsetWithText = 21;
        public static final int VBadge_vbadgeWidePadding = 22;
        public static final int VBadge_vbadgeWithTextRadius = 23;
        public static final int VBadge_verticalOffset = 24;
        public static final int VBadge_verticalOffsetWithText = 25;
        /**
         * Fourteen attribute ids, all named with an android_ prefix; positions follow this array,
         * not the declaration order of the constants below.
         */
        public static final int[] VBadgeTextAppearance = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a,
            0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164,
            0x0101038c, 0x010103ac, 0x010104b6, 0x01010585
        };
        /**
         * A one-entry array whose only id equals VBadgeTextAppearance[3], the textColor position
         * there, so text color can be looked up without the full set.
         */
        public static final int[] VBadgeTextAppearanceAttr = {
            0x01010098
        };
        public static final int VBadgeTextAppearanceAttr_android_textColor = 0;
        /**
         * Declared alphabetically by name, yet the values cover positions 0 to 13 exactly once
         * each, for example textSize 0, typeface 1 and textStyle 2.
         */
        public static final int VBadgeTextAppearance_android_fontFamily = 11;
        public static final int VBadgeTextAppearance_android_letterSpacing = 12;
        public static final int VBadgeTextAppearance_android_shadowColor = 6;
        public static final int VBadgeTextAppearance_android_shadowDx = 7;
        public static final int VBadgeTextAppearance_android_shadowDy = 8;
        public static final int VBadgeTextAppearance_android_shadowRadius = 9;
        public static final int VBadgeTextAppearance_android_textAllCaps = 10;
        public static final int VBadgeTextAppearance_android_textColor = 3;
        public static final int VBadgeTextAppearance_android_textColorHint = 4;
        public static final int VBadgeTextAppearance_android_textColorLink = 5;
        public static final int VBadgeTextAppearance_android_textFontWeight = 13;
        public static final int VBadgeTextAppearance_android_textSize = 0;
        public static final int VBadgeTextAppearance_android_textStyle = 2;
        public static final int VBadgeTextAppearance_android_typeface = 1;
        /**
         * Both entries equal R$attr.vshapeAppearance and R$attr.vshapeAppearanceOverlay, at
         * positions 0 and 1.
         */
        public static final int[] VMaterialShape = {
            0x7f0407a2, 0x7f0407a3
        };
        public static final int VMaterialShape_vshapeAppearance = 0;
        public static final int VMaterialShape_vshapeAppearanceOverlay = 1;
        /**
         * The ten entries are the R$attr vcorner values in order, so
         * VShapeAppearance_vcornerSizeTopLeft is 8 and VShapeAppearance[8] equals
         * R$attr.vcornerSizeTopLeft.
         */
        public static final int[] VShapeAppearance = {
            0x7f04072d, 0x7f04072e, 0x7f04072f, 0x7f040730, 0x7f040731,
            0x7f040732, 0x7f040733, 0x7f040734, 0x7f040735, 0x7f040736
        };
        public static final int VShapeAppearance_vcornerFamily = 0;
        public static final int VShapeAppearance_vcornerFamilyBottomLeft = 1;
        public static final int VShapeAppearance_vcornerFamilyBottomRight = 2;
        public static final int VShapeAppearance_vcornerFamilyTopLeft = 3;
        public static final int VShapeAppearance_vcornerFamilyTopRight = 4;
        public static final int VShapeAppearance_vcornerSize = 5;
        public static final int VShapeAppearance_vcornerSizeBottomLeft = 6;
        public static final int VShapeAppearance_vcornerSizeBottomRight = 7;
        public static final int VShapeAppearance_vcornerSizeTopLeft = 8;
        public static final int VShapeAppearance_vcornerSizeTopRight = 9;
        /**
         * Position 0 is the attribute named android_textAppearance; positions 1 and 2 equal
         * R$attr.venforceMaterialTheme and R$attr.venforceTextAppearance.
         */
        public static final int[] VThemeEnforcement = {
            0x01010034, 0x7f040742, 0x7f040743
        };
        public static final int VThemeEnforcement_android_textAppearance = 0;
        public static final int VThemeEnforcement_venforceMaterialTheme = 1;
        public static final int VThemeEnforcement_venforceTextAppearance = 2;
    }

/*
 * Holds the int identifiers of style resources, applied through a theme, a ContextThemeWrapper or
 * the defStyleRes argument of a view constructor.
 */
package com.vivo.privacycompliance;

public final class R$style {
    /**
     * An underscore in a constant name such as PrivacyButton_Negative stands for a dot in the
     * style name, as in PrivacyButton.Negative, because a dot cannot appear in a Java identifier.
     */
    public static final int PrivacyButton = 0x7f110171;
    public static final int PrivacyButton_Negative = 0x7f110172;
    public static final int PrivacyButton_Negative_Vos7_0 = 0x7f110173;
    public static final int PrivacyButton_Positive_Vos7_0 = 0x7f110174;
    public static final int VCheckBoxTextAppearance = 0x7f11030a;
    public static final int VPrivacyComplianceDialog = 0x7f11032a;
    public static final int VPrivacyComplianceDialog_Domestic_Rom13_5 = 0x7f11032b;
    public static final int VPrivacyComplianceDialog_Overseas_Vos7_0 = 0x7f11032c;
    public static final int VPrivacyComplianceViewDomestic = 0x7f11032d;
    public static final int VPrivacyComplianceViewOverseas = 0x7f11032e;

    private R$style() {
    }
}

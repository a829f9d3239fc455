/*
 * Holds the int view identifiers used by the privacy-compliance layouts. Code passes one to
 * View.findViewById or Activity.findViewById to reach a view inflated from a layout that assigns
 * that id. The call yields null when the current hierarchy has no such view.
 */
package com.vivo.privacycompliance;

public final class R$id {
    /**
     * All constants share the upper half 0x7f09, but the numbering is not contiguous:
     * appIconCenter is 0x7f090092 and appImag follows at 0x7f090094.
     */
    public static final int accessibility_app_content = 0x7f090026;
    public static final int appCenter = 0x7f09008d;
    public static final int appContent = 0x7f09008e;
    /**
     * appCustomContent, appIcon, appImag, appName and appSlogan each have a twin ending in Center.
     * Each twin is a separate id, so a lookup by one never returns the view tagged with the other.
     */
    public static final int appCustomContent = 0x7f09008f;
    public static final int appCustomContentCenter = 0x7f090090;
    public static final int appIcon = 0x7f090091;
    public static final int appIconCenter = 0x7f090092;
    public static final int appImag = 0x7f090094;
    public static final int appImagCenter = 0x7f090095;
    public static final int appName = 0x7f090099;
    public static final int appNameCenter = 0x7f09009a;
    public static final int appSlogan = 0x7f09009c;
    public static final int appSloganCenter = 0x7f09009d;
    /**
     * base_fun_* and full_fun_* form two parallel sets of ids, each with a button, container, desc
     * and title member.
     */
    public static final int base_fun_button = 0x7f0900db;
    public static final int base_fun_container = 0x7f0900dc;
    public static final int base_fun_desc = 0x7f0900dd;
    public static final int base_fun_title = 0x7f0900de;
    public static final int bottom_space_navigationbar = 0x7f09010e;
    public static final int buttonArea = 0x7f090125;
    public static final int checkboxArea = 0x7f09014a;
    public static final int empty_barrier = 0x7f090214;
    public static final int full_fun_button = 0x7f090255;
    public static final int full_fun_container = 0x7f090256;
    public static final int full_fun_desc = 0x7f090257;
    public static final int full_fun_title = 0x7f090258;
    public static final int negativeButton = 0x7f090579;
    public static final int operationArea = 0x7f0905bd;
    public static final int positiveButton = 0x7f090668;
    public static final int privacyContent = 0x7f090671;
    /**
     * privacyState at 0x7f090672 and privacy_state at 0x7f090676 are distinct ids, so a lookup
     * must use the exact name.
     */
    public static final int privacyState = 0x7f090672;
    public static final int privacyStateContent = 0x7f090673;
    public static final int privacy_compliance_content = 0x7f090674;
    public static final int privacy_compliance_root = 0x7f090675;
    public static final int privacy_state = 0x7f090676;
    public static final int retain_dialog_title = 0x7f0906aa;
    public static final int scrollerContent = 0x7f0906d7;

    private R$id() {
    }
}

/*
 * Holds attribute-id arrays for three styleable groups, plus int constants giving each attribute's
 * position within its group's array. A constant named Group_attr is an index into the array named
 * Group, so every lookup pairs that array with one of its constants. The constants must keep
 * matching the order of the ids. If an id is inserted, removed or moved, each lookup at or after
 * that position reads the wrong attribute.
 */
package com.vivo.privacycompliance;

public final class R$styleable {
  /**
   * Thirteen ids, matched one-to-one by the constants 0 through 12 below. For example, index 12
   * (the state text size) selects the last element.
   */
  public static final int[] VPrivacyComplianceDialog = new int[] { 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289 };
  
  /**
   * Index 0 selects the first id of VPrivacyComplianceDialog, and each following constant steps
   * one element further.
   */
  public static final int VPrivacyComplianceDialog_vPrivacyDialogCheckboxAreaMarginTop = 0;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogCheckboxMarginBottom = 1;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogCheckboxMarginTop = 2;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogCheckboxPaddingStart = 3;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogCheckboxTextColor = 4;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogCheckboxTextSize = 5;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogMarginStartEnd = 6;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogOperateMarginBottom = 7;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogOperateMarginTop = 8;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogStateLineSpacing = 9;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogStateMarginTop = 10;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogStateTextColor = 11;
  
  public static final int VPrivacyComplianceDialog_vPrivacyDialogStateTextSize = 12;
  
  /**
   * Declared without a value and assigned once in the static block, which runs before any outside
   * code can read it.
   */
  public static final int[] VPrivacyComplianceView;
  
  /**
   * The indices for VPrivacyComplianceView run from 0 to 23, one for each entry of its
   * twenty-four-element array.
   */
  public static final int VPrivacyComplianceView_vPrivacyAppContentTop = 0;
  
  public static final int VPrivacyComplianceView_vPrivacyAppIconWidthHeight = 1;
  
  public static final int VPrivacyComplianceView_vPrivacyAppNameTextSize = 2;
  
  public static final int VPrivacyComplianceView_vPrivacyAppNameTop = 3;
  
  public static final int VPrivacyComplianceView_vPrivacyButtonAreaBottom = 4;
  
  public static final int VPrivacyComplianceView_vPrivacyButtonAreaMinHeight = 5;
  
  public static final int VPrivacyComplianceView_vPrivacyButtonMarginStartEnd = 6;
  
  public static final int VPrivacyComplianceView_vPrivacyButtonStyle = 7;
  
  public static final int VPrivacyComplianceView_vPrivacyCheckboxAreaTop = 8;
  
  public static final int VPrivacyComplianceView_vPrivacyCheckboxPaddingStart = 9;
  
  public static final int VPrivacyComplianceView_vPrivacyCheckboxTextColor = 10;
  
  public static final int VPrivacyComplianceView_vPrivacyCheckboxTextSize = 11;
  
  public static final int VPrivacyComplianceView_vPrivacyCheckboxTopMargin = 12;
  
  public static final int VPrivacyComplianceView_vPrivacyContentTop = 13;
  
  public static final int VPrivacyComplianceView_vPrivacyNegativeButtonStyle = 14;
  
  public static final int VPrivacyComplianceView_vPrivacyOperateTop = 15;
  
  public static final int VPrivacyComplianceView_vPrivacyPositiveButtonStyle = 16;
  
  public static final int VPrivacyComplianceView_vPrivacyScrollViewBottom = 17;
  
  public static final int VPrivacyComplianceView_vPrivacyScrollViewTop = 18;
  
  public static final int VPrivacyComplianceView_vPrivacySloganTop = 19;
  
  public static final int VPrivacyComplianceView_vPrivacyStateLineSpacing = 20;
  
  public static final int VPrivacyComplianceView_vPrivacyStateTextColor = 21;
  
  public static final int VPrivacyComplianceView_vPrivacyStateTextSize = 22;
  
  public static final int VPrivacyComplianceView_vPrivacyViewMarginStartEnd = 23;
  
  /**
   * Five ids, indexed by the constants 0 through 4 that follow.
   */
  public static final int[] privacy_compliance_view;
  
  public static final int privacy_compliance_view_is_adapter_text_size = 0;
  
  public static final int privacy_compliance_view_is_layout_no_limits = 1;
  
  public static final int privacy_compliance_view_is_observer_navigationBar = 2;
  
  public static final int privacy_compliance_view_is_observer_taskBar = 3;
  
  public static final int privacy_compliance_view_start_anim_bottom = 4;
  
  static {
    // The ids are listed in index order, so element 14 is the id that
    // VPrivacyComplianceView_vPrivacyNegativeButtonStyle selects.
    VPrivacyComplianceView = new int[] { 
        2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 
        2130970273, 2130970274, 2130970275, 2130970276, 2130970290, 2130970291, 2130970292, 2130970293, 2130970294, 2130970295, 
        2130970296, 2130970297, 2130970298, 2130970299 };
    privacy_compliance_view = new int[] { 2130969375, 2130969376, 2130969378, 2130969379, 2130969958 };
  }

  /**
   * A private constructor means the class only holds static values and is never instantiated.
   */
  private R$styleable() {}
}

/*
 * Builds a styled VButton for a blank-state screen, then adjusts its colors, size and text.
 * createView picks a style from a type code and stores the view in the button field. applyColor,
 * applyThemeColor and the setters all act on that stored button, so createView must run first, and
 * the setters do nothing until it has. Color choices depend on the inherited context and
 * useDefaultColor values and on the isOverSeas flag.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.view.View;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;

import holder.ButtonHolder;

public final class BlankButton extends ButtonHolder {
    public VButton button;

    /**
     * Type codes map to styles: 0 is the stroke oval chosen by ROM version, 1 to 4 are the S, M, L
     * and XL sizes, and 5 is the pad style. Any other code gets the L style.
     */
    @Override
    public final View createView(int i10, ContextBridge contextBridge) {
        VButton vButton;
        if (i10 == 0) {
            // Version tiers are tested from high to low, so 6.5 fails the 7.0 test and takes the
            // plain stroke oval, while 5.9 falls through to the vos5_0 style. At 7.0 and above, a
            // pad device gets its own variant.
            float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
            if (mergedRomVersion >= 7.0f) {
                vButton = new VButton(contextBridge, null, 0, VDeviceUtils.isPad() ? R.style.VBlank_Button_Stroke_Oval_pad_vos7_0 : R.style.VBlank_Button_Stroke_Oval_vos7_0);
            } else if (mergedRomVersion >= 6.0f) {
                vButton = new VButton(contextBridge, null, 0, R.style.VBlank_Button_Stroke_Oval);
            } else {
                vButton = new VButton(contextBridge, null, 0, R.style.VBlank_Button_Stroke_Oval_vos5_0);
            }
        } else if (i10 == 1) {
            vButton = new VButton(contextBridge, null, 0, com.torviria.widget.button.R.style.VButton_S);
        } else if (i10 == 2) {
            vButton = new VButton(contextBridge, null, 0, com.torviria.widget.button.R.style.VButton_M);
        } else if (i10 == 3) {
            vButton = new VButton(contextBridge, null, 0, com.torviria.widget.button.R.style.VButton_L);
        } else if (i10 == 4) {
            vButton = new VButton(contextBridge, null, 0, com.torviria.widget.button.R.style.VButton_XL);
        } else if (i10 != 5) {
            vButton = new VButton(contextBridge, null, 0, com.torviria.widget.button.R.style.VButton_L);
            // Only this fallback branch changes the draw type, and only when isOverSeas is true.
            if (VReflectionUtils.isOverSeas()) {
                vButton.setDrawType(2);
            }
        } else {
            vButton = new VButton(contextBridge, null, 0, com.torviria.widget.button.R.style.VButton_PAD);
        }
        // Keeping the view lets the later color and size calls reach it.
        this.button = vButton;
        return vButton;
    }

    /**
     * A color of 0 means none was given. With useDefaultColor set, 0 uses the dynamic primary
     * color when z7, dynamic color and isOverSeas are all true, and applyThemeColor otherwise.
     * Without useDefaultColor, 0 leaves the button untouched. A nonzero color becomes the text
     * color, and also the stroke color unless isOverSeas is true.
     */
    public final void applyColor(int i10, boolean z7) {
        VButton vButton = this.button;
        if (vButton != null) {
            vButton.setFollowFillet(true);
            this.button.setFollowColor(z7);
            if (useDefaultColor) {
                if (i10 == 0) {
                    if (!z7 || !VThemeIconUtils.isMyDynamicColorEnable(context) || !VReflectionUtils.isOverSeas()) {
                        applyThemeColor();
                        return;
                    } else {
                        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                        this.button.setTextColor(myDynamicColorByType);
                        return;
                    }
                }
                this.button.setTextColor(i10);
                if (VReflectionUtils.isOverSeas()) {
                    return;
                }
            } else if (i10 == 0) {
                return;
            } else {
                this.button.setTextColor(i10);
                if (VReflectionUtils.isOverSeas()) {
                    return;
                }
            }
            this.button.setStrokeColor(i10);
        }
    }

    /**
     * In the global theme branch, the color comes from a named resource looked up on the unwrapped
     * base context. If that resource is missing (identifier 0), the button is left unchanged;
     * otherwise the stroke gets the color only when the draw type is 2. Outside that branch, a
     * theme color of 0 changes nothing, and a nonzero one goes to the text and, unless isOverSeas
     * is true, to the stroke.
     */
    public final void applyThemeColor() {
        int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
        if (VGlobalThemeUtils.isApplyGlobalTheme(context) && !VReflectionUtils.isOverSeas()) {
            Context context2 = context;
            if (context2 instanceof ContextBridge) {
                context2 = ((ContextBridge) context2).getBaseContext();
            }
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context2, "dialog_btn_text_normal_light", "color", "vivo");
            if (globalIdentifier == 0) {
                return;
            }
            themeMainColor = context2.getResources().getColor(globalIdentifier);
            if (button.getDrawType() != 2) {
                button.setTextColor(themeMainColor);
                return;
            }
            button.setTextColor(themeMainColor);
        } else if (themeMainColor == 0) {
            return;
        } else {
            button.setTextColor(themeMainColor);
            if (VReflectionUtils.isOverSeas()) {
                return;
            }
        }
        button.setStrokeColor(themeMainColor);
    }

    /**
     * Each setter from here on is skipped while no button has been created.
     */
    public final void setMaxWidth(int i10) {
        VButton vButton = this.button;
        if (vButton != null) {
            vButton.setMaxWidth(i10);
        }
    }

    public final void setMinHeight(int i10) {
        VButton vButton = this.button;
        if (vButton != null) {
            vButton.setMinHeight(i10);
        }
    }

    public final void setMinWidth(int i10) {
        VButton vButton = this.button;
        if (vButton != null) {
            vButton.setMinWidth(i10);
        }
    }

    public final void setText(CharSequence charSequence) {
        VButton vButton = this.button;
        if (vButton != null) {
            vButton.setText(charSequence);
        }
    }

    public BlankButton(ContextBridge contextBridge, int i10) {
        super(contextBridge, i10);
    }
}

/*
 * Chooses, renders and colours the exit icon of a tips popup. applyExitIcon first asks
 * FontSymbolHelper to render a font symbol into the image view, giving a tool or help drawable as
 * the fallback resource. It then picks a close colour by type and by whether the accessibility
 * overseas variant applies. If the symbol view is not valid and the font version is above 1, the
 * fallback vector is recoloured and set on the view directly. Otherwise the colour is passed to
 * the symbol view.
 */
package app.lorvovio;

import android.content.Context;
import android.widget.ImageView;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.tipspopupwindow.R;

import java.util.HashMap;
import java.util.Map;

import app.drawable.FontSymbolHelper;

public final class TipsIconHelper {
    /**
     * Tablets return true in every region; other devices return true only when not overseas.
     */
    public static boolean isPadOrDomestic() {
        if (VDeviceUtils.isPad()) {
            return true;
        } else {
            return !VReflectionUtils.isOverSeas();
        }
    }

    public static void applyExitIcon(Context context, ImageView mExitBtnBg, int i, int fontSize) {
        final int exitRes;
        // Type 1 selects the tool drawable; every other value selects the help drawable.
        if (i == 1) {
            exitRes = R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0;
        } else {
            exitRes = R.drawable.torviria_vtipspopupwindow_help_exit_rom14_0;
        }

        FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
        params.symbolType = SymbolType.VLISTITEM_ARROW;
        params.resId = 0x106072;
        params.fallbackResId = exitRes;
        params.colorType = ColorType.ICON_G5;
        params.maxFontSize = fontSize;

        Object mSymbolView = FontSymbolHelper.getInstance().applySymbolToView(mExitBtnBg, params);
        // The rom16 colour variants apply only when accessibility is on, the ROM is overseas and
        // its version is above Vos 6.0.
        boolean rom16Flag =
                VAccessibilityUtils.isAccessibilityEnabled(context) && VRomVersionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos6_0(context);
        int close_color_rom14 = R.color.torviria_vtipspopupwindow_help_close_color_rom14_0;
        short stateCheckedColor = 0x0;
        // Type 0 takes the help colour and any other value the tool colour; rom16Flag then swaps
        // in the rom16 variant of that same choice.
        if (i == 0) {
            close_color_rom14 = R.color.torviria_vtipspopupwindow_help_close_color_rom14_0;
        } else {
            close_color_rom14 = R.color.torviria_vtipspopupwindow_tool_close_color_rom14_0;
        }
        if (rom16Flag) {
            if (i == 0) {
                close_color_rom14 = R.color.torviria_vtipspopupwindow_help_close_color_rom16_0;
            } else {
                close_color_rom14 = R.color.torviria_vtipspopupwindow_tool_close_color_rom16_0;
            }
        }
        // Fallback branch: with a font version above 1, the "highlight_path" layer of the exit
        // vector is filled with the chosen colour and the method returns, so setColor below is
        // skipped.
        if (!FontSymbolHelper.getInstance().isValid(mSymbolView)) {
            int fontVersion = FontSymbolHelper.readFontVersion();
            if (fontVersion > 1) {
                HashMap<String, Integer> gradientColorMap = new HashMap();
                gradientColorMap.put("highlight_path", VResUtils.getColor(context, close_color_rom14));
                mExitBtnBg.setImageDrawable(
                        VSvgColorUtils.getVectorDrawableAfterFillColor(VResUtils.getDrawable(context, exitRes), gradientColorMap));
                return;
            }
        }

        // Reached when the symbol view is valid or the font version is 1 or lower; the state
        // colour passed here is always 0.
        FontSymbolHelper.getInstance().setColor(stateCheckedColor, VResUtils.getColor(context, close_color_rom14), mSymbolView);
    }
}

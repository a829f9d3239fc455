package com.torviria.widget.search;

import android.content.Context;
import android.widget.EditText;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * The search box's edit text and its colours: while it follows the system colour (OS 4 and on),
 * the text selection takes the system's main colour, else its default highlight.
 */
public class SearchEditor implements VThemeIconUtils.ISystemColorRom14 {
    public final Context context;
    public final EditText editText;
    public final int defaultHighlightColor;
    public boolean followSystemColor;

    public SearchEditor(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        this.defaultHighlightColor = editText.getHighlightColor();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        editText.setHighlightColor(VViewUtils.colorReplaceAlpha(colors[2], 0.2f));
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        editText.setHighlightColor(VViewUtils.colorReplaceAlpha(colors[2], 0.3f));
    }

    @Override
    public void setViewDefaultColor() {
        editText.setHighlightColor(defaultHighlightColor);
    }
}

/*
 * Closes the layer bottom sheet of the owning MapToolLayout when a bound view is clicked.
 */
package app.map.tools;

import android.view.View;

/**
 * 关闭集合框的点击事件处理。
 */
public final class DismissClickListener implements View.OnClickListener {

    public final MapToolLayout toolLayout;

    public DismissClickListener(MapToolLayout toolLayout) {
        this.toolLayout = toolLayout;
    }

    @Override
    public void onClick(View v) {
        // A click while the sheet is already hidden does nothing, so cancel runs only on a visible
        // sheet.
        if (!toolLayout.bottomSheet.isShowing()) {
            return;
        }
        toolLayout.bottomSheet.cancel();
    }
}

/*
 * Reacts to tool control clicks only while the manager's p.w equals 3. It then branches on whether
 * the adapter holds a search keyword.
 */
package app.map.ui;

import android.text.TextUtils;

import com.torviria.core.utils.VSoftInputUtils;
import com.torviria.vmapview.gaode.b_2;
import com.torviria.vmapview.gaode.tools.VMapToolItem;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;

public final class ToolControlClickListener implements VMapToolControlContainerRl.ItemClickListener {
    public final b_2 manager;

    public ToolControlClickListener(b_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onItemClick(VMapToolItem item) {
        b_2 poiSearchManager = this.manager;
        if (poiSearchManager.p.w == 3) {
            // A null or empty keyword leads to r.l(). Otherwise e(6) runs and the keyboard is
            // hidden. i is set to false on both paths.
            if (TextUtils.isEmpty(poiSearchManager.u.searchKeyword)) {
                poiSearchManager.r.l();
            } else {
                poiSearchManager.e(6);
                VSoftInputUtils.hideSoftInput(poiSearchManager.s);
            }
            poiSearchManager.i = false;
        }
    }
}

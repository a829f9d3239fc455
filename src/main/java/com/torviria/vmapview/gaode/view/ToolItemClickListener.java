/*
 * Relays a click on a tool item's view to each non-null listener registered on the adapter's
 * container, passing the item bound at construction; the int constructor argument is not kept.
 */
package com.torviria.vmapview.gaode.view;

import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.vmapview.gaode.tools.VMapToolItem;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolItemClickListener implements View.OnClickListener {
    public final VMapToolItem item;
    public final VMapToolControlContainerRl.ToolAdapter holder;

    public ToolItemClickListener(VMapToolControlContainerRl.ToolAdapter toolAdapter, VMapToolItem vMapToolItem, int i) {
        this.holder = toolAdapter;
        this.item = vMapToolItem;
    }

    @Override
    public void onClick(View view) {
        VLogUtils.i("VMapToolControlContainerRl", "itemRoot onClick---");
        CopyOnWriteArrayList<VMapToolControlContainerRl.ItemClickListener> copyOnWriteArrayList = holder.container.itemClickListeners;
        // A null or empty list ends the click right after the log line.
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() == 0) {
            return;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener added or removed inside
        // onItemClick does not disturb this loop.
        for (VMapToolControlContainerRl.ItemClickListener next : this.holder.container.itemClickListeners) {
            if (next != null) {
                next.onItemClick(item);
            }
        }
    }
}

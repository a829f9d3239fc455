/*
 * Builds a VListPopupWindow anchored to a 100 × 50 view with three rows in single-choice mode,
 * then reads each row's right_selected_icon as the adapter renders it. Selecting row 2 after row 0
 * is expected to hide the check on row 0, so only the newly chosen row shows one.
 */
package com.torviria.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The account switcher's list (single choice): one row carries the check, choosing another moves it. */
@RunWith(RobolectricTestRunner.class)
public class VListPopupWindowTest {

    /**
     * Renders a fresh row with no convert view and no parent, so its icon reflects the adapter's
     * current selection, not a view already on screen.
     */
    private static int checkVisibility(ListAdapter adapter, int position) {
        return adapter.getView(position, null, null).findViewById(R.id.right_selected_icon).getVisibility();
    }

    @Test
    public void inSingleChoiceModeChoosingARowTakesTheCheckFromTheOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        // Idles so the anchor is attached and laid out before the popup is shown against it.
        shadowOf(Looper.getMainLooper()).idle();

        VListPopupWindow popup = new VListPopupWindow(activity);
        popup.setItemSelectedChoiceMode(1);
        popup.setItemContentLayoutResId(com.vivo.mine.R.layout.custom_popup_window_list_item);
        popup.setItemDataInfos(Arrays.asList(new PopupItemInfo("Ann"), new PopupItemInfo("Bob"), new PopupItemInfo("Cy")));
        popup.setAnchorView(anchor);
        // The first selection is made before show, so the first render already carries it.
        popup.updateItemSelected(0, true);
        popup.show();
        ListAdapter adapter = popup.getListView().getAdapter();
        assertEquals(View.VISIBLE, checkVisibility(adapter, 0));
        assertEquals(View.GONE, checkVisibility(adapter, 1));

        // The check moves without show being called again; the adapter re-renders from its updated
        // selection.
        popup.updateItemSelected(2, true);
        assertEquals(View.GONE, checkVisibility(adapter, 0));
        assertEquals(View.VISIBLE, checkVisibility(adapter, 2));
    }
}

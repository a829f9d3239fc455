package actionview;

import android.content.Context;

import com.torviria.widget.toolbar.R;

/** The width an expanded action view takes in the toolbar: the room of the menu items it stands for. */
public final class ActionViewWidthUtils {

    private ActionViewWidthUtils() {
    }

    public static int getActionViewWidth(int menuCount, Context context) {
        return menuCount * context.getResources().getDimensionPixelSize(R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
    }
}

package actionview;

import android.content.Context;
import android.util.TypedValue;

/**
 * The width an expanded action view (a search box) takes in the menu row: the room of the menu
 * icons it stands in for, 48dp each.
 */
public final class ActionViewWidthUtils {
    private ActionViewWidthUtils() {
    }

    public static int getActionViewWidth(int maxShowMenuCount, Context context) {
        float iconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        return Math.round(Math.max(1, maxShowMenuCount) * iconWidth);
    }
}

/*
 * Contract for a tab indicator. Implementers must expose the tab's text and icon views, while
 * every styling, scroll and animation setter defaults to doing nothing, so an implementation
 * overrides only what it supports.
 */
package tabs.listeners;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

public interface TabIndicator {

    TextView getTextView();

    ImageView getIconView();

    default void setScrollProgress(float positionOffset, float percent) {
    }

    default void setAnimationEnabled(boolean enabled) {
    }

    default void setAnimType(int animType) {
    }

    default void setAnimationDuration(int duration) {
    }

    default void setColors(ColorStateList colorStateList) {
    }

    default void setFollowNightSystemColor(boolean follow) {
    }

    default void setFollowSystemColor(boolean follow) {
    }

    default void setIndicatorColor(int color) {
    }

    default void setIndicatorHeight(int height) {
    }

    default void setIndicatorOffsetY(int offset) {
    }

    default void setLightEffectEnable(boolean enable) {
    }

    default void setTabLayoutArea(int position) {
    }
}

/*
 * Gives implementers a default that applies the system arrow pointer icon to a target view through
 * PointerIconSetter; the second and third lists are ignored.
 */
package view.pointer;

import android.view.PointerIcon;
import android.view.View;

import com.torviria.core.utils.VCollectionUtils;

import java.util.ArrayList;

/**
 * 指针图标提供者接口
 */
public interface PointerIconProvider {
    default void applyPointerIcons(ArrayList views, ArrayList unused2,
            ArrayList unused3, View targetView) {
        PointerIconSetter.applyIcons(views, targetView);
    }

    /**
     * 工具类：统一处理 PointerIcon 设置
     */
    final class PointerIconSetter {

        public static void applyIcons( ArrayList views, View targetView) {
            // The icon is set on targetView, not on the list entries, once for each non-null
            // entry, so an empty or all-null list changes nothing.
            for (int i = 0; i < VCollectionUtils.size(views); i++) {
                View view = (View) VCollectionUtils.getItem(views, i);
                if (view != null) {
                    // 1000 为系统箭头图标类型
                    int iconId = 1000;
                    PointerIcon icon = PointerIcon.getSystemIcon(targetView.getContext(), iconId);
                    targetView.setPointerIcon(icon);
                }
            }
        }
    }
}

package com.torviria.widget.popup;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * One row of a {@link VListPopupWindow}: its title and left icon (or a toolbar menu item's icon,
 * id and state), the caller's data, and, once the row is shown, its view, which the inflate
 * callback may dress further.
 */
public class PopupItemInfo {
    /** Told each time the row's view has been bound, so the caller can fill in more of it. */
    public interface ItemViewInflateCallback {
        void itemViewInflateCallback(PopupItemInfo item);
    }

    private String title;
    private Drawable leftIcon;
    private Drawable icon;
    private Object data;
    private int itemId = View.NO_ID;
    private int menuViewUIMode;
    private boolean enabled = true;
    private boolean selected;
    private String contentDescription;
    private ItemViewInflateCallback inflateCallback;
    private View itemView;
    private ImageView leftIconView;

    public PopupItemInfo() {
    }

    public PopupItemInfo(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Drawable getLeftIcon() { return leftIcon; }
    public void setLeftIcon(Drawable leftIcon) { this.leftIcon = leftIcon; }
    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public int getMenuViewUIMode() { return menuViewUIMode; }
    public void setMenuViewUIMode(int menuViewUIMode) { this.menuViewUIMode = menuViewUIMode; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getContentDescription() { return contentDescription; }
    public void setContentDescription(String contentDescription) { this.contentDescription = contentDescription; }
    public ItemViewInflateCallback getInflateCallback() { return inflateCallback; }
    public void setInflateCallback(ItemViewInflateCallback inflateCallback) { this.inflateCallback = inflateCallback; }
    public View getItemView() { return itemView; }
    public ImageView getLeftIconView() { return leftIconView; }

    void bindViews(View itemView, ImageView leftIconView) {
        this.itemView = itemView;
        this.leftIconView = leftIconView;
    }
}

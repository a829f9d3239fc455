package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.torviria.core.utils.VBlurUtils;

/**
 * The menu bar at the bottom of a page: a row of menu buttons over a blurred background, with a
 * divider line along its top whose opacity follows the content scrolled under it.
 */
public class VLinearMenuView extends LinearLayout {

    /** One button of the menu: an icon over a title, enabled or not. */
    public static class MenuItem {
        public final int id;
        public final CharSequence title;
        public final Drawable icon;
        public boolean enabled = true;
        private CharSequence contentDescription;
        /** The button showing the item, once the menu laid it out. */
        public TextView view;

        public MenuItem(int id, CharSequence title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            if (view != null) {
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1f : 0.3f);
            }
        }

        public CharSequence getContentDescription() {
            return contentDescription;
        }

        /** Read out for the item's button, the title when null. */
        public void setContentDescription(CharSequence contentDescription) {
            this.contentDescription = contentDescription;
            if (view != null) {
                view.setContentDescription(contentDescription != null ? contentDescription : title);
            }
        }
    }

    /** Hears the menu's buttons. */
    public interface OnItemClickListener {
        void onItemClick(MenuItem item);

        void onItemClick(int position);

        void onItemSelectedChanged(MenuItem item, boolean selected);

        void onItemAllMenuClick(MenuItem item);
    }

    public final ArrayList<MenuItem> menuItems = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    /** The bar's blur follows the page's common layout (VCommonLayoutCoordinator). */
    public boolean usePageCommonLayoutBlur;
    /** 1: a menu of buttons whose background fades in as content slides under it. */
    public int linearMenuType;
    private final Paint dividerPaint = new Paint();
    private float dividerLineAlpha;

    public VLinearMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dividerPaint.setColor(0x1F000000);
        setWillNotDraw(false);
    }

    public int getLinearMenuType() {
        return linearMenuType;
    }

    public void setLinearMenuType(int type) {
        linearMenuType = type;
    }

    /** A plain background (where no blur is drawn). */
    public void setMenuBackgroundColor(int color) {
        setBackground(new ColorDrawable(color));
    }

    /** Lays the buttons out afresh from menuItems: enabled ones tell the listener of a tap. */
    public void updateMenuItems() {
        removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            TextView button = new TextView(getContext());
            item.view = button;
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            item.setContentDescription(item.contentDescription);
            item.setEnabled(item.enabled);
            int position = i;
            button.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                    itemClickListener.onItemClick(position);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setVLinearMenuViewBlureAlpha(float alpha) {
        VBlurUtils.setMaterialAlpha(this, alpha);
        setDividerLineAlpha(alpha);
    }

    /** The background shows by backgroundAlpha; the divider by dividerAlpha times it. */
    public void updateMenuAlpha(float backgroundAlpha, float dividerAlpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (255 * backgroundAlpha));
        }
        setDividerLineAlpha(backgroundAlpha * dividerAlpha);
    }

    public void setDividerLineAlpha(float alpha) {
        dividerLineAlpha = Math.max(0F, Math.min(1F, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerLineAlpha > 0F) {
            dividerPaint.setAlpha((int) (0x1F * dividerLineAlpha));
            canvas.drawRect(0, 0, getWidth(), Math.max(1F, getResources().getDisplayMetrics().density * 0.67F), dividerPaint);
        }
    }
}

/*
 * Holds the popup's rows in mItems and shows them through one inner adapter that reads that list
 * live. Every method that changes the rows calls notifyDataSetChanged, so an open list redraws.
 * getView builds a new row view on every call and never reuses convertView, then binds it to its
 * PopupItemInfo and runs the row's inflate callback. show() first measures every row to set the
 * content width, which is at least 160dp. Vertical and horizontal offsets are a stored base plus
 * an extra amount.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of {@link PopupItemInfo} rows under an anchor (the account switcher, a
 * toolbar's folded menu). Rows use the given item layout (its item_title, item_left_icon and
 * right_selected_icon views) or a plain icon-and-title row; in single choice mode one row is
 * marked selected.
 */
public class VListPopupWindow extends ListPopupWindow {
    /**
     * updateItemSelected compares mChoiceMode against this value; any other mode lets several rows
     * be selected at once.
     */
    private static final int CHOICE_MODE_SINGLE = 1;

    private final Context mContext;
    private final List<PopupItemInfo> mItems = new ArrayList<>();
    private final ItemAdapter mAdapter = new ItemAdapter();
    private int mChoiceMode;
    private int mChoiceModeUIType;
    private int mItemLayoutResId;
    /**
     * Edge length in pixels of each row's icon; the constructor sets 24dp, for example 48px at
     * density 2.
     */
    private int mLeftIconSize;
    /**
     * Base offsets that the plus-offset setters add to; setDefaultDropDownOffset sets both to 0.
     */
    private int mDefaultVerOffset;
    private int mDefaultHorOffset;
    /**
     * True resolves mItemBgColorRes through Context.getColor, which applies the context's theme;
     * false uses Resources.getColor with no theme.
     */
    private boolean mItemBgNeedContextColor;
    /**
     * 0 means the adapter leaves each row's background unchanged.
     */
    private int mItemBgColorRes;
    /**
     * A colour value, not a resource id.
     */
    private int mItemBgSelectedColor;

    public VListPopupWindow(Context context) {
        super(context);
        mContext = context;
        mLeftIconSize = Math.round(24 * context.getResources().getDisplayMetrics().density);
        // The adapter is set once here; later changes reach it only through notifyDataSetChanged.
        setAdapter(mAdapter);
    }

    public Context getContext() {
        return mContext;
    }

    /** 0 shows and hides the list without animation; any other type keeps the system's. */
    public void setAnimation(int type) {
        // In PopupWindow, style 0 means no animation and -1 means the default animation.
        setAnimationStyle(type == 0 ? 0 : -1);
    }

    public void setItemSelectedChoiceMode(int mode) {
        mChoiceMode = mode;
    }

    public void setItemSelectedChoiceModeUIType(int uiType) {
        mChoiceModeUIType = uiType;
    }

    public void setItemContentLayoutResId(int layoutResId) {
        mItemLayoutResId = layoutResId;
    }

    public void setLeftIconViewWidthHeight(int size) {
        mLeftIconSize = size;
    }

    /** The list opens right under the anchor, with no extra offset. */
    public void setDefaultDropDownOffset() {
        mDefaultVerOffset = 0;
        mDefaultHorOffset = 0;
        setVerticalOffset(0);
        setHorizontalOffset(0);
    }

    /** A toolbar's menu list opens under its anchor like any other. */
    public void setDefaultDropDownOffsetVToolBarMenu() {
        setDefaultDropDownOffset();
    }

    /**
     * Replaces the offset instead of adding to it; calling this twice with 8 gives 8, not 16.
     */
    public void setDefaultDropDownOffsetVerPlusOffset(int offset) {
        setVerticalOffset(mDefaultVerOffset + offset);
    }

    public void setDefaultDropDownOffsetHorPlusOffset(int offset) {
        setHorizontalOffset(mDefaultHorOffset + offset);
    }

    /**
     * The rows are copied, so later edits to the caller's list do not appear; null leaves the
     * popup empty.
     */
    public void setItemDataInfos(List<PopupItemInfo> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * items must not be null, since addAll would throw.
     */
    public void addVToolbarItemsToTail(List<PopupItemInfo> items) {
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stops when the list is empty: with 5 rows, count 3 leaves 2 and count 9 leaves none; count 0
     * or less removes nothing.
     */
    public void removeVToolbarItemsFromTail(int count) {
        for (int i = 0; i < count && !mItems.isEmpty(); i++) {
            mItems.remove(mItems.size() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first match only; rows whose id was never set all hold View.NO_ID.
     */
    public PopupItemInfo getItemByItemId(int itemId) {
        for (PopupItemInfo item : mItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public void removeItemMenuDynamicByItemId(int itemId) {
        PopupItemInfo item = getItemByItemId(itemId);
        if (item != null) {
            // PopupItemInfo does not override equals, so this removes this exact object; other
            // rows with the same id stay.
            mItems.remove(item);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void dimissByItemClick() {
        dismiss();
    }

    /** In single choice mode selecting a row clears the others. */
    public void updateItemSelected(int position, boolean selected) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        // Only selecting clears the others; deselecting changes just this row.
        if (selected && mChoiceMode == CHOICE_MODE_SINGLE) {
            for (PopupItemInfo item : mItems) {
                item.setSelected(false);
            }
        }
        mItems.get(position).setSelected(selected);
        mAdapter.notifyDataSetChanged();
    }

    public void isItemBgNeedContextColor(boolean need) {
        mItemBgNeedContextColor = need;
    }

    /** The rows' background: the colour resource normally, the colour when pressed or selected. */
    public void setItemBgColor(int colorResId, int selectedColor) {
        mItemBgColorRes = colorResId;
        mItemBgSelectedColor = selectedColor;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // The width is measured again on every show, so rows added since the last show are
        // counted.
        setContentWidth(measureContentWidth());
        setModal(isModal());
        super.show();
    }

    private int measureContentWidth() {
        int width = 0;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // getView also binds the item and runs its inflate callback, so after this pass
            // getItemView points to a measuring view until the list builds its own rows.
            View row = mAdapter.getView(i, null, null);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        // The width is at least 160dp, for example 480px at density 3.
        return Math.max(width, Math.round(160 * mContext.getResources().getDisplayMetrics().density));
    }

    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mItems.get(position).getItemId();
        }

        @Override
        public boolean isEnabled(int position) {
            // A disabled row cannot be clicked or selected in the list.
            return mItems.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopupItemInfo item = mItems.get(position);
            View row;
            TextView title;
            ImageView icon;
            // A non-zero layout id selects the caller's layout; any of its three views may be
            // missing, which the null checks allow.
            if (mItemLayoutResId != 0) {
                row = LayoutInflater.from(mContext).inflate(mItemLayoutResId, parent, false);
                title = row.findViewById(R.id.item_title);
                icon = row.findViewById(R.id.item_left_icon);
                View check = row.findViewById(R.id.right_selected_icon);
                if (check != null) {
                    check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                }
            } else {
                LinearLayout plain = new LinearLayout(mContext);
                int pad = Math.round(16 * mContext.getResources().getDisplayMetrics().density);
                // Padding is 16dp at the sides and 8dp at the top and bottom.
                plain.setPadding(pad, pad / 2, pad, pad / 2);
                icon = new ImageView(mContext);
                title = new TextView(mContext);
                title.setPadding(pad / 2, 0, 0, 0);
                plain.addView(icon);
                plain.addView(title);
                row = plain;
            }
            if (title != null) {
                title.setText(item.getTitle());
            }
            if (icon != null) {
                // The left icon takes priority, and the toolbar menu icon is used only when there
                // is no left icon.
                icon.setImageDrawable(item.getLeftIcon() != null ? item.getLeftIcon() : item.getIcon());
                icon.setVisibility(icon.getDrawable() != null ? View.VISIBLE : View.GONE);
                // Keeps the params type that the layout already gave the icon and changes only its
                // size.
                ViewGroup.LayoutParams lp = icon.getLayoutParams();
                if (lp != null) {
                    lp.width = mLeftIconSize;
                    lp.height = mLeftIconSize;
                    icon.setLayoutParams(lp);
                } else {
                    icon.setLayoutParams(new LinearLayout.LayoutParams(mLeftIconSize, mLeftIconSize));
                }
            }
            if (item.getContentDescription() != null) {
                row.setContentDescription(item.getContentDescription());
            }
            // Drives the state_selected entry of the background below.
            row.setSelected(item.isSelected());
            if (mItemBgColorRes != 0) {
                int normal = mItemBgNeedContextColor ? mContext.getColor(mItemBgColorRes) : mContext.getResources().getColor(mItemBgColorRes, null);
                StateListDrawable background = new StateListDrawable();
                // StateListDrawable uses the first entry that matches, so the empty state set must
                // come last; placed first it would match every state.
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemBgSelectedColor));
                background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(mItemBgSelectedColor));
                background.addState(new int[0], new ColorDrawable(normal));
                row.setBackground(background);
            }
            // Bound before the callback so that the callback can read getItemView and
            // getLeftIconView.
            item.bindViews(row, icon);
            if (item.getInflateCallback() != null) {
                item.getInflateCallback().itemViewInflateCallback(item);
            }
            return row;
        }
    }
}

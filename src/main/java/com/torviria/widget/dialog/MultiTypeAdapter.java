/*
 * Binds a list of MultiTypeData rows (icon, title, optional subtitle) into dialog list items that
 * act either as single-choice radio rows or as multi-choice checkbox rows. The mode depends on
 * which listener the constructor received: an OnClickListener gives radio rows and an
 * OnMultiChoiceClickListener gives checkbox rows. getView inflates or reuses a row and installs a
 * click handler for it. That handler flips the checked flag on the data object, updates the
 * visible button, keeps mCheckedItems and mLastSelectedPos in step, and notifies the listener with
 * the dialog held in mDialogRef. Each bind and click also reinstalls an accessibility delegate so
 * that screen readers hear the current state. The MultiTypeData objects are changed in place, so
 * the caller's list itself carries the selection.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class MultiTypeAdapter extends BaseAdapter {
    /**
     * Held weakly so the adapter does not keep the context alive; getView reads it once per call.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Stays null until setDialog is called, and every click path calls get() on it when notifying
     * a listener, so setDialog has to run before the first row click.
     */
    private WeakReference<Dialog> mDialogRef = null;

    private LayoutInflater layoutInflater;

    private List<MultiTypeData> mMultiTypeDataList;

    /**
     * Index of the radio row that is currently selected, or -1 for none. It is set when a checked
     * radio row is bound and when a different row is clicked; clicking this same index only
     * notifies the listener again.
     */
    private int mLastSelectedPos = -1;
    private DialogInterface.OnClickListener mOnClickListener;
    private DialogInterface.OnMultiChoiceClickListener mOnMultiChoiceClickListener;

    /**
     * Bottom padding in pixels under the title when a subtitle is shown, resolved once in initRes.
     */
    private int mMainItemPaddingBottom = 0;

    /**
     * A dimension resource id, not pixels; getView resolves it each time it binds a row that has
     * no subtitle.
     */
    private int singleMinHeightId = 0;
    /**
     * Optional caller-supplied array that mirrors each checkbox click by position; indices beyond
     * its length are skipped.
     */
    private boolean[] mCheckedItems;

    /**
     * Radio-mode constructor: only mOnClickListener is set, which makes getView treat every row as
     * a single-choice row. The min-height id is read from the VDialog styleable with no attribute
     * set, so only the theme and the Vigour_VDialog_Alert default style can supply it, with the
     * dimen resource as fallback.
     */
    public MultiTypeAdapter(Context context, List<MultiTypeData> multiTypeDataList, DialogInterface.OnClickListener onClickListener) {
        TypedArray attrsArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        singleMinHeightId = attrsArray.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        // The TypedArray is recycled right after its one read, as the framework requires for
        // obtained arrays.
        attrsArray.recycle();

        mContextRef = new WeakReference<>(context);
        layoutInflater = LayoutInflater.from(context);
        this.mMultiTypeDataList = multiTypeDataList;
        this.mOnClickListener = onClickListener;
        initRes(context);
    }

    /**
     * Checkbox-mode constructor with no array to mirror; mCheckedItems stays null, so clicks
     * update only the MultiTypeData objects.
     */
    public MultiTypeAdapter(Context context, List<MultiTypeData> multiTypeDataList, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        TypedArray attrsArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        singleMinHeightId = attrsArray.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        attrsArray.recycle();

        mContextRef = new WeakReference<>(context);
        layoutInflater = LayoutInflater.from(context);
        this.mMultiTypeDataList = multiTypeDataList;
        this.mOnMultiChoiceClickListener = onMultiChoiceClickListener;
        initRes(context);
    }

    /**
     * Checkbox-mode constructor that keeps the given checkedItems array itself, so the caller sees
     * each toggle written into it by position.
     */
    public MultiTypeAdapter(Context context, List<MultiTypeData> multiTypeDataList, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        TypedArray attrsArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        singleMinHeightId = attrsArray.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        attrsArray.recycle();

        mContextRef = new WeakReference<>(context);
        layoutInflater = LayoutInflater.from(context);
        this.mMultiTypeDataList = multiTypeDataList;
        this.mCheckedItems = checkedItems;
        this.mOnMultiChoiceClickListener = onMultiChoiceClickListener;
        initRes(context);
    }

    /**
     * Installs a new accessibility delegate that reports a fixed checked value, so it must be
     * called again whenever the row's state changes. A non-empty className selects radio
     * semantics; a null or empty one selects checkbox semantics.
     */
    private void initAccessibility(View view, boolean checked, final CharSequence className, final CharSequence title, final CharSequence subTitle) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(checked);

                if (!TextUtils.isEmpty(className)) {
                    info.setCollectionItemInfo(null);

                    // State text comes from framework strings looked up by name. It is set only on
                    // Android R and later, where setStateDescription exists, and only when both
                    // names resolve.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        int selectedResId = VResUtils.getIdentifier(view.getContext(), "selected", "string", "android");
                        int notSelectedResId = VResUtils.getIdentifier(view.getContext(), "not_selected", "string", "android");
                        if (selectedResId > 0 && notSelectedResId > 0){
                            info.setStateDescription(info.isChecked() ? view.getContext().getString(selectedResId) : view.getContext().getString(notSelectedResId));
                        }
                    }

                    // The click action gets a custom label only when this string resource is
                    // found; otherwise the default click action stays as it is.
                    int actionResId = VResUtils.getIdentifier(view.getContext(), "bbk_edit_selectText", "string", "vivo");
                    if (actionResId > 0) {
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, VResUtils.getString(view.getContext(), actionResId)));
                    }
                    info.setClassName(RadioButton.class.getName());
                    // A selected, enabled radio row is reported as neither clickable nor checkable
                    // and loses its click and select actions, because tapping it again does not
                    // change the selection.
                    if (info.isEnabled() && info.isChecked()) {
                        info.setClickable(false);
                        info.setCheckable(false);
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    }
                    // With a null subtitle the description is the title alone; for example, title
                    // "Wi-Fi" and subtitle "On" give "Wi-Fi, On".
                    info.setContentDescription(subTitle == null ? title : title + ", " + subTitle);
                } else {
                    // Checkbox rows keep their collection item info and get no custom click label,
                    // unlike radio rows.
                    info.setClassName(CheckBox.class.getName());

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        int checkedResId = VResUtils.getIdentifier(view.getContext(), "checked", "string", "android");
                        int notCheckedResId = VResUtils.getIdentifier(view.getContext(), "not_checked", "string", "android");
                        if (checkedResId > 0 && notCheckedResId > 0) {
                            info.setStateDescription(info.isChecked() ? view.getContext().getString(checkedResId) : view.getContext().getString(notCheckedResId));
                        }
                    }
                    info.setContentDescription(subTitle == null ? title : title + ", " + subTitle);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // On a click action the code announces the state the row is about to enter, which
                // is the opposite of the captured checked value. For example, an unchecked
                // checkbox row announces the framework's "checked" string. The action is then
                // handed to super.
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    if (!TextUtils.isEmpty(className)) {
                        if (!checked) {
                            int resId = VResUtils.getIdentifier(host.getContext(), "selected", "string", "android");
                            if (resId > 0) {
                                host.announceForAccessibility(VResUtils.getString(host.getContext(), resId));
                            }
                        } else {
                            int resId = VResUtils.getIdentifier(host.getContext(), "not_selected", "string", "android");
                            if (resId > 0) {
                                host.announceForAccessibility(VResUtils.getString(host.getContext(), resId));
                            }
                        }
                    } else {
                        if (!checked) {
                            int resId = VResUtils.getIdentifier(host.getContext(), "checked", "string", "android");
                            if (resId > 0) {
                                host.announceForAccessibility(VResUtils.getString(host.getContext(), resId));
                            }
                        } else {
                            int resId = VResUtils.getIdentifier(host.getContext(), "not_checked", "string", "android");
                            if (resId > 0) {
                                host.announceForAccessibility(VResUtils.getString(host.getContext(), resId));
                            }
                        }
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * Caches a row's child views; the holder is stored with setTag(Object) and read back when a
     * row is reused. Depending on the mode, at most one of radioBtnView and checkboxView is set.
     */
    public static final class MultiTypeViewHolder {
        ImageView iconView;
        TextView mainItem;
        TextView subItem;
        RadioButton radioBtnView;
        CheckBox checkboxView;
        View dividerView;

        private MultiTypeViewHolder() {}
    }

    private void initRes(Context context) {
        mMainItemPaddingBottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_dialog_multi_type_main_item_padding_bottom);
    }

    public int getCount() {
        return mMultiTypeDataList.size();
    }

    public Object getItem(int position) {
        return mMultiTypeDataList.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever items move in the list.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row and binds the data at position to it. The mode flags come from which
     * listener is non-null. If the constructor got a null listener, both flags are false and the
     * row gets no selection button and a click handler that does nothing.
     */
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        MultiTypeViewHolder holder = null;
        View view = convertView;
        final boolean isCheckType = mOnClickListener == null && mOnMultiChoiceClickListener != null;
        final boolean isRadioType = mOnClickListener != null && mOnMultiChoiceClickListener == null;
        boolean sizeChange = false;
        Context context = mContextRef.get();
        // A recycled view is rebuilt when the screen size differs from the one it was inflated for
        if(view != null && context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            // The key joins width and height in dp, so 360 by 780 gives "360-780". It is stored
            // under its own tag id so it does not clash with the holder stored by setTag(Object).
            String screenSizeDp = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
            sizeChange = !screenSizeDp.equals(view.getTag(R.id.torviria_vdialog_multiline_view_tag));
            if(sizeChange) {
                view.setTag(R.id.torviria_vdialog_multiline_view_tag, screenSizeDp);
            }
        }

        if (view == null || sizeChange) {
            int resId = R.layout.torviria_dialog_list_item_multitype_rom14_0;
            // Inflated without a parent, so the root's layout params are not taken from the list.
            view = layoutInflater.inflate(resId, null);
            holder = new MultiTypeViewHolder();
            holder.iconView = view.findViewById(R.id.list_icon);
            holder.mainItem = view.findViewById(R.id.list_main_item);
            VTextWeightUtils.setTextWeight60(holder.mainItem);
            holder.subItem = view.findViewById(R.id.list_sub_item);
            holder.dividerView = view.findViewById(R.id.divider);
            VTextWeightUtils.setTextWeight60(holder.subItem);
            if (context != null) {
                // Overseas builds use the default item background. Otherwise ROM 15.0 or later
                // gets the ROM 15 selector colour and earlier ROMs get the default.
                view.setBackground(VDialogUtils.isOverseas() ? new DialogItemBackgroundDrawable(context) :
                        VRomVersionUtils.getMergedRomVersion(context) >= 15.0f ? new DialogItemBackgroundDrawable(context, context.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)) : new DialogItemBackgroundDrawable(context));
            }
            // The icon is made square, with both sides taken from the same dimension.
            ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
            params.height = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_dialog_multi_type_icon_size);
            params.width = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_dialog_multi_type_icon_size);
            holder.iconView.setLayoutParams(params);

            LinearLayout selectBtnContainer = view.findViewById(R.id.list_select_item_container);

            if (isCheckType) {
                CustomCheckBox customCheckBox = CustomCheckBox.createCheckBox(context, 0);
                CheckBox realCheckBox = (CheckBox) customCheckBox.getView();
                realCheckBox.setVerticalScrollBarEnabled(false);
                // The fixed id lets the row's click handler find this box with findViewById on the
                // clicked view.
                realCheckBox.setId(R.id.list_select_item_container_checkbox);
                // The box is not clickable and is hidden from accessibility, so touches and spoken
                // feedback go to the whole row, whose delegate reports the checked state.
                realCheckBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                realCheckBox.setClickable(false);
                realCheckBox.setGravity(Gravity.CENTER);
                selectBtnContainer.addView(realCheckBox);
                // When the system check box is in use, the container shrinks to wrap it instead of
                // keeping its layout size.
                if(customCheckBox.isShowSysCheckBox(realCheckBox)) {
                    ViewGroup.LayoutParams layoutParams = selectBtnContainer.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    selectBtnContainer.setLayoutParams(layoutParams);
                }

                holder.checkboxView = realCheckBox;
            } else if (isRadioType) {
                CustomRadioButton customRadioButton = CustomRadioButton.createRadioButton(context);
                RadioButton button = (RadioButton) customRadioButton.getView();
                button.setVerticalScrollBarEnabled(false);
                button.setId(R.id.list_select_item_container_radiobtn);
                button.setClickable(false);
                button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                selectBtnContainer.addView(button);
                if(customRadioButton.isShowSysRadioBtn(button)) {
                    ViewGroup.LayoutParams layoutParams = selectBtnContainer.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    selectBtnContainer.setLayoutParams(layoutParams);
                }

                holder.radioBtnView = button;
            }

            view.setTag(holder);
        } else {
            holder = (MultiTypeViewHolder) view.getTag();
        }

        // A new click listener is set on every bind so that it captures this position and data
        // object; otherwise a reused row would act on the item it showed before.
        MultiTypeData currentData = mMultiTypeDataList.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckType) {
                    // Checkbox click: flip the data, copy the result into the visible box and
                    // mCheckedItems, notify the listener, then rebuild the accessibility delegate,
                    // because the old one still reports the previous state.
                    currentData.setChecked(!currentData.isChecked());
                    View checkboxView = v.findViewById(R.id.list_select_item_container_checkbox);
                    if(checkboxView instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) checkboxView;
                        checkBox.setChecked(currentData.isChecked());
                    }
                    if (mCheckedItems != null && position >= 0 && position < mCheckedItems.length) {
                        mCheckedItems[position] = currentData.isChecked();
                    }
                    mOnMultiChoiceClickListener.onClick(mDialogRef.get(), position, currentData.isChecked());
                    initAccessibility(v, currentData.isChecked(), null, currentData.getTitle(), currentData.getSubTitle());
                } else if (isRadioType) {
                    // Clicking a row other than the selected one moves the selection: this row's
                    // flag flips, normally to true, and the previous row's flag flips back. For
                    // example, with row 2 selected, clicking row 5 sets data 5 to checked, data 2
                    // to unchecked and mLastSelectedPos to 5.
                    if (position != mLastSelectedPos) {
                        currentData.setChecked(!currentData.isChecked());
                        View rbView = v.findViewById(R.id.list_select_item_container_radiobtn);
                        if (rbView instanceof RadioButton) {
                            RadioButton radioBtn = (RadioButton) rbView;
                            radioBtn.setChecked(currentData.isChecked());
                        }
                        if (mLastSelectedPos != -1) {
                            MultiTypeData lastSelectedData = mMultiTypeDataList.get(mLastSelectedPos);
                            lastSelectedData.setChecked(!lastSelectedData.isChecked());

                            // The previous row is looked up by its offset from the first
                            // visible position. When it is not
                            // attached, only its data changes, and the row shows the new state on
                            // its next bind.
                            int firstVisible = viewGroup instanceof AdapterView ? ((AdapterView<?>) viewGroup).getFirstVisiblePosition() : 0;
                            // For example, first visible position 3 and last selected 5 give child
                            // index 2; getChildAt returns null for an index outside the attached
                            // children.
                            View lastView = viewGroup.getChildAt(mLastSelectedPos - firstVisible);
                            if (lastView != null) {
                                View lastRbView = lastView.findViewById(R.id.list_select_item_container_radiobtn);
                                if (lastRbView instanceof RadioButton) {
                                    RadioButton lastRadioBtn = (RadioButton) lastRbView;
                                    lastRadioBtn.setChecked(lastSelectedData.isChecked());
                                }
                                initAccessibility(lastView, lastSelectedData.isChecked(), RadioButton.class.getName(), lastSelectedData.getTitle(), lastSelectedData.getSubTitle());
                            }
                        }
                        // Recorded before notifying, so a second tap on this row takes the else
                        // branch.
                        mLastSelectedPos = position;
                        mOnClickListener.onClick(mDialogRef.get(), position);
                        initAccessibility(v, currentData.isChecked(), RadioButton.class.getName(), currentData.getTitle(), currentData.getSubTitle());
                    } else {
                        // Tapping the row that is already selected changes nothing and only
                        // notifies the listener again, so a radio row cannot be deselected by
                        // tapping it.
                        mOnClickListener.onClick(mDialogRef.get(), position);
                    }
                }
            }
        });

        // A row without an icon hides it with GONE, so the icon takes no layout space.
        Drawable iconDrawable = currentData.getIcon();
        if (iconDrawable != null) {
            holder.iconView.setImageDrawable(iconDrawable);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.mainItem.setText(currentData.getTitle());

        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) holder.mainItem.getLayoutParams();
        // Both branches set the padding, the centring rule and the subtitle visibility, because a
        // reused row still carries the previous item's settings.
        if (TextUtils.isEmpty(currentData.getSubTitle())) {
            holder.mainItem.setIncludeFontPadding(true);
            holder.mainItem.setPadding(holder.mainItem.getPaddingLeft(), holder.mainItem.getPaddingTop(), holder.mainItem.getPaddingRight(), 0);
            mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.subItem.setVisibility(View.GONE);
            // The minimum height is applied only to single-line rows, and the resource id is
            // resolved to pixels here on each bind.
            view.setMinimumHeight(VResUtils.getDimensionPixelSize(context, singleMinHeightId));
        } else {
            mainLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            holder.mainItem.setIncludeFontPadding(false);
            holder.mainItem.setPadding(holder.mainItem.getPaddingLeft(), holder.mainItem.getPaddingTop(), holder.mainItem.getPaddingRight(), mMainItemPaddingBottom);
            holder.subItem.setVisibility(View.VISIBLE);
            holder.subItem.setText(currentData.getSubTitle());
        }
        // Set again so that the changed rule takes effect in a new layout pass.
        holder.mainItem.setLayoutParams(mainLayoutParams);

        if (isCheckType) {
            // Binding syncs the button and the accessibility delegate from the data again, so
            // state set by clicks survives recycling.
            holder.checkboxView.setChecked(currentData.isChecked());

            final boolean checked = currentData.isChecked();
            final CharSequence title = currentData.getTitle();
            final CharSequence subTitle = currentData.getSubTitle();
            initAccessibility(view, checked, null, title, subTitle);

        } else if (isRadioType) {
            holder.radioBtnView.setChecked(currentData.isChecked());
            // Each checked radio row that gets bound becomes mLastSelectedPos, so an initial
            // selection is known only once its row has been shown.
            if (currentData.isChecked()) {
                mLastSelectedPos = position;
            }

            final boolean checked = currentData.isChecked();
            final CharSequence tempClassName = RadioButton.class.getName();
            final CharSequence title = currentData.getTitle();
            final CharSequence subTitle = currentData.getSubTitle();
            initAccessibility(view, checked, tempClassName, title, subTitle);
        }

        // The divider is managed only on non-overseas ROM 15.0 or later, where the last row hides
        // it; elsewhere it keeps the visibility the layout gives it.
        if (!VDialogUtils.isOverseas() && VRomVersionUtils.getMergedRomVersion(view.getContext()) >= 15.0f) {
            if(position == getCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * The dialog is held weakly and passed to the listeners on each click, so this has to be
     * called before rows are clicked.
     */
    public void setDialog(Dialog dialog) {
        this.mDialogRef = new WeakReference<>(dialog);
    }
}

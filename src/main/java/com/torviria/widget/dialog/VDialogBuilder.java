/*
 * Builds VDialog instances by forwarding each setter to a wrapped VDialog.Builder while recording
 * in the inherited mDialogFeature bit mask which parts the dialog has: title 1, icon 2, subtitle
 * 4, custom title 8, message 0x10, item lists, choice lists, view 0x80000, and one bit per button.
 * The CharSequence choice-list setters and the multi-type setters swap in a MultiTypeAdapter kept
 * in mMultiTypeAdapter. create() builds the dialog, applies padding chosen from the recorded
 * features through updateCustomStyle, installs baseListener as show listener, binds the adapter
 * and reports the dialog to ConfigMonitor. The setVigour* methods only narrow the base class's
 * return type for chaining.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;

import java.util.ArrayList;
import java.util.List;

public class VDialogBuilder extends BaseDialogBuilder {
    /**
     * Replaced by each forwarded setter's return value, so a chain keeps using whatever builder
     * VDialog.Builder hands back; it is set once in the constructor through createBuilder.
     */
    private VDialog.Builder vBuilder = null;

    public VDialogBuilder(Context context) {
        this(context, R.style.Vigour_VDialog_Alert);
    }

    /**
     * A themeId of zero or below is swapped for getVigourThemeId's result before mThemeId and
     * vBuilder use it; super still receives the unswapped value.
     */
    public VDialogBuilder(Context context, int themeId) {
        super(context, themeId);
        mBuilderType = 1;
        if (themeId <= 0) {
            themeId = getVigourThemeId(themeId);
        }
        mThemeId = themeId;
        vBuilder = createBuilder(mContext, themeId);
    }

    /**
     * Overridable hook that creates the wrapped builder; because the constructor calls it, an
     * override runs before the subclass's own field initializers.
     */
    public VDialog.Builder createBuilder(Context context, int themeId) {
        return new VDialog.Builder(context, themeId);
    }

    @Override
    public VDialog create() {
        // Styling and adapter binding both need the built dialog, so they follow vBuilder.create()
        // in this order.
        VDialog dialog = vBuilder.create();
        updateCustomStyle(dialog);
        dialog.setOnShowListener(baseListener);
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setDialog(dialog);
        }
        // ConfigMonitor is told about each dialog only after styling and adapter binding are done.
        ConfigMonitor.get().onDialogCreate(dialog);
        return dialog;
    }

    @Override
    public VDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // Bits are only OR-ed in and never cleared, so calling several content setters, for
        // example setItems and then setAdapter, leaves both 0x8000 and 0x10000 set.
        mDialogFeature = mDialogFeature | 0x10000;
        // mMultiTypeAdapter is left unchanged here, so an adapter stored by an earlier choice-list
        // call is still bound to the dialog in create().
        vBuilder = vBuilder.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public VDialogBuilder setCancelable(boolean cancelable) {
        vBuilder = vBuilder.setCancelable(cancelable);
        return this;
    }

    @Override
    public VDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        // A cursor-backed list shares the 0x8000 bit with setItems.
        mDialogFeature = mDialogFeature | 0x8000;
        vBuilder = vBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    @Override
    public VDialogBuilder setCustomTitle(View customTitleView) {
        mDialogFeature = mDialogFeature | 8;
        vBuilder = vBuilder.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public VDialogBuilder setIconAttribute(int attrId) {
        mDialogFeature = mDialogFeature | 2;
        vBuilder = vBuilder.setIconAttribute(attrId);
        return this;
    }

    @Override
    public VDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature = mDialogFeature | 0x20000;
        vBuilder = vBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    @Override
    public VDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        // Builds one MultiTypeData per item from its text and the matching checkedItems entry, so
        // checkedItems must be non-null and at least as long as items, and every item non-null.
        // For items {A, B} and checkedItems {true, false}, only A starts checked.
        mDialogFeature = mDialogFeature | 0x20000;
        List<MultiTypeData> multiTypeDataList = new ArrayList<>();
        for (int index = 0; index < items.length; index++) {
            MultiTypeData multiTypeData = new MultiTypeData();
            multiTypeData.setTitle(items[index].toString());
            multiTypeData.setChecked(checkedItems[index]);

            multiTypeDataList.add(multiTypeData);
        }
        // The adapter also receives checkedItems and the listener, and the wrapped builder gets a
        // null click listener; the adapter is stored so create() can hand it the finished dialog.
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), multiTypeDataList, checkedItems, listener);
        vBuilder = vBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    @Override
    public VDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature = mDialogFeature | 0x20000;
        vBuilder = vBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x40000;
        vBuilder = vBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        // Only the item whose index equals checkedItem is marked: with four items and checkedItem
        // 2 the third is checked, while -1 or any index outside 0..3 leaves none checked. Unlike
        // the multi-choice form, no checked array is passed to the adapter.
        mDialogFeature = mDialogFeature | 0x40000;
        List<MultiTypeData> multiTypeDataList = new ArrayList<>();
        for (int index = 0; index < items.length; index++) {
            MultiTypeData multiTypeData = new MultiTypeData();
            multiTypeData.setTitle(items[index].toString());
            multiTypeData.setChecked(index == checkedItem);

            multiTypeDataList.add(multiTypeData);
        }
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), multiTypeDataList, listener);
        vBuilder = vBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x40000;
        vBuilder = vBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x40000;
        vBuilder = vBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }


    @Override
    public VDialogBuilder setIcon(int iconId) {
        mDialogFeature = mDialogFeature | 2;
        vBuilder = vBuilder.setIcon(iconId);
        return this;
    }

    @Override
    public VDialogBuilder setIcon(Drawable icon) {
        mDialogFeature = mDialogFeature | 2;
        vBuilder = vBuilder.setIcon(icon);
        return this;
    }

    @Override
    public VDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x8000;
        vBuilder = vBuilder.setItems(itemsId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x8000;
        vBuilder = vBuilder.setItems(items, listener);
        return this;
    }

    @Override
    public VDialogBuilder setMessage(int messageId) {
        mDialogFeature = mDialogFeature | 0x10;
        vBuilder = vBuilder.setMessage(messageId);
        return this;
    }

    @Override
    public VDialogBuilder setMessage(CharSequence message) {
        mDialogFeature = mDialogFeature | 0x10;
        vBuilder = vBuilder.setMessage(message);
        return this;
    }

    @Override
    public VDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        // Button text and button icon setters share one bit per button (positive 0x100000,
        // negative 0x200000, neutral 0x400000), so setting only an icon also marks that button as
        // present.
        mDialogFeature = mDialogFeature | 0x200000;
        vBuilder = vBuilder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x200000;
        vBuilder = vBuilder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setNegativeButtonIcon(Drawable icon) {
        mDialogFeature = mDialogFeature | 0x200000;
        vBuilder = vBuilder.setNegativeButtonIcon(icon);
        return this;
    }

    @Override
    public VDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x400000;
        vBuilder = vBuilder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x400000;
        vBuilder = vBuilder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setNeutralButtonIcon(Drawable icon) {
        mDialogFeature = mDialogFeature | 0x400000;
        vBuilder = vBuilder.setNeutralButtonIcon(icon);
        return this;
    }

    @Override
    public VDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        vBuilder = vBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    @Override
    public VDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        vBuilder = vBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    @Override
    public VDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        vBuilder = vBuilder.setOnItemSelectedListener(listener);
        return this;
    }

    @Override
    public VDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        vBuilder = vBuilder.setOnKeyListener(onKeyListener);
        return this;
    }

    @Override
    public VDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x100000;
        vBuilder = vBuilder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature = mDialogFeature | 0x100000;
        vBuilder = vBuilder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setPositiveButtonIcon(Drawable icon) {
        mDialogFeature = mDialogFeature | 0x100000;
        vBuilder = vBuilder.setPositiveButtonIcon(icon);
        return this;
    }

    @Override
    public VDialogBuilder setSubTitle(int text) {
        mDialogFeature = mDialogFeature | 4;
        vBuilder = vBuilder.setSubTitle(text);
        return this;
    }

    @Override
    public VDialogBuilder setSubTitle(CharSequence text) {
        mDialogFeature = mDialogFeature | 4;
        vBuilder = vBuilder.setSubTitle(text);
        return this;
    }

    @Override
    public VDialogBuilder setTitle(int textId) {
        // Both title overloads set bit 1; setCustomTitle uses 8 and setSubTitle 4 instead.
        mDialogFeature = mDialogFeature | 1;
        vBuilder = vBuilder.setTitle(textId);
        return this;
    }

    @Override
    public VDialogBuilder setTitle(CharSequence title) {
        mDialogFeature = mDialogFeature | 1;
        vBuilder = vBuilder.setTitle(title);
        return this;
    }

    @Override
    public VDialogBuilder setView(int layoutId) {
        // Both setView overloads mark 0x80000; setVigourCustomView goes through the base class
        // instead.
        mDialogFeature = mDialogFeature | 0x80000;
        vBuilder = vBuilder.setView(layoutId);
        return this;
    }

    @Override
    public VDialogBuilder setView(View view) {
        mDialogFeature = mDialogFeature | 0x80000;
        vBuilder = vBuilder.setView(view);
        return this;
    }

    @Override
    public VDialogBuilder setVigourCustomView(View view) {
        // Narrows the return type so a chain keeps VDialogBuilder's methods; the cast succeeds
        // only while the base method returns a VDialogBuilder such as this instance. Each
        // setVigour* override below follows the same pattern.
        return (VDialogBuilder) super.setVigourCustomView(view);
    }

    @Override
    public VDialogBuilder setVigourProgressLayout() {
        return (VDialogBuilder) super.setVigourProgressLayout();
    }

    @Override
    public VDialogBuilder setVigourCheckBoxMessage(int messageId) {
        return (VDialogBuilder) super.setVigourCheckBoxMessage(messageId);
    }

    @Override
    public VDialogBuilder setVigourCheckBoxMessage(CharSequence message) {
        return (VDialogBuilder) super.setVigourCheckBoxMessage(message);
    }

    @Override
    public VDialogBuilder setVigourDescriptionMessage(int messageId) {
        return (VDialogBuilder) super.setVigourDescriptionMessage(messageId);
    }

    @Override
    public VDialogBuilder setVigourDescriptionMessage(CharSequence message) {
        return (VDialogBuilder) super.setVigourDescriptionMessage(message);
    }

    @Override
    public VDialogBuilder setVigourIconMessage(int iconId, int messageId) {
        return (VDialogBuilder) super.setVigourIconMessage(iconId, messageId);
    }

    @Override
    public VDialogBuilder setVigourIconMessage(int iconId, CharSequence message) {
        return (VDialogBuilder) super.setVigourIconMessage(iconId, message);
    }

    @Override
    public VDialogBuilder setVigourList(ArrayList<Integer> list, DialogInterface.OnClickListener listener) {
        return (VDialogBuilder) super.setVigourList(list, listener);
    }

    @Override
    public VDialogBuilder setVigourList(List<CharSequence[]> list, DialogInterface.OnClickListener listener) {
        return (VDialogBuilder) super.setVigourList(list, listener);
    }

    @Override
    public VDialogBuilder setVigourMessageCustom(int messageId) {
        return (VDialogBuilder) super.setVigourMessageCustom(messageId);
    }

    @Override
    public VDialogBuilder setVigourMessageCustom(CharSequence message) {
        return (VDialogBuilder) super.setVigourMessageCustom(message);
    }

    @Override
    public VDialogBuilder setVigourMessageFirst(int messageId) {
        return (VDialogBuilder) super.setVigourMessageFirst(messageId);
    }

    @Override
    public VDialogBuilder setVigourMessageFirst(CharSequence message) {
        return (VDialogBuilder) super.setVigourMessageFirst(message);
    }

    @Override
    public VDialogBuilder setVigourMessageSecond(int messageId) {
        return (VDialogBuilder) super.setVigourMessageSecond(messageId);
    }

    @Override
    public VDialogBuilder setVigourMessageSecond(CharSequence message) {
        return (VDialogBuilder) super.setVigourMessageSecond(message);
    }

    @Override
    public VDialogBuilder setVigourTransportMessage(int messageId) {
        return (VDialogBuilder) super.setVigourTransportMessage(messageId);
    }

    @Override
    public VDialogBuilder setVigourTransportMessage(CharSequence message) {
        return (VDialogBuilder) super.setVigourTransportMessage(message);
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String text) {
        return (VDialogBuilder) super.setVigourLoadingLayout(text);
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String text, int value) {
        return (VDialogBuilder) super.setVigourLoadingLayout(text, value);
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String text, int value, int secondValue) {
        return (VDialogBuilder) super.setVigourLoadingLayout(text, value, secondValue);
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String text, int value, boolean flag) {
        return (VDialogBuilder) super.setVigourLoadingLayout(text, value, flag);
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String text, boolean flag) {
        return (VDialogBuilder) super.setVigourLoadingLayout(text, flag);
    }

    @Override
    public VDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> multiTypeDataList, DialogInterface.OnMultiChoiceClickListener listener) {
        // Checked state comes from the caller's MultiTypeData entries, with no separate array; any
        // adapter stored by an earlier choice-list call is replaced.
        mDialogFeature = mDialogFeature | 0x20000;
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), multiTypeDataList, listener);
        vBuilder = vBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    @Override
    public VDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> multiTypeDataList, DialogInterface.OnClickListener listener) {
        // Same as the multi-choice form except for the single-choice bit and an OnClickListener.
        mDialogFeature = mDialogFeature | 0x40000;
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), multiTypeDataList, listener);
        vBuilder = vBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    /**
     * Passed straight through with no feature bit and no base-class override.
     */
    public VDialogBuilder setNeedSpecialMeasureListView(boolean needSpecialMeasureListView) {
        vBuilder = vBuilder.setNeedSpecialMeasureListView(needSpecialMeasureListView);
        return this;
    }

    @Override
    public VDialog show() {
        // Each call builds a fresh dialog through create(), so calling show() twice shows two
        // dialogs.
        VDialog dialog = create();
        dialog.show();
        return dialog;
    }

    @Override
    public void updateCustomStyle(Dialog dialog) {
        // Base styling always runs; the padding pass below is skipped when there is no vigourView,
        // when VDialogUtils.isOverseas() is true, or when the dialog has a list view.
        super.updateCustomStyle(dialog);
        if (vigourView == null || VDialogUtils.isOverseas()) {
            return;
        }
        if (isDialogHasListView()) {
            return;
        }

        // Reads resource ids, not pixel sizes, from the VDialog styleable with
        // Vigour_VDialog_Alert as default style; each getResourceId falls back to the named dimen
        // when the attribute is unset, and the ids are passed to ParserUtil.setViewPadding.
        TypedArray ta = mContext.obtainStyledAttributes(null,
                R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int contentViewPaddingTop;
        int contentViewPaddingBottom;
        // Bit 0x2000 is set by no setter in this class; when present, loading-layout paddings
        // replace the centred-content ones.
        if ((mDialogFeature & 0x2000) == 0x2000) {
            // loading layout
            contentViewPaddingTop = ta.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle,
                    R.dimen.torviria_dialog_loading_padding_top_no_title);
            contentViewPaddingBottom = ta.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton,
                    R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
        } else {
            contentViewPaddingTop = ta.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle,
                    R.dimen.torviria_dialog_center_content_padding_top_no_title);
            contentViewPaddingBottom = ta.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton,
                    R.dimen.torviria_dialog_center_content_padding_bottom_no_button);
        }
        // Recycling before the title and button checks works because the chosen ids are already
        // copied into the two ints.
        ta.recycle();
        // Example: a message with no title and a positive button keeps the no-title top padding
        // and gets no_dp at the bottom.
        if (isDialogHasTitle()) {
            contentViewPaddingTop = R.dimen.torviria_dialog_no_dp;
        }
        if (isDialogHasButton()) {
            contentViewPaddingBottom = R.dimen.torviria_dialog_no_dp;
        }
        // Extra top/bottom padding only where there is no title or no button
        ParserUtil.setViewPadding(vigourView, R.dimen.torviria_dialog_no_dp, contentViewPaddingTop,
                R.dimen.torviria_dialog_no_dp, contentViewPaddingBottom);
    }

    @Override
    public void updateCustomStyleAfterShow(Dialog dialog) {
        // Only delegates to the base class.
        super.updateCustomStyleAfterShow(dialog);
    }
}

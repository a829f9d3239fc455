/*
 * Wraps one of two dialog builders behind a single fluent API, choosing which one once per
 * instance in the constructor from VDialogUtils.isOverseas() and the merged ROM version. Every
 * setter forwards its arguments to that chosen builder and returns this so calls can be chained,
 * and every getter reads from it. Overloads that take a resource id turn it into text through the
 * delegate's context and then reuse the CharSequence overload. create() builds the Dialog through
 * the delegate and then runs the updateCustomStyle hook, and show() is create() followed by
 * Dialog.show().
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.DialogInterface.OnShowListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torviria.core.utils.VRomVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no dialog state of its own beyond the delegate, so whatever the delegate stores between
 * setter calls and create() is the state that matters.
 */
public class VigourDialogBuilder {
    private static final String TAG = "VDialog/VigourDialogBuilder";
    /**
     * Minimum merged ROM version, compared with >=, at which the constructor picks VDialogBuilder
     * when isOverseas() is false.
     */
    private static final float TARGET_VISION = 13;
    private static final float TARGET_VISION_GLOBAL_THEME = 14;
    /**
     * Starts at -1 but is always overwritten by the two-argument constructor, which both
     * constructors reach.
     */
    private float mRomVersion = -1;
    /**
     * Assigned exactly once, in the constructor, to either a VDialogBuilder or a
     * FrameworkDialogBuilder, so every forwarding method below can call it without a null check.
     */
    private BaseDialogBuilder mBuilder = null;
    /**
     * Passes theme id 0 on to the two-argument constructor, which hands it unchanged to whichever
     * builder is chosen.
     */
    public VigourDialogBuilder(@NonNull Context context) {
        this(context, 0);
    }
    /**
     * The ROM version is read before the branch and kept in the field, even though it only decides
     * the outcome when isOverseas() is false.
     */
    public VigourDialogBuilder(@NonNull Context context, int themeResId) {
        mRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // When isOverseas() is true, VDialogBuilder is used whatever the ROM version is, so the
        // version check below never runs in that case.
        if (VDialogUtils.isOverseas()) {
            mBuilder = new VDialogBuilder(context, themeResId);
        } else {
            // For example, a merged version of 12.5 fails 12.5 >= 13 and gets
            // FrameworkDialogBuilder, while 13.0 passes and gets VDialogBuilder.
            if (mRomVersion >= TARGET_VISION) {
                mBuilder = new VDialogBuilder(context, themeResId);
            } else {
                mBuilder = new FrameworkDialogBuilder(context, themeResId);
            }
        }
    }
    /**
     * This and the setters that follow share one pattern: forward the arguments unchanged to the
     * delegate and return this, so the order of calls and any later overwrite are handled by the
     * delegate.
     */
    public VigourDialogBuilder setIcon(@DrawableRes int iconId) {
        mBuilder.setIcon(iconId);
        return this;
    }
    public VigourDialogBuilder setIcon(Drawable icon) {
        mBuilder.setIcon(icon);
        return this;
    }
    public VigourDialogBuilder setAdapter(ListAdapter adapter, final OnClickListener listener) {
        mBuilder.setAdapter(adapter, listener);
        return this;
    }
    /**
     * The cursor and the label column name go to the delegate as they are, and this method neither
     * moves nor closes the cursor.
     */
    public VigourDialogBuilder setCursor(final Cursor cursor, final OnClickListener listener, String labelColumn) {
        mBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }
    public VigourDialogBuilder setItems(@ArrayRes int itemsId, final OnClickListener listener) {
        mBuilder.setItems(itemsId, listener);
        return this;
    }
    public VigourDialogBuilder setItems(CharSequence[] items, final OnClickListener listener) {
        mBuilder.setItems(items, listener);
        return this;
    }
    public VigourDialogBuilder setMessage(@StringRes int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }
    public VigourDialogBuilder setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }
    /**
     * The checkedItems array reference is forwarded, not copied, so the caller and the delegate
     * see the same array.
     */
    public VigourDialogBuilder setMultiChoiceItems(@ArrayRes int itemsId, final boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
        mBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }
    public VigourDialogBuilder setMultiChoiceItems(final Cursor cursor, final String isCheckedColumn, final String labelColumn, final OnMultiChoiceClickListener listener) {
        mBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }
    public VigourDialogBuilder setMultiChoiceItems(CharSequence[] items, final boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
        mBuilder.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }
    public VigourDialogBuilder setNegativeButton(@StringRes int textId, final OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }
    public VigourDialogBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }
    public VigourDialogBuilder setNeutralButton(@StringRes int textId, final OnClickListener listener) {
        mBuilder.setNeutralButton(textId, listener);
        return this;
    }
    public VigourDialogBuilder setNeutralButton(CharSequence text, final OnClickListener listener) {
        mBuilder.setNeutralButton(text, listener);
        return this;
    }
    public VigourDialogBuilder setPositiveButton(@StringRes int textId, final OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }
    public VigourDialogBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }
    /**
     * checkedItem is an index into the items and is passed through without any range check at this
     * level.
     */
    public VigourDialogBuilder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, final OnClickListener listener) {
        mBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }
    public VigourDialogBuilder setSingleChoiceItems(final Cursor cursor, int checkedItem, final String labelColumn, final OnClickListener listener) {
        mBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }
    public VigourDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener) {
        mBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }
    public VigourDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, final OnClickListener listener) {
        mBuilder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }
    public VigourDialogBuilder setSubTitle(@StringRes int resId) {
        mBuilder.setSubTitle(resId);
        return this;
    }
    public VigourDialogBuilder setSubTitle(CharSequence subTitle) {
        mBuilder.setSubTitle(subTitle);
        return this;
    }
    public VigourDialogBuilder setTitle(@StringRes int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }
    public VigourDialogBuilder setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }
    public VigourDialogBuilder setView(@LayoutRes int layoutResId) {
        mBuilder.setView(layoutResId);
        return this;
    }
    public VigourDialogBuilder setView(View view) {
        mBuilder.setView(view);
        return this;
    }
    public VigourDialogBuilder setVigourCheckBoxMessage(CharSequence message) {
        mBuilder.setVigourCheckBoxMessage(message);
        return this;
    }
    /**
     * Resolves the string resource with getContext().getText, which uses the delegate's context,
     * then calls the CharSequence overload; the other int-message overloads below follow the same
     * route.
     */
    public VigourDialogBuilder setVigourCheckBoxMessage(int message) {
        return setVigourCheckBoxMessage(getContext().getText(message));
    }
    public VigourDialogBuilder setVigourCustomView(View view) {
        mBuilder.setVigourCustomView(view);
        return this;
    }
    public VigourDialogBuilder setVigourDescriptionMessage(CharSequence message) {
        mBuilder.setVigourDescriptionMessage(message);
        return this;
    }
    public VigourDialogBuilder setVigourDescriptionMessage(int message) {
        return setVigourDescriptionMessage(getContext().getText(message));
    }
    /**
     * Both the drawable id and the message go straight to the delegate; only the int-message
     * overload below resolves the text first.
     */
    public VigourDialogBuilder setVigourIconMessage(int drawableId, CharSequence message) {
        mBuilder.setVigourIconMessage(drawableId, message);
        return this;
    }
    public VigourDialogBuilder setVigourIconMessage(int drawableId, int message) {
        return setVigourIconMessage(drawableId, getContext().getText(message));
    }
    public VigourDialogBuilder setVigourList(List<CharSequence[]> data, final OnClickListener listener) {
        mBuilder.setVigourList(data, listener);
        return this;
    }
    /**
     * Resolves each resource id, in list order, into its own CharSequence[] with getTextArray, so
     * ids [a, b] become a two-entry list of arrays. An empty list forwards an empty list, and a
     * null element throws when it is unboxed to int.
     */
    public VigourDialogBuilder setVigourList(ArrayList<Integer> data, final OnClickListener listener) {
        ArrayList<CharSequence[]> list = new ArrayList<>();
        for (int id : data) {
            list.add(getContext().getResources().getTextArray(id));
        }
        return setVigourList(list, listener);
    }
    /**
     * Defaults to style 0 and indeterminate false; the boolean overload below also uses style 0.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message) {
        return setVigourLoadingLayout(message, 0, false);
    }
    public VigourDialogBuilder setVigourLoadingLayout(String message, boolean indeterminate) {
        return setVigourLoadingLayout(message, 0, indeterminate);
    }
    /**
     * Sends indeterminate as false, the same as calling the three-argument boolean overload with
     * false.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message, int style) {
        mBuilder.setVigourLoadingLayout(message, style, false);
        return this;
    }
    public VigourDialogBuilder setVigourLoadingLayout(String message, int style, boolean indeterminate) {
        mBuilder.setVigourLoadingLayout(message, style, indeterminate);
        return this;
    }
    /**
     * Java picks this overload whenever the third argument is an int, so a call such as
     * setVigourLoadingLayout(msg, 0, 100) passes 100 as maxProgress, not as a flag.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message, int style, int maxProgress) {
        mBuilder.setVigourLoadingLayout(message, style, maxProgress);
        return this;
    }
    public VigourDialogBuilder setVigourMessageCustom(CharSequence message) {
        mBuilder.setVigourMessageCustom(message);
        return this;
    }
    public VigourDialogBuilder setVigourMessageCustom(int message) {
        return setVigourMessageCustom(getContext().getText(message));
    }
    public VigourDialogBuilder setVigourMessageFirst(CharSequence message) {
        mBuilder.setVigourMessageFirst(message);
        return this;
    }
    public VigourDialogBuilder setVigourMessageFirst(int message) {
        return setVigourMessageFirst(getContext().getText(message));
    }
    public VigourDialogBuilder setVigourMessageSecond(CharSequence message) {
        mBuilder.setVigourMessageSecond(message);
        return this;
    }
    public VigourDialogBuilder setVigourMessageSecond(int message) {
        return setVigourMessageSecond(getContext().getText(message));
    }
    public VigourDialogBuilder setVigourProgressLayout() {
        mBuilder.setVigourProgressLayout();
        return this;
    }
    public VigourDialogBuilder setVigourTransportMessage(CharSequence message) {
        mBuilder.setVigourTransportMessage(message);
        return this;
    }
    public VigourDialogBuilder setVigourTransportMessage(int message) {
        return setVigourTransportMessage(getContext().getText(message));
    }
    public VigourDialogBuilder setCancelable(boolean isCancelable) {
        mBuilder.setCancelable(isCancelable);
        return this;
    }
    public VigourDialogBuilder setOnCancelListener(OnCancelListener listener) {
        mBuilder.setOnCancelListener(listener);
        return this;
    }
    public VigourDialogBuilder setOnDialogShowListener(OnShowListener listener) {
        mBuilder.setOnDialogShowListener(listener);
        return this;
    }
    public VigourDialogBuilder setOnDismissListener(OnDismissListener listener) {
        mBuilder.setOnDismissListener(listener);
        return this;
    }
    public VigourDialogBuilder setOnItemSelectedListener(final OnItemSelectedListener listener) {
        mBuilder.setOnItemSelectedListener(listener);
        return this;
    }
    public VigourDialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
        mBuilder.setOnKeyListener(onKeyListener);
        return this;
    }
    public VigourDialogBuilder setCustomTitle(View customTitleView) {
        mBuilder.setCustomTitle(customTitleView);
        return this;
    }
    public VigourDialogBuilder setIconAttribute(int attrId) {
        mBuilder.setIconAttribute(attrId);
        return this;
    }
    public VigourDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> items, final OnMultiChoiceClickListener listener) {
        mBuilder.setMultiTypeMultiChoiceItems(items, listener);
        return this;
    }
    public VigourDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> items, final OnClickListener listener) {
        mBuilder.setMultiTypeSingleChoiceItems(items, listener);
        return this;
    }
    public VigourDialogBuilder setNegativeButtonIcon(Drawable icon) {
        mBuilder.setNegativeButtonIcon(icon);
        return this;
    }
    public VigourDialogBuilder setNeutralButtonIcon(Drawable icon) {
        mBuilder.setNeutralButtonIcon(icon);
        return this;
    }
    public VigourDialogBuilder setPositiveButtonIcon(Drawable icon) {
        mBuilder.setPositiveButtonIcon(icon);
        return this;
    }
    /**
     * updateCustomStyle runs after the delegate has built the dialog and before it is returned, so
     * a subclass can adjust the finished Dialog before the caller sees it.
     */
    public Dialog create() {
        Dialog dialog = mBuilder.create();
        updateCustomStyle(dialog);
        return dialog;
    }
    // Hook for subclasses to restyle the dialog after it is created
    public void updateCustomStyle(Dialog dialog) {

    }
    /**
     * Comes from the delegate, which is why every int-resource overload depends on the delegate
     * already being set in the constructor.
     */
    public Context getContext() {
        return mBuilder.getContext();
    }
    /**
     * This and the getters that follow return whatever the delegate currently holds, so what each
     * returns depends on which builder was chosen and on the layout methods called before it.
     */
    public TextView getCustomMessageTextView() {
        return mBuilder.getCustomMessageTextView();
    }
    public TextView getDescriptionMessageTextView() {
        return mBuilder.getDescriptionMessageTextView();
    }
    public VDialogContentMessageTextView getFirstMessageTextView() {
        return mBuilder.getFirstMessageTextView();
    }
    public ImageView getIconMessageImageView() {
        return mBuilder.getIconMessageImageView();
    }
    public TextView getIconMessageTextView() {
        return mBuilder.getIconMessageTextView();
    }
    public TextView getProgressPercentTextView() {
        return mBuilder.getProgressPercentTextView();
    }
    public TextView getProgressTextView() {
        return mBuilder.getProgressTextView();
    }
    public VDialogContentMessageTextView getSecondMessageTextView() {
        return mBuilder.getSecondMessageTextView();
    }
    public TextView getTransportTextView() {
        return mBuilder.getTransportTextView();
    }
    public View getVigourCheckBox() {
        return mBuilder.getVigourCheckBox();
    }
    public View getVigourProgressBar() {
        return mBuilder.getVigourProgressBar();
    }
    public View getVigourView() {
        return mBuilder.getVigourView();
    }
    /**
     * Goes through create(), so each call builds a new Dialog and runs the updateCustomStyle hook
     * again before showing it.
     */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }
}

/*
 * Builds Android AlertDialogs by wrapping a platform AlertDialog.Builder held in aBuilder. Most
 * setters forward to it and OR a bit into the inherited mDialogFeature mask, while the
 * Vigour-prefixed setters only narrow the return type of the base implementation. Title, subtitle
 * and icon share one lazily inflated title view, which replaces the platform title once any of
 * them needs it. create() builds the dialog, applies padding and dim through updateCustomStyle,
 * installs the base show listener and hands any multi-type adapter its dialog.
 * updateCustomStyleAfterShow, which needs the shown dialog's buttons and list, colours the buttons
 * by ROM version, theme and the delete or mark style picked in the constructor, and restores list
 * choice state from mDialogFeature and mCheckedItems.
 */
package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameworkDialogBuilder extends BaseDialogBuilder {

    /**
     * Platform builder that receives the forwarded settings; the forwarding setters reassign it
     * from the builder's return value, and create() builds the dialog from it.
     */
    private AlertDialog.Builder aBuilder = null;
    /**
     * Set once in the constructor from the theme id and read only by updateCustomStyleAfterShow,
     * where it picks the positive button's colour and background.
     */
    private boolean isDeleteStyle = false;
    /**
     * Like isDeleteStyle, fixed by the constructor; on ROM 13 and later it gives the positive
     * button the ok background, and with the theme main colour it also gets a repainted stroke.
     */
    private boolean isMarkStyle = false;
    /**
     * The caller's checked-state array, kept by reference: getView reads it when drawing rows, and
     * the multi-choice click listener writes each toggle back into it, so the caller's array
     * tracks the list.
     */
    private boolean[] mCheckedItems = null;
    /**
     * Latest title text, kept so that a title set before the title view exists can be copied into
     * that view when setIcon or setSubTitle inflate it.
     */
    private CharSequence titleString = null;
    /**
     * Inflated lazily by initTitleLayout. While it is null, setTitle uses the platform title; once
     * it exists it is the custom title that carries title, subtitle and icon.
     */
    private View vigourTitleView = null;
    /**
     * Listener from setMultiChoiceItems(CharSequence[], ...), which is not passed to aBuilder;
     * updateCustomStyleAfterShow attaches it to the list view together with the checked state.
     */
    private DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener = null;

    public FrameworkDialogBuilder(Context context) {
        // Theme id 0 goes through the non-positive branch without selecting either style, so it
        // gets the looked-up alert theme or a builder with no explicit theme.
        this(context, 0);
    }

    public FrameworkDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        mBuilderType = 2;
        if (themeResId <= 0) {
            // Non-positive theme ids select the delete / mark button styles
            isDeleteStyle = themeResId == -3 || themeResId == -6;
            isMarkStyle = themeResId == -2 || themeResId == -5;
            // Outside the overseas case, the named alert style replaces the zero or negative id.
            // getIdentifier returns 0 when the style is not found, which leaves the id
            // non-positive; in the overseas case the id stays as passed.
            if (!VDialogUtils.isOverseas()) {
                themeResId = mContext.getResources().getIdentifier(
                        "Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            }
        }
        // Only a positive id is passed to the platform builder and stored in mThemeId. For
        // example, -3 with a lookup that returns 0 gives isDeleteStyle true and a builder without
        // an explicit theme.
        if (themeResId > 0) {
            mThemeId = themeResId;
            aBuilder = new AlertDialog.Builder(mContext, themeResId);
        } else {
            aBuilder = new AlertDialog.Builder(mContext);
        }
    }

    @Override
    public FrameworkDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // Bit 0x10000 is set only here, and the adapter's click listener goes straight to the
        // platform builder.
        mDialogFeature |= 0x10000;
        aBuilder = aBuilder.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setCancelable(boolean cancelable) {
        aBuilder = aBuilder.setCancelable(cancelable);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        // Sets the same bit as both setItems overloads; rows come from the cursor's labelColumn.
        mDialogFeature |= 0x8000;
        aBuilder = aBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setCustomTitle(View customTitleView) {
        mDialogFeature |= 8;
        aBuilder = aBuilder.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setIconAttribute(int attrId) {
        mDialogFeature |= 2;
        // Resolves the theme attribute to a resource id and reuses setIcon(int). If the attribute
        // does not resolve, the fresh TypedValue keeps resourceId 0.
        TypedValue out = new TypedValue();
        mContext.getTheme().resolveAttribute(attrId, out, true);
        return setIcon(out.resourceId);
    }

    @Override
    public FrameworkDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> items, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        // The listener is held by MultiTypeAdapter and the platform builder gets a null click
        // listener. create() later gives this adapter the dialog, and the multi-choice bit makes
        // the list CHOICE_MODE_MULTIPLE after show.
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), items, listener);
        aBuilder = aBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> items, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // Sets the single-choice bit, so after show the list gets CHOICE_MODE_SINGLE unless the
        // multi-choice bit is also set.
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), items, listener);
        aBuilder = aBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNegativeButtonIcon(Drawable icon) {
        mDialogFeature |= 0x200000;
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNeutralButtonIcon(Drawable icon) {
        mDialogFeature |= 0x400000;
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        aBuilder = aBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        aBuilder = aBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        aBuilder = aBuilder.setOnItemSelectedListener(listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        aBuilder = aBuilder.setOnKeyListener(onKeyListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setPositiveButtonIcon(Drawable icon) {
        mDialogFeature |= 0x100000;
        return this;
    }

    @Override
    public FrameworkDialogBuilder setVigourCustomView(View customView) {
        // Casts the base result back to this type so chained calls keep the subclass return type;
        // each Vigour setter below follows the same pattern.
        return (FrameworkDialogBuilder) super.setVigourCustomView(customView);
    }

    @Override
    public FrameworkDialogBuilder setVigourProgressLayout() {
        return (FrameworkDialogBuilder) super.setVigourProgressLayout();
    }

    @Override
    public FrameworkDialogBuilder setIcon(int iconId) {
        // The title view is created on first use, and a title stored earlier is then written into
        // it, so calling setTitle before setIcon still shows the title. The icon then replaces the
        // platform title through setCustomTitle.
        mDialogFeature |= 2;
        if (vigourTitleView == null) {
            initTitleLayout();
            if (this.titleString != null) {
                setTitle(this.titleString);
            }
        }
        ((ImageView) vigourTitleView.findViewById(android.R.id.icon)).setImageResource(iconId);
        vigourTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x8000;
        aBuilder = aBuilder.setItems(itemsId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMessage(int messageId) {
        mDialogFeature |= 0x10;
        aBuilder = aBuilder.setMessage(messageId);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x200000;
        aBuilder = aBuilder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x400000;
        aBuilder = aBuilder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x100000;
        aBuilder = aBuilder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setSubTitle(int subTitleId) {
        mDialogFeature |= 4;
        // Sets bit 4 and delegates to the CharSequence overload, which sets it again after
        // mContext.getText resolves the string resource.
        return setSubTitle(mContext.getText(subTitleId));
    }

    @Override
    public FrameworkDialogBuilder setTitle(int titleId) {
        mDialogFeature |= 1;
        // Resolves the string resource and goes through setTitle(CharSequence), so the text is
        // stored and routed to the title view or the platform title the same way.
        return setTitle(mContext.getText(titleId));
    }

    @Override
    public FrameworkDialogBuilder setView(int layoutResId) {
        mDialogFeature |= 0x80000;
        // The inflated layout is wrapped in a vertical, full-width LinearLayout whose padding
        // resources are zero for the first three arguments and button_panel_top_stub for the
        // fourth.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        ParserUtil.setViewPadding(layout, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_button_panel_top_stub);
        // Inflating with a null parent drops the layout parameters declared on the resource's root
        // view, so the wrapper's default child parameters apply.
        layout.addView(LayoutInflater.from(mContext).inflate(layoutResId, null));
        aBuilder = aBuilder.setView(layout);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setVigourCheckBoxMessage(int stringId) {
        return (FrameworkDialogBuilder) super.setVigourCheckBoxMessage(stringId);
    }

    @Override
    public FrameworkDialogBuilder setVigourDescriptionMessage(int stringId) {
        return (FrameworkDialogBuilder) super.setVigourDescriptionMessage(stringId);
    }

    @Override
    public FrameworkDialogBuilder setVigourIconMessage(int stringId, int iconId) {
        return (FrameworkDialogBuilder) super.setVigourIconMessage(stringId, iconId);
    }

    @Override
    public FrameworkDialogBuilder setVigourList(ArrayList<Integer> strings, DialogInterface.OnClickListener listener) {
        return (FrameworkDialogBuilder) super.setVigourList(strings, listener);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageCustom(int stringId) {
        return (FrameworkDialogBuilder) super.setVigourMessageCustom(stringId);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageFirst(int stringId) {
        return (FrameworkDialogBuilder) super.setVigourMessageFirst(stringId);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageSecond(int stringId) {
        return (FrameworkDialogBuilder) super.setVigourMessageSecond(stringId);
    }

    @Override
    public FrameworkDialogBuilder setVigourTransportMessage(int stringId) {
        return (FrameworkDialogBuilder) super.setVigourTransportMessage(stringId);
    }

    @Override
    public FrameworkDialogBuilder setIcon(Drawable icon) {
        mDialogFeature |= 2;
        // Same lazy title-view path as setIcon(int), with the drawable set directly instead of a
        // resource id.
        if (vigourTitleView == null) {
            initTitleLayout();
            if (this.titleString != null) {
                setTitle(this.titleString);
            }
        }
        ((ImageView) vigourTitleView.findViewById(android.R.id.icon)).setImageDrawable(icon);
        vigourTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x8000;
        aBuilder = aBuilder.setItems(items, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMessage(CharSequence message) {
        mDialogFeature |= 0x10;
        aBuilder = aBuilder.setMessage(message);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        // Resolves the array resource and delegates, so the resource path gets the same adapter
        // and checked-state handling as the CharSequence[] overload.
        return setMultiChoiceItems(getContext().getResources().getTextArray(itemsId),
                checkedItems, listener);
    }

    @Override
    public FrameworkDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x200000;
        aBuilder = aBuilder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x400000;
        aBuilder = aBuilder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x100000;
        aBuilder = aBuilder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setSubTitle(CharSequence subTitle) {
        mDialogFeature |= 4;
        // Same lazy path as setIcon: the first call inflates the title view and copies in any
        // title stored earlier.
        if (vigourTitleView == null) {
            initTitleLayout();
            if (this.titleString != null) {
                setTitle(this.titleString);
            }
        }
        ((TextView) vigourTitleView.findViewById(R.id.description_title)).setText(subTitle);
        // Below API 26 the subtitle keeps the layout's default weight; unlike setTitle, no
        // fallback typeface is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VTextWeightUtils.setTextWeight55((TextView) vigourTitleView.findViewById(R.id.description_title));
        }
        vigourTitleView.findViewById(R.id.description_title).setVisibility(View.VISIBLE);
        aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setTitle(CharSequence title) {
        mDialogFeature |= 1;
        // The title is stored even when no view exists yet, so a later setIcon or setSubTitle can
        // copy it in.
        this.titleString = title;
        // With a title view, the text goes into alertTitle and the custom title is installed
        // again. Without one, the plain platform title is used, and it stays until the title view
        // is created.
        if (vigourTitleView != null) {
            ((TextView) vigourTitleView.findViewById(R.id.alertTitle)).setText(titleString);
            vigourTitleView.findViewById(R.id.alertTitle).setVisibility(View.VISIBLE);
            // API 26 and above set the weight through VTextWeightUtils; older versions fall back
            // to the bold default typeface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VTextWeightUtils.setTextWeight75((TextView) vigourTitleView.findViewById(R.id.alertTitle));
            } else {
                ((TextView) vigourTitleView.findViewById(R.id.alertTitle)).setTypeface(Typeface.DEFAULT_BOLD);
            }
            aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        } else {
            aBuilder = aBuilder.setTitle(title);
        }
        return this;
    }

    @Override
    public FrameworkDialogBuilder setView(View view) {
        mDialogFeature |= 0x80000;
        // The inherited vigourView is passed through unwrapped. Any other view gets the same
        // padded wrapper as setView(int).
        if (vigourView != view) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            ParserUtil.setViewPadding(layout, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_button_panel_top_stub);
            // The view must not already have a parent, since addView rejects a child that has one.
            layout.addView(view);
            aBuilder = aBuilder.setView(layout);
        } else {
            aBuilder = aBuilder.setView(view);
        }
        return this;
    }

    @Override
    public FrameworkDialogBuilder setVigourCheckBoxMessage(CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourCheckBoxMessage(strings);
    }

    @Override
    public FrameworkDialogBuilder setVigourDescriptionMessage(CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourDescriptionMessage(strings);
    }

    @Override
    public FrameworkDialogBuilder setVigourIconMessage(int iconId, CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourIconMessage(iconId, strings);
    }

    @Override
    public FrameworkDialogBuilder setVigourList(List<CharSequence[]> strings, DialogInterface.OnClickListener listener) {
        return (FrameworkDialogBuilder) super.setVigourList(strings, listener);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageCustom(CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourMessageCustom(strings);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageFirst(CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourMessageFirst(strings);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageSecond(CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourMessageSecond(strings);
    }

    @Override
    public FrameworkDialogBuilder setVigourTransportMessage(CharSequence strings) {
        return (FrameworkDialogBuilder) super.setVigourTransportMessage(strings);
    }

    @Deprecated
    @Override
    public FrameworkDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        // This variant does not touch mCheckedItems or onMultiChoiceClickListener; its listener
        // goes to the platform builder, which also builds the rows from the two cursor columns.
        aBuilder = aBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // Resolves the array resource and delegates to the CharSequence[] overload, which builds
        // the styled adapter.
        return setSingleChoiceItems(getContext().getResources().getTextArray(itemsId),checkedItem,listener);
    }

    @Override
    public FrameworkDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        mDialogFeature |= 0x20000;
        // The array is kept by reference, not copied. With a null array, rows draw without checks
        // or weight change, and updateCustomStyleAfterShow restores no checks.
        mCheckedItems = checkedItems;
        this.onMultiChoiceClickListener = onMultiChoiceClickListener;
        // The row layout comes from the VDialog styleable, with Vigour_VDialog_Alert as the
        // default style. It falls back to the multiline layout when vigourContentLayout is absent,
        // and the TypedArray is recycled right after the lookup.
        TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int listContentLayoutId = a.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_list_item_multiline_rom13_5);
        a.recycle();
        // Items are copied into a new ArrayList, so the adapter holds its own list, separate from
        // the caller's array.
        ArrayAdapter<CharSequence> currentAdapter = new ArrayAdapter<CharSequence>(mContext, listContentLayoutId, android.R.id.text1, new ArrayList(Arrays.asList(items))) {
            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                View view = super.getView(pos, convertView, parent);
                // Only rows whose flag is true are marked checked. A row is returned as the base
                // adapter built it when the array is null or its flag is false.
                if (mCheckedItems != null) {
                    CheckedTextView checkedTextView = view.findViewById(android.R.id.text1);
                    VTextWeightUtils.setTextWeight60(checkedTextView);
                    boolean isItemChecked = mCheckedItems[pos];
                    if (isItemChecked && checkedTextView != null) {
                        checkedTextView.setChecked(true);
                    }
                }
                return view;
            }
        };
        // The adapter is installed without a click listener; toggling and callbacks are wired in
        // updateCustomStyleAfterShow, once the list view exists.
        aBuilder = aBuilder.setAdapter(currentAdapter, null);
        return this;
    }
    @Deprecated
    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // The cursor path uses the platform's own row layout and adapter, unlike the array path
        // with its styled layout.
        aBuilder = aBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String strings) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(strings);
    }

    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // checkedItem is handed to the platform builder, which applies the initial selection;
        // after show the list is also set to CHOICE_MODE_SINGLE.
        aBuilder = aBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String strings, int styleId) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(strings, styleId);
    }

    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // Same styled lookup as the multi-choice path, but for singleChoiceItemLayout. The adapter
        // only adjusts text weight and then goes through the adapter overload, so the
        // single-choice bit is set twice.
        TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int listContentLayoutId = a.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, R.layout.torviria_dialog_list_item_singlechoice_rom13_5);
        a.recycle();
        ArrayAdapter<CharSequence> currentAdapter = new ArrayAdapter<CharSequence>(getContext(), listContentLayoutId, android.R.id.text1, new ArrayList(Arrays.asList(items))) {
            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                View view = super.getView(pos, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                VTextWeightUtils.setTextWeight60(textView);
                return view;
            }
        };
        return setSingleChoiceItems(currentAdapter, checkedItem, listener);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String strings, int styleId, int loadingTypeId) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(strings, styleId, loadingTypeId);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String strings, int styleId, boolean isMinWidth) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(strings, styleId, isMinWidth);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String strings, boolean isMinWidth) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(strings, isMinWidth);
    }

    @Override
    public AlertDialog create() {
        // Order matters: the dialog is built first, styled by updateCustomStyle before it is
        // shown, and then given baseListener, which replaces any show listener set on the dialog
        // earlier.
        AlertDialog alertDialog = aBuilder.create();
        updateCustomStyle(alertDialog);
        alertDialog.setOnShowListener(baseListener);
        // The multi-type setters create mMultiTypeAdapter before any dialog exists, so it receives
        // the dialog here.
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setDialog(alertDialog);
        }
        // Every dialog built here is reported to ConfigMonitor, including those built through
        // show().
        ConfigMonitor.get().onDialogCreate(alertDialog);
        return alertDialog;
    }

    @Override
    public AlertDialog show() {
        // Goes through create(), so a shown dialog gets the same styling, show listener and
        // registration as one created directly.
        AlertDialog alertDialog = create();
        alertDialog.show();
        return alertDialog;
    }

    private void initTitleLayout() {
        TypedArray a;
        // Resolves the title layout from the VDialog style, defaulting to the rom12_0 title view.
        // The view is inflated with no parent so it can be handed to setCustomTitle.
        a = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int titleLayoutId = a.getResourceId(R.styleable.VDialog_frameworkDialogTitleLayout, R.layout.torviria_dialog_title_view_rom12_0);
        a.recycle();
        vigourTitleView = LayoutInflater.from(mContext).inflate(titleLayoutId, null);
    }

    @Override
    public void updateCustomStyle(Dialog dialog) {
        super.updateCustomStyle(dialog);
        // Content padding is only adjusted when a Vigour custom view exists and the dialog has no
        // list view.
        if (vigourView != null && !isDialogHasListView()) {
            int contentTopPadding;
            int contentBottomPadding;
            TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
            // Bit 0x2000 selects the loading padding pair; otherwise the centred content pair is
            // used. The styleable values are read as resource ids and passed to ParserUtil, not as
            // pixel sizes.
            if ((mDialogFeature & 0x2000) == 0x2000) {
                contentTopPadding = a.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle, R.dimen.torviria_dialog_loading_padding_top_no_title);
                contentBottomPadding = a.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton, R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
            } else {
                contentTopPadding = a.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle, R.dimen.torviria_dialog_center_content_padding_top_no_title);
                contentBottomPadding = a.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton, R.dimen.torviria_dialog_center_content_padding_bottom_no_button);
            }
            a.recycle();
            // The top padding becomes the zero resource when the dialog has a title. The bottom
            // padding applies either way, and the first and third arguments stay zero.
            ParserUtil.setViewPadding(vigourView, R.dimen.torviria_dialog_no_dp, isDialogHasTitle() ? R.dimen.torviria_dialog_no_dp : contentTopPadding, R.dimen.torviria_dialog_no_dp, contentBottomPadding);
        }
        // Only an exact zero dim is replaced: night mode gets 0.6 and day mode 0.3, while any
        // non-zero dim from the theme is kept.
        if (dialog.getWindow().getAttributes().dimAmount == 0f) {
            dialog.getWindow().setDimAmount(VThemeIconUtils.isNightMode(getContext()) ? 0.6f: 0.3f);
        }
    }

    @Override
    public void updateCustomStyleAfterShow(Dialog dialog) {
        super.updateCustomStyleAfterShow(dialog);
        try {
            if (dialog instanceof AlertDialog) {
                // Stays 0 unless the global theme applies; a 0 here means no global button colour
                // in the branches below.
                int vigourButtonColor = 0;
                if (VDialogUtils.isApplyGlobalTheme(mContext)) {
                    vigourButtonColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // On ROM 13.0 and later, the theme main colour is used only when it has been set,
                // no global colour was found, and the system colour mode is not being followed.
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
                    if (VThemeIconUtils.themeMainColorSet && vigourButtonColor == 0 && (!VThemeIconUtils.getFollowSystemColor() || !VThemeIconUtils.isSystemColorModeEnable())) {
                        int mainColor = VThemeIconUtils.getThemeMainColor(mContext);
                        // Delete style gets the fixed delete colour and background. Mark style
                        // gets the main colour on a mutated ok background with a repainted stroke.
                        // In both, negative and neutral use the cancel colour.
                        if (isMarkStyle || isDeleteStyle) {
                            if (isDeleteStyle) {
                                ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mainColor);
                                // mutate() gives this button its own drawable state, so changing
                                // the stroke does not alter other drawables loaded from the same
                                // resource.
                                Drawable drawable = getContext().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok).mutate();
                                if(drawable instanceof GradientDrawable){
                                    GradientDrawable shape = (GradientDrawable) drawable;
                                    // The stroke is 3 dp converted to pixels, in the main colour;
                                    // a background that is not a GradientDrawable is used
                                    // unchanged.
                                    shape.setStroke(VPixelUtils.dp2Px(3), mainColor);
                                }
                                ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setBackground(drawable);
                            }
                            ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(vigourButtonColor != 0 ?mContext.getResources().getColor(vigourButtonColor) : mainColor);
                            ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(vigourButtonColor != 0 ?mContext.getResources().getColor(vigourButtonColor) : mainColor);
                            ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(vigourButtonColor != 0 ?mContext.getResources().getColor(vigourButtonColor) : mainColor);
                        }
                    } else if (isMarkStyle || isDeleteStyle) {
                        // When the theme colour conditions fail, fixed resource colours and
                        // backgrounds are used, and the positive button gets weight 70.
                        if (isDeleteStyle) {
                            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_del));
                            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_del));
                        } else {
                            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_ok));
                            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok));
                        }
                        VTextWeightUtils.setTextWeight70(((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE));
                        ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                        ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                    } else {
                        // The plain style on ROM 13 and later without the theme colour keeps the
                        // theme's button colours and only sets weight 60 on the positive button.
                        VTextWeightUtils.setTextWeight60(((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE));
                    }
                } else {
                    // Before ROM 13.0, button colours are set in every case. For example, a
                    // delete-style dialog with no global colour gets the delete colour on positive
                    // and the main colour on negative and neutral.
                    int mainColor = VThemeIconUtils.getThemeMainColor(mContext);
                    if (isDeleteStyle) {
                        ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mainColor);
                    }
                    ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(vigourButtonColor != 0 ?mContext.getResources().getColor(vigourButtonColor) : mainColor);
                    ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(vigourButtonColor != 0 ?mContext.getResources().getColor(vigourButtonColor) : mainColor);
                }
                // The multi-choice bit is checked first, so if both choice bits are set the list
                // is treated as multi-choice. The same bit is set by setAdapter-free paths such as
                // the cursor and multi-type variants, where mCheckedItems stays null; the loop
                // then restores no checks.
                if ((mDialogFeature & 0x20000) == 0x20000) {
                    // Checks are restored on the list view itself, index by index; only true
                    // entries are written, and the loop stops at the array's length.
                    final ListView listView = ((AlertDialog)dialog).getListView();
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    for (int i = 0; mCheckedItems != null && i < mCheckedItems.length; i++) {
                        boolean checkedItem = mCheckedItems[i];
                        if (checkedItem) {
                            listView.setItemChecked(i, checkedItem);
                        }
                    }
                    // The click listener is attached only when one was given. It copies the list's
                    // new state into mCheckedItems before calling the caller's listener with the
                    // dialog, the position and that state.
                    if (onMultiChoiceClickListener != null) {
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (mCheckedItems!=null) {
                                    mCheckedItems[position] = listView.isItemChecked(position);
                                }
                                onMultiChoiceClickListener.onClick(dialog, position, listView.isItemChecked(position));
                            }
                        });
                    }
                } else if ((mDialogFeature & 0x40000) == 0x40000) {
                    ((AlertDialog) dialog).getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
            }
        } catch (Throwable e) {
            // Any Throwable in the colouring or list setup is logged and ends the method, so steps
            // after the failing one are not applied.
            VLogUtils.e("error = " + e.toString());
        }
    }
}

/*
 * Abstract base for dialog builders that builds a scrollable stack of content rows and records
 * which parts a dialog has in a bit mask. Each setVigour* content method ORs its feature bit into
 * mDialogFeature and, on the first such call, builds the shared ScrollView container through
 * installVigourContent. It then inflates a row whose layout comes from the VDialog theme
 * attributes, keeps references to the row's views, appends the row and passes the container to the
 * subclass's setView. The isDialogHas* predicates read the mask. updateCustomStyle and a text
 * change listener realign the checkbox and description rows, and baseListener runs an after-show
 * hook before a caller's show listener. CheckedSubItemAdapter supplies the two-line rows for
 * setVigourList.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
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
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.attr.BaseViewAttr;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.TextViewAttr;
import com.torviria.resmap.attr.ViewAttrConstant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseDialogBuilder {
    private static final String TAG = "VDialog/BaseDialogBuilder";
    /**
     * Builder type codes. setVigourList compares mBuilderType with the literal 2, which equals
     * BUILDER_TYPE_FRAMEWORK.
     */
    protected static final int BUILDER_TYPE_FRAMEWORK = 2;

    protected static final int BUILDER_TYPE_V = 1;
    /**
     * Feature bits are grouped by region: title bits 0 to 3, message bits 4 to 9, content bits 10
     * to 19 and button bits 20 to 22. The isDialogHas* predicates compare the mask against ranges
     * of these positions using > and %, so moving a flag to another bit changes which predicate
     * reports it.
     */
    protected static final int DIALOG_FEATURE_BUTTON_NEGATIVE = 1 << 21;
    protected static final int DIALOG_FEATURE_BUTTON_NEUTRAL = 1 << 22;
    protected static final int DIALOG_FEATURE_BUTTON_POSITIVE = 1 << 20;
    protected static final int DIALOG_FEATURE_CONTENT_CHECKBOX = 1 << 11;
    protected static final int DIALOG_FEATURE_CONTENT_CUSTOM_VIEW = 1 << 19;
    protected static final int DIALOG_FEATURE_CONTENT_ICON = 1 << 10;
    protected static final int DIALOG_FEATURE_CONTENT_LIST_CUSTOM = 1 << 16;
    protected static final int DIALOG_FEATURE_CONTENT_LIST_MULTI = 1 << 14;
    protected static final int DIALOG_FEATURE_CONTENT_LIST_SINGLE = 1 << 15;
    protected static final int DIALOG_FEATURE_CONTENT_LOADING = 1 << 13;
    protected static final int DIALOG_FEATURE_CONTENT_PROGRESS = 1 << 12;
    protected static final int DIALOG_FEATURE_CONTENT_SELECT_MULTI = 1 << 17;
    protected static final int DIALOG_FEATURE_CONTENT_SELECT_SINGLE = 1 << 18;
    protected static final int DIALOG_FEATURE_MESSAGE = 1 << 4;
    protected static final int DIALOG_FEATURE_MESSAGE_CUSTOM = 1 << 8;
    protected static final int DIALOG_FEATURE_MESSAGE_DESCRIPTION = 1 << 5;
    protected static final int DIALOG_FEATURE_MESSAGE_FIRST = 1 << 6;
    protected static final int DIALOG_FEATURE_MESSAGE_SECOND = 1 << 7;
    protected static final int DIALOG_FEATURE_MESSAGE_TRANSPORT = 1 << 9;
    protected static final int DIALOG_FEATURE_TITLE = 1;
    protected static final int DIALOG_FEATURE_TITLE_CUSTOM = 1 << 3;
    protected static final int DIALOG_FEATURE_TITLE_ICON = 1 << 1;
    protected static final int DIALOG_FEATURE_TITLE_SUB = 1 << 2;
    /**
     * Negative codes that the two-argument constructor accepts as themeId and getVigourThemeId
     * maps to styles; because they are at most 0 they cannot clash with the positive style
     * resource ids the constructor also takes. V_DIALOG_ALERT_DEL and V_DIALOG_ALERT_MARK_DEL
     * share -3, so both resolve to the Mark_Del style. V_DIALOG_ALERT has no branch of its own and
     * resolves to the default style.
     */
    public static final int V_DIALOG_ALERT = -1;
    public static final int V_DIALOG_ALERT_DEL = -3;
    public static final int V_DIALOG_ALERT_LIST = -4;
    public static final int V_DIALOG_ALERT_LIST_MARK = -5;
    public static final int V_DIALOG_ALERT_LIST_MARK_CHECKBOX_MULTI = -11;
    public static final int V_DIALOG_ALERT_LIST_MARK_CHECKBOX_SINGLE = -10;
    public static final int V_DIALOG_ALERT_LIST_MARK_DEL = -6;
    public static final int V_DIALOG_ALERT_LIST_MARK_DOUBLE = -8;
    public static final int V_DIALOG_ALERT_LIST_MARK_RADIOBTN_MULTI = -13;
    public static final int V_DIALOG_ALERT_LIST_MARK_RADIOBTN_SINGLE = -12;
    public static final int V_DIALOG_ALERT_MARK = -2;
    public static final int V_DIALOG_ALERT_MARK_DEL = -3;
    public static final int V_DIALOG_ALERT_MARK_DOUBLE = -7;
    public static final int V_DIALOG_ALERT_PROGRESS = -9;

    /**
     * Read only by setVigourList, where the value 2 combined with a merged ROM version below 13
     * hides every list divider; it starts at 0 and no method here assigns it.
     */
    protected int mBuilderType;
    /**
     * The themed context after ResMapManager has adapted it; every inflation, attribute lookup and
     * resource read in this class goes through getContext(), which returns this field.
     */
    protected Context mContext;
    /**
     * Bit mask of DIALOG_FEATURE_* flags. Setters only OR bits in, so a flag stays set for the
     * builder's lifetime, even when the same kind of row is added again.
     */
    protected int mDialogFeature = 0;
    protected int mThemeId = 0;
    /**
     * Null until the first content setter runs installVigourContent. After that it is the
     * ScrollView root handed to setView on every setter call, and scrollLinearLayout is the row
     * container inside it.
     */
    protected ScrollView vigourView = null;
    protected LinearLayout scrollLinearLayout = null;
    /**
     * Each of these view fields refers to the most recent row of its kind. Adding a second row of
     * the same kind replaces the reference, so the getters return the newest views.
     */
    protected CustomProgressBar vProgressBar = null;
    protected TextView vProgressText = null;
    protected TextView vProgressPercentText = null;
    protected TextView vTransportTextView = null;
    protected VCustomTextView vCustomMessageTextView = null;
    protected VDialogContentMessageTextView vFirstMessageTextView = null;
    protected VDialogContentMessageTextView vSecondMessageTextView = null;
    protected VCustomTextView vDescriptionMessageTextView = null;
    protected TextView vIconMessageTextView = null;
    protected ImageView vIconMessageImageView = null;
    protected CustomCheckBox vCheckBox = null;
    /**
     * Set by setOnDialogShowListener and called by baseListener after updateCustomStyleAfterShow.
     */
    protected DialogInterface.OnShowListener customListener = null;
    protected MultiTypeAdapter mMultiTypeAdapter = null;

    // Aligns the checkbox and description to the start when a message wraps onto several lines
    private final VCustomTextView.OnTextViewChangeListener onTextViewChangeListener = (i, bl) -> {
        // bl true is the multi-line case, as the log message says. Both branches require
        // scrollLinearLayout, so the listener does nothing unless installVigourContent has already
        // run.
        if (scrollLinearLayout != null && bl) {
            VLogUtils.d(TAG, "onViewChange isMultiLine");
            if (vCheckBox != null && vCheckBox.getView() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vCheckBox.getView().getLayoutParams();
                layoutParams.gravity = Gravity.START;
                vCheckBox.getView().setLayoutParams(layoutParams);
            }
            // The checkbox step above has already run, so this early return only skips the
            // description step when no description row exists.
            if (vDescriptionMessageTextView == null) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vDescriptionMessageTextView.getLayoutParams();
            layoutParams.gravity = Gravity.START;
            vDescriptionMessageTextView.setLayoutParams(layoutParams);
            return;
        }

        // For single-line text the checkbox returns to CENTER, while the description keeps
        // whatever gravity it was last given.
        if (scrollLinearLayout != null && !bl) {
            if (vCheckBox != null && vCheckBox.getView() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vCheckBox.getView().getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                vCheckBox.getView().setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Runs the subclass after-show hook first, so the caller's listener runs after any restyling
     * the hook does. The cast requires the DialogInterface passed to onShow to be a Dialog.
     */
    protected DialogInterface.OnShowListener baseListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            updateCustomStyleAfterShow((Dialog) dialogInterface);
            if (customListener != null) {
                customListener.onShow(dialogInterface);
            }
        }
    };

    /**
     * Only reads flags and view fields that the content setters fill in, so it has an effect only
     * after those setters have run; with no matching rows it changes nothing.
     */
    public void updateCustomStyle(Dialog dialog) {
        // A loading dialog with no buttons on a merged ROM version of at least 13 and below 14
        // gets a centered window and the center animation. For example, 13.5 qualifies, while 12.0
        // and 14.0 keep the window's own settings.
        if ((mDialogFeature & DIALOG_FEATURE_CONTENT_LOADING) == DIALOG_FEATURE_CONTENT_LOADING && !isDialogHasButton()) {
            if (VRomVersionUtils.getMergedRomVersion(getContext()) < 14) {
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 13) {
                    dialog.getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                }
            }
        }
        // Any of these four content kinds forces start gravity on the checkbox and the
        // description, overriding the CENTER the checkbox may get in setVigourCheckBoxMessage. The
        // text change listener can still set the checkbox back to CENTER if it later reports
        // single-line text.
        if ((mDialogFeature & DIALOG_FEATURE_CONTENT_ICON) == DIALOG_FEATURE_CONTENT_ICON || (mDialogFeature & DIALOG_FEATURE_MESSAGE_TRANSPORT) == DIALOG_FEATURE_MESSAGE_TRANSPORT || (mDialogFeature & DIALOG_FEATURE_CONTENT_PROGRESS) == DIALOG_FEATURE_CONTENT_PROGRESS || (mDialogFeature & DIALOG_FEATURE_CONTENT_LOADING) == DIALOG_FEATURE_CONTENT_LOADING) {
            if (vCheckBox != null && vCheckBox.getView() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vCheckBox.getView().getLayoutParams();
                layoutParams.gravity = Gravity.START;
                vCheckBox.getView().setLayoutParams(layoutParams);
            }
            if (vDescriptionMessageTextView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vDescriptionMessageTextView.getLayoutParams();
                layoutParams.gravity = Gravity.START;
                vDescriptionMessageTextView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Empty here; baseListener calls it each time the dialog is shown, so subclasses can override
     * it for styling that must happen at show time.
     */
    public void updateCustomStyleAfterShow(Dialog dialog) {
    }

    /**
     * Delegates with the default Vigour_VDialog_Alert style resource, which the two-argument
     * constructor uses directly because it is positive.
     */
    public BaseDialogBuilder(Context context) {
        this(context, R.style.Vigour_VDialog_Alert);
    }

    /**
     * The resource-id overloads set the same feature bit as their CharSequence counterparts and
     * then delegate to them; setting the bit twice is harmless because OR is idempotent. getText
     * throws Resources.NotFoundException for an unknown id.
     */
    public BaseDialogBuilder setVigourCheckBoxMessage(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_CHECKBOX;
        return setVigourCheckBoxMessage(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourDescriptionMessage(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_DESCRIPTION;
        return setVigourDescriptionMessage(getContext().getText(messageId));
    }

    /**
     * Only the message id is resolved to text here; the icon id is passed through unchanged as a
     * drawable resource.
     */
    public BaseDialogBuilder setVigourIconMessage(int iconId, int messageId) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_ICON;
        return setVigourIconMessage(iconId, getContext().getText(messageId));
    }

    /**
     * Each Integer is a string-array resource id, and each array becomes one list row, in list
     * order. CheckedSubItemAdapter reads index 0 as the main line and index 1 as the sub line, so
     * every array needs at least two entries. An empty list gives an adapter with no rows.
     */
    public BaseDialogBuilder setVigourList(ArrayList<Integer> arrayList, DialogInterface.OnClickListener onClickListener) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LIST_MULTI;
        ArrayList<CharSequence[]> arrayList2 = new ArrayList<>();
        Iterator<Integer> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(getContext().getResources().getTextArray(it.next()));
        }
        return setVigourList(arrayList2, onClickListener);
    }

    /**
     * Loading row with no repeat id and no custom colors; it reaches the private four-argument
     * overload as (str, 0, 0, 0).
     */
    public BaseDialogBuilder setVigourLoadingLayout(String str) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(str, 0);
    }

    public BaseDialogBuilder setVigourMessageCustom(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_CUSTOM;
        return setVigourMessageCustom(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourMessageFirst(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_FIRST;
        return setVigourMessageFirst(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourMessageSecond(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_SECOND;
        return setVigourMessageSecond(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourTransportMessage(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_TRANSPORT;
        return setVigourTransportMessage(getContext().getText(messageId));
    }

    /**
     * themeId <= 0 is read as one of the V_DIALOG_* codes. 0 and unknown negative codes fall back
     * to Vigour_VDialog_Alert. A positive themeId is used directly as a style resource. The theme
     * wrapper must be built before ResMapManager adapts the context, because the adapted context
     * replaces mContext.
     */
    public BaseDialogBuilder(Context context, int themeId) {
        if (themeId <= 0) {
            mContext = new ContextThemeWrapper(context, getVigourThemeId(themeId));
        } else {
            mContext = new ContextThemeWrapper(context, themeId);
        }
        mContext = ResMapManager.byDeviceType(mContext).fitConfig(true);
    }

    /**
     * The new checkbox replaces vCheckBox, so the text change listener, updateCustomStyle and
     * getVigourCheckBox act only on the most recent checkbox.
     */
    public BaseDialogBuilder setVigourCheckBoxMessage(CharSequence charSequence) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_CHECKBOX;
        if (vigourView == null) {
            installVigourContent();
        }
        // Every attribute is read with Vigour_VDialog_Alert as the default style. When neither the
        // theme nor that style sets an attribute, the bundled layout, style or color named as the
        // fallback is used. The TypedArray is recycled before inflation.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourCheckBoxMessageLayout, R.layout.torviria_dialog_vigour_checkbox_message);
        int resourceId2 = obtainStyledAttributes.getResourceId(R.styleable.VDialog_dialogMessageCheckboxStyle, R.style.VTextAppearance_Vigour_DialogMessage_Description);
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(getContext());
        // On merged ROM 15.0 and later the Rom15 color attribute is read instead; both attributes
        // fall back to the same color resource.
        int resourceId3 = obtainStyledAttributes.getResourceId(mergedRomVersion >= 15.0f ? R.styleable.VDialog_dialogMessageCheckboxTextColorRom15 : R.styleable.VDialog_dialogMessageCheckboxTextColor, R.color.torviria_dialog_content_description_rom13_5);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content_checkbox_layout);
        vCheckBox = CustomCheckBox.createCheckBox(getContext());
        CheckBox checkBox = (CheckBox) vCheckBox.getView();
        // Only the VDialogCustomCheckBox subtype takes the color resource; other checkbox kinds
        // skip this step.
        if (checkBox instanceof VDialogCustomCheckBox) {
            ((VDialogCustomCheckBox) checkBox).setTextColorResId(resourceId3);
        }
        // The text appearance is applied before the pad override, so the 11 size below wins over
        // any size the appearance sets. TextView.setTextSize(float) uses scaled-pixel units, so
        // pads get 11sp.
        checkBox.setTextAppearance(getContext(), resourceId2);
        if (VDeviceUtils.isPad()) {
            checkBox.setTextSize(11.0f);
        }
        checkBox.setText(charSequence);
        BaseViewAttr orCreateViewAttr = ParserUtil.getOrCreateViewAttr(checkBox);
        orCreateViewAttr.setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
        if ((orCreateViewAttr instanceof TextViewAttr) && !VDialogUtils.isAutoUpdateNightMode()) {
            ((TextViewAttr) orCreateViewAttr).setTextColorActiveMode(ViewAttrConstant.createActiveMode(false, false, false, false, true));
        }
        checkBox.setPaddingRelative(VPixelUtils.dp2Px(6.0f), 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Overseas builds align the checkbox to the start from the outset. Other builds start
        // centered and depend on onTextViewChangeListener or updateCustomStyle to move it to the
        // start.
        layoutParams.gravity = VDialogUtils.isOverseas() ? Gravity.START : Gravity.CENTER;
        linearLayout.addView(vCheckBox.getView(), layoutParams);
        // Rows are appended, so their on-screen order follows the order of setVigour* calls.
        // Passing the same container to setView on every call keeps the subclass pointing at it,
        // whichever setter runs last.
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourDescriptionMessage(CharSequence charSequence) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_DESCRIPTION;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourDescriptionMessageLayout, R.layout.torviria_dialog_vigour_description_message);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        vDescriptionMessageTextView = inflate.findViewById(R.id.content_description);
        vDescriptionMessageTextView.setText(charSequence);
        // With this listener registered, a description that wraps onto several lines switches both
        // the checkbox and this description to start gravity.
        vDescriptionMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    /**
     * iconId is a drawable resource for the icon, and message is the text shown next to it.
     */
    public BaseDialogBuilder setVigourIconMessage(int iconId, CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_ICON;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourIconMessageLayout, R.layout.torviria_dialog_vigour_icon_layout);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        // The icon_message and icon_img ids must exist in the inflated layout, including a layout
        // supplied through the theme attribute. Otherwise findViewById returns null and the next
        // call throws.
        vIconMessageTextView = inflate.findViewById(R.id.icon_message);
        vIconMessageTextView.setText(message);
        vIconMessageImageView = inflate.findViewById(R.id.icon_img);
        vIconMessageImageView.setImageResource(iconId);
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    /**
     * The third adapter argument is true only when the merged ROM version is below 13 and
     * mBuilderType is 2. For example, ROM 12.0 with type 2 hides every divider, while ROM 13.0
     * does not. Rows are clickable only when a listener is given.
     */
    public BaseDialogBuilder setVigourList(List<CharSequence[]> list, DialogInterface.OnClickListener onClickListener) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LIST_MULTI;
        boolean z = false;
        Context context = getContext();
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        if (mergedRomVersion < 13.0f && mBuilderType == 2) {
            z = true;
        }
        return setAdapter(new CheckedSubItemAdapter(context, list, z, onClickListener != null), onClickListener);
    }

    /**
     * Delegates as (str, i, 0, 0). A nonzero i turns on repeat mode, and this path never applies
     * colors.
     */
    public BaseDialogBuilder setVigourLoadingLayout(String str, int i) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(str, i, 0, 0);
    }

    /**
     * Follows the same steps as the first and second message rows, but uses the
     * vigourMessageLayout3 attribute and the message_custom id.
     */
    public BaseDialogBuilder setVigourMessageCustom(CharSequence charSequence) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_CUSTOM;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourMessageLayout3, R.layout.torviria_dialog_vigour_message_custom);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        vCustomMessageTextView = inflate.findViewById(R.id.message_custom);
        vCustomMessageTextView.setText(charSequence);
        vCustomMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourMessageFirst(CharSequence charSequence) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_FIRST;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourMessageLayout1, R.layout.torviria_dialog_vigour_message_first);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        vFirstMessageTextView = inflate.findViewById(R.id.message1);
        vFirstMessageTextView.setText(charSequence);
        vFirstMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourMessageSecond(CharSequence charSequence) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_SECOND;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourMessageLayout2, R.layout.torviria_dialog_vigour_message_second);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        vSecondMessageTextView = inflate.findViewById(R.id.message2);
        vSecondMessageTextView.setText(charSequence);
        vSecondMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    /**
     * Unlike the other message rows, the transport row registers no text change listener, so its
     * line count never moves the checkbox. Its flag alone makes updateCustomStyle start-align the
     * checkbox and description.
     */
    public BaseDialogBuilder setVigourTransportMessage(CharSequence charSequence) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_TRANSPORT;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourTransportMessageLayout, R.layout.torviria_dialog_vigour_transport_message);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        vTransportTextView = inflate.findViewById(R.id.transport_message);
        vTransportTextView.setText(charSequence);
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    /**
     * The two ints become the color pair and repeat is fixed at 0. Colors take effect only if both
     * are nonzero; for example, (text, c, 0) keeps the default colors.
     */
    public BaseDialogBuilder setVigourLoadingLayout(String str, int i, int i2) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(str, 0, i, i2);
    }

    /**
     * The boolean is not used; the call behaves like setVigourLoadingLayout(str, i).
     */
    public BaseDialogBuilder setVigourLoadingLayout(String str, int i, boolean z) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(str, i);
    }

    /**
     * The boolean is not used; the call behaves like setVigourLoadingLayout(str).
     */
    public BaseDialogBuilder setVigourLoadingLayout(String str, boolean z) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(str, 0);
    }

    /**
     * i selects repeat mode and takes priority over the color pair; i2 and i3 are applied only
     * together and only when i is 0. For example, (s, 0, a, b) with a and b both nonzero sets the
     * colors, while (s, r, a, b) with r nonzero calls openRepeat and ignores a and b.
     */
    private BaseDialogBuilder setVigourLoadingLayout(String str, int i, int i2, int i3) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourLoadingLayout, R.layout.torviria_dialog_vigour_loading_layout);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content_loading_layout_progressbar);
        // A new bar replaces vProgressBar on each call, including a bar created earlier by
        // setVigourProgressLayout.
        vProgressBar = CustomProgressBar.createProgressBar(getContext(), 0);
        if (i != 0) {
            vProgressBar.openRepeat(getContext(), i);
        } else if (i2 != 0 && i3 != 0) {
            vProgressBar.setLoaingColor(i2, i3);
        }
        vProgressText = inflate.findViewById(R.id.content_loading_layout_desc);
        // The text weight is set only on API 26 and above: 65 on pads and 60 otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VTextWeightUtils.setTextWeightCustom(vProgressText, (int) (VDeviceUtils.isPad() ? 65.0f : 60.0f));
        }
        vProgressText.setText(str);
        linearLayout.addView(vProgressBar.getView());
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    /**
     * Every content setter calls this while vigourView is null, so it runs only on the first such
     * call. Pads take the divider height from the dimension resource in whole pixels and ignore
     * the theme attribute. Other devices use the attribute value, which falls back to the same
     * resource, truncated to int; for example, 12.8 becomes 12.
     */
    private void installVigourContent() {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_vigour_view_rom13_5);
        float dimension = obtainStyledAttributes.getDimension(R.styleable.VDialog_dialogVigourItemDividerHeight, getContext().getResources().getDimension(R.dimen.torviria_dialog_vigour_item_divider_height));
        obtainStyledAttributes.recycle();
        int dp2Px;
        if (VDeviceUtils.isPad()) {
            dp2Px = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_vigour_item_divider_height);
        } else {
            dp2Px = (int) dimension;
        }
        vigourView = (ScrollView) View.inflate(getContext(), resourceId, null);
        scrollLinearLayout = vigourView.findViewById(R.id.scroll_ll);
        // SHOW_DIVIDER_MIDDLE draws the divider only between rows, never before the first or after
        // the last, so a container with a single row has no gap.
        scrollLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Only the drawable's size is set, not a color. LinearLayout takes its intrinsic height,
        // dp2Px, as the gap between stacked rows.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(1, dp2Px);
        scrollLinearLayout.setDividerDrawable(gradientDrawable);
    }

    public abstract Dialog create();

    public Context getContext() {
        return mContext;
    }

    public TextView getCustomMessageTextView() {
        return vCustomMessageTextView;
    }

    public TextView getDescriptionMessageTextView() {
        return vDescriptionMessageTextView;
    }

    public VDialogContentMessageTextView getFirstMessageTextView() {
        return vFirstMessageTextView;
    }

    public ImageView getIconMessageImageView() {
        return vIconMessageImageView;
    }

    public TextView getIconMessageTextView() {
        return vIconMessageTextView;
    }

    public TextView getProgressPercentTextView() {
        return vProgressPercentText;
    }

    public TextView getProgressTextView() {
        return vProgressText;
    }

    public VDialogContentMessageTextView getSecondMessageTextView() {
        return vSecondMessageTextView;
    }

    public TextView getTransportTextView() {
        return vTransportTextView;
    }

    /**
     * Throws NullPointerException until setVigourCheckBoxMessage has run, because vCheckBox starts
     * as null.
     */
    public View getVigourCheckBox() {
        return vCheckBox.getView();
    }

    /**
     * Returns the bar from the latest loading or progress layout, and throws NullPointerException
     * if neither setter has run.
     */
    public View getVigourProgressBar() {
        return vProgressBar.getView();
    }

    /**
     * Maps a V_DIALOG_* code to a style. -1, 0 and any code without a branch fall through to
     * Vigour_VDialog_Alert. -3 matches the MARK_DEL branch because both DEL constants share that
     * value.
     */
    public int getVigourThemeId(int code) {
        int themeId = R.style.Vigour_VDialog_Alert;
        if (code == V_DIALOG_ALERT_MARK) {
            themeId = R.style.Vigour_VDialog_Alert_Mark;
        } else if (code == V_DIALOG_ALERT_MARK_DEL) {
            themeId = R.style.Vigour_VDialog_Alert_Mark_Del;
        } else if (code == V_DIALOG_ALERT_LIST) {
            themeId = R.style.Vigour_VDialog_Alert_List;
        } else if (code == V_DIALOG_ALERT_LIST_MARK) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark;
        } else if (code == V_DIALOG_ALERT_LIST_MARK_DEL) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark_Del;
        } else if (code == V_DIALOG_ALERT_PROGRESS) {
            themeId = R.style.Vigour_VDialog_Alert_ProgressDialog;
        } else if (code == V_DIALOG_ALERT_LIST_MARK_DOUBLE) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark_Double;
        } else if (code == V_DIALOG_ALERT_MARK_DOUBLE) {
            themeId = R.style.Vigour_VDialog_Alert_Mark_Double;
        } else if (code == V_DIALOG_ALERT_LIST_MARK_CHECKBOX_SINGLE) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark_CheckBox_Single;
        } else if (code == V_DIALOG_ALERT_LIST_MARK_CHECKBOX_MULTI) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark_CheckBox_Multi;
        } else if (code == V_DIALOG_ALERT_LIST_MARK_RADIOBTN_SINGLE) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark_RadioBtn_Single;
        } else if (code == V_DIALOG_ALERT_LIST_MARK_RADIOBTN_MULTI) {
            themeId = R.style.Vigour_VDialog_Alert_List_Mark_RadioBtn_Multi;
        }
        return themeId;
    }

    public View getVigourView() {
        return vigourView;
    }

    /**
     * Bits 20 to 22 are the highest flags used, so flags below them never pass this test on their
     * own. For example, the negative button bit alone, 2097152, exceeds 1048576 and gives true.
     */
    public boolean isDialogHasButton() {
        return mDialogFeature > DIALOG_FEATURE_BUTTON_POSITIVE;
    }

    /**
     * For a non-negative mask, x % (1 << 20) keeps bits 0 to 19 and drops the button bits, and the
     * remainder must exceed 16. For example, an icon row (1024) with buttons gives 1024 > 16,
     * which is true, while title flags alone give at most 15, which is false.
     */
    public boolean isDialogHasContent() {
        return mDialogFeature % DIALOG_FEATURE_BUTTON_POSITIVE > DIALOG_FEATURE_MESSAGE;
    }

    /**
     * True only when the custom view bit is set and isDialogHasVigourView is false. For example, a
     * mask of 524288 leaves 0 below bit 15, so there is no vigour view and the result is true.
     */
    public boolean isDialogHasCustomView() {
        return !isDialogHasVigourView() && (mDialogFeature & DIALOG_FEATURE_CONTENT_CUSTOM_VIEW) == DIALOG_FEATURE_CONTENT_CUSTOM_VIEW;
    }

    /**
     * Keeps bits 0 to 18 and requires more than 1 << 15. For example, LIST_CUSTOM (65536) or
     * SELECT_MULTI (131072) passes, while the LIST_MULTI bit (16384) that setVigourList sets does
     * not pass on its own.
     */
    public boolean isDialogHasListView() {
        return mDialogFeature % DIALOG_FEATURE_CONTENT_CUSTOM_VIEW > DIALOG_FEATURE_CONTENT_LIST_SINGLE;
    }

    /**
     * Keeps bits 0 to 3, which are the title flags; any one of them makes the remainder positive.
     */
    public boolean isDialogHasTitle() {
        return mDialogFeature % DIALOG_FEATURE_MESSAGE > 0;
    }

    /**
     * Keeps bits 0 to 14 and requires more than 16. The row setters set bits in this range: for
     * example, checkbox (2048), icon (1024) and setVigourList's 16384 each give true. The custom
     * view bit (1 << 19) falls outside the range.
     */
    public boolean isDialogHasVigourView() {
        return mDialogFeature % DIALOG_FEATURE_CONTENT_LIST_SINGLE > DIALOG_FEATURE_MESSAGE;
    }

    /**
     * setVigourList passes its adapter to setAdapter, and every row setter ends with
     * setView(vigourView), so subclasses must accept being handed the same container several
     * times.
     */
    public abstract BaseDialogBuilder setAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setCancelable(boolean z);

    public abstract BaseDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String str);

    public abstract BaseDialogBuilder setCustomTitle(View view);

    public abstract BaseDialogBuilder setIcon(int i);

    public abstract BaseDialogBuilder setIcon(Drawable drawable);

    public abstract BaseDialogBuilder setIconAttribute(int i);

    public abstract BaseDialogBuilder setItems(int i, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setMessage(int i);

    public abstract BaseDialogBuilder setMessage(CharSequence charSequence);

    public abstract BaseDialogBuilder setMultiChoiceItems(int i, boolean[] zArr, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

    public abstract BaseDialogBuilder setMultiChoiceItems(Cursor cursor, String str, String str2, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

    public abstract BaseDialogBuilder setMultiChoiceItems(CharSequence[] charSequenceArr, boolean[] zArr, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

    public abstract BaseDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> list, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

    public abstract BaseDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> list, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setNegativeButtonIcon(Drawable drawable);

    public abstract BaseDialogBuilder setNeutralButton(int i, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setNeutralButtonIcon(Drawable drawable);

    public abstract BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    /**
     * Stores the listener that baseListener forwards to; a later call replaces it, and null stops
     * forwarding.
     */
    public void setOnDialogShowListener(DialogInterface.OnShowListener onShowListener) {
        customListener = onShowListener;
    }

    public abstract BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener);

    public abstract BaseDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener);

    public abstract BaseDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener);

    public abstract BaseDialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setPositiveButtonIcon(Drawable drawable);

    public abstract BaseDialogBuilder setSingleChoiceItems(int i, int i2, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setSingleChoiceItems(Cursor cursor, int i, String str, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setSingleChoiceItems(ListAdapter listAdapter, int i, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setSingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener);

    public abstract BaseDialogBuilder setSubTitle(int i);

    public abstract BaseDialogBuilder setSubTitle(CharSequence charSequence);

    public abstract BaseDialogBuilder setTitle(int i);

    public abstract BaseDialogBuilder setTitle(CharSequence charSequence);

    public abstract BaseDialogBuilder setView(int i);

    public abstract BaseDialogBuilder setView(View view);

    /**
     * Adds the caller's view as one more row; a view that already has a parent makes addView throw
     * IllegalStateException. With no other rows its bit falls outside the isDialogHasVigourView
     * range, so isDialogHasCustomView reports true.
     */
    public BaseDialogBuilder setVigourCustomView(View view) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_CUSTOM_VIEW;
        if (vigourView == null) {
            installVigourContent();
        }
        scrollLinearLayout.addView(view);
        return setView(vigourView);
    }

    /**
     * The bar fills the row width at 4dp tall. vProgressText and vProgressPercentText are pointed
     * at this row's number and percent fields, which the getters return.
     */
    public BaseDialogBuilder setVigourProgressLayout() {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_PROGRESS;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_vigourProgressLayout, R.layout.torviria_dialog_vigour_progress_layout);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(getContext(), resourceId, null);
        RelativeLayout rLProgressContainer = inflate.findViewById(R.id.content_progress_layout);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content_progress_layout_progressbar);
        vProgressBar = CustomProgressBar.createProgressBar(getContext(), 1);
        vProgressBar.setProgressDrawableAlternative();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VResUtils.dp2Px(4));
        linearLayout.addView(vProgressBar.getView(), layoutParams);
        vProgressText = inflate.findViewById(R.id.content_progress_layout_num);
        vProgressPercentText = inflate.findViewById(R.id.content_progress_layout_percent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VTextWeightUtils.setTextWeight65(vProgressText);
            VTextWeightUtils.setTextWeight65(vProgressPercentText);
        }
        // When accessibility queries the bar, its state description is copied to the container on
        // API 30 and above. The container reports itself as a ProgressBar below, so it carries the
        // bar's state.
        vProgressBar.getView().setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    rLProgressContainer.setStateDescription(accessibilityNodeInfo.getStateDescription());
                }
            }
        });
        rLProgressContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClassName(ProgressBar.class.getName());
            }
        });
        scrollLinearLayout.addView(inflate);
        return setView(vigourView);
    }

    public abstract Dialog show();

    /**
     * Each list element is a CharSequence array in which index 0 is the main text and index 1 the
     * optional sub text. The list is stored as passed, so changes to it appear after
     * notifyDataSetChanged.
     */
    public static class CheckedSubItemAdapter extends BaseAdapter {
        private int layoutId;
        private boolean clickable = true;
        private Context mContext;
        private final List<CharSequence[]> mData;
        /**
         * When true, every row's divider is hidden.
         */
        private boolean isSystemDialog;
        private final LayoutInflater mLayoutInflater;

        /**
         * Cached on each row view through setTag, so recycled rows skip the findViewById lookups.
         */
        public static class VigourDialogViewHolder {
            View baseView;
            View content;
            View divider;
            TextView textView1;
            TextView textView2;
        }

        public CheckedSubItemAdapter(Context context, List<CharSequence[]> list) {
            this(context, list, false);
        }

        /**
         * The row layout is resolved once, here, so later theme or ROM changes do not affect this
         * adapter.
         */
        public CheckedSubItemAdapter(Context context, List<CharSequence[]> list, boolean z) {
            this.mContext = context;
            this.mData = list;
            this.isSystemDialog = z;
            this.mLayoutInflater = LayoutInflater.from(this.mContext);
            resolveContentPaddingRes();
        }

        /**
         * When clickable is false, rows get no pressed background, and the click action is removed
         * from their accessibility info.
         */
        public CheckedSubItemAdapter(Context context, List<CharSequence[]> list, boolean z, boolean z2) {
            this(context, list, z);
            this.clickable = z2;
        }

        /**
         * Takes the theme's multiListItemLayout, but on merged ROM 15.0 and later always uses the
         * rom15_0 layout. Any exception is only logged, and layoutId keeps its default of 0.
         */
        private void resolveContentPaddingRes() {
            try {
                TypedArray obtainStyledAttributes = this.mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
                this.layoutId = obtainStyledAttributes.getResourceId(R.styleable.VDialog_multiListItemLayout, R.layout.torviria_dialog_list_item_multiline_rom13_5);
                if (VRomVersionUtils.getMergedRomVersion(this.mContext) >= 15.0f) {
                    this.layoutId = R.layout.torviria_dialog_list_item_multiline_rom15_0;
                }
                obtainStyledAttributes.recycle();
            } catch (Exception e) {
                VLogUtils.e(e.toString());
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        /**
         * Ids equal positions, and hasStableIds reports them as stable.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row and caches its holder only when no recycled view is given; otherwise it
         * reuses the holder from the tag. Text, visibility, divider and the background or
         * accessibility delegate are reapplied on every bind, so a recycled row shows the new
         * position's state.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate;
            VigourDialogViewHolder vigourDialogViewHolder;
            CharSequence[] charSequenceArr;
            if (view == null) {
                inflate = mLayoutInflater.inflate(layoutId, (ViewGroup) null);
                vigourDialogViewHolder = new VigourDialogViewHolder();
                vigourDialogViewHolder.baseView = inflate;
                vigourDialogViewHolder.content = inflate.findViewById(R.id.list_main_content);
                vigourDialogViewHolder.textView1 = (TextView) inflate.findViewById(R.id.list_main_item);
                VTextWeightUtils.setTextWeight60(vigourDialogViewHolder.textView1);
                vigourDialogViewHolder.textView2 = (TextView) inflate.findViewById(R.id.list_sub_item);
                VTextWeightUtils.setTextWeight60(vigourDialogViewHolder.textView2);
                vigourDialogViewHolder.divider = inflate.findViewById(R.id.divider);
                inflate.setTag(vigourDialogViewHolder);
            } else {
                inflate = view;
                vigourDialogViewHolder = (VigourDialogViewHolder) view.getTag();
            }
            charSequenceArr = mData.get(i);
            // A new background drawable is created on every bind; on ROM 15.0 and later it uses
            // the rom15_0 selector color.
            if (clickable) {
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f) {
                    vigourDialogViewHolder.baseView.setBackground(new DialogItemBackgroundDrawable(mContext, mContext.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)));
                } else {
                    vigourDialogViewHolder.baseView.setBackground(new DialogItemBackgroundDrawable(mContext));
                }
            } else {
                vigourDialogViewHolder.baseView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfo accessibilityNodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfo);
                        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    }
                });
            }
            vigourDialogViewHolder.textView1.setText(charSequenceArr[0]);
            vigourDialogViewHolder.textView2.setText(charSequenceArr[1]);
            // A null sub text hides the second line with GONE, so the row shrinks to one line; an
            // empty string keeps that line visible.
            vigourDialogViewHolder.textView2.setVisibility(charSequenceArr[1] == null ? View.GONE : View.VISIBLE);
            // For a system dialog every divider is hidden; on ROM 15.0 and later only the last
            // row's divider is hidden. For example, with three items on ROM 15, rows 0 and 1 show
            // a divider and row 2 does not. Both branches set visibility explicitly because rows
            // are recycled.
            if (isSystemDialog || (VRomVersionUtils.getMergedRomVersion(inflate.getContext()) >= 15.0f && i == mData.size() - 1)) {
                vigourDialogViewHolder.divider.setVisibility(View.GONE);
            } else {
                vigourDialogViewHolder.divider.setVisibility(View.VISIBLE);
            }
            return inflate;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}

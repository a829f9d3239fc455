/*
 * Builds and drives the content of an alert-style dialog: AlertParams gathers builder input,
 * apply() copies it into a VController, and createListView() prepares a RecycleListView and its
 * adapter. installContent() then sets the dialog layout and runs setupView(), which fills the
 * title, message, custom and button panels and adjusts paddings for the mix of visible panels.
 * setupView() also wires a top content scroller and a bottom button scroller, whose heights are
 * rebalanced whenever the background layout changes height or top. Button clicks go through one
 * shared listener that sends the button's stored Message and then a dismiss message to
 * ButtonHandler. Most setters only record values, so they must run before installContent(); the
 * title, subtitle, message and icon setters also update views that already exist.
 */
package com.torviria.widget.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.ViewAttrConstant;
import com.torviria.widget.button.VButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the dialog's pending content until installContent(). The package-private fields (list
 * view, item layouts, adapter, checked item, buttons and button messages) are written directly by
 * AlertParams.createListView and read by the click paths.
 */
class VController {
    private static final String TAG = "VDialog/VController";
    /**
     * Dialog that this controller fills; list item listeners also pass it to client callbacks and
     * dismiss it after a click on a plain list.
     */
    final Dialog mDialog;
    private final Window mWindow;
    /**
     * Context returned by ResMapManager.byRomVer for the one passed in; every style, dimension and
     * color lookup in this class goes through it.
     */
    private final Context mContext;
    /**
     * Layout resource read from the VDialog style, or 0 when the style has none; installContent
     * passes it to setContentView.
     */
    private final int mAlertDialogLayout;
    ListView mListView;
    /**
     * Layout resources for the list container and for multi-choice, single-choice and plain rows,
     * read from the style in the constructor and used only by createListView.
     */
    int mListLayout;
    int mMultiChoiceItemLayout;
    int mSingleChoiceItemLayout;
    int mListItemLayout;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mMessageView;
    /**
     * Shared by all three buttons. It matches the clicked view against the three fields, sends a
     * copy of that button's stored Message, and then queues MSG_DISMISS_DIALOG on mHandler. Both
     * messages go to the same handler queue in order, so the client callback is delivered before
     * the dialog is dismissed.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            // Message.obtain(Message) copies what, obj and target into a new message, so the
            // stored template is never sent itself and can be reused on every later click.
            if (v == mButtonPositive && mButtonPositiveMessage != null) {
                m = Message.obtain(mButtonPositiveMessage);
            } else if (v == mButtonNegative && mButtonNegativeMessage != null) {
                m = Message.obtain(mButtonNegativeMessage);
            } else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
                m = Message.obtain(mButtonNeutralMessage);
            }
            VLogUtils.d(TAG, "click button id:" + v.getId());
            // m stays null when the clicked button has no message, for example when it was given
            // text but no listener; the dismiss below still runs in that case.
            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, null)
                    .sendToTarget();
        }
    };
    /**
     * Found by system ids in setupButtons, so they are null until installContent runs and
     * getButton returns null before then.
     */
    VButton mButtonNegative;
    VButton mButtonNeutral;
    VButton mButtonPositive;
    /**
     * Recorded by setButton; a button is shown when its text is non-empty or its icon is non-null.
     */
    private CharSequence mButtonPositiveText;
    private CharSequence mButtonNegativeText;
    private CharSequence mButtonNeutralText;
    private Drawable mButtonPositiveIcon;
    private Drawable mButtonNegativeIcon;
    private Drawable mButtonNeutralIcon;
    /**
     * Width and height in pixels given to every button icon's bounds; 0 when the style omits the
     * attribute.
     */
    private final int mButtonIconDimen;
    /**
     * Set in setupView only when parentPanel is a VCustomRoundRectLayout.
     */
    private VDialogButtonPanel dialogButtonPanel;
    private VCustomRoundRectLayout dialogBackgroundLayout;
    /**
     * Found in initScrollView; topScrollView holds the title and content, and bottomScrollView's
     * height is the one treated as the button area by the height rebalancing.
     */
    private VCustomScrollView topScrollView;
    private VBoundsCoverView topCoverView;
    private VCustomScrollView bottomScrollView;
    private View dividerView;
    /**
     * Custom content is either mView or mViewLayoutResId; each setView overload clears the other,
     * and the spacing fields apply only while mViewSpacingSpecified is true.
     */
    private View mView;
    private int mViewLayoutResId;
    private int mViewSpacingLeft;
    private int mViewSpacingTop;
    private int mViewSpacingRight;
    private int mViewSpacingBottom;
    private boolean mViewSpacingSpecified = false;
    /**
     * A ButtonHandler built in the constructor, so it is bound to the looper of the thread that
     * builds the controller; setButton makes its click messages target it.
     */
    Handler mHandler;
    private CharSequence mTitle;
    private CharSequence mSubTitle;
    private View mCustomTitleView;
    private CharSequence mMessage;
    private ImageView mIconView;
    /**
     * mIconId and mIcon are exclusive: each setIcon overload clears the other source.
     */
    private int mIconId = 0;
    private Drawable mIcon;
    /**
     * Style flag; when false the top panel is hidden even if title text or an icon is set.
     */
    private final boolean mShowTitle;
    /**
     * Filled by createListView; setupView attaches mAdapter to mListView and checks mCheckedItem
     * only when it is greater than -1.
     */
    ListAdapter mAdapter;
    int mCheckedItem = -1;
    /**
     * Visibility of each panel after setup; they choose the padding rules in setupView and whether
     * the top scroller pads its bottom.
     */
    private boolean hasCustomPanel;
    private boolean hasContentPanel;
    private boolean hasTopPanel;
    private boolean hasButtonPanel;
    // 最大圆角等级
    private int maxFilletLevel = 3;

    /**
     * Updated by the scroll views' listeners; while both are false, updateScrollViewState makes no
     * changes.
     */
    private boolean isTopScrollable = false;
    private boolean isBottomScrollable = false;

    /**
     * Reads layout ids and flags from the VDialog styleable, using the alertDialogStyle attribute
     * with Vigour_VDialog_Alert as default, then configures dim, gravity and animations.
     * requestFeature must come before the content view is set, which installContent does later.
     */
    public VController(Context context, final Dialog dialog, Window window) {

        mContext = ResMapManager.byRomVer(context);

        mDialog = dialog;
        mWindow = window;
        mHandler = new ButtonHandler(dialog);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        int resourceId = R.style.Vigour_VDialog_Alert;

        TypedArray a = ResMapManager.obtainTypedArray(mContext, null, R.styleable.VDialog,
                R.attr.alertDialogStyle, resourceId);
        mAlertDialogLayout = a.getResourceId(R.styleable.VDialog_android_layout, 0);
        mListLayout = a.getResourceId(R.styleable.VDialog_listLayout, 0);
        mMultiChoiceItemLayout = a.getResourceId(R.styleable.VDialog_multiChoiceItemLayout, 0);
        mSingleChoiceItemLayout = a.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, 0);
        mListItemLayout = a.getResourceId(R.styleable.VDialog_listItemLayout, 0);
        // On a merged ROM version of 15 or above the styled plain-row layout is replaced by a
        // fixed single-line layout; the other row layouts keep their styled values.
        if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15) {
            mListItemLayout = R.layout.torviria_dialog_list_item_singleline_rom15_0;
        }
        mShowTitle = a.getBoolean(R.styleable.VDialog_showTitle, true);
        mButtonIconDimen = a.getDimensionPixelSize(R.styleable.VDialog_buttonIconDimen, 0);
        // 4dp in pixels, subtracted from the divider container height while the divider is hidden;
        // at density 3 this is 12px, so a 20px container shrinks to 8px.
        mDividerMarginTop = VResUtils.dp2Px(4);
        // Height of the divider container when the divider shows; 0 if the style lacks it.
        mDividerContainerViewHeight = a.getDimensionPixelSize(R.styleable.VDialog_dialogButtonPanelTopStub, 0);
        a.recycle();

        // Dims content behind the dialog more strongly in night mode, 0.6 against 0.3.
        window.setDimAmount(VThemeIconUtils.isNightMode(mContext) ? 0.6f : 0.3f);

        // Calls the window's setDimEnterDuration through reflection with 300 as its long argument.
        VReflectionUtils.invokeMethod(window, "setDimEnterDuration", new Class[]{long.class}, new Object[]{300});

        // Pads, flip outer screens and overseas builds get a centered window with the center
        // animation. All others sit at the bottom, with the special-model or ROM 14+ animation; on
        // remaining devices the theme's window animation is kept.
        if (VDeviceUtils.isPad()
                || VDialogUtils.isFlipOutsideScreen(mContext)
                || VDialogUtils.isOverseas()) {
            window.setGravity(Gravity.CENTER);
            int style = R.style.VAnimation_Dialog_Center;
            window.setWindowAnimations(style);
        } else {
            window.setGravity(Gravity.BOTTOM);
            int animId;
            if (VDialogUtils.isSpecialModel()) {
                animId = R.style.VAnimation_Dialog_Menu_Special;
                window.setWindowAnimations(animId);
            } else if (VRomVersionUtils.getMergedRomVersion(mContext) >= 14) {
                animId = R.style.VAnimation_Dialog_Menu_Rom14;
                window.setWindowAnimations(animId);
            }
        }

    }

    /**
     * Picks the panel to use: a custom panel found inside the custom content wins, and the default
     * is then removed from its parent so only one is in the hierarchy. A ViewStub is inflated and
     * the inflated view returned; when both arguments are null the result is null.
     */
    private ViewGroup resolvePanel(View customPanel, View defaultPanel) {
        if (customPanel == null) {
            // No custom panel, use the default one
            if (defaultPanel instanceof ViewStub) {
                defaultPanel = ((ViewStub) defaultPanel).inflate();
            }
            return (ViewGroup) defaultPanel;
        }

        if (defaultPanel != null) {
            final ViewParent parent = defaultPanel.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultPanel);
            }
        }

        if (customPanel instanceof ViewStub) {
            customPanel = ((ViewStub) customPanel).inflate();
        }
        return (ViewGroup) customPanel;
    }

    /**
     * Binds the three buttons by the system ids button1, button2 and button3, shows each only when
     * it has text or an icon, and records the shown ones in a bit mask. Example: only a negative
     * button set gives whichButtons 2, which centers it; positive plus neutral gives 5, and
     * nothing is centered.
     */
    private void setupButtons(ViewGroup buttonPanel) {
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;
        mButtonPositive = buttonPanel.findViewById(android.R.id.button1);
        mButtonPositive.setOnClickListener(mButtonHandler);
        if (VDialogUtils.isAutoUpdateNightMode()) {
            // The night-mode value passed depends on whether the current ROM version is above
            // 13.5; the same choice is repeated for each button.
            VReflectionUtils.setNightMode(mButtonPositive, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(mButtonPositiveText) && mButtonPositiveIcon == null) {
            mButtonPositive.setVisibility(View.GONE);
        } else {
            mButtonPositive.setText(mButtonPositiveText);
            if (mButtonPositiveIcon != null) {
                // Icon bounds must be set before setIcon so the icon draws as a square of
                // mButtonIconDimen pixels.
                mButtonPositiveIcon.setBounds(0, 0, mButtonIconDimen, mButtonIconDimen);
                mButtonPositive.setIcon(mButtonPositiveIcon);
            }
            mButtonPositive.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        mButtonNegative = buttonPanel.findViewById(android.R.id.button2);
        mButtonNegative.setOnClickListener(mButtonHandler);
        if (VDialogUtils.isAutoUpdateNightMode()) {
            VReflectionUtils.setNightMode(mButtonNegative, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }

        if (TextUtils.isEmpty(mButtonNegativeText) && mButtonNegativeIcon == null) {
            mButtonNegative.setVisibility(View.GONE);
        } else {
            mButtonNegative.setText(mButtonNegativeText);
            if (mButtonNegativeIcon != null) {
                mButtonNegativeIcon.setBounds(0, 0, mButtonIconDimen, mButtonIconDimen);
                mButtonNegative.setIcon(mButtonNegativeIcon);
            }

            mButtonNegative.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        mButtonNeutral = buttonPanel.findViewById(android.R.id.button3);
        mButtonNeutral.setOnClickListener(mButtonHandler);
        if (VDialogUtils.isAutoUpdateNightMode()) {
            VReflectionUtils.setNightMode(mButtonNeutral, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(mButtonNeutralText) && mButtonNeutralIcon == null) {
            mButtonNeutral.setVisibility(View.GONE);
        } else {
            mButtonNeutral.setText(mButtonNeutralText);
            if (mButtonNeutralIcon != null) {
                mButtonNeutralIcon.setBounds(0, 0, mButtonIconDimen, mButtonIconDimen);
                mButtonNeutral.setIcon(mButtonNeutralIcon);
            }

            mButtonNeutral.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        // When all three buttons show on a flip outer screen, each gets a 40dp minimum height
        // unless its draw type is 2, and all share the dialog button text size dimension.
        if (mButtonPositive.getVisibility() == View.VISIBLE && mButtonNeutral.getVisibility() == View.VISIBLE
                && mButtonNegative.getVisibility() == View.VISIBLE
                && VDialogUtils.isFlipOutsideScreen(mContext)) { // 外屏上三个按钮同时显示
            if (mButtonPositive.getDrawType() != 2) {
                mButtonPositive.setMinHeight(VPixelUtils.dp2Px(40));
            }
            if (mButtonNeutral.getDrawType() != 2) {
                mButtonNeutral.setMinHeight(VPixelUtils.dp2Px(40));
            }
            if (mButtonNegative.getDrawType() != 2) {
                mButtonNegative.setMinHeight(VPixelUtils.dp2Px(40));
            }
            mButtonPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_dialog_button_text_size));
            mButtonNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_dialog_button_text_size));
            mButtonNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_dialog_button_text_size));
        }
        // Exact comparisons, so centering happens only when a single button is visible; with no
        // button the whole panel is hidden.
        if (whichButtons == BIT_BUTTON_POSITIVE) {
            centerButton(mButtonPositive);
        }
        if (whichButtons == BIT_BUTTON_NEGATIVE) {
            centerButton(mButtonNegative);
        }
        if (whichButtons == BIT_BUTTON_NEUTRAL) {
            centerButton(mButtonNeutral);
        }
        if (whichButtons == 0) {
            buttonPanel.setVisibility(View.GONE);
        }

    }

    /**
     * Gives a lone button horizontal centering and weight 0.5. The cast requires the button's
     * parent to be a LinearLayout.
     */
    private void centerButton(VButton button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }

    /**
     * Returns early when the content panel has no view with the message id. With a message its
     * text is set; without one the message view is removed, and the window's contentPanel then
     * hosts the list full size, or the panel is hidden when there is no list.
     */
    private void setupContent(ViewGroup contentPanel) {
        mMessageView = contentPanel.findViewById(android.R.id.message);
        if (mMessageView == null) {
            return;
        }

        if (mMessage != null) {
            mMessageView.setText(mMessage);
        } else {
            mMessageView.setVisibility(View.GONE);
            contentPanel.removeView(mMessageView);

            if (mListView != null) {
                // Looks up contentPanel through the window rather than using the argument, then
                // clears it, so only the list remains inside it.
                ViewGroup scrollParent = (ViewGroup) mWindow.findViewById(R.id.contentPanel);
                scrollParent.removeAllViews();
                scrollParent.addView(mListView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses mView when set, otherwise inflates mViewLayoutResId with customPanel supplying layout
     * params but without attaching. Checks the view for input fields and tells the background
     * layout, then adds the view to the custom frame or hides the panel when there is none.
     */
    private void setupCustomContent(ViewGroup customPanel) {
        View customView;
        if (mView != null) {
            customView = mView;
        } else if (mViewLayoutResId != 0) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            customView = inflater.inflate(mViewLayoutResId, customPanel, false);
        } else {
            customView = null;
        }

        boolean hasCustomView = customView != null;
        hasInputView = hasCustomView && VDialogUtils.hasInputView(customView);
        // dialogBackgroundLayout must already be set, so this requires setupView to have found a
        // VCustomRoundRectLayout as parentPanel.
        dialogBackgroundLayout.setHasInputView(hasInputView);
        if (!hasInputView) { // 没有输入框时不与输入法交互
            // Passing the same flag as value and mask sets only that bit and leaves the window's
            // other flags unchanged.
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (!hasCustomView) {

            customPanel.setVisibility(View.GONE);

        } else {
            final FrameLayout custom = mWindow.findViewById(R.id.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            // Explicit spacing becomes padding on the custom frame, and its ParserUtil padding
            // mode is set from false after the padding is applied.
            if (mViewSpacingSpecified) {
                custom.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                ParserUtil.getOrCreateViewAttr(custom).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
            }
            // With a list present, the custom panel's weight drops to 0 so it keeps its own height
            // and does not compete for extra space.
            if (mListView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                lp.weight = 0f;
            }
        }
    }

    /**
     * A custom title replaces all children of the top panel. Otherwise the panel is hidden when
     * there is no title text and no icon, or when showTitle is off, so a subtitle alone never
     * shows. Example: an empty title with an icon keeps the panel and shows only the icon.
     */
    private void setupTitle(ViewGroup topPanel) {
        if (mCustomTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            topPanel.removeAllViews();
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            topPanel.addView(mCustomTitleView, 0, lp);
        } else {
            boolean hasTextTitle;
            // Below Android P with a list, the top panel is made focusable in touch mode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && mListView != null) {
                topPanel.setFocusableInTouchMode(true);
            }
            mTitleView = mWindow.findViewById(R.id.alertTitle);
            mIconView = mWindow.findViewById(android.R.id.icon);
            mSubTitleView = mWindow.findViewById(R.id.description_title);

            hasTextTitle = !TextUtils.isEmpty(mTitle);
            boolean hasTextSubTitle = !TextUtils.isEmpty(mSubTitle);

            if ((!hasTextTitle && mIconId == 0 && mIcon == null)
                    || !mShowTitle) {
                topPanel.setVisibility(View.GONE);
            } else {
                if (hasTextTitle) {
                    mTitleView.setText(mTitle);
                    // On O and above the title uses text weight 75; older versions fall back to
                    // the bold default typeface.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        VTextWeightUtils.setTextWeight75(mTitleView);
                    } else {
                        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    mTitleView.setVisibility(View.GONE);
                }
                if (hasTextSubTitle) {
                    mSubTitleView.setText(mSubTitle);
                    mSubTitleView.setVisibility(View.VISIBLE);
                } else {
                    mSubTitleView.setVisibility(View.GONE);
                }

                if (mIconId != 0 || mIcon != null) {
                    if (mIconId != 0) {
                        mIconView.setImageResource(mIconId);
                    } else {
                        mIconView.setImageDrawable(mIcon);
                    }
                    mIconView.setVisibility(View.VISIBLE);
                } else {
                    // Without an icon the title takes the icon view's padding in its place, with
                    // the ParserUtil padding mode set from false before the padding is applied,
                    // and the icon view is hidden.
                    ParserUtil.getOrCreateViewAttr(mTitleView).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
                    mTitleView.setPadding(mIconView.getPaddingLeft(),
                            mIconView.getPaddingTop(), mIconView.getPaddingRight(),
                            mIconView.getPaddingBottom());
                    if (hasTextSubTitle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        VTextWeightUtils.setTextWeight55(mSubTitleView);
                    }
                    mIconView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Setting a custom title makes setupTitle ignore the title, subtitle and icon fields.
     */
    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    /**
     * Stores the message and updates the message view when it already exists; a null message set
     * before setup makes setupContent remove the message view.
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * Selects a layout to inflate in setupCustomContent, clearing any view and spacing set
     * earlier.
     */
    public void setView(int layoutResId) {
        mView = null;
        mViewLayoutResId = layoutResId;
        mViewSpacingSpecified = false;
    }

    /**
     * Uses the view as is, clearing any layout id and spacing set earlier.
     */
    public void setView(View view) {
        mView = view;
        mViewLayoutResId = 0;
        mViewSpacingSpecified = false;
    }

    /**
     * Like setView(View), and also stores padding to apply to the custom frame in
     * setupCustomContent.
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mView = view;
        mViewLayoutResId = 0;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = viewSpacingLeft;
        mViewSpacingTop = viewSpacingTop;
        mViewSpacingRight = viewSpacingRight;
        mViewSpacingBottom = viewSpacingBottom;
    }

    /**
     * Stores the subtitle and updates its view once setupTitle has found it; visibility is decided
     * only in setupTitle.
     */
    public void setSubTitle(CharSequence subTitle) {
        mSubTitle = subTitle;
        if (mSubTitleView != null) {
            mSubTitleView.setText(subTitle);
        }
    }

    /**
     * Stores the title and updates its view once setupTitle has found it.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Clears any drawable icon; a resId of 0 leaves no icon at all and hides an existing icon
     * view.
     */
    public void setIcon(int resId) {
        mIcon = null;
        mIconId = resId;
        if (mIconView != null) {
            if (resId != 0) {
                mIconView.setVisibility(View.VISIBLE);
                mIconView.setImageResource(mIconId);
            } else {
                mIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears any icon resource id; a null drawable leaves no icon and hides an existing icon view.
     */
    public void setIcon(Drawable icon) {
        mIcon = icon;
        mIconId = 0;
        if (mIconView != null) {
            if (icon != null) {
                mIconView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(icon);
            } else {
                mIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-button message templates set by setButton; mButtonHandler sends a copy on each click,
     * and onDestroy releases any HookListener held in their obj.
     */
    Message mButtonPositiveMessage;
    Message mButtonNegativeMessage;
    Message mButtonNeutralMessage;

    /**
     * Finds the panels under parentPanel and sets them up in a fixed order: custom content,
     * content, buttons, title, then global theme colors. After that it records which panels stay
     * visible, applies padding rules for those combinations, wires the scrollers and attaches the
     * list adapter.
     */
    private void setupView() {
        final View parentPanel = mWindow.findViewById(R.id.parentPanel);

        // The rest of the setup uses dialogBackgroundLayout without a null check, so the layout's
        // parentPanel must be a VCustomRoundRectLayout.
        if (parentPanel instanceof VCustomRoundRectLayout) {
            dialogBackgroundLayout = (VCustomRoundRectLayout) parentPanel;
            dialogBackgroundLayout.setMaxFilletLevel(maxFilletLevel);
            dialogButtonPanel = parentPanel.findViewById(R.id.buttonbarPanel);
        }

        // Get all the topPanel, customPanel, contentPanel, and buttonPanel objects.
        // These will be used for computing what the final dialog contents will
        // be - it may or may not use all of these.
        final View topPanel = parentPanel.findViewById(R.id.topPanel);
        final View contentPanel = parentPanel.findViewById(R.id.contentPanel);
        final View buttonPanel = parentPanel.findViewById(R.id.buttonPanel);
        final ViewGroup customPanel = parentPanel.findViewById(R.id.customPanel);

        // Install custom content before setting up the title or buttons so
        // that we can handle panel overrides.
        setupCustomContent(customPanel);

        // These lookups search inside the custom content, so a custom view that contains panels
        // with these ids overrides the default ones.
        final View customTopPanel = customPanel.findViewById(R.id.topPanel);
        final View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        final View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);

        // Resolve the correct panels and remove the defaults, if needed.
        final ViewGroup topPanelR = resolvePanel(customTopPanel, topPanel);
        // Returns null only when both the custom and default panels are missing, which the later
        // visibility checks allow for.
        final ViewGroup contentPanelR = resolvePanel(customContentPanel, contentPanel);
        final ViewGroup buttonPanelR = resolvePanel(customButtonPanel, buttonPanel);

        setupContent(contentPanelR);
        setupButtons(buttonPanelR);
        setupTitle(topPanelR);

        // Must follow setupButtons because it reads all three button fields.
        initGlobalThemeResource();

        // Computed after the setup calls because those calls hide panels that ended up empty.
        hasCustomPanel = customPanel.getVisibility() != View.GONE;
        hasContentPanel = contentPanelR != null && contentPanelR.getVisibility() != View.GONE;
        hasTopPanel = topPanelR != null && topPanelR.getVisibility() != View.GONE;
        hasButtonPanel = buttonPanelR != null && buttonPanelR.getVisibility() != View.GONE;

        // Title and buttons with no content: the top panel gets a bottom padding whose dimension
        // resource depends on whether an icon is shown. ParserUtil.setViewPadding receives
        // dimension resource ids in this method, as in the other calls below, not pixel values.
        if (hasTopPanel && hasButtonPanel && !hasContentPanel && !hasCustomPanel) {
            TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VDialog,
                    0, R.style.Vigour_VDialog_Alert);
            int styleableId;
            int defResId;
            if (mIcon == null && mIconId == 0) {
                styleableId = R.styleable.VDialog_dialogTitleBottomMarginNoContent;
                defResId = R.dimen.torviria_dialog_title_bottom_margin_no_content;
            } else {
                styleableId = R.styleable.VDialog_dialogTitleBottomMarginNoContentWithIcon;
                defResId = R.dimen.torviria_dialog_title_bottom_margin_no_content_with_icon;
            }
            // getResourceId returns the style's dimension resource id, falling back to the default
            // id when the style does not define it.
            int dialogTitleBottomMarginNoContent = a.getResourceId(styleableId, defResId);
            a.recycle();
            ParserUtil.setViewPadding(topPanelR, 0, 0, 0, dialogTitleBottomMarginNoContent);
        } else if (!hasTopPanel && hasContentPanel) {
            if (mMessageView != null) {
                TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VDialog,
                        0, R.style.Vigour_VDialog_Alert);
                int styleableIdTop = R.styleable.VDialog_dialogMessageTopPaddingNoTitle;
                int defResIdTop = R.dimen.torviria_dialog_message_padding_top_no_title;
                int dialogMessageTopPaddingNoTitle = a.getResourceId(styleableIdTop, defResIdTop);
                int styleableIdBottom = R.styleable.VDialog_dialogMessageBottomPaddingNoTitle;
                int defResIdBottom = R.dimen.torviria_dialog_message_padding_bottom_no_title;
                int dialogMessageBottomPaddingNoTitle = a.getResourceId(styleableIdBottom, defResIdBottom);
                a.recycle();
                mMessageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                ParserUtil.setViewPadding(mMessageView, 0, dialogMessageTopPaddingNoTitle, 0, dialogMessageBottomPaddingNoTitle);
            }
        } else if (!hasTopPanel && hasCustomPanel) {
            // No title but custom content: when the scroll container has exactly one child and a
            // TextView with one of the message ids, it is centered and padded like a message; the
            // top scroller's top padding is reset in either case.
            final View scrollParent = customPanel.findViewById(R.id.scroll_ll);
            if (scrollParent instanceof LinearLayout) {
                if (((LinearLayout) scrollParent).getChildCount() == 1) {
                    View view = scrollParent.findViewById(R.id.message_custom);
                    if (view == null) {
                        view = scrollParent.findViewById(R.id.message1);
                    }
                    if (view == null) {
                        view = scrollParent.findViewById(R.id.message2);
                    }
                    boolean isTextView = view instanceof TextView;
                    if (isTextView) {
                        TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VDialog,
                                0, R.style.Vigour_VDialog_Alert);
                        int styleableIdTop = R.styleable.VDialog_dialogMessageTopPaddingNoTitle;
                        int defResIdTop = R.dimen.torviria_dialog_message_vigour_padding_top_no_title;
                        int dialogMessageTopPaddingNoTitle = a.getResourceId(styleableIdTop, defResIdTop);
                        int styleableIdBottom = R.styleable.VDialog_dialogMessageBottomPaddingNoTitle;
                        int defResIdBottom = R.dimen.torviria_dialog_message_padding_bottom_no_title;
                        int dialogMessageBottomPaddingNoTitle = a.getResourceId(styleableIdBottom, defResIdBottom);
                        a.recycle();
                        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        ParserUtil.setViewPadding(view, 0, dialogMessageTopPaddingNoTitle, 0, dialogMessageBottomPaddingNoTitle);
                    }
                }
            }
            // Applied whenever this branch runs, whether or not a message view was found above.
            ParserUtil.setViewPadding(mWindow.findViewById(R.id.torviria_dialog_top_scroll_view),0, R.dimen.torviria_dialog_no_dp,0, 0);
        }
        // When only an icon is shown in the title panel and content follows, the panel's bottom
        // padding is set to the no_dp dimension.
        if (hasTopPanel && topPanelR != null
                && (mTitleView != null && mTitleView.getVisibility() == View.GONE)
                && (mSubTitleView != null && mSubTitleView.getVisibility() == View.GONE)
                && (mIconId != 0 || mIcon != null) && (hasCustomPanel || hasContentPanel)) {
            ParserUtil.setViewPadding(topPanelR, 0, 0, 0, R.dimen.torviria_dialog_no_dp);
        }

        initScrollView();

        // Tells the list whether a title panel and a button panel surround it.
        if (mListView instanceof RecycleListView) {
            ((RecycleListView) mListView).setHasDecor(hasTopPanel, hasButtonPanel);
        }

        // The adapter is attached only now, after the panels are final; a checked item above -1 is
        // both checked and scrolled into view.
        if (mListView != null) {
            final ListAdapter adapter = mAdapter;
            if (adapter != null) {
                mListView.setAdapter(adapter);
                final int checkedItem = mCheckedItem;
                if (checkedItem > -1) {
                    mListView.setItemChecked(checkedItem, true);
                    mListView.setSelection(checkedItem);
                }
            }
        }
    }

    /**
     * Accessors for views found in setupView and initScrollView; each returns null before
     * installContent.
     */
    public VDialogButtonPanel getDialogButtonPanel() {
        return dialogButtonPanel;
    }

    public VCustomRoundRectLayout getDialogBackgroundView() {
        return dialogBackgroundLayout;
    }

    public View getTopScrollCoverView() {
        return topCoverView;
    }

    public VCustomScrollView getTopScrollView() {
        return topScrollView;
    }

    public VCustomScrollView getBottomScrollView() {
        return bottomScrollView;
    }

    /**
     * Finds the scrollers, cover, divider and divider container, then sets scroller paddings from
     * the corner radius and keeps them in step with corner changes. It registers listeners that
     * show the divider and cover while content scrolls and that rebalance the scroller heights
     * after layout changes.
     */
    private void initScrollView() {
        topScrollView = mWindow.findViewById(R.id.torviria_dialog_top_scroll_view);
        topCoverView = mWindow.findViewById(R.id.torviria_dialog_top_cover_view);
        bottomScrollView = mWindow.findViewById(R.id.torviria_dialog_bottom_scroll_view);
        dividerView = mWindow.findViewById(R.id.torviria_dialog_divider);
        mDividerContainerView = mWindow.findViewById(R.id.scroll_content_stub);

        ParserUtil.getOrCreateViewAttr(dividerView).setMarginActiveMode(ViewAttrConstant.createActiveMode(false));

        // Corner radius for the current fillet level, used as the initial scroller padding until
        // the background reports a change.
        final int defaultScrollBackgroundRadius = VDialogUtils.getDialogCornerRadius(mContext, maxFilletLevel);
        dialogBackgroundLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newHeight = bottom - top;
                int oldHeight = oldBottom - oldTop;
                // Only height or top changes trigger rebalancing; a width-only change is ignored.
                // Example: top 100 to 100 and bottom 900 to 850 changes the height from 800 to 750
                // and triggers it.
                if (newHeight != oldHeight || top != oldTop) {
                    VLogUtils.d(TAG, "dialogBackgroundLayout onLayoutChange layoutHeight = " + newHeight);
                    updateScrollViewState();
                }
            }
        });
        dialogBackgroundLayout.setOnFilletChangeListener(new VCustomRoundRectLayout.OnFilletChangeListener() {
            @Override
            public void onFilletChanged(int newRadius) {
                if (topScrollView != null) {
                    // The top scroller pads its bottom by the radius only when there is no button
                    // panel, because the bottom scroller always pads its bottom by the radius.
                    topScrollView.setScrollerPaddingTopBottom(newRadius, hasButtonPanel ? 0 : newRadius);
                }
                if (bottomScrollView != null) {
                    bottomScrollView.setScrollerPaddingTopBottom(0, newRadius);
                }
            }
        });
        // Initial paddings use the default radius; the fillet listener above replaces them when
        // the radius changes.
        if (topScrollView != null) {
            topScrollView.setScrollerPaddingTopBottom(defaultScrollBackgroundRadius, hasButtonPanel ? 0 : defaultScrollBackgroundRadius);
            topScrollView.setOnScrollableChangeListener(new VCustomScrollView.OnScrollableChangeListener() {
                @Override
                public void onScrollableChanged(boolean isScrollable) {
                    VLogUtils.d(TAG, "topScrollView onScrollableChanged scrollable = " + isScrollable);
                    // The cover shows and the scroller becomes focusable only while the top
                    // content can scroll.
                    isTopScrollable = isScrollable;
                    topCoverView.showCoverView(isTopScrollable);
                    topScrollView.setFocusable(isTopScrollable);
                    // The divider shows while either scroller can scroll; mShowDivider caches the
                    // last state so the layout work below runs only on a change.
                    boolean showDivider = isTopScrollable || isBottomScrollable;
                    if (mShowDivider != showDivider) {
                        dividerView.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
                        if (mListView != null && mAdapter != null) {
                            ViewGroup.LayoutParams params = mDividerContainerView.getLayoutParams();
                            // For a list with an adapter, the container takes its full height when
                            // the divider shows and otherwise loses mDividerMarginTop, clamped at
                            // 0. Example: a 20px container with a 12px margin becomes 8px when
                            // hidden.
                            params.height = showDivider ? mDividerContainerViewHeight : Math.max(0, mDividerContainerViewHeight - mDividerMarginTop);
                            mDividerContainerView.setLayoutParams(params);
                            dialogBackgroundLayout.requestLayout();
                        }
                        mShowDivider = showDivider;
                    }
                    // Both flags are reported to a VDialog on every change from either scroller.
                    if (mDialog instanceof VDialog) {
                        ((VDialog) mDialog).onScrollableChanged(isTopScrollable, isBottomScrollable);
                    }
                }
            });
        }
        if (bottomScrollView != null) {
            bottomScrollView.setScrollerPaddingTopBottom(0, defaultScrollBackgroundRadius);
            bottomScrollView.setOnScrollableChangeListener(new VCustomScrollView.OnScrollableChangeListener() {
                @Override
                public void onScrollableChanged(boolean isScrollable) {
                    VLogUtils.d(TAG, "bottomScrollView onScrollableChanged scrollable = " + isScrollable);
                    isBottomScrollable = isScrollable;
                    // The button scroller is clickable and focusable only while it can scroll.
                    bottomScrollView.setClickable(isBottomScrollable);
                    bottomScrollView.setFocusable(isBottomScrollable);
                    // Toggles only the divider's visibility; mShowDivider and the container height
                    // are changed only by the top listener.
                    dividerView.setVisibility(isTopScrollable || isBottomScrollable ? View.VISIBLE : View.INVISIBLE);
                    if (mDialog instanceof VDialog) {
                        ((VDialog) mDialog).onScrollableChanged(isTopScrollable, isBottomScrollable);
                    }
                }
            });
        }
    }

    /**
     * Read by setupView and initScrollView, so it must be set before installContent to affect the
     * corners and paddings.
     */
    public void setMaxFilletLevel(int maxFilletLevel) {
        this.maxFilletLevel = maxFilletLevel;
    }

    /**
     * Resolves a theme attribute, following references, to its resource id; returns 0 when the
     * attribute does not resolve or holds a plain value.
     */
    public int getIconAttributeResId(int attrId) {
        TypedValue out = new TypedValue();
        mContext.getTheme().resolveAttribute(attrId, out, true);
        return out.resourceId;
    }

    public ListView getListView() {
        return mListView;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public ImageButton getImageButton() {
        return null;
    }

    /**
     * Returns null for any value other than the three BUTTON_* constants, and for every value
     * before installContent.
     */
    public VButton getButton(int whichButton) {
        switch (whichButton) {
            case Dialog.BUTTON_POSITIVE:
                return mButtonPositive;
            case Dialog.BUTTON_NEGATIVE:
                return mButtonNegative;
            case Dialog.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    /**
     * Sets the dialog's layout, then builds its content; the window feature must already be
     * requested, which the constructor does.
     */
    public void installContent() {
        mDialog.setContentView(mAlertDialogLayout);
        // With TalkBack on, the window title is set to the platform string
        // popup_window_default_title found through VGlobalThemeUtils.
        boolean talkback = VDialogUtils.isTalkBackOpen(mContext);
        if (talkback) {
            int titleId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "popup_window_default_title", "string", "android");
            mWindow.setTitle(mContext.getString(titleId));
        }
        setupView();
    }

    /**
     * Releases the client listeners held by each button message; after this a click still
     * dismisses the dialog, but the released listener is no longer called.
     */
    public void onDestroy() {
        releaseMsgObj(mButtonPositiveMessage);
        releaseMsgObj(mButtonNegativeMessage);
        releaseMsgObj(mButtonNeutralMessage);
    }

    @Deprecated
    public boolean getTitleScrollable(Context context, Configuration newConfig) {
        return true;
    }

    @Deprecated
    public void setTitleScrollable(boolean can) {
    }

    @Deprecated
    public boolean getTitleScrollable() {
        return true;
    }

    @Deprecated
    public void refreshTitleScrollable(Configuration config) {
    }

    /**
     * Null-safe; only a HookListener in obj is released, and messages holding any other object are
     * left untouched.
     */
    private void releaseMsgObj(Message msg) {
        Object obj = msg != null ? msg.obj : null;
        if (obj instanceof HookListener) {
            ((HookListener) obj).release();
        }
    }

    /**
     * Handles click and dismiss messages on mHandler. The dialog is held weakly so neither the
     * handler nor queued messages keep it alive. Click messages use
     * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL, which are -1, -2 and
     * -3, as their what, so they never collide with MSG_DISMISS_DIALOG, which is 1.
     */
    public static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the DialogInterface.BUTTON_* constant
        private static final int MSG_DISMISS_DIALOG = 1;

        private final WeakReference<DialogInterface> mDialog;

        public ButtonHandler(DialogInterface dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            VLogUtils.d(TAG, "handleMessage msg = " + msg.what);
            switch (msg.what) {

                // msg.obj must be a DialogInterface.OnClickListener, which setButton supplies as a
                // HookListener; the dialog passed may be null once it has been collected.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    break;

                // Skips dismissal when the dialog has already been collected.
                case MSG_DISMISS_DIALOG:
                    DialogInterface iface = mDialog.get();
                    if (iface != null) {
                        iface.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Divider container height read from the style in the constructor.
     */
    private int mDividerContainerViewHeight;
    /**
     * Set to 4dp in pixels in the constructor.
     */
    private int mDividerMarginTop;
    /**
     * Last divider state applied by the top scroller's listener.
     */
    private boolean mShowDivider = false;
    private View mDividerContainerView;
    /**
     * Set by setupCustomContent; stays false until installContent runs.
     */
    private boolean hasInputView = false;

    /**
     * 判断是否有输入框相关的内容
     */
    public boolean hasInputView() {
        // Reflects only the custom view installed by setupView; returns false before
        // installContent.
        return hasInputView;
    }


    /**
     * @param whichButton 按钮类型
     * @param text        按钮文字
     * @param listener    监听点击事件
     * @param msg         点击时发送的Message，为空且listener不为空时由listener构造
     * @param icon        按钮图标
     */
    public void setButton(final int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg, Drawable icon) {
        // When no message is given, builds one whose what is the button constant and whose obj
        // wraps the listener, targeting mHandler. With neither a message nor a listener the button
        // stores a null message and clicks only dismiss.
        if (msg == null && listener != null) {
            msg = mHandler.obtainMessage(whichButton, HookListener.build(listener));
        }

        // A later call for the same button replaces its text, message and icon.
        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveMessage = msg;
                mButtonPositiveIcon = icon;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                mButtonNegativeIcon = icon;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                mButtonNeutralText = text;
                mButtonNeutralMessage = msg;
                mButtonNeutralIcon = icon;
                break;

            default:
                // An unknown button constant throws after any message has been obtained, so
                // nothing is stored.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Sets the button scroller's height to the requested value clamped into [minButtonHeight,
     * originButtonHeight]: min first, then max. Example: origin 300, min 180: a request of 500
     * gives 300 and 100 gives 180. When origin is below min the result is always min. Layout is
     * requested only when the height changes.
     */
    private void resetButtonScrollViewHeight(int defaultHeight) {
        if (bottomScrollView == null) {
            return;
        }
        int height = Math.min(defaultHeight, originButtonHeight);
        height = Math.max(height, minButtonHeight);
        ViewGroup.LayoutParams params = bottomScrollView.getLayoutParams();
        if (params.height != height) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "resetButtonScrollViewHeight height = " + height);
            }
            params.height = height;
            bottomScrollView.setLayoutParams(params);
            if (dialogBackgroundLayout != null) {
                dialogBackgroundLayout.requestLayout();
            }
        }
    }

    /**
     * -1 until first measured; afterwards tracks the button scroller's scroll range.
     */
    private int originButtonHeight = -1;
    /**
     * Smallest button area height; below it no rebalancing happens at all.
     */
    private final int minButtonHeight = VPixelUtils.dp2Px(60);

    /**
     * Rebalances the top and bottom scroller heights after a layout change when at least one can
     * scroll. Example for top-only scrolling: title 600, buttons 400, total 1000, half 500, range
     * 900, origin 700: 600 is not above 701, range 900 exceeds 501, so the button area is reset to
     * 500.
     */
    private void updateScrollViewState() {
        if (topScrollView == null || bottomScrollView == null) {
            return;
        }
        // The first pass with a positive measured height fixes the starting origin height.
        if (originButtonHeight <= 0) {
            originButtonHeight = bottomScrollView.getMeasuredHeight();
            VLogUtils.d(TAG, "originButtonHeight = " + originButtonHeight);
        }
        if (originButtonHeight < minButtonHeight) {
            return;
        }
        // Neither scroller can scroll, so both already fit and heights stay as they are.
        if (!isTopScrollable && !isBottomScrollable) {
            return;
        }
        int currentBottomHeight = bottomScrollView.getVerticalScrollRange();
        int titleContentRange = topScrollView.getVerticalScrollRange();
        int titleContentHeight = topScrollView.getHeight();
        int buttonHeight = bottomScrollView.getHeight();
        int totalHeight = titleContentHeight + buttonHeight;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "updateScrollViewState titleContentRange = " + titleContentRange
                    + ", titleContentHeight = " + titleContentHeight
                    + ", buttonHeight = " + buttonHeight
                    + ", totalHeight = " + totalHeight
                    + ", originButtonHeight = " + originButtonHeight
                    + ", currentBottomHeight = " + currentBottomHeight);
        }
        // otherHeight is half the total, or the button height minus the content's hidden overflow
        // if that is larger. Example: buttons 400, range 900, height 600 gives 100, so otherHeight
        // is 500.
        int halfHeight = totalHeight / 2;
        int otherHeight = Math.max(halfHeight, buttonHeight - (titleContentRange - titleContentHeight));
        // The origin follows the button scroller's current range, and the height is reset to it
        // first so later resets clamp against the new value.
        if (originButtonHeight != currentBottomHeight) {
            originButtonHeight = currentBottomHeight;
            resetButtonScrollViewHeight(currentBottomHeight);
        }
        if (isTopScrollable && !isBottomScrollable) {
            // Top content already taller than the full button height: the heights are left
            // unchanged.
            if (titleContentHeight > originButtonHeight + 1) {
                return;
            }
            if (titleContentRange > halfHeight + 1) {
                resetButtonScrollViewHeight(halfHeight);
            } else {
                resetButtonScrollViewHeight(otherHeight);
            }
        }
        if (!isTopScrollable && isBottomScrollable) {
            // Bottom-only scrolling with top content taller than the full buttons: the button area
            // returns to its full height.
            if (titleContentHeight > originButtonHeight + 1) {
                resetButtonScrollViewHeight(originButtonHeight);
                return;
            }
            // Top content taller than the current button area: split around the half height as in
            // the top-only case.
            if (titleContentHeight > buttonHeight + 1) {
                if (titleContentRange >  halfHeight + 1) {
                    resetButtonScrollViewHeight(halfHeight);
                } else {
                    resetButtonScrollViewHeight(otherHeight);
                }
                return;
            }
            int maxHeight = dialogBackgroundLayout.getMaxHeight();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "updateScrollViewState maxHeight = " + maxHeight);
            }
            // Grows the button area only while the dialog is below its maximum height. Example:
            // max 1200, title 300, origin 1000: 300 + 1000 exceeds 1200, so the area becomes 900.
            if (totalHeight < maxHeight) {
                if (titleContentHeight + originButtonHeight < maxHeight) {
                    resetButtonScrollViewHeight(originButtonHeight);
                } else {
                    resetButtonScrollViewHeight(maxHeight - titleContentHeight);
                }
            }
        }
        if (isTopScrollable && isBottomScrollable) {
            // Both scrolling: no change while the background is measured above its maximum height.
            if (dialogBackgroundLayout.getMeasuredHeight() > dialogBackgroundLayout.getMaxHeight()) {
                return;
            }
            if (titleContentRange > halfHeight + 1) {
                resetButtonScrollViewHeight(halfHeight);
            } else {
                resetButtonScrollViewHeight(otherHeight);
            }
        }
    }

    /**
     * Applies the global theme's button text color when VDialogUtils reports a global theme. If
     * any button has draw type 2, those buttons get the theme color for text and stroke, and the
     * others get the default dialog button color. Otherwise all three get the theme color.
     */
    private void initGlobalThemeResource() {
        if (!VDialogUtils.isApplyGlobalTheme(mContext)) {
            return;
        }
        // Looks the color up by name in the package named in the call; 0 means the theme does not
        // define it and colors stay unchanged.
        int colorId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "dialog_btn_text_normal_light", "color", "vivo");
        if (colorId != 0) {
            int textColor = mContext.getResources().getColor(colorId);
            if (mButtonPositive.getDrawType() == 2
                    || mButtonNeutral.getDrawType() == 2
                    || mButtonNegative.getDrawType() == 2) {
                if (mButtonPositive.getDrawType() == 2) {
                    // A positive button whose text already uses the btn_del color keeps it.
                    if (mButtonPositive.getCurrentTextColor() != mContext.getResources().getColor(R.color.torviria_dialog_btn_del)) {
                        mButtonPositive.setTextColor(textColor);
                        mButtonPositive.setStrokeColor(textColor);
                    }
                } else {
                    mButtonPositive.setTextColor(mContext.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                }
                if (mButtonNeutral.getDrawType() == 2) {
                    mButtonNeutral.setTextColor(textColor);
                    mButtonNeutral.setStrokeColor(textColor);
                } else {
                    mButtonNeutral.setTextColor(mContext.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                }
                if (mButtonNegative.getDrawType() == 2) {
                    mButtonNegative.setTextColor(textColor);
                    mButtonNegative.setStrokeColor(textColor);
                } else {
                    mButtonNegative.setTextColor(mContext.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                }
            } else {
                mButtonPositive.setTextColor(textColor);
                mButtonNeutral.setTextColor(textColor);
                mButtonNegative.setTextColor(textColor);
            }
        }
    }

    /**
     * Wraps a client listener so onDestroy can drop the reference while the button message still
     * holds the wrapper; after release, onClick does nothing.
     */
    public static class HookListener implements DialogInterface.OnClickListener {
        private DialogInterface.OnClickListener mBase;

        public HookListener(DialogInterface.OnClickListener base) {
            mBase = base;
        }

        /**
         * Returns null for a null listener, which leaves the message's obj null.
         */
        public static HookListener build(DialogInterface.OnClickListener listener) {
            return listener != null ? new HookListener(listener) : null;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mBase != null) {
                mBase.onClick(dialog, which);
            }
        }

        /**
         * Logs when a listener was still held, then clears it; calling it again is harmless.
         */
        public void release() {
            if (mBase != null) {
                VLogUtils.i(TAG, "release(), [DialogLifecycle], base:" + mBase);
            }
            mBase = null;
        }
    }

    /**
     * Builder-side holder of dialog content. apply() copies it into a VController, and the list
     * fields are consumed by createListView.
     */
    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;
        public Drawable mIcon;
        public int mIconId = 0;
        public int mIconAttrId = 0;
        public CharSequence mTitle;
        public CharSequence mSubTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public Drawable mPositiveButtonIcon;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public Drawable mNegativeButtonIcon;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public Drawable mNeutralButtonIcon;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;

        public View mView;

        public int mViewLayoutResId;

        public int mViewSpacingLeft;
        public int mViewSpacingTop;

        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mViewSpacingSpecified = false;
        /**
         * Indexed by item position in the multi-choice adapters and item listener, so it must be
         * at least as long as the item list.
         */
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        /**
         * -1 means no preselected item; single-choice row clicks also update it.
         */
        public int mCheckedItem = -1;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean mForceInverseBackground;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public OnPrepareListViewListener mOnPrepareListViewListener;
        public boolean mNeedSpecialMeasureListView = false;
        public boolean mRecycleOnMeasure = true;

        public interface OnPrepareListViewListener {
            void onPrepareListView(ListView listView);
        }

        /**
         * Dialogs start cancelable; the inflater comes from the given context's system service.
         */
        public AlertParams(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Copies the collected values into the controller before installContent.
         */
        public void apply(VController dialog) {

            if (mCustomTitleView != null) {

                dialog.setCustomTitle(mCustomTitleView);

            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mSubTitle != null) {
                    dialog.setSubTitle(mSubTitle);
                }
                // Each icon setter clears the other source, so later ones win: a theme attribute
                // beats a resource id, which beats a drawable.
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                if (mIconId != 0) {
                    dialog.setIcon(mIconId);
                }
                // An attribute that does not resolve gives 0, and setIcon(0) then clears any icon
                // set just above.
                if (mIconAttrId != 0) {
                    dialog.setIcon(dialog.getIconAttributeResId(mIconAttrId));
                }
            }

            if (mMessage != null) {

                dialog.setMessage(mMessage);

            }
            // A button is set when it has text or an icon; passing a null message lets setButton
            // build one from the listener.
            if (mPositiveButtonText != null || mPositiveButtonIcon != null) {

                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText,
                        mPositiveButtonListener, null, mPositiveButtonIcon);

            }
            if (mNegativeButtonText != null || mNegativeButtonIcon != null) {

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
                        mNegativeButtonListener, null, mNegativeButtonIcon);

            }
            if (mNeutralButtonText != null || mNeutralButtonIcon != null) {

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText,
                        mNeutralButtonListener, null, mNeutralButtonIcon);

            }

            // For a list, the client can either supply an array of items or an
            // adapter or a cursor
            if ((mItems != null) || (mCursor != null) || (mAdapter != null)) {
                // The list is built before the custom view is set, so both can appear;
                // setupCustomContent then gives the custom panel weight 0.
                createListView(dialog);
            }

            // A view takes precedence over a layout id; spacing is passed only when it was
            // specified.
            if (mView != null) {

                if (mViewSpacingSpecified) {
                    dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }

            } else if (mViewLayoutResId != 0) {

                dialog.setView(mViewLayoutResId);

            }
        }

        /**
         * Inflates the list container and builds an adapter. Multi-choice uses an ArrayAdapter
         * over the items or a CursorAdapter with a checked column. Single-choice and plain lists
         * use a label-only CursorAdapter, the client's adapter or an ArrayAdapter. Listeners and
         * choice mode are then added; the adapter is only stored here and attached later in
         * setupView.
         */
        private void createListView(final VController dialog) {
            // Inflated without a parent and cast, so the root of mListLayout must be a
            // RecycleListView.
            final RecycleListView listView = (RecycleListView) mInflater.inflate(dialog.mListLayout, null);

            listView.setNeedSpecialMeasure(mNeedSpecialMeasureListView);

            ListAdapter adapter;
            if (mIsMultiChoice) {
                if (mCursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(mContext,
                            dialog.mMultiChoiceItemLayout, android.R.id.text1, new ArrayList<>(Arrays.asList(mItems))) {
                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            // 窗口尺寸变化后不复用旧的列表项
                            if(convertView != null) {
                                // A recycled row is reused only if its tag matches the current
                                // width-dp and height-dp pair, for example 411-891. On a mismatch,
                                // including a row never tagged, the tag is updated and the row
                                // dropped so super.getView inflates a fresh one.
                                Configuration configuration = mContext.getResources().getConfiguration();
                                String windowSize = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
                                boolean isOld = !windowSize.equals( (String) convertView.getTag(R.id.torviria_vdialog_multi_choice_view_tag));
                                if (isOld) {
                                    convertView.setTag(R.id.torviria_vdialog_multi_choice_view_tag, windowSize);
                                }
                                convertView = isOld ? null : convertView;
                            }
                            // super.getView binds the item text into android.R.id.text1, which
                            // must be a VCheckBoxTextView in the multi-choice row layout.
                            View row = super.getView(position, convertView, parent);
                            final VCheckBoxTextView textView = row.findViewById(android.R.id.text1);
                            final View divider = row.findViewById(R.id.divider);
                            // On ROM 15 and above every row but the last shows its divider.
                            if(VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0 && divider != null){
                                divider.setVisibility(position == (getCount() - 1)
                                        ? View.GONE : View.VISIBLE);
                            }
                            VTextWeightUtils.setTextWeight60(textView);
                            // The row's check state is restored from mCheckedItems on each bind.
                            if (mCheckedItems != null) {
                                textView.setChecked(mCheckedItems[position]);
                            }
                            // Clicks are handled on the row itself: it sends an accessibility
                            // click to the text view, toggles it, writes the new state back to
                            // mCheckedItems and reports it to the checkbox listener.
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    textView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
                                    textView.setChecked(!textView.isChecked());
                                    if (mCheckedItems != null) {
                                        mCheckedItems[position] = textView.isChecked();
                                    }
                                    if (mOnCheckboxClickListener != null) {
                                        mOnCheckboxClickListener.onClick(dialog.mDialog, position, textView.isChecked());
                                    }
                                }
                            });
                            return row;
                        }
                    };
                } else {
                    // Column indexes are resolved once when the adapter is created;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the label or
                    // checked column is missing.
                    adapter = new CursorAdapter(mContext, mCursor, false) {
                        private final int mLabelIndex;
                        private final int mIsCheckedIndex;

                        {
                            final Cursor cursor = getCursor();
                            mLabelIndex = cursor.getColumnIndexOrThrow(mLabelColumn);
                            mIsCheckedIndex = cursor.getColumnIndexOrThrow(mIsCheckedColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(text);
                            text.setText(cursor.getString(mLabelIndex));
                            // Each bind pushes the cursor's checked value into the list, where
                            // only the int 1 counts as checked.
                            listView.setItemChecked(cursor.getPosition(), cursor.getInt(mIsCheckedIndex) == 1);
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return mInflater.inflate(dialog.mMultiChoiceItemLayout, parent, false);
                        }
                    };
                }
            } else {
                // Single-choice rows use their own layout; otherwise the plain row layout chosen
                // in the constructor.
                int layout = mIsSingleChoice
                        ? dialog.mSingleChoiceItemLayout : dialog.mListItemLayout;
                if (mCursor != null) {
                    adapter = new CursorAdapter(mContext, mCursor, false) {
                        // Resolved once at construction; a missing label column throws
                        // IllegalArgumentException.
                        private final int mLabelIndex = getCursor().getColumnIndexOrThrow(mLabelColumn);

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(text);
                            text.setText(cursor.getString(mLabelIndex));
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return mInflater.inflate(layout, parent, false);
                        }
                    };
                } else {
                    // A client adapter is used unchanged; otherwise an ArrayAdapter over a copy of
                    // the items, with the same window-size recycling, row backgrounds, dividers
                    // and row click handling.
                    adapter = mAdapter != null ? mAdapter : new ArrayAdapter<CharSequence>(mContext, layout,
                            android.R.id.text1, new ArrayList<>(Arrays.asList(mItems))) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // 窗口尺寸变化后不复用旧的列表项
                            if(convertView != null) {
                                Configuration configuration = mContext.getResources().getConfiguration();
                                String windowSize = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
                                boolean isOld = !windowSize.equals( (String) convertView.getTag(R.id.torviria_vdialog_single_choice_view_tag));
                                if(isOld) {
                                    convertView.setTag(R.id.torviria_vdialog_single_choice_view_tag, windowSize);
                                }
                                convertView = isOld ? null : convertView;
                            }
                            View row = super.getView(position, convertView, parent);
                            final TextView textView = row.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(textView);
                            // Plain rows get a DialogItemBackgroundDrawable, with a ROM 15 color
                            // variant; single-choice rows keep their layout's background.
                            if (!mIsSingleChoice) {
                                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0) {
                                    row.setBackground(new DialogItemBackgroundDrawable(mContext, mContext.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)));
                                } else {
                                    row.setBackground(new DialogItemBackgroundDrawable(mContext));
                                }
                            }
                            final View divider = row.findViewById(R.id.divider);
                            if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0 && divider != null) {
                                divider.setVisibility(position == (getCount() - 1)
                                        ? View.GONE : View.VISIBLE);
                            }
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A single-choice click on a new position checks it, scrolls
                                    // to it and records it in this builder's mCheckedItem; tapping
                                    // the checked row again only calls the listener.
                                    if (mIsSingleChoice && position != mCheckedItem) {
                                        textView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
                                        if(listView != null) {
                                            listView.setItemChecked(position, true);
                                            listView.setSelection(position);
                                        }
                                        mCheckedItem = position;
                                    }
                                    // The client listener runs first; plain lists then dismiss the
                                    // dialog, while single-choice dialogs stay open.
                                    if (mOnClickListener != null) {
                                        mOnClickListener.onClick(dialog.mDialog, position);
                                        if (!mIsSingleChoice) {
                                            dialog.mDialog.dismiss();
                                        }
                                    }
                                }
                            });
                            return row;
                        }
                    };
                }
            }
            // Runs before the adapter is attached, which happens later in setupView.
            if (mOnPrepareListViewListener != null) {
                mOnPrepareListViewListener.onPrepareListView(listView);
            }

            // The controller keeps its own copy of the checked index, taken here once.
            dialog.mAdapter = adapter;
            dialog.mCheckedItem = mCheckedItem;

            // Only one item listener is attached: the click listener takes precedence over the
            // checkbox listener.
            if (mOnClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mOnClickListener.onClick(dialog.mDialog, position);
                        if (!mIsSingleChoice) {
                            dialog.mDialog.dismiss();
                        }
                    }
                });
            } else if (mOnCheckboxClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // In multiple-choice mode the list has already toggled the item, so its
                        // checked state is the new one.
                        if (mCheckedItems != null) {
                            mCheckedItems[position] = listView.isItemChecked(position);
                        }
                        mOnCheckboxClickListener.onClick(dialog.mDialog, position, listView.isItemChecked(position));
                    }
                });
            }

            // Attach a given OnItemSelectedListener to the ListView
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }

            // Plain lists keep whatever choice mode the list layout defines.
            if (mIsSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            // Stored for setupView, which uses it in setupContent and setupTitle and attaches the
            // adapter.
            dialog.mListView = listView;
        }
    }

    /**
     * True only for a custom View, not a layout id, that contains the loading progress bar id.
     */
    public boolean isLoadingDialog(){
        return mView != null && mView.findViewById(R.id.content_loading_layout_progressbar) != null;
    }
}

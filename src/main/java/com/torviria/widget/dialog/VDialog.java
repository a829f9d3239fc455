package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;

/**
 * A Dialog that delegates its content to a VController. It adds slide-to-dismiss touch handling,
 * background blur, a window width that follows the split layout, and a short refresh-rate request
 * around its enter and exit animations. It also wraps its cancel, dismiss and show listeners
 * through DialogLeakTool.
 */
public class VDialog extends Dialog implements DialogInterface, ComponentCallbacks {
    private static final String TAG = "VDialog";

    final VController mAlert;
    private boolean mSupportSlide = true;

    private VDialogSlideHelper mDialogSlideHelper = null;
    private OnWindowFocusChangeListener mOnWindowFocusChangeListener;
    protected boolean mCancelable = true;
    private boolean mDialogDismissible = true;
    private OnDialogBackPressedListener backPressedListener = null;
    private boolean mCloseOnTouchOutside = true;

    private boolean mBlurEnable = true;

    private boolean mFullScreenStyle = true;

    private final DialogLeakTool leakTool = new DialogLeakTool(this);

    private final Handler mHandler = new Handler();

    public VDialog(@NonNull Context context) {
        this(context, R.style.Vigour_VDialog_Alert);
    }

    public VDialog(@NonNull Context context, int customStyleId) {
        // The context passed to super comes from ResMapManager rather than the caller's own
        // context. From then on, getContext() returns that mapped context, and the controller,
        // slide helper and size checks all read it.
        super(ResMapManager.byDeviceType(context).fitConfig(true), resolveDialogTheme(context, customStyleId));
        VLogUtils.d(TAG, "version info = vdialog_5.1.1.4");
        VLogUtils.d(TAG, "context = " + context.toString());
        // The global theme is reset before the VController is built, so the new controller starts
        // from that reset state.
        VDialogUtils.resetApplyGlobalTheme();
        mAlert = new VController(getContext(), this, getWindow());
        // mDialogSlideHelper is always null here, because field initializers run before this body.
        // The check only mirrors the lazy creation in dealTouchEvent.
        if (mDialogSlideHelper == null) {
            mDialogSlideHelper = new VDialogSlideHelper(this, getWindow(), getContext());
        }
        mDialogSlideHelper.initWindowSlide();
    }

    public VDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        // This always uses the default alert style. setCancelable runs after the slide helper
        // exists, so the helper also receives the flag.
        this(context, R.style.Vigour_VDialog_Alert);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public void setButton(int whichButton, CharSequence text, Message msg) {
        // Passing a Message with no listener means the click is delivered by sending that message
        // instead of through a callback.
        mAlert.setButton(whichButton, text, (OnClickListener) null, msg, null);
    }

    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, null);
    }

    public void setButton(int whichButton, CharSequence text, Drawable drawable, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, drawable);
    }

    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public void setView(View view) {
        mAlert.setView(view);
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    /**
     * The blur flag is applied only when the background view exists. It is called from onStart,
     * after onCreate has installed the content, so setBlurEnable changes made after the first show
     * take effect on the next start.
     */
    private void blurDialog() {
        if (mAlert.getDialogBackgroundView() != null) {
            mAlert.getDialogBackgroundView().setBlurEnable(mBlurEnable);
        }
    }

    /**
     * Slide handling runs only above API 30 and while sliding is enabled. It returns true when the
     * helper reports the window is being slid, which lets the caller consume the event. The helper
     * is created lazily here in case it was never set up.
     */
    private boolean dealTouchEvent(MotionEvent event) {
        if (mSupportSlide && Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (mDialogSlideHelper == null) {
                mDialogSlideHelper = new VDialogSlideHelper(this, getWindow(), getContext());
            }
            mDialogSlideHelper.updateWindowSlide(event);
            return mDialogSlideHelper.isWindowSliding(event);
        }
        return false;
    }

    /**
     * The width rule is applied only on non-pad devices with a merged ROM version of at least 15,
     * and only when a WindowManager is available. Otherwise the window keeps its theme layout.
     */
    private void initWindowSize(boolean isSplit) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && !VDeviceUtils.isPad() && VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0F) {
            windowManager.getDefaultDisplay().getRealSize(point);
            // The window is MATCH_PARENT wide only when the full-screen style is on, the layout is
            // split, and the real display width is greater than the 500dp dimension. In every
            // other case it wraps its content. For example, a 1080px-wide display against a 500dp
            // value of 1500px (at 3x density) gives WRAP_CONTENT.
            if (!mFullScreenStyle || !isSplit || point.x <= VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_500dp)) {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * This must run after installContent, because the background view is dereferenced without a
     * null check. Each split change re-runs the window sizing.
     */
    private void registerSplitChangedCallback() {
        mAlert.getDialogBackgroundView().setSplitChangedCallback(new VCustomRoundRectLayout.SplitChangeCallback() {
            @Override
            public void onSplitChange(boolean isSplit) {
                initWindowSize(isSplit);
            }
        });
    }

    @Nullable
    public VCustomScrollView getTopScrollView() {
        return mAlert.getTopScrollView();
    }

    @Nullable
    public VCustomScrollView getBottomScrollView() {
        return mAlert.getBottomScrollView();
    }

    public static int resolveDialogTheme(@NonNull Context context, int resid) {
        // Resource IDs carry a non-zero package byte in their top 8 bits, so any value of at least
        // 0x01000000 is treated as a real style ID and returned as is. Zero or any small value
        // means "no style given", and the theme's alertDialogTheme attribute is resolved instead.
        // If that attribute is unset, the resolved resourceId is 0.
        if (((resid >>> 24) & 0x000000ff) >= 1) {// start of real resource IDs.
            return resid;
        } else {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(
                    R.attr.alertDialogTheme, typedValue, true);
            return typedValue.resourceId;
        }
    }

    @Override
    public void cancel() {
        // On ROM 15 or later with API 35 or later, a refresh-rate request is made for the exit
        // animation and released 650 ms later through mHandler. A result of -1 means nothing was
        // acquired, so no release is posted. Any Throwable is swallowed, so the request can never
        // block the cancel itself.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            try {
                // A one-element array holds the handle so that the anonymous Runnable can capture
                // it as an effectively final reference.
                long[] finalResult = new long[1];
                finalResult[0] = RefreshRateRequester.acquire("Animation",
                        "VDialogExit for SystemAnimation",
                        -1,
                        0,
                        500,
                        0,
                        0,
                        0,
                        0,
                        600,
                        android.os.Process.myPid(),
                        0,
                        0,
                        0);
                VLogUtils.d(TAG, "RefreshRateRequester result =" + finalResult[0]);
                if (finalResult[0] != -1L){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefreshRateRequester.release(finalResult[0]);
                        }
                    }, 650L);
                }
            } catch (Throwable e) {
            }
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        // When the owning Activity is finishing or already destroyed, this returns before
        // super.dismiss(), so nothing is dismissed. Only the final log line is skipped as well.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // When setDialogDismissible(false) has been called, this method leaves the dialog showing
        // and only logs. Use dismissDialog() to close it regardless.
        if (mDialogDismissible) {
            if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                try {
                    long[] finalResult = new long[1];
                    finalResult[0] = RefreshRateRequester.acquire("Animation",
                            "VDialogExit for SystemAnimation",
                            -1,
                            0,
                            500,
                            0,
                            0,
                            0,
                            0,
                            600,
                            android.os.Process.myPid(),
                            0,
                            0,
                            0);
                    VLogUtils.d(TAG, "RefreshRateRequester result =" + finalResult[0]);
                    if (finalResult[0] != -1L) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RefreshRateRequester.release(finalResult[0]);
                            }
                        }, 650L);
                    }
                }catch (Throwable e){
                }
            }
            super.dismiss();
        }
        VLogUtils.d(TAG, "dismiss dialog = " + this.hashCode());
    }

    /**
     * Dismisses the dialog directly, skipping the dismissible flag and the activity state checks.
     */
    public void dismissDialog() {
        // This goes straight to Dialog.dismiss and makes no refresh-rate request.
        super.dismiss();
    }

    @Nullable
    public View getBackgroundView() {
        return mAlert.getDialogBackgroundView();
    }

    @Nullable
    public VButton getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    @Nullable
    public ImageButton getImageButton() {
        return mAlert.getImageButton();
    }

    @Nullable
    public ListView getListView() {
        return mAlert.getListView();
    }

    @Nullable
    public TextView getMessageView() {
        return mAlert.getMessageView();
    }

    /**
     * Returns the dialog's OnWindowFocusChangeListener
     *
     * @return the dialog's OnWindowFocusChangeListener
     */
    @Nullable
    public OnWindowFocusChangeListener getOnWindowFocusChangeListener() {
        return mOnWindowFocusChangeListener;
    }

    @Nullable
    public TextView getSubTitleView() {
        return mAlert.getSubTitleView();
    }

    @Nullable
    public ImageView getTitleIconView() {
        return mAlert.getIconView();
    }

    @Deprecated
    public boolean getTitleScrollable() {
        return mAlert.getTitleScrollable();
    }

    @Nullable
    public TextView getTitleView() {
        return mAlert.getTitleView();
    }

    public boolean hasInputView() {
        return mAlert.hasInputView();
    }

    public boolean isLoadingDialog() {
        return mAlert.isLoadingDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.onAttachedToWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is asked first. The default back handling, which cancels when the dialog is
        // cancelable, runs only if the listener is null or returns false.
        if (backPressedListener == null || !backPressedListener.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // nothing to do
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // installContent must come before the calls below, because they dereference the background
        // view and button panel without null checks.
        super.onCreate(savedInstanceState);
        mAlert.installContent();
        mAlert.getDialogBackgroundView().setFullScreenStyle(mFullScreenStyle);
        mAlert.getDialogButtonPanel().setFullScreenStyle(mFullScreenStyle);
        registerSplitChangedCallback();
        // Dialogs with an input view get the IME-aware animation only on non-pad devices, outside
        // the flip outer screen, on ROM 13 or later. Loading dialogs get their own animation only
        // when the window gravity is exactly CENTER.
        if ((mAlert.hasInputView()) && !VDeviceUtils.isPad()
                && !VDialogUtils.isFlipOutsideScreen(getContext())
                && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        } else if (mAlert.isLoadingDialog()) {
            WindowManager.LayoutParams wpl = getWindow().getAttributes();
            if (wpl != null && wpl.gravity == Gravity.CENTER) {
                getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center_Loading);
            }
        }
        // Touches on the top scroll cover view feed the slide handler. When a slide is in progress
        // it consumes them so the scroll content does not react.
        if (mAlert.getTopScrollCoverView() != null) {
            mAlert.getTopScrollCoverView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    return dealTouchEvent(ev);
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.onDetachedFromWindow();
        }
    }

    @Override
    public void onLowMemory() {
        // nothing to do
    }

    public void onScrollableChanged(boolean titleScrollable, boolean titleScrollEnable) {
        // nothing to do.
    }

    @Override
    public void onStart() {
        // The blur flag and window size are refreshed on every start, so settings changed between
        // shows take effect on the next show.
        super.onStart();
        blurDialog();
        initWindowSize(VDialogUtils.isSplitLayout(getContext()));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Deprecated
    public void onTitleScrollableChanged(boolean titleScroll) {
        // nothing to do.
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A touch consumed by sliding never reaches the outside-touch cancel below.
        if (dealTouchEvent(event)) {
            return true;
        }
        // Cancelling on an outside touch requires cancelable, touch-outside enabled, and a showing
        // dialog. It fires on ACTION_UP, not ACTION_DOWN, and consumes that event. The slide
        // helper is dereferenced here without a null check, which relies on the constructor having
        // created it.
        if (mCancelable && isShowing()) {
            if (mCloseOnTouchOutside) {
                if (mDialogSlideHelper.isOutOfBounds(getContext(), event, getBackgroundView())) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        cancel();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mOnWindowFocusChangeListener != null) {
            mOnWindowFocusChangeListener.onWindowFocusChanged(hasFocus);
        }
    }

    @Deprecated
    public void setAutoTitleScrollable() {
        // nothing to do
    }

    public void setBlurEnable(boolean blurEnable) {
        this.mBlurEnable = blurEnable;
    }

    @Override
    public void setCancelable(boolean flag) {
        // The flag is kept locally as well as in Dialog, because onTouchEvent reads mCancelable
        // and Dialog keeps its own copy private. The slide helper is told too, so slide-down
        // cancel follows the same flag.
        mCancelable = flag;
        super.setCancelable(flag);
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.updateCancelable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean flag) {
        mCloseOnTouchOutside = flag;
        super.setCanceledOnTouchOutside(flag);
        if (mDialogSlideHelper != null) {
            // Turning touch-outside on forces the dialog cancelable, as Dialog itself does. This
            // happens only when a slide helper exists.
            if (flag && !mCancelable) {
                setCancelable(true);
            }
            mDialogSlideHelper.setCancelOnTouchOutside(flag);
        }
    }

    public void setCancelOnSlideDown(boolean cancelable) {
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.setCancelOnSlideDown(cancelable);
        }
    }

    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    /**
     * Sets whether {@link #dismiss()} actually dismisses the dialog.
     */
    public void setDialogDismissible(boolean dialogDismissible) {
        this.mDialogDismissible = dialogDismissible;
    }

    /**
     * This takes effect only when set before onCreate for the background and button panel, and
     * before onStart for the window width.
     */
    public void setFullScreenStyle(boolean fullScreenStyle) {
        this.mFullScreenStyle = fullScreenStyle;
    }


    public void setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        getContext().getTheme().resolveAttribute(attrId, out, true);
        mAlert.setIcon(out.resourceId);
    }

    public void setMaxFilletLevel(int maxLevel) {
        mAlert.setMaxFilletLevel(maxLevel);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // Every listener is passed through DialogLeakTool.doHook before it is stored, including
        // null ones.
        super.setOnCancelListener(DialogLeakTool.doHook(listener));
    }

    public void setOnDialogBackPressedListener(@Nullable OnDialogBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(DialogLeakTool.doHook(listener));
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(DialogLeakTool.doHook(listener));
    }

    public void setOnWindowFocusChangeListener(OnWindowFocusChangeListener onWindowFocusChangeListener) {
        this.mOnWindowFocusChangeListener = onWindowFocusChangeListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Both the window title, which accessibility services read, and the controller's title
        // view are updated.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    @Deprecated
    public void setTitleScrollable(boolean titleScrollable) {
        mAlert.setTitleScrollable(titleScrollable);
    }

    public void setWindowSlide(boolean supportSlide) {
        mSupportSlide = supportSlide;
    }

    @Override
    public void show() {
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.refreshWindowParams();
        }
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            try {
                long[] finalResult = new long[1];
                finalResult[0] = RefreshRateRequester.acquire("Animation",
                        "VDialogEnter for SystemAnimation",
                        -1,
                        0,
                        500,
                        0,
                        0,
                        0,
                        0,
                        600,
                        android.os.Process.myPid(),
                        0,
                        0,
                        0);
                VLogUtils.d(TAG, "RefreshRateRequester result =" + finalResult[0]);
                if (finalResult[0] != -1L){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefreshRateRequester.release(finalResult[0]);
                        }
                    }, 650L);
                }
            } catch (Throwable e){
            }
        }
        super.show();
        // The leak tool's lifecycle check starts only after super.show() and only when enabled
        // globally.
        if (VDialogUtils.isLeakToolCheckEnable()) {
            leakTool.checkLifecycle();
        }
        VLogUtils.d(TAG, "show dialog = " + this.hashCode() + ", windowAttributes = " + getWindow().getAttributes().toString());
    }
    /**
     * Back press listener; returning true consumes the back press.
     */
    public interface OnDialogBackPressedListener {
        boolean onBackPressed();
    }

    public interface OnWindowFocusChangeListener {
        void onWindowFocusChanged(boolean hasFocus);
    }

    /**
     * Builder for {@link VDialog}.
     */
    public static class Builder {
        /**
         * P collects every setting until initDialog copies it into a dialog's controller. One
         * Builder can therefore create several dialogs that share the same params, including
         * listener and view references.
         */
        private final VController.AlertParams P;
        private final int mTheme;

        /**
         * Constructor using a context for this builder and the {@link VDialog} it creates.
         */
        public Builder(@NonNull Context context) {
            this(context, VDialog.resolveDialogTheme(context, 0));
        }

        /**
         * Constructor using a context and theme for this builder and the {@link VDialog} it
         * creates.  The actual theme
         * that an {@link VDialog} uses depends on this theme.  The
         * parameter <var>theme</var> may specify a specific {@link VDialog} theme style (i.e.
         * a specific {@link VDialog} style resource) or a set of base resources for
         * {@link VDialog} to allow for customizations.
         * The theme attribute {@link R.attr#alertDialogTheme}
         * should be specified as the parameter <var>theme</var>.
         */
        public Builder(@NonNull Context context, int theme) {
            // P is given a context themed with the resolved style, but mTheme keeps the raw value.
            // create() resolves it again in the VDialog constructor, so 0 still maps to
            // alertDialogTheme.
            P = new VController.AlertParams(new ContextThemeWrapper(
                    context, VDialog.resolveDialogTheme(context, theme)));
            mTheme = theme;
        }

        /**
         * Returns a {@link Context} for this builder with the correct theme for the
         * {@link VDialog} it creates.  The Context may be a {@link ContextThemeWrapper}
         * wrapping the Context passed into the constructor.
         */
        public Context getContext() {
            return P.mContext;
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        /**
         * Set the subtitle using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSubTitle(int subTitleId) {
            P.mSubTitle = P.mContext.getText(subTitleId);
            return this;
        }

        /**
         * Set the subtitle using the given String.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSubTitle(CharSequence subTitle) {
            P.mSubTitle = subTitle;
            return this;
        }

        /**
         * Set a custom view to be used as the title of the Dialog.
         *
         * @param view The view to use as the title of the Dialog.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomTitle(View view) {
            P.mCustomTitleView = view;
            return this;
        }

        /**
         * Set the title using the given String.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content you
         * would like to show when the dialog is opened.
         *
         * @param textArrayId The resource id of an array resource to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(int textArrayId, OnClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(textArrayId);
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given
         * {@link ListAdapter}, to be displayed in the dialog as the content,
         * you would like to show when the dialog is opened.
         *
         * @param adapter  The {@link ListAdapter} to supply the list of
         *                 items
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set
         * methods
         */
        public Builder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setCursor(final Cursor cursor, final OnClickListener listener, String labelColumn) {
            P.mCursor = cursor;
            P.mLabelColumn = labelColumn;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content you
         * would like to show when the dialog is opened.
         *
         * @param items The items to be displayed in the dialog.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a custom view resource to be the contents of the Dialog.
         *
         * @param layoutResId Resource id of a layout file to use as the content
         *                    of the dialog.
         * @return This Builder object to allow for chaining of calls to set
         * methods
         * @see #setView(View)
         */
        public Builder setView(int layoutResId) {
            // A layout resource and a View are mutually exclusive. Setting one clears the other
            // and resets any custom spacing.
            P.mView = null;
            P.mViewLayoutResId = layoutResId;
            P.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(Drawable icon) {
            P.mIcon = icon;
            return this;
        }

        /**
         * Set an icon as supplied by a theme attribute. e.g. android.R.attr.alertDialogIcon
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIconAttribute(int attrId) {
            TypedValue out = new TypedValue();
            P.mContext.getTheme().resolveAttribute(attrId, out, true);
            P.mIconId = out.resourceId;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog
         * is pressed.
         *
         * @param textId   The resource id of the text to display in the positive
         *                 button
         * @param listener The {@link DialogInterface.OnClickListener} to
         *                 use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButtonIcon(final Drawable icon) {
            P.mPositiveButtonIcon = icon;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog
         * is pressed.
         *
         * @param text     The text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to
         *                 use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog
         * is pressed.
         *
         * @param textId   The resource id of the text to display in the negative
         *                 button
         * @param listener The {@link DialogInterface.OnClickListener} to
         *                 use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButtonIcon(final Drawable icon) {
            P.mNegativeButtonIcon = icon;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog
         * is pressed.
         *
         * @param text     The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to
         *                 use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog
         * is pressed.
         *
         * @param textId   The resource id of the text to display in the neutral
         *                 button
         * @param listener The {@link DialogInterface.OnClickListener} to
         *                 use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            P.mNeutralButtonText = P.mContext.getText(textId);
            P.mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButtonIcon(final Drawable icon) {
            P.mNeutralButtonIcon = icon;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog
         * is pressed.
         *
         * @param text     The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to
         *                 use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         * @see #setCancelable(boolean)
         * @see #setOnDismissListener(VDialog.OnDismissListener)
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed for any reason.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnKeyListener(OnKeyListener listener) {
            P.mOnKeyListener = listener;
            return this;
        }

        /**
         * Set a list of multi-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * This should be an array type, e.g. R.array.foo.
         *
         * @param itemsId   the resource id of an array i.e. R.array.foo
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                           OnMultiChoiceClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnCheckboxClickListener = listener;
            P.mCheckedItems = checkedItems;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of multi-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param items    the text of the items to be displayed in the list.
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           OnMultiChoiceClickListener listener) {
            P.mItems = items;
            P.mOnCheckboxClickListener = listener;
            P.mCheckedItems = checkedItems;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of multi-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param cursor  the cursor used to provide the items.
         * @param isCheckedColumn specifies the column name on the cursor to use to
         *                        determine whether a checkbox is checked or not.
         * @param labelColumn     The column name on the cursor containing the string to display
         *                        in the label.
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
                                           OnMultiChoiceClickListener listener) {
            P.mCursor = cursor;
            P.mOnCheckboxClickListener = listener;
            P.mIsCheckedColumn = isCheckedColumn;
            P.mLabelColumn = labelColumn;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of single-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * This should be an array type i.e.R.array.foo
         *
         * @param itemsId  the resource id of an array i.e. R.array.foo
         * @param checkedItem specifies which item is checked.
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            OnClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of single-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param cursor  the cursor to retrieve the items from.
         * @param checkedItem specifies which item is checked.
         * @param labelColumn     The column name on the cursor containing the string to display
         *                        in the label.
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                                            OnClickListener listener) {
            P.mCursor = cursor;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mLabelColumn = labelColumn;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of single-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param items    the items to be displayed.
         * @param checkedItem specifies which item is checked.
         * @param listener The listener that will be called when an item is
         *                 clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of single-choice items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param adapter     The {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener    notified when an item on the list is clicked
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                            OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Sets a listener to be invoked when an item in the list is selected.
         *
         * @param listener notified when an item on the list is selected
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            P.mOnItemSelectedListener = listener;
            return this;
        }

        public Builder setRecycleOnMeasureEnabled(boolean enabled) {
            P.mRecycleOnMeasure = enabled;
            return this;
        }

        /**
         * Sets the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        /**
         * Sets the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        /**
         * Sets a custom view to be placed between the title and the buttons.
         *
         * @param view the view to be displayed between the title and the buttons
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setView(View view) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            P.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Sets a custom view to be placed between the title and the buttons
         * and to set custom spacing in padding pixels around this view.
         *
         * @param view               the view to be displayed between the title and the buttons
         * @param viewSpacingLeft    the left padding in pixels around the custom view
         * @param viewSpacingTop     the top padding in pixels around the custom view
         * @param viewSpacingRight   the right padding in pixels around the custom
         *                           view
         * @param viewSpacingBottom  the bottom padding in pixels around the
         *                           custom view
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Deprecated
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
                               int viewSpacingBottom) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            P.mViewSpacingSpecified = true;
            P.mViewSpacingLeft = viewSpacingLeft;
            P.mViewSpacingTop = viewSpacingTop;
            P.mViewSpacingRight = viewSpacingRight;
            P.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        @Deprecated
        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            P.mForceInverseBackground = useInverseBackground;
            return this;
        }

        public Builder setNeedSpecialMeasureListView(boolean needSpecialMeasureListView) {
            P.mNeedSpecialMeasureListView = needSpecialMeasureListView;
            return this;
        }

        /**
         * Creates a {@link VDialog} with the arguments supplied to this builder. It does not
         * {@link VDialog#show()} the dialog. Use {@link #show()} to create and display it.
         */
        public VDialog create() {
            // Context has already been wrapped with the appropriate theme.
            VDialog dialog = new VDialog(P.mContext, mTheme);
            initDialog(dialog);
            return dialog;
        }

        /**
         * Creates a {@link VDialog} with the arguments supplied to this builder and
         * {@link VDialog#show()}'s the dialog.
         */
        public VDialog show() {
            final VDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void initDialog(VDialog dialog) {
            // The params are applied first. setCancelable then runs before the listeners are set,
            // and touch-outside is enabled only for cancelable dialogs. A non-cancelable Builder
            // leaves touch-outside at the dialog's own default.
            P.apply(dialog.mAlert);

            dialog.setCancelable(P.mCancelable);
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            // The key listener is set only when one was given, so an existing listener is never
            // replaced by null.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
        }
    }
}

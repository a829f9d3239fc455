/*
 * A bottom-sheet dialog that holds caller content inside a rounded, draggable sheet, topped by a
 * title bar with a drag handle and close, main and secondary buttons. setContentView and setTitle
 * only record the view and the title in a ContentHolder. buildContentView later creates the
 * container, wires the buttons and places the title and content in the sheet. A
 * VBottomSheetBehavior drives the sheet, and its callback records settled states so a back press
 * can return to an earlier one, fades the dim on hide and cancels the dialog once state 5 is
 * reported. The window's own dim and animations are off, and a black ColorDrawable background acts
 * as the dim. Configuration changes, received through ComponentCallbacks between onStart and
 * onStop and through a ConfigurationObserver, refresh colors, blur and behavior settings, while on
 * tablets pointer events are also sent to hover targets in the title bar.
 */
package com.torviria.widget.sheet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.util.SizeF;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import breakpoint.BreakPointChange;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.dividerline.VDivider;

import debug.DebugLog;

import app.drawable.FontSymbolHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

import navbar.NavBarCompat;

import app.dimen.ConfigurationObserver;
import app.dimen.ResponsiveState;
import app.dimen.ResponsiveSubject;

import sheetdialog.ConsumeTouchListener;
import sheetdialog.ContentHolder;
import sheetdialog.DismissClickListener;
import sheetdialog.DragHandleClickListener;
import sheetdialog.HeightUpdateListener;
import sheetdialog.HideAnimatorListener;
import sheetdialog.MainButtonClickListener;
import sheetdialog.OutsideTouchListener;
import sheetsupport.ResponsiveHelper;
import sheetdialog.SecondaryButtonClickListener;
import sheetdialog.SheetAccessibilityDelegate;

import anim.AnimatorHolder;
import anim.SheetAnimator;

/**
 * Implements ComponentCallbacks so the themed context can deliver configuration changes, and
 * ResponsiveSubject so the ConfigurationObserver made in the constructor can pass responsive
 * states in.
 */
public final class VBottomSheetDialog extends Dialog implements ResponsiveSubject, ComponentCallbacks {
    private static final String TAG = "VBottomSheetDialog";
    /**
     * Latest responsive state, kept here because it can arrive before createContainer builds the
     * behavior, which then copies it.
     */
    public ResponsiveState responsiveConfig;
    public ValueAnimator expandAnimator;
    public ValueAnimator hideAnimator;
    /**
     * Set from VDeviceUtils.isPad in onCreate; it gates hover forwarding and the pausing or
     * resuming of the responsive helper.
     */
    public boolean padMode;
    public ViewGroup titleContainer;
    public VBottomSheetBehavior<LinearLayout> behavior;
    public FrameLayout container;
    public View outsideTouchView;
    public CoordinatorLayout coordinatorLayout;
    public VCustomRoundRectLayout roundRectLayout;
    public AnimatorHolder sheetAnimator;
    public boolean canceledOnTouchOutsideSet;
    public View titleLayout;
    public VHotspotButton mainButton;
    public VHotspotButton secondaryButton;
    public VHotspotButton closeButton;
    public VSheetHandleBar dragHandle;
    public VDivider divider;
    public TextView titleText;
    public final boolean autoUpdateNightMode;
    /**
     * Mirrors the behavior's hideable flag; setCancelable and setCanceledOnTouchOutside keep both
     * in step, and onBackPressed reads it.
     */
    public boolean hideable;
    public boolean canceledOnTouchOutside;
    public final boolean immersiveNavBarFlags;
    public final boolean keepSoftInputState;
    public final boolean registerCallbacksEnabled;
    public int lastStateCode;
    public final int behaviorMaxHeight;
    public boolean exitIconTinted;
    public int exitIconTint;
    /**
     * Window background that serves as the dim layer; onCreate installs it at alpha 0, and later
     * code raises or fades its alpha.
     */
    public final ColorDrawable backgroundDrawable;
    /**
     * Current dim alpha; the hide animator starts from this value and dismiss resets it to 0.
     */
    public int dimAlpha;
    public final float dimAlphaRatio;
    /**
     * True when a recorded state change saved an earlier state in stateBeforeHide that a back
     * press should restore; cancel, the restore itself and some state changes clear it.
     */
    public boolean pendingStateRestore;
    /**
     * Last state recorded by the behavior callback; it is 0 until the first recorded change.
     */
    public int settledState;
    /**
     * State from the previous onStateChanged report, checked when state 3 arrives to see whether
     * state 2 came just before.
     */
    public int lastSettledState;
    /**
     * The value settledState had before the latest change recorded with save set; onBackPressed
     * restores it.
     */
    public int stateBeforeHide;
    public final int windowWidth;
    public final int windowHeight;
    public final int softInputMode;
    public final int windowGravity;
    public boolean finishOnCancel;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; cancel and dismiss return at once
     * while it is false.
     */
    public boolean attached;
    public final ResponsiveHelper responsiveHelper;
    public final boolean blurEnabled;
    public boolean configRefreshOnShow;
    public final int blurType;
    public final Handler mainHandler;
    public final VBottomSheetBehavior.BottomSheetCallback behaviorWatcher;
    public final Context hostContext;
    public final Context themedContext;
    /**
     * Carries the content view, its layout params and the title from setContentView or setTitle
     * until buildContentView uses them.
     */
    public final ContentHolder contentHolder;
    public boolean windowInsetsEnabled;
    public final ConfigurationObserver responsiveObserver;
    /**
     * uiMode last applied; onConfigurationChanged and show compare against it, so colors refresh
     * only when it differs.
     */
    public int uiMode;

    public interface OnBackPressedListener {
    }

    /**
     * Fixes defaults for the final window and behavior settings, creates the behavior callback and
     * binds the responsive observer; no views exist yet, since createContainer and
     * buildContentView build them later.
     */
    public VBottomSheetDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
        this.autoUpdateNightMode = true;
        this.hideable = true;
        this.canceledOnTouchOutside = true;
        this.immersiveNavBarFlags = true;
        this.keepSoftInputState = true;
        this.registerCallbacksEnabled = true;
        this.lastStateCode = 0;
        this.behaviorMaxHeight = -1;
        this.exitIconTinted = false;
        this.exitIconTint = 0;
        // MEASURED_STATE_MASK is opaque black, so only the alpha set later decides how dark the
        // dim is.
        this.backgroundDrawable = new ColorDrawable(ViewCompat.MEASURED_STATE_MASK);
        this.dimAlpha = 0;
        this.dimAlphaRatio = 0.3f;
        this.pendingStateRestore = false;
        this.settledState = 0;
        this.lastSettledState = 0;
        this.stateBeforeHide = 0;
        this.windowWidth = -1;
        this.windowHeight = -1;
        this.softInputMode = 32;
        this.windowGravity = -1;
        this.finishOnCancel = false;
        this.attached = false;
        this.responsiveHelper = new ResponsiveHelper();
        this.blurEnabled = true;
        this.configRefreshOnShow = false;
        this.blurType = -1;
        this.mainHandler = new Handler();
        this.behaviorWatcher = new VBottomSheetBehavior.BottomSheetCallback() {
            // With save set, the old settledState is first copied into stateBeforeHide so a back
            // press can return to it; without save only settledState changes.
            public final void updateSettledState(int i, boolean b) {
                if (b) {
                    VBottomSheetDialog.this.stateBeforeHide = VBottomSheetDialog.this.settledState;
                }
                VBottomSheetDialog.this.settledState = i;
            }

            @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
            public final void onDividerShow(boolean z) {
                View view;
                int i;
                // The divider is VISIBLE when the behavior asks for it and INVISIBLE otherwise, so
                // it keeps its space in the title bar either way.
                if (VBottomSheetDialog.this.divider != null) {
                    if (z) {
                        view = VBottomSheetDialog.this.divider;
                        i = 0;
                    } else {
                        view = VBottomSheetDialog.this.divider;
                        i = 4;
                    }
                    view.setVisibility(i);
                }
            }

            @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
            public final void onDragViewShow(View view, boolean z) {
                if (VBottomSheetDialog.this.dragHandle != null) {
                    VBottomSheetDialog.this.dragHandle.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
            public final void onStartHide() {
                // Hover forwarding is paused on tablets while the sheet hides.
                if (VBottomSheetDialog.this.padMode) {
                    VBottomSheetDialog.this.responsiveHelper.pause();
                }
                SheetAnimator animation = VBottomSheetDialog.this.sheetAnimator;
                if (animation != null && animation.running) {
                    // a running sheet animation may only be stopped on the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
                    }
                    if (animation.running) {
                        animation.endAnimation(true);
                    }
                }
                // A fade-out already in progress is kept, so repeated hide signals do not restart
                // it.
                if (VBottomSheetDialog.this.hideAnimator != null && VBottomSheetDialog.this.hideAnimator.isRunning()) {
                    return;
                }
                // The enter animator is cancelled so only the hide animator runs from here on.
                if (VBottomSheetDialog.this.expandAnimator != null && VBottomSheetDialog.this.expandAnimator.isRunning()) {
                    VBottomSheetDialog.this.expandAnimator.cancel();
                }
                // Fades from the current dimAlpha to 0 over 300 ms on a cubic Bezier curve; both
                // listeners receive this dialog.
                VBottomSheetDialog.this.hideAnimator = ValueAnimator.ofInt(VBottomSheetDialog.this.dimAlpha, 0);
                VBottomSheetDialog.this.hideAnimator.setDuration(300L);
                VBottomSheetDialog.this.hideAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                VBottomSheetDialog.this.hideAnimator.addUpdateListener(new HeightUpdateListener(VBottomSheetDialog.this));
                VBottomSheetDialog.this.hideAnimator.addListener(new HideAnimatorListener(VBottomSheetDialog.this));
                VBottomSheetDialog.this.hideAnimator.start();
            }

            @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
            public final void onStateChanged(View bottomSheet, int targetState) {
                // Only states 3, 4 and 6 are recorded. A move to 6 from 4, or to 3 from a recorded
                // state other than 3 or 0, sets pendingStateRestore. A move to 4, or to 6 from a
                // state other than 4 or 6, clears it. Example: settled at 4, then 2 and 3 are
                // reported. lastSettledState becomes 2, so 3 is accepted, stateBeforeHide becomes
                // 4 and settledState becomes 3, and a back press returns the sheet to 4.
                if (targetState != 3) {
                    if (targetState == 6) {
                        // The test reduces to settledState != 4: staying at 6 keeps
                        // stateBeforeHide, and arriving from any state other than 4 saves it
                        // without a pending restore.
                        if (VBottomSheetDialog.this.settledState == targetState || VBottomSheetDialog.this.settledState != 4 || VBottomSheetDialog.this.settledState == 0) {
                            if (VBottomSheetDialog.this.settledState == targetState) {
                                updateSettledState(targetState, false);
                            } else {
                                VBottomSheetDialog.this.pendingStateRestore = false;
                                updateSettledState(targetState, true);
                            }
                        } else {
                            VBottomSheetDialog.this.pendingStateRestore = true;
                            updateSettledState(targetState, true);
                        }
                    } else if (targetState == 4) {
                        VBottomSheetDialog.this.pendingStateRestore = false;
                        updateSettledState(targetState, true);
                    }
                    // Every report other than 3, including 1, 2 and 5, becomes lastSettledState.
                    VBottomSheetDialog.this.lastSettledState = targetState;
                } else if (VBottomSheetDialog.this.settledState != 4 || VBottomSheetDialog.this.lastSettledState == 2) {
                    if (VBottomSheetDialog.this.settledState == targetState || VBottomSheetDialog.this.settledState == 0) {
                        updateSettledState(targetState, false);
                    } else {
                        VBottomSheetDialog.this.pendingStateRestore = true;
                        updateSettledState(targetState, true);
                    }
                    VBottomSheetDialog.this.lastSettledState = targetState;
                }
                // State 5 cancels the dialog; when attached and finishOnCancel is false, cancel
                // finds the behavior already at 5 and calls Dialog.cancel.
                if (targetState == 5) {
                    VBottomSheetDialog.this.cancel();
                }
                if (VBottomSheetDialog.this.dragHandle != null) {
                    VBottomSheetDialog.this.dragHandle.setState(targetState);
                }
                // State 1 pauses hover forwarding; on tablets any other state attaches the helper
                // to the drag handle again and resumes it.
                if (targetState == 1) {
                    VBottomSheetDialog.this.responsiveHelper.pause();
                } else if (VBottomSheetDialog.this.padMode) {
                    VBottomSheetDialog.this.responsiveHelper.attach(VBottomSheetDialog.this.dragHandle);
                    VBottomSheetDialog.this.responsiveHelper.resume();
                }
            }

            @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
            public final void onSlide(View bottomSheet, float slideOffset, int targetState, int changeTime) {
            }
        };
        this.hostContext = context;
        // Resources, theme and callbacks use this context: the caller's own when a global theme
        // applies, otherwise a ROM-mapped one from ResMapManager.
        this.themedContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.contentHolder = new ContentHolder();
        // Window features must be requested before any content is set, hence this call in the
        // constructor.
        requestWindowFeature(1);
        this.windowInsetsEnabled = false;
        ConfigurationObserver configurationObserver = new ConfigurationObserver();
        this.responsiveObserver = configurationObserver;
        // bindSubject hands this dialog to the observer, which onConfigurationChanged then feeds
        // every new configuration.
        configurationObserver.bindSubject(this);
        this.uiMode = context.getResources().getConfiguration().uiMode;
    }

    /**
     * Assembles the dialog from the recorded ContentHolder. It makes sure the container and
     * behavior exist, looks up the title bar's views, wires listeners and applies colors. It then
     * places the title and content inside the rounded sheet and hands the container to
     * Dialog.setContentView.
     */
    public final void buildContentView() {
        ContentHolder contentHolder = this.contentHolder;
        View contentView = contentHolder.contentView;
        ViewGroup.LayoutParams params = contentHolder.contentLayoutParams;
        createContainer();
        View coordinator = this.container.findViewById(R.id.coordinator);
        // A title layout assigned beforehand is kept; only a missing one is inflated from the
        // default layout.
        if (this.titleLayout == null) {
            this.titleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, (ViewGroup) null, false);
        }
        this.titleContainer = (ViewGroup) this.titleLayout.findViewById(R.id.sheet_dialog_title_container);
        ViewGroup sheetBtn = (ViewGroup) this.titleLayout.findViewById(R.id.sheet_btn);
        VSheetHandleBar hotnesDragHandle = (VSheetHandleBar) this.titleLayout.findViewById(R.id.drag_hot);
        this.dragHandle = hotnesDragHandle;
        // Handle taps go to DragHandleClickListener, and the handle receives the behavior, which
        // getBehavior creates on demand.
        hotnesDragHandle.setOnClickListener(new DragHandleClickListener(this));
        this.dragHandle.setBehavior(getBehavior());
        this.divider = (VDivider) this.titleLayout.findViewById(R.id.divider);
        this.divider.setFollowColor(false);
        VRomVersionUtils.getMergedRomVersion(this.themedContext);
        this.mainButton = (VHotspotButton) this.titleLayout.findViewById(R.id.sheet_dialog_main_button);
        this.secondaryButton = (VHotspotButton) this.titleLayout.findViewById(R.id.sheet_dialog_secondary_button);
        this.closeButton = (VHotspotButton) this.titleLayout.findViewById(R.id.sheet_dialog_close_button);
        this.titleText = (TextView) this.titleLayout.findViewById(R.id.sheet_dialog_title);
        // Overseas builds use a custom weight of 500 and others the 75-weight helper; tablets get
        // an 18 sp title and phones 16 sp.
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(this.titleText, 500);
        } else {
            VTextWeightUtils.setTextWeight75(this.titleText);
        }
        if (VDeviceUtils.isPad()) {
            this.titleText.setTextSize(18.0f);
        } else {
            this.titleText.setTextSize(16.0f);
        }
        VReflectionUtils.setNightMode(this.titleText, 0);
        VHotspotButton nightModeTarget = this.closeButton;
        // The hidden View.setNightMode is called on the close button through reflection with 0;
        // any failure is ignored and the button keeps its default.
        try {
            Method declaredMethod = Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(nightModeTarget, 0);
        } catch (Exception e) {
        }
        this.closeButton.setOnClickListener(new DismissClickListener(this));
        // The framework's dismiss string becomes the close button's description only when its
        // identifier resolves to a positive id.
        int closeDesId = VGlobalThemeUtils.getGlobalIdentifier(this.themedContext, "dismiss_action", "string", "android");
        if (closeDesId > 0) {
            this.closeButton.setContentDescription(getContext().getString(closeDesId));
        }
        // The drag handle reads out the title to accessibility services when a title was set.
        View view = this.dragHandle;
        if (view != null) {
            String title = this.contentHolder.title;
            if (title != null) {
                view.setContentDescription(title);
            }
        }
        String str = this.contentHolder.title;
        if (str != null && this.titleText != null) {
            this.titleText.setText(str);
        }
        View view2 = this.mainButton;
        if (view2 != null) {
            view2.setOnClickListener(new MainButtonClickListener(this));
        }
        View view3 = this.secondaryButton;
        if (view3 != null) {
            view3.setOnClickListener(new SecondaryButtonClickListener(this));
        }
        // Colors are applied once the title views have been found, since applyColorTheme skips any
        // that are still null.
        applyColorTheme(this.themedContext.getResources());
        this.roundRectLayout.setBackgroundCardStyle(false);
        this.roundRectLayout.updateBackground();
        // removeAllViews makes a repeated build start empty; the title bar is added before the
        // content, so it comes first in child order.
        this.roundRectLayout.removeAllViews();
        if (this.titleLayout != null) {
            this.roundRectLayout.addView(this.titleLayout);
        }
        VCustomRoundRectLayout vCustomRoundRectLayout = this.roundRectLayout;
        // Without recorded params the content gets the sheet's default layout params; a null
        // content view makes addView throw.
        if (params == null) {
            vCustomRoundRectLayout.addView(contentView);
        } else {
            vCustomRoundRectLayout.addView(contentView, params);
        }
        // The outside area is found in the coordinator of the current container, and its clicks go
        // to OutsideTouchListener.
        this.outsideTouchView = coordinator.findViewById(R.id.touch_outside);
        this.outsideTouchView.setOnClickListener(new OutsideTouchListener(this));
        ViewCompat.setAccessibilityDelegate(this.roundRectLayout, new SheetAccessibilityDelegate(this));
        this.roundRectLayout.setOnTouchListener(new ConsumeTouchListener());
        // Dialog.setContentView is called directly because this class's setContentView overloads
        // only record the view.
        super.setContentView(this.container);
    }

    /**
     * Makes the icon square from the measured symbol: the larger side plus 6 is passed to dp2Px
     * and used for both width and height. Example: a 20 × 18 symbol gives 26, converted once for
     * both sides. Nothing changes when the measurement returns null.
     */
    public final void applyButtonIconSize(VHotspotButton button, SymbolType symbolType) {
        SizeF symbolSize = FontSymbolHelper.measureSymbolSize(1060978, symbolType.getSize(), symbolType.getWght());
        if (symbolSize != null) {
            ViewGroup.LayoutParams buttonParams = button.getButtonIcon().getLayoutParams();
            float symbolSizePx = Math.max(symbolSize.getWidth(), symbolSize.getHeight()) + 6.0f;
            buttonParams.width = VPixelUtils.dp2Px(this.themedContext, symbolSizePx);
            buttonParams.height = VPixelUtils.dp2Px(this.themedContext, symbolSizePx);
            button.getButtonIcon().setLayoutParams(buttonParams);
        }
    }

    /**
     * Only the first call does any work; later calls return at once, so getBehavior can call it
     * lazily from anywhere. It inflates the container, finds the coordinator and the sheet, and
     * attaches a behavior with this dialog's callback, hideable flag, max height and a peek height
     * of -1.
     */
    public final void createContainer() {
        if (this.container == null) {
            this.container = (FrameLayout) View.inflate(getContext(), R.layout.torviria_sheet_dialog_container_rom14_0, null);
            this.coordinatorLayout = (CoordinatorLayout) this.container.findViewById(R.id.coordinator);
            this.roundRectLayout = (VCustomRoundRectLayout) this.container.findViewById(R.id.design_bottom_sheet);
            // The spot shadow color setter needs API 28 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.roundRectLayout.setOutlineSpotShadowColor(this.themedContext.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            }
            this.behavior = VBottomSheetBehavior.from(this.roundRectLayout);
            this.behavior.addBottomSheetCallback(this.behaviorWatcher);
            this.behavior.setHideable(this.hideable);
            this.behavior.maxHeight = this.behaviorMaxHeight;
            this.behavior.setPeekHeight(-1);
            // A responsive state bound before the container existed is passed on here;
            // onBindResponsive and onResponsiveLayout set it directly afterwards.
            if (this.responsiveConfig != null) {
                this.behavior.responsiveState = this.responsiveConfig;
            }
            this.behavior.saveFlags = 0;
        }
    }

    /**
     * Returns at once while detached. In state 5 the sheet is hidden and Dialog.cancel runs unless
     * finishOnCancel is set. In any other state the behavior is only told to move to 5; once state
     * 5 is reported, onStateChanged calls cancel again and takes the first branch.
     * pendingStateRestore is cleared in every attached call.
     */
    @Override
    public final void cancel() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "cancel" + this.attached);
        }
        if (!this.attached) {
            return;
        }
        // On ROM 15 or later with API 35 or later, a refresh-rate request is held for the exit
        // animation, and a task posted 650 ms later releases it; a result of -1 posts no release
        // task.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            long sheetExitId = RefreshRateRequester.acquire("Animation", "VSheetDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "RefreshRateRequester result =" + sheetExitId);
            }
            if (sheetExitId != -1) {
                this.mainHandler.postDelayed(new RefreshRateReleaseTask(sheetExitId), 650L);
            }
        }
        VBottomSheetBehavior<LinearLayout> behavior = getBehavior();
        VLogUtils.i(TAG, "cancel state =" + behavior.state);
        VBottomSheetDialog vBottomSheetDialog = this;
        if (behavior.state == 5) {
            if (!vBottomSheetDialog.finishOnCancel) {
                vBottomSheetDialog.roundRectLayout.setVisibility(View.INVISIBLE);
                vBottomSheetDialog.getBehavior().setContentVisibility(4);
                super.cancel();
            }
        } else {
            behavior.setState(5);
        }
        vBottomSheetDialog.pendingStateRestore = false;
    }

    /**
     * Builds the container on first use, so the behavior and the sheet both exist once this
     * returns.
     */
    public final VBottomSheetBehavior<LinearLayout> getBehavior() {
        if (this.behavior == null) {
            createContainer();
        }
        return this.behavior;
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // In pad mode, pointer-class input hover events are also sent to the hotspot target, and
        // the normal dispatch still runs after.
        if (this.padMode && !getBehavior().hotspotDisabled && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = ev.getAction();
            if ((action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_EXIT) && this.responsiveHelper.hoverView != null && VDeviceUtils.isPad()) {
                VReflectionUtils.invokeMethod(this.responsiveHelper.hoverView, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{ev});
            }
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Outside pad mode, with hotspots disabled, or for sources that are not pointers, the
        // event takes the normal path untouched.
        if (!this.padMode || getBehavior().hotspotDisabled || !((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0)) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        // Down, move, up and cancel are copied to the hover target by reflection before normal
        // dispatch, so both see the same event.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && this.responsiveHelper.hoverView != null && VDeviceUtils.isPad()) {
            VReflectionUtils.invokeMethod(this.responsiveHelper.hoverView, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{ev});
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Applies theme colors from the given resources to whichever title views exist and skips those
     * still null. The close icon is chosen in this order: a tinted vector when exitIconTinted is
     * set; the ROM 14 or 15 drawable when a global theme applies or the domestic 16 style is off;
     * otherwise a font symbol with that drawable as fallback.
     */
    public final void applyColorTheme(Resources resources) {
        int lightColor;
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setTextColor(resources.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        }
        View view = this.dragHandle;
        if (view != null) {
            view.setBackground(resources.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
        }
        View view2 = this.closeButton;
        if (view2 != null) {
            if (this.exitIconTinted) {
                int tint = this.exitIconTint;
                VectorDrawable vectorDrawable = (VectorDrawable) this.themedContext.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0);
                if (vectorDrawable != null) {
                    vectorDrawable.setTint(tint);
                    this.closeButton.setBackground(vectorDrawable);
                    this.exitIconTinted = true;
                    this.exitIconTint = tint;
                }
            } else {
                // A merged ROM version of 14.0 or lower picks the ROM 14 drawable, while 14.5 or
                // 15.0 picks the ROM 15 one.
                if (VRomVersionUtils.getMergedRomVersion(this.themedContext) <= 14.0f) {
                    lightColor = R.drawable.torviria_sheet_exit_rom14_0;
                } else {
                    lightColor = R.drawable.torviria_sheet_exit_rom15_0;
                }
                if (VGlobalThemeUtils.isApplyGlobalTheme(this.themedContext) || !VRomVersionUtils.isDomesticStyle16(this.themedContext)) {
                    this.closeButton.setBackground(resources.getDrawable(lightColor));
                } else {
                    VHotspotButton exitButton = this.closeButton;
                    SymbolType param = SymbolType.VTOOLBAR_ICON_SLIDE;
                    ColorType colorType = ColorType.ICON_G2;
                    try {
                        // The symbol path needs the engine enabled, the symbol present and a font
                        // version above 1; otherwise, or when the symbol classes are missing at
                        // run time, the plain drawable is set.
                        if (FontSymbolHelper.isSymbolEngineEnabled() && FontSymbolHelper.isSymbolExist(1060978) && FontSymbolHelper.readFontVersion() > 1) {
                            applyButtonIconSize(exitButton, param);
                            FontSymbolHelper symbolHelper = FontSymbolHelper.getInstance();
                            FontSymbolHelper.SymbolParams symbolParams = new FontSymbolHelper.SymbolParams();
                            symbolParams.resId = 1060978;
                            symbolParams.symbolType = param;
                            symbolParams.colorType = colorType;
                            symbolParams.fixedDrawableSize = true;
                            symbolParams.maxFontSize = VRomVersionUtils.isOverSeas() ? 3 : 4;
                            symbolParams.fallbackResId = lightColor;
                            symbolHelper.applySymbolToView(exitButton, symbolParams);
                        } else {
                            exitButton.setBackground(resources.getDrawable(lightColor));
                        }
                    } catch (NoClassDefFoundError e) {
                        exitButton.setBackground(resources.getDrawable(lightColor));
                    }
                }
            }
        }
    }

    /**
     * When the close button is gone and the sheet is not hideable, back first collapses the sheet
     * to state 4 and only leaves from 4. Otherwise a pending restore sends the sheet back to
     * stateBeforeHide unless it is already settled at 4. Example: settled at 3 after 4 with a
     * restore pending, back moves the sheet to 4 and clears the flag, and a second back reaches
     * Dialog.onBackPressed.
     */
    @Override
    public final void onBackPressed() {
        if (VLogUtils.sIsDebugOn) {
            DebugLog.appendAndLog(new StringBuilder("onBackPressed").append(this.pendingStateRestore), this.settledState, TAG);
        }
        if (this.closeButton == null || this.closeButton.getVisibility() != View.GONE || this.hideable) {
            if (this.pendingStateRestore && this.settledState != 4) {
                getBehavior().setState(this.stateBeforeHide);
                this.pendingStateRestore = false;
                return;
            }
        } else if (getBehavior().state != 4) {
            getBehavior().setState(4);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stores the state and passes it to an existing behavior; without one, createContainer copies
     * it later.
     */
    @Override // app.dimen.ResponsiveSubject
    public final void onBindResponsive(ResponsiveState config) {
        this.responsiveConfig = config;
        if (this.behavior != null) {
            this.behavior.responsiveState = config;
        }
    }

    /**
     * Forwards every change to the responsive observer first. Only a uiMode change redraws
     * background, blur, colors and dim, while the blur clip is refreshed on every call.
     */
    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration config) {
        this.responsiveObserver.onConfigurationChanged(config);
        if (VFeatureUtils.isFeatureOffice6_0()) {
            getBehavior().screenWidthDp = config.screenWidthDp;
        }
        int newUiMode = config.uiMode;
        if (this.autoUpdateNightMode && this.uiMode != newUiMode) {
            this.uiMode = newUiMode;
            Resources resources = this.themedContext.getResources();
            // A non-null roundRectLayout implies a behavior, because createContainer sets both, so
            // this.behavior is used directly here.
            if (this.roundRectLayout != null) {
                this.roundRectLayout.updateBackground();
                if (this.blurEnabled) {
                    this.roundRectLayout.setBlurWindow(true);
                    this.roundRectLayout.setBlurType(this.blurType);
                    this.roundRectLayout.setBlurAutoClipToOutline(this.behavior.isBlurAutoClip());
                    this.roundRectLayout.setBlurEnable(this.blurEnabled);
                }
            }
            applyColorTheme(resources);
            if (this.backgroundDrawable != null) {
                // The dim is recomputed for the new mode: (int)(256 × 0.6) = 153 at night and
                // (int)(256 × 0.3) = 76 by day.
                this.dimAlpha = (int) (256.0f * (VThemeIconUtils.isNightMode(this.themedContext) ? 0.6f : 0.3f));
                this.backgroundDrawable.setAlpha(this.dimAlpha);
            }
        }
        if (this.roundRectLayout != null) {
            this.roundRectLayout.updateBlurClip(this.behavior.isBlurAutoClip());
        }
    }

    /**
     * Sets up the window after creation: a transparent status bar, behavior flags, layout and soft
     * input mode, grid-rule forwarding, and on tablets the hover targets in the title bar.
     */
    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(0);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Context context = this.themedContext;
            AccessibilityManager am = (AccessibilityManager) context.getSystemService("accessibility");
            // With touch exploration on, the window takes the framework's default popup title when
            // that string resolves.
            if (am != null && am.isEnabled() && am.isTouchExplorationEnabled()) {
                String contentDescription = null;
                if (VStringUtils.isEmpty(null)) {
                    int titleId = getContext().getResources().getIdentifier("popup_window_default_title", "string", "android");
                    if (titleId != 0) {
                        contentDescription = getContext().getString(titleId);
                        window.setTitle(contentDescription);
                    }
                } else {
                    window.setTitle(contentDescription);
                }
            }
            // getBehavior also builds the container if needed, which makes roundRectLayout
            // available for the grid listener below.
            getBehavior().windowInsetsEnabled = this.windowInsetsEnabled;
            getBehavior().keepSoftInputState = this.keepSoftInputState;
            window.setLayout(this.windowWidth, this.windowHeight);
            window.setSoftInputMode(this.softInputMode);
            if (this.windowGravity != -1) {
                window.setGravity(this.windowGravity);
            }
            this.roundRectLayout.setGridRuleListener(new VCustomRoundRectLayout.GridRuleListener() {
                @Override // com.torviria.widget.sheet.VCustomRoundRectLayout.GridRuleListener
                public final void onRuleChanged(BreakPointChange breakPointChange) {
                    VBottomSheetDialog.this.getBehavior().updateGridRule(breakPointChange);
                }
            });
            // The system dim and window animations are off; the dialog dims through
            // backgroundDrawable, which starts fully transparent here.
            window.setDimAmount(0.0f);
            window.setWindowAnimations(0);
            // These calls replace the earlier layout and gravity: full width, centered
            // horizontally, with height from windowHeight.
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.windowHeight);
            this.backgroundDrawable.setAlpha(0);
            window.setBackgroundDrawable(this.backgroundDrawable);
            boolean isPad = VDeviceUtils.isPad();
            this.padMode = isPad;
            if (isPad) {
                ViewGroup root = (ViewGroup) window.getDecorView();
                ResponsiveHelper helper = this.responsiveHelper;
                helper.attach(context, root);
                // The three lists match by index: the drag handle gets padding 60 and margin 20,
                // and each button gets 36 and 36.
                ArrayList<View> viewsID = new ArrayList<>();
                ArrayList<Integer> padding = new ArrayList<>();
                ArrayList<Integer> margin = new ArrayList<>();
                viewsID.add(this.dragHandle);
                viewsID.add(this.closeButton);
                viewsID.add(this.mainButton);
                viewsID.add(this.secondaryButton);
                padding.add(60);
                padding.add(36);
                padding.add(36);
                padding.add(36);
                margin.add(20);
                margin.add(36);
                margin.add(36);
                margin.add(36);
                helper.addHoverTargets(this.titleContainer, viewsID, padding, margin);
            }
        }
    }

    /**
     * Keeps the latest responsive state here and on the behavior, and shows the title text
     * whenever the title layout exists.
     */
    @Override // app.dimen.ResponsiveSubject
    public final void onResponsiveLayout(Configuration configuration, ResponsiveState responseState, boolean isInMultiWindowMode) {
        this.responsiveConfig = responseState;
        VLogUtils.d(TAG, "onResponsiveLayout");
        if (this.behavior != null) {
            this.behavior.responsiveState = responseState;
        }
        if (this.titleLayout != null && this.titleText != null) {
            this.titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers for configuration callbacks until onStop and brings a sheet left at state 5 back
     * to 4 without animation. It then applies blur again and picks an immediate or an animated
     * entrance.
     */
    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        VLogUtils.i(TAG, "bottomsheetdialog onStart");
        if (this.registerCallbacksEnabled && this.themedContext != null && this.themedContext.getApplicationContext() != null) {
            this.themedContext.registerComponentCallbacks(this);
        }
        if (this.behavior != null && this.behavior.state == 5) {
            this.behavior.setStateImmediately(4);
        }
        if (this.roundRectLayout != null) {
            if (this.blurEnabled) {
                this.roundRectLayout.setBlurWindow(true);
                this.roundRectLayout.setBlurType(this.blurType);
                this.roundRectLayout.setBlurAutoClipToOutline(this.behavior.isBlurAutoClip());
                this.roundRectLayout.setBlurEnable(this.blurEnabled);
            }
            // A missing or unparsable setting makes parseFloat throw and counts as animations on;
            // only a value equal to 0 takes the immediate path. Example: "0.0" shows the sheet at
            // once, while "1" waits for layout.
            String flag = Settings.Global.getString(this.themedContext.getContentResolver(), "animator_duration_scale");
            boolean animatorDisabled;
            try {
                animatorDisabled = Float.parseFloat(flag) == 0.0f;
            } catch (Exception e) {
                animatorDisabled = false;
            }
            if (animatorDisabled) {
                // system animations are off: show the sheet at once
                getBehavior().showImmediately();
                this.roundRectLayout.setVisibility(View.VISIBLE);
                getBehavior().setContentVisibility(0);
                float alpha;
                // With auto night mode the dim uses the same 0.6 or 0.3 rule as
                // onConfigurationChanged; otherwise it uses dimAlphaRatio.
                if (this.autoUpdateNightMode) {
                    alpha = VThemeIconUtils.isNightMode(this.themedContext) ? 0.6f : 0.3f;
                } else {
                    alpha = this.dimAlphaRatio;
                }
                this.dimAlpha = (int) (alpha * 256.0f);
                this.backgroundDrawable.setAlpha(this.dimAlpha);
                return;
            }
            // The animated entrance waits for the next layout pass; the listener is added before
            // requestLayout so that pass is seen.
            this.roundRectLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EnterLayoutListener(this));
            this.roundRectLayout.requestLayout();
        }
    }

    /**
     * Required by ComponentCallbacks; nothing is released here.
     */
    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }

    /**
     * Unregisters under the same guard as onStart, so registration and removal stay paired.
     */
    @Override // android.app.Dialog
    public final void onStop() {
        super.onStop();
        if (this.registerCallbacksEnabled && this.themedContext != null && this.themedContext.getApplicationContext() != null) {
            this.themedContext.unregisterComponentCallbacks(this);
        }
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public final boolean onTouchEvent(MotionEvent event) {
        return this.hostContext instanceof Activity ? super.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * Keeps hideable and the behavior's hideable flag in step with cancelability, touching the
     * behavior only when the value changes and a behavior exists.
     */
    @Override // android.app.Dialog
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (this.hideable != cancelable) {
            this.hideable = cancelable;
            if (this.behavior != null) {
                this.behavior.setHideable(cancelable);
            }
        }
    }

    /**
     * Turning on cancel-on-outside-touch also makes the sheet hideable, while turning it off
     * leaves hideable as it is; both the choice and the fact that one was made are recorded.
     */
    @Override // android.app.Dialog
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !this.hideable) {
            this.hideable = true;
            if (this.behavior != null) {
                this.behavior.setHideable(true);
            }
        }
        this.canceledOnTouchOutside = cancel;
        this.canceledOnTouchOutsideSet = true;
    }

    /**
     * Takes effect only after buildContentView has found the close button, and does nothing before
     * that. It replaces the default DismissClickListener: the caller's listener runs first, then
     * the dialog cancels if it is still showing.
     */
    public void setCloseButtonClickListener(final View.OnClickListener listener) {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    listener.onClick(v);
                    if (VBottomSheetDialog.this.isShowing()) {
                        VBottomSheetDialog.this.cancel();
                    }
                }
            });
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
    }

    /**
     * Only stores the string; buildContentView applies it to the title text and the drag-handle
     * description, so a call after building leaves the shown title unchanged.
     */
    @Override // android.app.Dialog
    public final void setTitle(int resID) {
        String title = this.themedContext.getString(resID);
        this.contentHolder.title = title;
    }

    /**
     * With configRefreshOnShow, a uiMode that changed while hidden refreshes the background and
     * colors after Dialog.show; uiMode is updated even when the sheet does not exist yet.
     */
    @Override // android.app.Dialog
    public final void show() {
        super.show();
        VLogUtils.i(TAG, "bottomsheetdialog show");
        if (this.configRefreshOnShow) {
            int currentUiMode = this.themedContext.getResources().getConfiguration().uiMode;
            if (currentUiMode != this.uiMode) {
                Resources config = this.themedContext.getResources();
                this.uiMode = this.themedContext.getResources().getConfiguration().uiMode;
                if (this.roundRectLayout != null) {
                    this.roundRectLayout.updateBackground();
                    applyColorTheme(config);
                }
            }
        }
    }

    /**
     * Ignored while detached; it hides the sheet and clears the dim before Dialog.dismiss, so no
     * dim remains while the window goes away.
     */
    @Override // android.app.Dialog
    public final void dismiss() {
        if (!this.attached) {
            return;
        }
        this.roundRectLayout.setVisibility(View.INVISIBLE);
        getBehavior().setContentVisibility(4);
        this.dimAlpha = 0;
        this.backgroundDrawable.setAlpha(0);
        super.dismiss();
    }

    /**
     * Inflates with the coordinator as parent only for layout params, without attaching, and
     * ignores a zero id; buildContentView places the view.
     */
    @Override // android.app.Dialog
    public final void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            LayoutInflater inflator = getLayoutInflater();
            View view = inflator.inflate(layoutResID, this.coordinatorLayout, false);
            this.contentHolder.contentView = view;
        }
    }

    /**
     * Records the view only; buildContentView adds it to the sheet with default params.
     */
    @Override // android.app.Dialog
    public final void setContentView(View view) {
        this.contentHolder.contentView = view;
    }

    /**
     * Records the view and its params together for buildContentView.
     */
    @Override // android.app.Dialog
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        this.contentHolder.contentView = view;
        this.contentHolder.contentLayoutParams = params;
    }

    /**
     * Gives the responsive observer the activity behind the themed context.
     */
    @Override // app.dimen.ResponsiveSubject
    public final Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.themedContext);
    }

    /**
     * Marks the dialog attached, which cancel and dismiss require. On API 30 or later, the
     * container and coordinator fit system windows only when windowInsetsEnabled is false. When it
     * is true, the layout extends under a transparent navigation bar and NavBarCompat turns off
     * its contrast.
     */
    @Override // android.app.Dialog
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        Window window = getWindow();
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hFlop = this.windowInsetsEnabled;
            if (this.container != null) {
                this.container.setFitsSystemWindows(!hFlop);
            }
            if (this.coordinatorLayout != null) {
                this.coordinatorLayout.setFitsSystemWindows(!hFlop);
            }
            if (!hFlop) {
                return;
            }
            // The existing visibility flags are kept and the layout flags are OR-ed in.
            int nativeNavBarChoice = getWindow().getDecorView().getSystemUiVisibility();
            // The immersive setting also asks for a light navigation bar.
            int flag = this.immersiveNavBarFlags ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(nativeNavBarChoice | flag);
            window.setNavigationBarColor(0);
            NavBarCompat.disableNavBarContrast(window);
        }
    }

    /**
     * Clears attached, so any later cancel or dismiss returns at once.
     */
    @Override // android.app.Dialog
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }
}

/*
 * A FrameLayout whose child at index 0 is swapped by ensureChild according to mViewGroupUIMode.
 * Mode 1 shows a lazily created VToolbarCheckBox, mode 2 a lazily created VProgressBar, and any
 * other value the subclass's own child from createChildView. Created children are kept in fields
 * and reused, so switching modes back and forth does not rebuild them. The click listener, enabled
 * state and custom check colors are stored here so ensureChild can reapply them to whichever child
 * it installs. Night-mode changes and visibility changes trigger a system color refresh through
 * VToolbarUtils.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.menu.VToolbarChildViewWrapClickListener;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarCheckBox;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

/**
 * ChildView is the subclass's default child, shown in every mode other than 1 and 2.
 */
public abstract class VToolbarFrameLayoutMergVCheckBox<ChildView extends View> extends FrameLayout implements VThemeIconUtils.ISystemColorRom14 {
    protected final VToolbar mVToolbar;
    protected Context mContext;
    /**
     * Only the night bits of uiMode are kept, so onConfigurationChanged can tell a day/night
     * switch apart from other configuration changes.
     */
    private int mCurrentUiMode;
    protected View mVCheckBox;
    protected View mVProgressBar;

    protected ChildView mChildView;

    private OnClickListener mOnClickListener;

    private VToolbarCheckBox.OnCheckTypeChangedListener mVCheckTypeChangedListener;

    /**
     * 0 selects the subclass child, 1 the checkbox and 2 the progress bar, as ensureChild branches
     * on it.
     */
    protected int mViewGroupUIMode = 0;

    /**
     * 0 counts as "no custom color": ensureChild reapplies only nonzero values.
     */
    private int mCustomCheckBackgroundColor = 0;

    private int mCustomCheckFrameColor = 0;

    public VToolbarFrameLayoutMergVCheckBox(Context context, VToolbar vToolbar, int themeAttributeAttr, int themeColortokenAttr) {
        super(context, null, themeAttributeAttr, themeColortokenAttr);
        mContext = context;
        mVToolbar = vToolbar;
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // initAttr runs ensureChild in mode 0, which calls createChildView and
        // getChildViewLayoutPrams from this constructor, before subclass field initializers have
        // run, so implementations must not depend on subclass instance fields.
        initAttr();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.5");
    }

    private void ensureChild() {
        // On the first call, from the constructor, there is normally no child yet, so oldChildView
        // can be null.
        View oldChildView = getChildAt(0);
        View childView;
        if (mViewGroupUIMode == 1) {
            // instanceof is false for null, so the checkbox is built on first entry into mode 1
            // and then reused.
            if (!(mVCheckBox instanceof VToolbarCheckBox)) {
                VToolbarCheckBox.preLoadCheckFrameColor(mVToolbar);
                mVCheckBox = new VToolbarCheckBox(getContext(), mVToolbar);
                mVCheckBox.setId(R.id.torviria_vtoolbar_viewgroup_vcheckbox_rom14_0);
                ((VToolbarCheckBox) mVCheckBox).setCheckTypeChangedListener(new VToolbarCheckBox.OnCheckTypeChangedListener() {
                    @Override
                    public void onStatusChanged(CompoundButton buttonView, int status) {
                        if (mVCheckTypeChangedListener != null && mVCheckBox != null) {
                            // The checkbox survives a switch to another mode, so its status
                            // changes are forwarded only while mode 1 is still active.
                            if (mViewGroupUIMode != 1) {
                                return;
                            }
                            mVCheckTypeChangedListener.onStatusChanged(buttonView, status);
                        }
                    }
                });
            }

            childView = mVCheckBox;
            VToolbarCheckBox vcheckbox = (VToolbarCheckBox) childView;
            vcheckbox.setGravity(Gravity.CENTER);
            vcheckbox.requestLayoutInternal();
            // Custom colors set earlier are reapplied because the checkbox may have been created
            // after they were stored.
            if (mCustomCheckFrameColor != 0) {
                vcheckbox.setCustomCheckFrameColor(mCustomCheckFrameColor);
            }
            if (mCustomCheckBackgroundColor != 0) {
                vcheckbox.setCustomCheckBackgroundColor(mCustomCheckBackgroundColor);
            }

        } else if (mViewGroupUIMode == 2) {
            if (!(mVProgressBar instanceof VProgressBar)) {
                mVProgressBar = new VProgressBar(getContext());
                mVProgressBar.setId(R.id.torviria_vtoolbar_viewgroup_vprogressbar_rom14_0);
            }
            childView = (View) mVProgressBar;
        } else {
            if (mChildView == null) {
                mChildView = createChildView();
            }
            childView = mChildView;
        }
        VToolbarUtils.replaceChild(this, oldChildView, childView, getChildViewLayoutPrams(childView));
        // The installed child receives the already-wrapped listener stored by setOnClickListener,
        // so listeners set before a mode switch keep working.
        VViewUtils.setOnClickListener(childView, mOnClickListener);
        VViewUtils.setEnabled(childView, isEnabled());
        VViewUtils.setClickAnimByTouchListener(childView);
        // The container itself is focusable and the child is not, so focus lands on this
        // FrameLayout as a single unit.
        VViewUtils.setFocusable(childView, false);

        // Accessibility services skip the container and read the child, which is why
        // setContentDescription writes to the child.
        VViewUtils.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        VViewUtils.setImportantForAccessibility(childView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private VProgressBar getVProgressBar() {
        // Returns null until mode 2 has been entered at least once.
        return mVProgressBar instanceof VProgressBar ? (VProgressBar) mVProgressBar : null;
    }

    private void initAttr() {
        VReflectionUtils.setNightMode(this, 0);
        setFocusable(true);

        // Wrap-content and centered params are set here, so a toolbar can add this view without
        // supplying its own.
        setLayoutParams(new VToolbarInternal.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        VViewUtils.setClickAnimByTouchListener(this);

        ensureChild();
    }

    public abstract ChildView createChildView();

    public ChildView getChildView() {
        return mChildView;
    }

    public CharSequence getChildViewContentDescription() {
        // mChildView is created by the constructor's ensureChild, so this is non-null unless
        // createChildView returned null.
        return mChildView.getContentDescription();
    }

    public abstract FrameLayout.LayoutParams getChildViewLayoutPrams(View child);

    public VToolbarCheckBox getVCheckBox() {
        return mVCheckBox instanceof VToolbarCheckBox ? (VToolbarCheckBox) mVCheckBox : null;
    }

    public int getVCheckBoxSelectType() {
        if (getVCheckBox() == null) {
            // -1 means the checkbox has not been created yet, that is, mode 1 was never entered.
            return -1;
        }
        return getVCheckBox().getVCheckBoxSelectType();
    }

    public int getViewGroupUIMode() {
        return mViewGroupUIMode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newUIMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // For example, a rotation leaves the night bits unchanged and is ignored, while a
        // day-to-night switch refreshes colors only if the toolbar follows configuration changes.
        if (mCurrentUiMode != newUIMode) {
            mCurrentUiMode = newUIMode;
            if (mVToolbar.isNightModeFollowwConfigurationChange()) {
                VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (mVToolbar != null) {
            // Unlike the night-mode path, this refresh runs on every visibility change regardless
            // of the toolbar's follow setting.
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    public void resetDefColor() {
        if (!(mVCheckBox instanceof VToolbarCheckBox)) {
            return;
        }
        // The stored colors are cleared so a later ensureChild does not reapply them over the
        // defaults.
        mCustomCheckFrameColor = 0;
        mCustomCheckBackgroundColor = 0;
        ((VToolbarCheckBox) mVCheckBox).resetDefColor();
    }

    public void setChildViewContentDes(CharSequence contentDescription) {
        VViewUtils.setContentDescription(mChildView, contentDescription);
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // Overridden so the description goes to the child, the view exposed to accessibility,
        // instead of to this container.
        VViewUtils.setContentDescription(mChildView, contentDescription);
    }

    public void setCustomCheckBackgroundColor(int color) {
        // Before the checkbox exists the color is neither applied nor stored, so calls made before
        // mode 1 have no effect.
        if (!(mVCheckBox instanceof VToolbarCheckBox)) {
            return;
        }
        VToolbarCheckBox vcheckbox = (VToolbarCheckBox) mVCheckBox;
        mCustomCheckBackgroundColor = color;
        vcheckbox.setCustomCheckBackgroundColor(color);
    }

    public void setCustomCheckFrameColor(int color) {
        if (!(mVCheckBox instanceof VToolbarCheckBox)) {
            return;
        }
        VToolbarCheckBox vcheckbox = (VToolbarCheckBox) mVCheckBox;
        mCustomCheckFrameColor = color;
        vcheckbox.setCustomCheckFrameColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The progress bar is not updated here; it gets the current enabled state when ensureChild
        // installs it.
        VViewUtils.setEnabled(mVCheckBox, enabled);
        VViewUtils.setEnabled(mChildView, enabled);
    }

    @Override
    public void setMyDynamicColor() {
    }

    @Override
    public void setMyDynamicColorNightMode() {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The wrapped listener is stored and shared by the container and both children, so every
        // click passes through the toolbar's wrapper.
        OnClickListener newListener = VToolbarChildViewWrapClickListener.getWrapListener(mVToolbar, listener);
        mOnClickListener = newListener;
        super.setOnClickListener(newListener);
        VViewUtils.setOnClickListener(mVCheckBox, mOnClickListener);
        VViewUtils.setOnClickListener(mChildView, mOnClickListener);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemSurfaceColors) {

    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemSurfaceColors) {

    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
    }

    public void setVCheckBoxSelectType(@VCheckboxSelectType int selectType, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        if (getVCheckBox() == null) {
            return;
        }
        getVCheckBox().setVCheckBoxSelectType(selectType, listener);
    }

    public void setVCheckTypeChangedListener(VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        mVCheckTypeChangedListener = listener;
    }

    @Override
    public void setViewDefaultColor() {
    }

    public void setViewGroupUIMode(int mode) {
        // Setting the current mode again returns early, leaving the select type and the child
        // untouched.
        if (mViewGroupUIMode == mode) {
            return;
        }
        mViewGroupUIMode = mode;
        // Applied to an existing checkbox before the swap, with zero animation delay; if no
        // checkbox exists yet, the call returns without effect.
        setVCheckBoxSelectType(30, new VToolbarCheckBox.OnCheckTypeChangedListener() {
            @Override
            public long getCheckBoxAnimDelay() {
                return 0;
            }
        });
        ensureChild();
    }
}

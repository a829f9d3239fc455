/*
 * Implements a toolbar menu entry as a MenuItem. Its visible form is either an internally built
 * VMenuItemView (initVMenuView) or a caller-supplied custom view (initCustomMenuItemView). One of
 * these init methods must run first, because it sets mMenu, and setActionView, setShowAsAction,
 * expand/collapse and setActionViewExpanded use mMenu without a null check. Setters cache values
 * in fields and forward them to whichever view exists. Visibility, alpha and enabled reads prefer
 * the internal view and fall back to the custom one. Icon and title setters also move the view
 * between icon and text UI modes, and the three icon sources (resource id, Drawable, Lottie file)
 * replace one another's fields; shortcuts, submenus, action providers and tooltips are accepted
 * but ignored.
 */
package androidx.appcompat.widget.view;

import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class VMenuItemImpl implements MenuItem {
    // Collapsible action view; a non-null value alone makes hasCollapsibleActionView true, lets
    // expand/collapse go on to the menu, and makes initCustomMenuItemView return early.
    private View mActionView;
    private CharSequence mContentDescription;
    // Landscape-style flag from the last icon setter that took one; the single-argument setIcon
    // overloads reuse it.
    private boolean canUseLandStyle;
    private final Context mContext;
    private ColorStateList mTextTintList = null;
    private ColorStateList mIconTintList = null;
    // Stays null until a tint mode is set; the one-argument setIconTintListCompat falls back to
    // SRC_IN only in that case.
    private PorterDuff.Mode mIconTintMode;
    private boolean mCheckable;
    private boolean mChecked;
    private Intent mIntent = null;
    private CharSequence mTitle;
    // -1 whenever the icon came from a Drawable or a Lottie file, or text mode was chosen;
    // updateIconInfoLandstyle tests it with isAvailableResId to decide how to refresh.
    private int mIconResId = -1;

    private int mMenuIDSource = 0;
    private View mCustomMenuItemView;
    private int mItemId;
    private int mOrder;
    // Owning menu layout, taken from the parent toolbar by either init method.
    private VActionMenuViewInternal mMenu;
    private VMenuItemView mVMenuView;
    private boolean mIsActionViewExpanded = false;
    // Starts as SHOW_AS_ACTION_ALWAYS; setShowAsAction compares against it to skip redundant
    // notifications.
    private int mShowAsAction  = SHOW_AS_ACTION_ALWAYS;
    private MenuItem.OnActionExpandListener mOnActionExpandListener;
    @Nullable
    private String mLottieDrawableFileName = null;
    // Last visibility reported to the menu, so onItemVisibleChanged fires only on a real change.
    private int mCurrentVisibility = View.VISIBLE;

    public VMenuItemImpl(Context context) {
        mContext = context;
    }
    // Moves to icon mode only when the view is not already in icon mode and the new icon is
    // usable: null, an empty String or an Integer rejected by isAvailableResId leave the mode
    // alone, while any other non-null object passes. Callers run this before updating their own
    // fields, so the mode switch's clearing of the title happens first.
    private void refreshSetMenuUIModeIcon(Object icon) {
        if(VToolbarUtils.isUIModeIcon(getMenuViewUIMode())){
            return;
        }
        if(icon == null){
            return;
        }
        if(icon instanceof String){
            if(VStringUtils.isEmpty((String) icon)){
                return;
            }
        } else if(icon instanceof Integer){
            if(!VResUtils.isAvailableResId(VStringUtils.safeUnboxInteger(icon, -1))){
                return;
            }
        }
        // switch to the default (icon) UI mode
        setMenuViewUIMode(0);
    }

    // Moves to text mode only when not already in text mode and the title's string form is
    // non-empty; switching clears the icon id and Lottie name through setMenuViewUIMode.
    private void refreshSetMenuUIModeText(CharSequence title){
        if(VToolbarUtils.isUIModeTxt(getMenuViewUIMode())){
            return;
        }
        if(VStringUtils.isEmpty(String.valueOf(title))){
            return;
        }
        // switch to the text UI mode
        setMenuViewUIMode(4);
    }

    // Prefers the internal view's parent, then the custom view's; if neither view is attached, no
    // layout is requested.
    private void requestLayout(){
        ViewParent parent = null;
        if(mVMenuView != null && mVMenuView.getParent() != null){
            parent = mVMenuView.getParent();
        }else if(mCustomMenuItemView != null && mCustomMenuItemView.getParent() != null){
            parent = mCustomMenuItemView.getParent();
        }
        if(parent != null){
            parent.requestLayout();
        }
    }
    @Override
    public MenuItem setActionView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        setActionView(inflater.inflate(resId, new LinearLayout(mContext), false));
        return this;
    }

    @Override
    public MenuItem setActionView(View actionView) {
        mActionView = actionView;
        // make sure the item is shown as an action with a collapsible view
        if (!VStringUtils.hasFlag(mShowAsAction, 1)) {
            mShowAsAction |= 0x21;
        }
        mMenu.onItemActionRequestChanged(this);
        return this;
    }

    @Override
    public MenuItem setIcon(int iconResId) {
        mIconResId = iconResId;
        setIcon(iconResId,canUseLandStyle);
        return this;
    }
    
    // Replaces only the tint list and keeps any existing mode, then applies both through the
    // two-argument overload.
    public MenuItem setIconTintListCompat(ColorStateList icontintlist){
        mIconTintList = icontintlist;
        if(mIconTintMode == null){
            mIconTintMode = PorterDuff.Mode.SRC_IN;
        }
        setIconTintListCompat(mIconTintList, mIconTintMode);
        return this;
    }

    @Override
    public MenuItem setTitle(int titleResId) {
        setTitle(VResUtils.getString(mContext, titleResId));
        return this;
    }

    // Both views get the new visibility and a relayout on every call, but the menu is told only on
    // a change. E.g. mCurrentVisibility starts at VISIBLE, so a first setVisible(true) sends no
    // callback, and a second setVisible(false) after one that already set GONE sends none either.
    public MenuItem setVisible(int visible) {
        VViewUtils.setVisibility(mVMenuView, visible);
        VViewUtils.setVisibility(mCustomMenuItemView, visible);
        requestLayout();
        if(mCurrentVisibility != visible){
            mCurrentVisibility = visible;
            if(mMenu != null){
                mMenu.onItemVisibleChanged(mItemId, visible);
            }
        }
        return this;
    }

    @Override
    public boolean collapseActionView() {
        if (mActionView == null) {
            return true; // Action expand isn't supported.
        }

        if (!isActionViewExpanded()) {
            return true;
        }
        if (mOnActionExpandListener != null &&
                !mOnActionExpandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        return mMenu.collapseItemActionView(this);
    }

    @Override
    public boolean expandActionView() {
        if (!hasCollapsibleActionView()) {
            return false;
        }

        if (isActionViewExpanded()) {
            return false;
        }
        if (mOnActionExpandListener != null &&
                !mOnActionExpandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        return mMenu.expandItemActionView(this);
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    // Reads alpha from the internal view when it exists, else from the custom view.
    public float getAlpha() {
        if(mVMenuView != null){
            return VViewUtils.getAlpha(mVMenuView);
        }
        return VViewUtils.getAlpha(mCustomMenuItemView);
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public CharSequence getContentDescription() {
        return getContentDescriptionCompat();
    }
    public CharSequence getContentDescriptionCompat() {
        return mContentDescription;
    }
    @Override
    public int getGroupId() {
        // Every item reports the same group id, 1.
        return 1;
    }
    @Override
    public Drawable getIcon() {
        // Returns null when only a custom view exists, since icons are held only by the internal
        // view.
        return mVMenuView == null ? null : mVMenuView.getIcon();
    }
    public int getIconResId(){
        return mIconResId;
    }
    @Override
    public ColorStateList getIconTintList() {
        return getIconTintListCompat();
    }
    public ColorStateList getIconTintListCompat() {
        return mIconTintList;
    }
    @Override
    public PorterDuff.Mode getIconTintMode() {
        return getIconTintModeCompat();
    }
    public PorterDuff.Mode getIconTintModeCompat() {
        return mIconTintMode;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public int getItemId() {
        return mItemId;
    }

    public String getLottieDrawableFileName() {
        return mLottieDrawableFileName;
    }

    public int getMenuIDSource() {
        return mMenuIDSource;
    }
    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }
    @MenuViewUIMode
    public int getMenuViewUIMode() {
        return mVMenuView == null ? -1 : mVMenuView.getCurMenuViewUIMode();
    }
    @Override
    public char getNumericShortcut() {
        return 0;
    }
    @Override
    public int getOrder() {
        return mOrder;
    }
    public int getShowAsAction() {
        return mShowAsAction;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    public ColorStateList getTextTintListCompat() {
        return mTextTintList;
    }
    @Override
    public CharSequence getTitle() {
        // The internal view's text wins over mTitle, so a mode switch that cleared the view's text
        // is reflected here.
        return mVMenuView != null ? mVMenuView.getText() : mTitle;
    }
    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }
    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    public View getVMenuView() {
        // Internal view first, then the custom view, else null.
        return mVMenuView != null ? mVMenuView : mCustomMenuItemView != null ? mCustomMenuItemView : mVMenuView;
    }
    public boolean hasCollapsibleActionView() {
        return mActionView != null;
    }
    @Override
    public boolean hasSubMenu() {
        return false;
    }

    // Skipped once an action view is set. The custom view is tagged with this item so the item can
    // be found from the view, and it receives the item id only when it has no id and the item id
    // is positive.
    public MenuItem initCustomMenuItemView(int id, int order,@Nullable View customMenuItemview, @Nullable CharSequence title, VToolbarInternal parent){
        if(mActionView != null){
            return this;
        }

        mMenu = parent.getMenuLayout();
        mCustomMenuItemView = customMenuItemview;
        mOrder = order;
        mItemId = id;
        setTitle(title);
        VViewUtils.setTag(mCustomMenuItemView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, VMenuItemImpl.this);
        if(mCustomMenuItemView != null && mCustomMenuItemView.getId() == View.NO_ID && mItemId > 0){
            mCustomMenuItemView.setId(mItemId);
        }
        return this;
    }

    // Runs only once: later calls return without changing id, order or parent. The title is set
    // after the view exists so the text reaches it and may switch it to text mode.
    public MenuItem initVMenuView(int id, int order, @Nullable CharSequence title,VToolbarInternal parent){
        if(mVMenuView != null){
            return this;
        }

        mMenu = parent.getMenuLayout();
        mVMenuView = new VMenuItemView(mContext, parent, this);
        mOrder = order;
        mItemId = id;
        VViewUtils.setTag(mVMenuView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, VMenuItemImpl.this);
        setTitle(title);
        if(mVMenuView != null && mVMenuView.getId() == View.NO_ID && mItemId > 0){
            mVMenuView.setId(mItemId);
        }
        return this;
    }

    @Override
    public boolean isActionViewExpanded() {
        return mIsActionViewExpanded;
    }
    public boolean isCanUseLandStyle(){
        return canUseLandStyle;
    }
    @Override
    public boolean isCheckable() {
        return mCheckable;
    }
    @Override
    public boolean isChecked() {
        return mChecked;
    }

    // Same fallback order as getAlpha: the internal view if present, else the custom view.
    @Override
    public boolean isEnabled() {
        if(mVMenuView != null){
            return VViewUtils.isViewEnableClick(mVMenuView);
        }
        return VViewUtils.isViewEnableClick(mCustomMenuItemView);
    }

    public boolean isRunningMenuItemIconAnimation(){
        return mVMenuView == null ? false : mVMenuView.isRunningMenuItemIconAnimation();
    }

    @Override
    public boolean isVisible() {
        if(mVMenuView != null){
            return VViewUtils.isVisibility(mVMenuView);
        }
        return VViewUtils.isVisibility(mCustomMenuItemView);
    }

    // Asks the internal view to reapply its default tint without touching the cached tint fields.
    public MenuItem refreshMenuItemDefaultTint() {
        if(mVMenuView != null){
            mVMenuView.refreshDefaultTint();
        }
        return this;
    }
    // Clears the cached icon and text tints, but only when an internal view exists, then lets the
    // view restore its defaults.
    public MenuItem resetMenuItemTintDefault(){
        if(mVMenuView != null){
            mIconTintMode = null;
            mIconTintList = null;
            mTextTintList = null;
            mVMenuView.refreshDefaultTint();
        }
        return this;
    }
    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }
    // Requires one of the two views to exist, since getVMenuView's result is dereferenced. The
    // flag is mirrored into the layout params only when the view sits in a
    // VActionMenuViewInternal, and the menu is then told its items changed.
    @UnsupportedAppUsage
    public void setActionViewExpanded(boolean isExpanded) {
        mIsActionViewExpanded = isExpanded;
        final ViewGroup.LayoutParams layoutParams = getVMenuView().getLayoutParams();
        if (layoutParams instanceof VActionMenuViewInternal.LayoutParams) {
            ((VActionMenuViewInternal.LayoutParams) layoutParams).mIsActionViewExpanded = isExpanded;
        }
        mMenu.onItemsChanged(false);
    }
    public MenuItem setAlpha(float alpha){
        // Clamps to the range 0 to 1, e.g. 1.5 becomes 1 and -0.2 becomes 0, before applying to
        // both views.
        alpha = Math.min(Math.max(alpha, 0f), 1f);
        VViewUtils.setViewAlpha(mVMenuView, alpha);
        VViewUtils.setViewAlpha(mCustomMenuItemView, alpha);
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        mChecked = checked;
        return this;
    }
    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        return setContentDescriptionCompat(contentDescription);
    }
    public MenuItem setContentDescriptionCompat(CharSequence contentDescription) {
        mContentDescription = contentDescription;
        VViewUtils.setContentDescription(mVMenuView, contentDescription);
        VViewUtils.setContentDescription(mCustomMenuItemView, contentDescription);
        return this;
    }

    public MenuItem setCustomMenuTintFolllowSystemColor(boolean isFollow) {
        if(mVMenuView != null){
            mVMenuView.setCustomMenuTintFolllowSystemColor(isFollow);
        }
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        VViewUtils.setEnabled(mVMenuView, enabled);
        VViewUtils.setEnabled(mCustomMenuItemView, enabled);
        return this;
    }
    public MenuItem setGravity(int gravity){
        if(mVMenuView != null){
            mVMenuView.setGravity(gravity);
        }
        return this;
    }
    @Override
    public MenuItem setIcon(Drawable icon) {
        setIcon(icon,canUseLandStyle);
        return this;
    }

    // The file name drives the mode check, so a null or empty name keeps the current mode. The
    // resource id is dropped, and a running icon animation is stopped before the Lottie drawable
    // is swapped in.
    public MenuItem setIconLottieDrawable(@Nullable String lottieDrawableFileName, int screenGrade, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        refreshSetMenuUIModeIcon(lottieDrawableFileName);
        mIconResId = -1;
        mLottieDrawableFileName = lottieDrawableFileName;
        if(mVMenuView != null){
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setIconLottieDrawable(mLottieDrawableFileName, screenGrade,canUseLandStyle);
        }
        return this;
    }

    // Resource icons are refreshed by reapplying the view's current drawable, and Lottie icons
    // through the Lottie helper. Icons set as a Drawable have neither a valid id nor a file name,
    // so they are left as they are.
    public void updateIconInfoLandstyle(boolean canUseLandStyle){
        this.canUseLandStyle = canUseLandStyle;
        if(mVMenuView != null){
            if(VResUtils.isAvailableResId(getIconResId())){
                mVMenuView.setIcon(mVMenuView.getIcon());
            } else if(!VStringUtils.isEmpty(mLottieDrawableFileName)){
                VToolBarLottieDrawableUtils.updateLottieDrawableLandstyle(mVMenuView,getLottieDrawableFileName(),isCanUseLandStyle());
            }
        }
    }

    // A Drawable replaces both the resource id and the Lottie name; the drawable reaches the view
    // only when an internal view exists.
    public MenuItem setIcon(Drawable icon, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        refreshSetMenuUIModeIcon(icon);
        mIconResId = -1;
        mLottieDrawableFileName = null;
        if(mVMenuView != null){
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setIcon(icon);
        }
        return this;
    }
    // The drawable is resolved through VToolbarSymbolIconUtils only when an internal view exists;
    // otherwise just the id and flag are remembered for later reads.
    public MenuItem setIcon(int iconResId, boolean canUseLandStyle){
        this.canUseLandStyle = canUseLandStyle;
        refreshSetMenuUIModeIcon(Integer.valueOf(iconResId));
        mIconResId = iconResId;
        mLottieDrawableFileName = null;
        if(mVMenuView != null){
            mVMenuView.stopMenuItemIconAnimation();
            Drawable icon = VToolbarSymbolIconUtils.get().getDrawableForId(mContext, iconResId, true);
            mVMenuView.setIcon(icon);
        }
        return this;
    }
    @Override
    public MenuItem setIconTintList(ColorStateList tintList) {
        return setIconTintListCompat(tintList);
    }
    // Overwrites both the cached list and the mode, so null for either is stored as given before
    // reaching the view.
    public MenuItem setIconTintListCompat(ColorStateList tintList, PorterDuff.Mode mode){
        mIconTintList = tintList;
        mIconTintMode = mode;
        Drawable drawable = mVMenuView != null ? mVMenuView.getIcon() : null;
        if (mVMenuView != null) {
            mVMenuView.setIconTint(mIconTintList, mIconTintMode);
        }
        return this;
    }
    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        return setIconTintModeCompat(tintMode);
    }
    // Reapplies the cached tint list with the new mode.
    public MenuItem setIconTintModeCompat(PorterDuff.Mode tintMode) {
        mIconTintMode = tintMode;
        setIconTintListCompat(mIconTintList, mIconTintMode);
        return this;
    }
    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    public void setMenuCustomIconSize(int iconSize){
        if(mVMenuView != null){
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setMenuCustomIconSize(iconSize);
        }
    }

    public void setMenuIDSource(int menuIDSource) {
        mMenuIDSource = menuIDSource;
    }

    // Text mode drops the icon id and Lottie name; icon mode drops the title from the field and
    // the view. Only the internal view records the mode itself.
    public void setMenuViewUIMode(@MenuViewUIMode int uiMode){
        if(VToolbarUtils.isUIModeTxt(uiMode)){
            mIconResId = -1;
            mLottieDrawableFileName = null;
        } else if(VToolbarUtils.isUIModeIcon(uiMode)){
            mTitle = null;
            if(mVMenuView != null){
                mVMenuView.setText(null);
            }
        }
        if(mVMenuView != null){
            mVMenuView.setCurMenuViewUIMode(uiMode);
        }
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        mOnActionExpandListener = listener;
        return this;
    }
    public MenuItem setOnClickListener(View.OnClickListener onClickListener){
        VViewUtils.setOnClickListener(mVMenuView, onClickListener);
        VViewUtils.setOnClickListener(mCustomMenuItemView, onClickListener);
        return this;
    }
    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener){
        return this;
    }
    @Override
    public MenuItem setShortcut(char alphaChar, char numericChar) {
        return this;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        if (mShowAsAction == actionEnum) {
            return;
        }
        mShowAsAction = actionEnum;
        mMenu.onItemActionRequestChanged(this);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }
    public MenuItem setTextTintListCompat(ColorStateList tintList){
        mTextTintList = tintList;
        if(mVMenuView != null){
            mVMenuView.setTextColor(mTextTintList);
        }
        return this;
    }
    @Override
    public MenuItem setTitle(CharSequence title) {
        refreshSetMenuUIModeText(title);
        mTitle = title;
        if(mVMenuView != null){
            mVMenuView.setText(title);
        }
        return this;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return this;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        return this;
    }
    @Override
    public MenuItem setVisible(boolean visible){
        return setVisible(visible ? View.VISIBLE : View.GONE);
    }

    // Does nothing when only a custom view exists.
    public MenuItem startMenuItemIconAnimation(){
        if(mVMenuView == null){
            return this;
        }
        mVMenuView.startMenuItemIconAnimation();
        return this;
    }

    public MenuItem stopMenuItemIconAnimation(){
        if(mVMenuView == null){
            return this;
        }
        mVMenuView.stopMenuItemIconAnimation();
        return this;
    }
}

/*
 * Hosts a VToolbarNavigationBackView inside the frame-layout base class and manages the back
 * button's icon, tint, scale type and size. The tint resource id is read from the style's tint
 * attribute, then passed through VToolbarUtils and the global-theme lookup. Each color callback
 * from the base class turns that id, or a dynamic color, into a ColorStateList and sends it
 * through setIconTint. In setIconTint a custom tint set by setNavigationIconTint wins, and the
 * default tint is used only while the current icon maps to an internal default resource.
 * setNavigationIcon prefers a symbol-font drawable, and that choice decides whether the color goes
 * into the drawable or onto the ImageView tint.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.drawable.FontSymbolHelper;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolBaseUtils;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarNavigationView extends VToolbarFrameLayoutMergVCheckBox<VToolbarNavigationBackView> {

    @NonNull
    @Override
    public VToolbarNavigationBackView createChildView() {
        // The image tint list is cleared so that color comes only from
        // setNavigationIconTintInternal. A scale type stored earlier is applied here, so
        // setNavigationIconScaleType works whether it is called before or after the child exists.
        VToolbarNavigationBackView backView = new VToolbarNavigationBackView(getContext(), null, R.attr.vToolbarNavigationButtonStyle, 0);
        backView.setId(R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
        backView.setImageTintList(null);
        if (navBtnCustomScaleType != null) {
            backView.setScaleType(navBtnCustomScaleType);
        }
        return backView;
    }

    /*VToolbar引用对象*/
    private final VToolbar mVToolbar;
    /*android:tint 的资源id*/
    private int navBtnTintResId;

    //================================= VToolbarNavigationView默认菜单与自定义配置 Start =================================
    @DrawableRes
    private int navBtnIconRes = 0;
    private ImageView.ScaleType navBtnCustomScaleType;
    /**
     * Holds the drawable last loaded by setNavigationIcon, either a symbol drawable or an ordinary
     * one; setNavigationIconTintInternal checks it to choose how to apply color.
     */
    private Drawable mSymbolDrawable;
    //导航图标的自定义颜色
    private ColorStateList navBtnCustomTint;
    //导航图标的默认颜色-当前生效
    private ColorStateList navBtnDefaultTintCur;

    //导航图标的默认最小宽高
    private int mDefaultMinWidth = 0;
    private int mDefaultMinHeight = 0;
    private int mDefaultMinWidthLandstyle = 0;
    private int mDefaultMinHeightLandstyle = 0;
    private Context mContext;

    public VToolbarNavigationView(Context context, @NonNull VToolbar vToolbar) {
        super(context, vToolbar, R.attr.vToolbarNavigationButtonStyle, 0);
        mContext = context;
        mVToolbar = vToolbar;
        setId(R.id.torviria_vtoolbar_navigation_view_rom14_0);
        initAttr();
    }

    private void initAttr() {
        // A null attribute set means only the default style attribute supplies the values.
        TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
        //获取颜色
        loadVToolbarColorFromAttrs(a, false);

        int[] minWidthHeight = VToolbarUtils.romMergeNavigationView_minWidthHeight(mVToolbar);
        mDefaultMinWidth = minWidthHeight[0];
        mDefaultMinHeight = minWidthHeight[1];
        a.recycle();

        int[] minWidthHeightLandstyle = VToolbarUtils.romMergeNavigationView_minWidthHeight_landstyle(mVToolbar);
        mDefaultMinWidthLandstyle = minWidthHeightLandstyle[0];
        mDefaultMinHeightLandstyle = minWidthHeightLandstyle[1];
    }

    private void setIconTint(ColorStateList defaultTint) {
        // When navBtnIconRes does not map to an internal default resource, no default tint is
        // applied, but a custom tint still is.
        int internalRes = VToolBarDefaultIcon.getInternalResource(navBtnIconRes, mContext, mVToolbar.getRomVersion());
        if (navBtnCustomTint != null) {
            //自定义
            setNavigationIconTintInternal(navBtnCustomTint, PorterDuff.Mode.SRC_IN);
        } else if (VResUtils.isAvailableResId(internalRes) && (defaultTint != null)) {
            //系统默认，并且颜色不为空才进行设置
            setNavigationIconTintInternal(defaultTint, PorterDuff.Mode.SRC_IN);
        }
    }

    public void disableNightMode() {
        // With no child yet, nothing happens, including the icon reload.
        if (mChildView == null) {
            return;
        }
        VReflectionUtils.setNightMode(mChildView, 0);
        //强制刷新
        setNavigationIcon(navBtnIconRes);

    }

    @Override
    public FrameLayout.LayoutParams getChildViewLayoutPrams(View mSuitableChildView) {
        // The back button fills this container and is centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public Drawable getNavigationIcon() {
        if (mChildView == null) {
            return null;
        }
        return mChildView.getDrawable();
    }

    /**
     * 加载属性
     */
    public void loadVToolbarColorFromAttrs(TypedArray array, boolean isRefreshSystemColor) {
        boolean isNullArray = (array == null);
        if (isNullArray) {
            // A null argument makes the method obtain its own array; it then recycles that array
            // below. An array passed in by a caller is left for that caller to recycle.
            array = mContext.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
        }
        // Falls back to the built-in menu icon color when the style has no tint.
        int androidTintResId = array.getResourceId(R.styleable.VNavigationView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        androidTintResId = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(mVToolbar, androidTintResId);
        //漫游颜色处理
        androidTintResId = VGlobalThemeUtils.getGlobalIdentifier(mContext,
                androidTintResId, mVToolbar.isApplyGlobalTheme(),
                "window_Title_Color_light", "color", "vivo");
        this.navBtnTintResId = androidTintResId;
        if (isNullArray) {
            array.recycle();
        }
        //立即刷新使用系统颜色
        if (isRefreshSystemColor) {
            // A true flag refreshes right away through VToolbarUtils, which calls back into the
            // color setters below.
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, VToolbarNavigationView.this);
        }

    }

    //================================= VToolbarNavigationView子View颜色控制 Start =================================

    @Override
    public void setViewDefaultColor() {
        // Each system-color callback rebuilds the state list from the resolved navBtnTintResId and
        // keeps it as the current default.
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setIconTint(navBtnDefaultTintCur);
    }

    /**
     * 根据当前涉及的导航颜色和设置的白天黑夜颜色，生成最终的使用的颜色
     */
    @Override
    public void setSystemColorByDayModeRom14(final int[] systemColor) {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setIconTint(navBtnDefaultTintCur);
    }

    /**
     * 根据当前涉及的导航颜色和设置的白天黑夜颜色，生成最终的使用的颜色
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setIconTint(navBtnDefaultTintCur);
    }

    @Override
    public void setMyDynamicColor() {
        // The dynamic-color path uses one color from the neutral palette and does not store it in
        // navBtnDefaultTintCur.
        ColorStateList defaultTint = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        setIconTint(defaultTint);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setIconTint(navBtnDefaultTintCur);
    }

    /**
     * 根据当前的导航颜色和设置的白天黑夜颜色，生成最终的使用的颜色
     */
    @Override
    public void setSystemColorRom13AndLess(float baseColorMode) {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setIconTint(navBtnDefaultTintCur);
    }

    /**
     * 设置导航图标的自定义颜色
     *
     * @param defaultTint 图标颜色
     */
    public void setNavigationIconTint(ColorStateList defaultTint, PorterDuff.Mode tintMode) {
        // Stored so that later color callbacks, which go through setIconTint, keep this tint
        // instead of the default.
        navBtnCustomTint = defaultTint;
        setNavigationIconTintInternal(defaultTint, tintMode);
    }

    public void setNavigationIconTintInternal(ColorStateList defaultTint, PorterDuff.Mode tintMode) {
        if (mChildView == null) {
            return;
        }
        //优先判断字体
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mSymbolDrawable)) {
            // A symbol drawable is colored through FontSymbolHelper rather than with the ImageView
            // tint.
            FontSymbolHelper.getInstance().setColorStateLists(mSymbolDrawable, Color.TRANSPARENT, defaultTint);
            //设置颜色后
            mSymbolDrawable.setState(mChildView.getDrawableState());
            mSymbolDrawable.invalidateSelf();
        } else {
            // These are reference comparisons; the tint list and mode are set only when they
            // differ from the child's current values.
            if (mChildView.getImageTintList() != defaultTint) {
                mChildView.setImageTintList(defaultTint);
            }
            if (mChildView.getImageTintMode() != tintMode) {
                mChildView.setImageTintMode(tintMode);
            }
        }
    }

    /**
     * 设置系统导航ImageView控件展示的ScaleType
     */
    public void setNavigationIconScaleType(@NonNull ImageView.ScaleType scaleType) {
        // Stored so that createChildView can apply it if the child does not exist yet.
        navBtnCustomScaleType = scaleType;
        if (mChildView == null) {
            return;
        }
        mChildView.setScaleType(scaleType);
    }

    public void setNavigationIcon(@DrawableRes int resId) {
        // Cleared before the checks, so an early return leaves no earlier drawable for tinting.
        // The child's displayed image stays unchanged in that case.
        mSymbolDrawable = null;
        navBtnIconRes = resId;
        if (mChildView == null) {
            return;
        }
        if (!VResUtils.isAvailableResId(navBtnIconRes)) {
            return;
        }
        //优先获取字体图标
        mSymbolDrawable = VToolbarSymbolIconUtils.get().getSymbolDrawable(mContext, resId);
        boolean isSymbolRes = VToolbarSymbolBaseUtils.isSymbolDrawable(mSymbolDrawable);
        if (!isSymbolRes) {
            // Falls back to an ordinary drawable when no usable symbol drawable exists for the id.
            mSymbolDrawable = VResUtils.getDrawable(mContext, resId);
        }

        mChildView.setImageDrawable(mSymbolDrawable);
        int currentInternalRes = VToolBarDefaultIcon.getInternalResource(navBtnIconRes, mContext, mVToolbar.getRomVersion());
        // Colors are refreshed only for internal default icons, since setIconTint applies the
        // default tint only to them.
        if (currentInternalRes != 0) {
            //立即刷新颜色
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, VToolbarNavigationView.this);
        }
    }

    /**
     * 更新land样式下的宽高
     */
    public void updateLandStyleNavigationView(boolean used) {
        //更新宽高
        VViewUtils.setMinimumWidthHeight(this,
                used ? mDefaultMinWidthLandstyle : mDefaultMinWidth,
                used ? mDefaultMinHeightLandstyle : mDefaultMinHeight);
        // The checkbox and the back button get an exact size equal to the container's new minimum;
        // used=true selects the land-style pair.
        VViewUtils.setWidthHeight(mVCheckBox, getMinimumWidth(), getMinimumHeight());
        VViewUtils.setWidthHeight(mChildView, getMinimumWidth(), getMinimumHeight());
    }
}

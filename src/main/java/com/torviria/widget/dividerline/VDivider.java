/*
 * Draws a plain horizontal or vertical divider line. Its thickness and color come from resources
 * chosen by system version and device type, and XML attributes or setters can override them. The
 * constructor runs initColors for the defaults, applies the XML values over them, then calls
 * refreshColors, which passes setSystemColorOS4 a callback whose methods set the background.
 * onMeasure uses mCurHeight as the height of a horizontal line or the width of a vertical one.
 * refreshColors runs again on a uiMode change, on becoming visible and after each color setter.
 */
package com.torviria.widget.dividerline;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.dimen.ResponsiveState;

import gridmanager.GridRuleManager;

import gridrule.GridRule;
import gridrule.GridRuleAware;

public class VDivider extends View implements GridRuleAware {


    /*水平的分割线*/
    private static final int HORIZONTAL = 0;
    /*竖直的分割线*/
    private static final int VERTICAL = 1;
    private Context mContext;
    private static final String tag = "VDivider";
    /*高度，竖直分割线是宽度*/
    private int mCurHeight;
    /*方向默认是水平的*/
    private int mCurOrientation;
    /*（高度）的默认值*/
    private int mDefHeight;
    private int mDefOrientation = 0;
    private int mDefColor;
    private int mCurColor;
    /**
     * An explicit color from a setter; 0 means none and the default is used, so a custom color
     * whose value is 0 also falls back to the default.
     */
    private int mCusColor;
    /**
     * The color resource id from setDividerColors; while it is nonzero, each refresh reads the
     * color again from this resource.
     */
    private int cusColorId;
    /**
     * True when XML gave dividerColor, so onConfigurationChanged can keep that color after
     * initColors resets mDefColor.
     */
    private boolean mIsXmlColor = false;

    /*是否是海外*/
    private boolean mIsVOS = false;
    /*系统颜色开关*/
    private boolean mIsSystemColor = true;
    /*操作系统版本值*/
    private float mRomVersion;
    /**
     * Compared in onConfigurationChanged so the defaults are rebuilt only when uiMode actually
     * changes.
     */
    private int mCurrentUiMode;
    private boolean mIsGlobalTheme;

    /**
     * A drawable id used as the background in place of the color when a global theme applies on
     * the non-overseas path.
     */
    private int globalThemeDividerResId = 0;

    public VDivider(Context context) {
        this(context, null);
    }

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VReflectionUtils.setNightMode(this, 0);
        mContext = context;
        mIsVOS = VReflectionUtils.isOverSeas();
        mRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        mCurrentUiMode = getResources().getConfiguration().uiMode;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        globalThemeDividerResId = VGlobalThemeUtils.getGlobalIdentifier(context, globalThemeDividerResId, mIsGlobalTheme, "vigour_linear_view_divider_light", "drawable", "vivo");
        /*加载颜色给mDefColor和默认高度DefHeight*/
        initColors();
        //默认属性
        mCurHeight = mDefHeight;
        mCurOrientation = mDefOrientation;
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VDivider,
                defStyleAttr, 0);
        // initColors must run first, because the defaults it sets are the fallbacks passed to
        // getColor and getDimensionPixelSize here.
        if (ta.hasValue(R.styleable.VDivider_dividerColor)) {
            mDefColor = ta.getColor(R.styleable.VDivider_dividerColor, mDefColor);
            mIsXmlColor = true;
        }
        if (ta.hasValue(R.styleable.VDivider_dividerHeight)) {
            // getDimensionPixelSize converts the XML dimension to whole pixels, the unit onMeasure
            // uses.
            mDefHeight = ta.getDimensionPixelSize(R.styleable.VDivider_dividerHeight, mDefHeight);
            mCurHeight = mDefHeight;
        }
        if (ta.hasValue(R.styleable.VDivider_android_orientation)) {
            // Any value other than 0 measures as vertical.
            mDefOrientation = ta.getInt(R.styleable.VDivider_android_orientation, mDefOrientation);
            mCurOrientation = mDefOrientation;
        }
        ta.recycle();
        /*科学改颜色*/
        refreshColors();
        VLogUtils.d(tag, "6.0.0.2" + "mIsVOS=" + mIsVOS + " mRomVersion=" + mRomVersion);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.2");
        // Registers this view with the grid rule manager, with defStyleRes 0, after size and color
        // are set.
        gridAttrParse(attrs, defStyleAttr, 0);
    }

    private void initColors() {
        if (!mIsVOS) {
            // On the non-overseas path, 15.0 and above uses the rom15 resources and anything lower
            // the rom13 ones; a merged version of 14.5, for example, takes the rom13 branch.
            if (mRomVersion >= 15.0f) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom15_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_rom15_0);
                // Fold is checked before pad, so a device that reports both gets the fold height.
                if (VDeviceUtils.isFold()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_fold_rom15_0);
                } else if (VDeviceUtils.isPad()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_pad_rom15_0);
                }
            } else {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom13_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_rom13_0);
                if (VDeviceUtils.isFold()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_fold_rom13_0);
                } else if (VDeviceUtils.isPad()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_pad_rom13_0);
                }

            }

        } else {
            // On the overseas path the newest version is checked first: above vos6 gives the rom15
            // color with the vos7 height, above vos5 gives the vos6 pair, and anything older the
            // vos5 pair.
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom15_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos7_0);

            } else if (VRomVersionUtils.isGreaterThanVos5_0(mContext)) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_vos6_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos6_0);
            } else {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_vos5_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos5_0);
            }
        }
    }

    private void refreshColors() {
        //这里根据 mIsSystemColor的开关。
        VThemeIconUtils.setSystemColorOS4(mContext, mIsSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float versionCode) {
                setViewDefaultColor();
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                setViewDefaultColor();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                setViewDefaultColor();
            }

            @Override
            public void setViewDefaultColor() {
                // Reading by id on every refresh lets a resource that differs between day and
                // night follow the current mode.
                if (cusColorId != 0) {
                    mCusColor = mContext.getResources().getColor(cusColorId);
                }
                // A custom color wins over both the ROM default and an XML color.
                mCurColor = mCusColor != 0 ? mCusColor : mDefColor;
                setBackgroundColor(mCurColor);
                if(!mIsVOS){
                    // On the non-overseas path a global theme replaces the color just set with its
                    // drawable, so a custom color does not show there.
                    if (mIsGlobalTheme) {
                        setBackground(VResUtils.getDrawable(mContext, globalThemeDividerResId));
                    }
                }

            }

            @Override
            public void setMyDynamicColor() {
                // The dynamic-color methods ignore mCusColor and mDefColor, so custom and XML
                // colors do not show while these methods set the background.
                mCurColor = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 38);
                setBackgroundColor(mCurColor);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                mCurColor = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 51);
                setBackgroundColor(mCurColor);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes, such as rotation, skip the rebuild.
        if (mCurrentUiMode != newConfig.uiMode) {
            mCurrentUiMode = newConfig.uiMode;
            // initColors resets the defaults, so the thickness from XML is replaced in mDefHeight,
            // though mCurHeight is left as it was. A color from XML is kept.
            int xmlColor = mDefColor;
            initColors();
            if (mIsXmlColor) {
                mDefColor = xmlColor;
            }
            refreshColors();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //定义局部变量保存测量后的宽高。
        int measuredWidth, measuredHeight;
        //根据方向设定宽高。
        if (mCurOrientation == HORIZONTAL) {//水平的高度就是mHeight
            // getSize ignores the mode, so with wrap_content the line still takes the full size
            // the parent offers; a 1080 px wide parent with mCurHeight 2 measures to 1080 by 2.
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            measuredHeight = mCurHeight;
        } else {//竖直的，宽度就是height。high
            // Any orientation other than HORIZONTAL ends up here, with the thickness used as the
            // width.
            measuredWidth = mCurHeight;
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        //设置测量后的宽高。
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also runs when an ancestor's visibility changes, since changedView can be a parent;
        // colors are applied again each time the view becomes visible.
        if (visibility == View.VISIBLE) {
            refreshColors();
        }
    }

    /**
     * 设置颜色。
     *
     * @param color
     * @deprecated 已经废弃，请使用 setDividerColors(@ColorRes int...color)。
     */
    @Deprecated
    public void setDividerColor(int color) {
        // cusColorId is not cleared here, so if setDividerColors ran earlier, the refresh reads
        // that resource again and its color replaces this one.
        if (mCusColor != color) {
            this.mCusColor = color;
            mCurColor = color;
            refreshColors();
        }
    }

    /**
     * 设置多色值接口
     *
     * @param color
     */
    public void setDividerColors(int... color) {
        // An empty call does nothing; only the first id is used, and any later ones are ignored.
        if (color.length < 1) {
            return;
        }
        // Compares resource ids, so passing the same id again does not trigger a refresh.
        if (cusColorId != color[0]) {
            this.cusColorId = color[0];
            mCurColor = mCusColor = mContext.getResources().getColor(color[0]);
            refreshColors();
        }
    }

    /**
     * 设置高度
     *
     * @param height
     */
    public void setDividerHeight(int height) {
        // The height is in pixels, like mCurHeight; only an actual change requests a new layout,
        // which onMeasure then applies.
        if (mCurHeight != height) {
            mCurHeight = height;
            requestLayout();
        }
    }

    /**
     * 是否跟随系统色
     *
     * @param isFollowSystemColor
     */
    public void setFollowColor(boolean isFollowSystemColor) {
        // Refreshes even when the flag is unchanged.
        this.mIsSystemColor = isFollowSystemColor;
        refreshColors();
    }

    /**
     * 设置方向
     *
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // 0 is horizontal, and any other value measures as vertical.
        if (mCurOrientation != orientation) {
            mCurOrientation = orientation;
            requestLayout();
        }
    }

    public View getView() {
        return this;
    }

    /**
     * Called once from the constructor with its attrs and defStyleAttr.
     */
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridRuleManager.getInstance().initGridRule(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bindGridRule(GridRule rule) {
        GridRuleManager.getInstance().bindGridRule(getView(), rule);
    }


    @Override
    public boolean filterBreakPoint(int vPoint, Configuration newConfig, ResponsiveState responsiveState, Object extraArgs) {
        GridRuleManager.getInstance().breakPointManager.filterBreakPoint(vPoint, newConfig, responsiveState, extraArgs);
        // Always returns true, whatever the manager does with the breakpoint.
        return true;
    }

    public boolean filterBreakPoint(int vPoint) {
        GridRuleManager manager = GridRuleManager.getInstance();
        // Uses the view's current configuration and the manager's shared responsiveState, with
        // extraArgs set to null.
        filterBreakPoint(vPoint, getView().getContext().getResources().getConfiguration(), manager.breakPointManager.responsiveState, null);
        return true;
    }

    @Override
    public GridRule getGridRule() {
        return GridRuleManager.getInstance().getGridRule(getView());
    }

}

/*
 * Builds a pull-to-refresh header view and keeps its title, arrow, progress views and
 * accessibility in step with the refresh layout's state. The constructor inflates the layout into
 * this view, looks up the child views, and reads the style, finish duration, spinner style, colors
 * and display texts from XML attributes. Setters may replace those texts later. onStateChanged
 * picks the title for each state, and setNoMoreData and onFinish overwrite it. onMoving can fade
 * the header by drag distance.
 */
package com.torviria.widget.smartrefresh.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.logging.SystemCompatUtils;

import refreshapi.RefreshHeader;
import refreshapi.RefreshLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.smartrefresh.R$layout;
import com.torviria.widget.smartrefresh.R$styleable;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshstyle.BlankIcon;

import refreshview.ResponsiveView;

/**
 * 一个经典的刷新头部
 */
public class VClassicsHeader extends ResponsiveView<VClassicsHeader> implements RefreshHeader {
    /**
     * Title for the None and PullDownToRefresh states; it defaults to an English text when the
     * attribute is absent.
     */
    public String pullingText;
    public String loadingText;
    public String releaseText;
    public String finishText;
    public String failedText;
    /**
     * Shown in ReleaseToTwoLevel; it has no default, so it stays null unless the vsrlTextSecondary
     * attribute is present.
     */
    public String secondaryText;
    public String refreshingText;
    public String noMoreDataText;
    /**
     * Second line for the no-more-data state; setNoMoreData shows it only when it is non-empty,
     * and setNoMoreDataText resets it to empty.
     */
    public String noMoreDataSecondaryText;

    public VClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the header layout with this view as parent, so the findViewById lookups below
        // resolve against its children and must come after it.
        inflate(context, R$layout.torviria_srl_classics_header, this);

        circularProgress = findViewById(ID_CIRCULAR_PROGRESS);
        progressBar = findViewById(ID_PROGRESS);
        arrowView = findViewById(ID_ARROW);

        titleView = findViewById(ID_TITLE);
        VTextWeightUtils.setTextWeightRom14(titleView, 50);
        subTitleView = findViewById(ID_SUBTITLE);
        VTextWeightUtils.setTextWeightRom14(subTitleView, 60);
        VViewUtils.setClickAnimByTouchListener(subTitleView);

        headerLayout = findViewById(ID_HEADER_LAYOUT);

        // Each read below falls back to the field's current value or to a built-in text, and the
        // array may be recycled only after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R$styleable.VClassicsHeader);

        // The current styleIdx and finishDuration are the defaults, so values the superclass
        // already holds survive when the attribute is missing.
        setClassicsStyle(ta.getInt(R$styleable.VClassicsHeader_vsrlClassicsStyle, styleIdx));
        finishDuration = ta.getInt(R$styleable.VClassicsHeader_vsrlFinishDuration, finishDuration);
        // The attribute value indexes BlankIcon.styles directly, so it must lie within that
        // array's bounds; the default is the current spinnerStyle's own index.
        spinnerStyle = BlankIcon.styles[ta.getInt(R$styleable.VClassicsHeader_vsrlClassicsSpinnerStyle, spinnerStyle.index)];

        if (ta.hasValue(R$styleable.VClassicsHeader_vsrlPrimaryColor)) {
            primaryColor = ta.getColor(R$styleable.VClassicsHeader_vsrlPrimaryColor, 0);
            // Records that the primary color came from XML; the layout kernel is asked to repaint
            // its background only if a color listener is already set.
            primaryColorSet = true;
            if (colorListener != null) {
                ((VSmartRefreshLayout.KernelImpl) colorListener).requestDrawBackground(this, primaryColor);
            }
        }
        if (ta.hasValue(R$styleable.VClassicsHeader_vsrlAccentColor)) {
            int accentColor = ta.getColor(R$styleable.VClassicsHeader_vsrlAccentColor, 0);
            // Calls the superclass directly; the override below only delegates to it as well.
            super.setAccentColor(accentColor);
        }

        //noinspection ConstantConditions
        pullingText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextPulling) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextPulling) : "Pull Down To Refresh";
        // Each text takes the attribute when it is present and otherwise an English default.
        loadingText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextLoading) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextLoading) : "Wait For Loading";
        releaseText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextRelease) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextRelease) : "Release To Refresh";
        finishText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextFinish) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextFinish) : "Refresh Success";
        failedText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextFailed) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextFailed) : "Refresh Failed";
        refreshingText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextRefreshing) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextRefreshing) : "Refreshing";
        noMoreDataText = ta.hasValue(R$styleable.VClassicsHeader_vsrlTextNothing) ? ta.getString(R$styleable.VClassicsHeader_vsrlTextNothing) : "No More Data";

        // Unlike the texts above, secondaryText gets no fallback.
        if (ta.hasValue(R$styleable.VClassicsHeader_vsrlTextSecondary)) {
            secondaryText = ta.getString(R$styleable.VClassicsHeader_vsrlTextSecondary);
        }

        ta.recycle();
    }

    /**
     * The text setters only store the value; the title changes at the next state change or call
     * that reads the field, not immediately.
     */
    @Override
    public void setTextPulling(String text) {
        pullingText = text;
    }

    @Override
    public void setTextLoading(String text) {
        loadingText = text;
    }

    @Override
    public void setTextRelease(String text) {
        releaseText = text;
    }

    @Override
    public void setTextFinish(String text) {
        finishText = text;
    }

    @Override
    public void setTextFailed(String text) {
        failedText = text;
    }

    @Override
    public void setTextRefreshing(String text) {
        refreshingText = text;
    }

    @Override
    public void setNoMoreDataText(String text) {
        noMoreDataText = text;
        // Clearing the secondary text means setNoMoreData leaves the subtitle alone after
        // replacing the main text.
        noMoreDataSecondaryText = "";
    }


    /**
     * When noMoreData is true it shows noMoreDataText, shows the subtitle only if
     * noMoreDataSecondaryText is non-empty, hides the arrow and returns true; when false it
     * changes nothing and returns false, so the earlier title stays.
     */
    @Override
    public final boolean setNoMoreData(boolean noMoreData) {
        VLogUtils.d("vsmartrefresh_6.1.0.1","setNoMoreData : " + noMoreData +" , : "+titleView.getVisibility());
        if (noMoreData) {
            titleView.setText(noMoreDataText);
            titleView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(noMoreDataSecondaryText)) {
                subTitleView.setText(noMoreDataSecondaryText);
                subTitleView.setVisibility(VISIBLE);
            }
            setArrowViewVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Sets the title to finishText or failedText before the superclass handles the finish, and
     * returns whatever the superclass returns.
     */
    @Override
    public final int onFinish(RefreshLayout refreshLayout, boolean success, boolean preHeaderNoMoreData) {
        titleView.setText(success ? finishText : failedText);
        return super.onFinish(refreshLayout, success, preHeaderNoMoreData);
    }

    /**
     * Maps each refresh state to a title text, arrow visibility and rotation; states not listed
     * leave the views as they are.
     */
    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                progressBar.setVisibility(GONE);
                titleView.setText(pullingText);
                setArrowViewVisibility(VISIBLE);
                setArrowViewRotation(0);
                // The header views are taken out of accessibility only when the layout reports a
                // spinner offset of 0; otherwise they keep their previous setting.
                if (refreshLayout.getSpinner() == 0) {
                    setViewsImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                break;
            case PullDownToRefresh:
                stopProgressAnimation();
                titleView.setText(pullingText);
                setArrowViewVisibility(VISIBLE);
                setArrowViewRotation(0);
                // Pulling makes the views reachable by accessibility again.
                setViewsImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                progressBar.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                // The release animation runs only on a direct move from PullDownToRefresh, not
                // when ReleaseToRefresh is reached from another state.
                if (oldState == RefreshState.PullDownToRefresh) {
                    startReleaseAnimation();
                }
                stopProgressAnimation();
                titleView.setText(releaseText);
                // A rotation of 180 flips the arrow; None, PullDownToRefresh and ReleaseToTwoLevel
                // set it back to 0.
                setArrowViewRotation(180);
                break;
            case Loading:
                stopProgressAnimation();
                setArrowViewVisibility(GONE);
                titleView.setText(loadingText);
                break;
            // RefreshReleased falls through to Refreshing, so both show refreshingText and hide
            // the arrow.
            case RefreshReleased:
            case Refreshing:
                stopProgressAnimation();
                titleView.setText(refreshingText);
                setArrowViewVisibility(GONE);
                break;
            case ReleaseToTwoLevel:
                stopProgressAnimation();
                // secondaryText may be null here when no attribute set it.
                titleView.setText(secondaryText);
                setArrowViewRotation(0);
                break;
            default:
                break;
        }
    }

    /**
     * Lets the superclass handle the move first; then, only when the domestic-style check passes,
     * sets the header alpha from offsetY: 0 below a threshold, 1 beyond height, and linear in
     * between.
     */
    @Override
    public final void onMoving(boolean isDragging, int offsetY, int height, int extendHeight, float percent) {
        super.onMoving(isDragging, offsetY, height, extendHeight, percent);
        // 根据下拉距离调整刷头的透明度
        if (VRomVersionUtils.isDomesticStyle16(headerLayout.getContext())) {
            float refreshSize = SystemCompatUtils.getRefreshProgressSize(headerLayout.getContext());
            // The threshold is the rounded midpoint of the progress size and the header height;
            // for example, refreshSize 40 and height 160 give round(200 / 2) = 100.
            int refreshView_topMargin = Math.round((refreshSize + height) / 2.0f);
            // 刷头在上面就不显示
            float contentSize;
            if (offsetY < refreshView_topMargin) {
                contentSize = 0;
            } else if (offsetY > height) {
                contentSize = 1;
            } else {
                // Continuing the example, offsetY 130 gives (130 - 100) / (160 - 100) = 0.5, while
                // offsetY 90 gives 0 and 170 gives 1.
                contentSize = ((offsetY - refreshView_topMargin) * 1.0f / (height - refreshView_topMargin));
            }
            headerLayout.setAlpha(contentSize);
        }
    }

    /**
     * Delegates unchanged; because it is final, subclasses cannot change how the accent color is
     * applied.
     */
    @Override
    public final void setAccentColor(int accentColor) {
        super.setAccentColor(accentColor);
    }

}

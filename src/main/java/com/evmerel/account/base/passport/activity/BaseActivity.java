/*
 * Base screen that finds a title bar in its layout and exposes setters that drive it. The final
 * onCreate runs the onActivityCreate hook first, then looks up the top view and the HeaderView
 * inside it. It then routes the header's left and right clicks to overridable handlers and applies
 * the default title and right text. After that it calls onCreateEnd and, on newer platforms, pads
 * the content below the status bar. Most setters forward to mHeaderView and do nothing while it is
 * null, so they only take effect once onCreate has found the header.
 */
package com.evmerel.account.base.passport.activity;

import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.TitleBarConfig;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.NetUtil;
import com.evmerel.account.base.passport.utils.VPLog;
import com.evmerel.account.base.passport.widget.HeaderView;

public class BaseActivity extends PermissionCheckActivity {
    public static final String TAG = "BaseActivity";

    /**
     * Last preset built by setBlueStyle, setGreyStyle or setWhiteStyle; it stays null until one of
     * them runs.
     */
    public TitleBarConfig mConfig;

    /**
     * Found once in onCreate under R.id.title_bar inside mTopView; null when the layout has no
     * such view.
     */
    public HeaderView mHeaderView;

    /**
     * Cached result of getTopView from onCreate; the title background setters act on this view,
     * not on the header.
     */
    public View mTopView;

    public void setMiddleText(int message) {
        if (mHeaderView != null) {
            mHeaderView.setTitle(message);
        }
    }

    /**
     * Unlike the other header setters, this overload logs when the header is missing instead of
     * silently doing nothing.
     */
    public void setTextRightToBack(int message) {
        if (mHeaderView != null) {
            mHeaderView.setLeftText(message);
        } else {
            VPLog.e(TAG, "mHeader is null");
        }
    }

    public void setMiddleText(String text) {
        if (mHeaderView != null) {
            mHeaderView.setTitle(text);
        }
    }

    public void setTextRightToBack(String text) {
        boolean shouldShow = true;
        // Link-like or path-like text is never shown: "Settings" is shown, while "a.b" or "x/y" is
        // dropped. Text must be non-null, since startsWith is called on it directly.
        if (text.startsWith("http://") || text.startsWith("https://") || text.contains("/")
                || text.contains(".")) {
            shouldShow = false;
        }
        if (mHeaderView != null && shouldShow) {
            mHeaderView.setLeftText(text);
        }
    }

    /**
     * Returns true when connected; otherwise it raises the network error dialog and returns false,
     * so callers can stop early.
     */
    public boolean checkNetWorkShowDialog() {
        if(NetUtil.isNetConnected(this)){
            return true;
        }
        showNetErrorDialog();
        return false;
    }

    /**
     * 获取默认的中间text的id，继承了这个Acitivity的类可以重写
     *
     * @return 返回需要设置的文案资源的id
     */
    public int getDefaultMiddleText() {
        return 0;
    }

    /**
     * Default 0 is passed to setRightButtonText in onCreate; subclasses override it to give the
     * right button a label.
     */
    public int getDefaultRightText() {
        return 0;
    }

    public TextView getMiddleText() {
        if (mHeaderView != null) {
            return mHeaderView.getTitle();
        } else {
            return null;
        }
    }

    /**
     * 获取顶部布局view
     *
     * @return 返回顶部view
     */
    public View getTopView() {
        // Called once by onCreate, so the layout must already be set when onActivityCreate
        // returns; otherwise this returns null and no header is wired.
        return findViewById(R.id.titleLayout);
    }

    public void hideTitleLine() {
        if (mHeaderView != null) {
            mHeaderView.hideLine();
        }
    }

    /**
     * Hook run right after super.onCreate and before the title bar lookup; subclasses set their
     * content view here.
     */
    public void onActivityCreate(Bundle savedInstanceState) {
    }

    /**
     * Final, so subclasses cannot skip the header wiring; they use onActivityCreate and
     * onCreateEnd instead.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VPLog.d(TAG, getClass().getSimpleName() + " onCreate");
        onActivityCreate(savedInstanceState);

        mTopView = getTopView();
        // Both the container and the title bar must exist; a layout missing either leaves
        // mHeaderView null.
        if (mTopView != null && mTopView.findViewById(R.id.title_bar) != null) {
            mHeaderView = (HeaderView) mTopView.findViewById(R.id.title_bar);
        }

        if (mTopView != null && mHeaderView != null) {
            // Clicks go through the overridable onLeftButtonClick, so subclasses change behaviour
            // by overriding it rather than replacing the listener.
            mHeaderView.setLeftButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onLeftButtonClick();
                }
            });
            mHeaderView.setTitle(getDefaultMiddleText());
            mHeaderView.setRightButtonText(getDefaultRightText());
            mHeaderView.setRightButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRightButtonClick();

                }
            });
        }

        // Runs after the header has its defaults, so subclasses can override titles or listeners
        // here.
        onCreateEnd();

        // Needs both a device release and a target SDK above UPSIDE_DOWN_CAKE; otherwise no inset
        // listener is installed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        Insets sta = insets.getInsets(WindowInsets.Type.statusBars());
                        if (sta != null) {
                            VPLog.i(TAG, "sta:" + sta.top);
                            // Only top padding is set, equal to the status bar height, and any
                            // other padding on the content view is reset to 0. The insets are
                            // returned unconsumed, so child views still receive them.
                            findViewById(android.R.id.content)
                                    .setPadding(0, sta.top, 0, 0);
                        }
                        return insets;
                    }
                });
            }
        }
    }

    public void onCreateEnd() {
    }

    /**
     * Default left-button action is plain back navigation.
     */
    public void onLeftButtonClick() {
        onBackPressed();
    }

    public void onRightButtonClick() {

    }

    /**
     * Each preset replaces mConfig with a new object and applies it immediately.
     */
    public void setBlueStyle() {
        mConfig = new TitleBarConfig();
        mConfig.mStatusBarBackgroud = android.R.color.transparent;
        mConfig.mTopLayoutBackgroudRes = R.color.text_color_register_color;
        mConfig.mLeftButtonDrawable = R.drawable.accountsdk_bbkcloud_btn_bbk_title_back_white;
        // The chained assignment gives the title and the right text the same colour resource.
        mConfig.mRightTextColor = mConfig.mTitleTextColor = R.color.text_color_login_color;
        mConfig.mLineColor = android.R.color.transparent;
        setTitleBarConfig(mConfig);
    }

    public void setGreyStyle() {
        mConfig = new TitleBarConfig();
        mConfig.mStatusBarBackgroud = R.color.account_layout_bg;
        mConfig.mTopLayoutBackgroudRes = R.color.account_layout_bg;
        mConfig.mLeftButtonDrawable = R.drawable.accountsdk_bbkcloud_btn_bbk_title_back_black;
        mConfig.mRightTextColor = mConfig.mTitleTextColor = R.drawable.accountsdk_btn_selector;
        mConfig.mLineColor = android.R.color.transparent;
        setTitleBarConfig(mConfig);
    }

    public void setWhiteStyle() {
        mConfig = new TitleBarConfig();
        mConfig.mStatusBarBackgroud = R.drawable.accountsdk_account_title_bg;
        mConfig.mTopLayoutBackgroudRes = R.drawable.accountsdk_account_title_bg;
        mConfig.mLeftButtonDrawable = R.drawable.accountsdk_bbkcloud_btn_bbk_title_back_black;
        mConfig.mRightTextColor = mConfig.mTitleTextColor = R.color.text_color_middle;
        mConfig.mLineColor = R.color.account_title_line_bg;
        setTitleBarConfig(mConfig);
    }

    public void setLeftButtonBackground(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setLeftButtonBackground(resId);
        }
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        if (mHeaderView != null) {
            mHeaderView.setLeftButtonClickListener(listener);
        }
    }

    public void setLeftButtonEnable(boolean isEnabled) {
        if (mHeaderView != null) {
            mHeaderView.setLeftButtonEnable(isEnabled);
        }
    }

    public void setLeftButtonText(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setLeftButtonText(resId);
        }
    }

    /**
     * Sizes are in pixels; setLeftCloseButton converts from dp before calling this.
     */
    public void setLeftButtonWidthAndHeight(int widthPx, int higtPx) {
        if (mHeaderView != null) {
            mHeaderView.setLeftButtonWidthHeight(widthPx, higtPx);
        }
   }

    public void setLeftCloseButton() {
        if (mHeaderView != null) {
            mHeaderView.setLeftButtonBackground(R.drawable.accountsdk_title_close_btn);
            // Swaps the back icon for the close drawable and fixes it at 13 dp square, converted
            // to pixels by dip2px.
            setLeftButtonWidthAndHeight(FunctionUtils.dip2px(13), FunctionUtils.dip2px(13));
        }
    }

    public void setLineBackgroundAlpha(int alpha) {
        if (mHeaderView != null) {
            mHeaderView.setLineBackgroundAlpha(alpha);
        }
    }

    public void setMiddleTextAlpha(int alpha) {
        if (mHeaderView != null) {
            mHeaderView.setTitleAlpha(alpha);
        }
    }

    public void setMiddleTextColor(int color) {
        if (mHeaderView != null) {
            // Takes a colour resource id and resolves it here; setTitleBackgroundColor instead
            // takes a colour value as is.
            mHeaderView.setTitleColor(getResources().getColor(color));
        }
    }

    public void setRightButtonBackground(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setRightButtonBackground(resId);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        if (mHeaderView != null) {
            mHeaderView.setRightButtonClickListener(listener);
        }
    }

    public void setRightButtonEnable(boolean isEnabled) {
        if (mHeaderView != null) {
            mHeaderView.setRightButtonEnable(isEnabled);
        }
    }

    public void setRightButtonWidthAndHeight(int widthPx, int higtPx) {
        if (mHeaderView != null) {
            mHeaderView.setRightButtonWidthHeight(widthPx, higtPx);
        }
    }

    public void setRightText(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setRightButtonText(resId);
        }
    }

    public void setTextRightToBackColor(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setLeftTextColor(resId);
        }
    }

    public void setTitleBackgroundAlpha(int alpha) {
        if (mTopView != null) {
            // Changes the alpha of the top view's current background drawable, so a background
            // must already be set, for example by setTitleBarConfig.
            mTopView.getBackground().setAlpha(alpha);
        }
    }

    public void setTitleBackgroundColor(int sid) {
        if (mTopView != null) {
            mTopView.setBackgroundColor(sid);
        }
    }

    /**
     * A color field of 0 skips that color, the line color included.
     */
    public void setTitleBarConfig(TitleBarConfig titleBarConfig) {
        // The left drawable is applied even when it is 0, while each colour is applied only when
        // non-zero.
        if (titleBarConfig != null && mHeaderView != null) {
            mHeaderView.setLeftButtonBackground(titleBarConfig.mLeftButtonDrawable);
            if (titleBarConfig.mTitleTextColor != 0) {
                int titleTextColor = getResources().getColor(titleBarConfig.mTitleTextColor);
                mHeaderView.setTitleColor(titleTextColor);
            }

            if (titleBarConfig.mRightTextColor != 0) {
                int rightTextColor = getResources().getColor(titleBarConfig.mRightTextColor);
                mHeaderView.setRightButtonTextColor(rightTextColor);
            }

            if (titleBarConfig.mLineColor != 0) {
                mHeaderView.setLineColor(getResources().getColor(titleBarConfig.mLineColor));
            }
            if (mTopView != null) {
                mTopView.setBackgroundResource(titleBarConfig.mTopLayoutBackgroudRes);
            }
            if (titleBarConfig.mLineColor != 0) {
                mHeaderView.setLineColor(getResources().getColor(titleBarConfig.mLineColor));
            }
        }

        // The background resource is applied whenever the top view exists, even if no header was
        // found.
        if (titleBarConfig != null && mTopView != null) {
            mTopView.setBackgroundResource(titleBarConfig.mTopLayoutBackgroudRes);
        }
    }

    public void setTitleLineColor(int id) {
        if (mHeaderView != null) {
            // The argument is passed straight to setLineColor, whereas setTitleBarConfig resolves
            // a resource id with getColor first.
            mHeaderView.setLineColor(id);
        }
    }

    public void setTitleOnLeft(String text) {
        // Despite the name, this sets the middle title and hides the divider line. It ignores text
        // that starts with an http, https or ftp scheme, and text must be non-null.
        if (!text.startsWith("http://") && !text.startsWith("https://") && !text.startsWith("ftp://") && mHeaderView != null) {
            setMiddleText(text);
            hideTitleLine();
        }
    }
}

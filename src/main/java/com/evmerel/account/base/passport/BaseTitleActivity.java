/*
 * Base activity that, during onCreate, finds the title bar inside the layout's titleLayout view
 * and wires its left and right buttons to overridable handlers. It then calls onViewsReady so
 * subclasses can set titles and styles. Every header setter checks headerView for null, so the
 * setters do nothing when the layout has no title bar or before onCreate has run. The layout must
 * already be set, by the parent onCreate or in onInitArguments, before the lookups run, because
 * findViewById finds nothing otherwise. On newer Android versions the activity also pads its
 * content view by the system bar insets.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.utils.NetUtil;

import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.widget.HeaderView;

public class BaseTitleActivity extends PassportBaseActivity {
    /**
     * Null unless onCreate found R.id.title_bar inside titleLayout; every method here checks it
     * before use.
     */
    public HeaderView headerView;
    /**
     * Set in onCreate from R.id.titleLayout and may be null; applyTitleTheme sets its background.
     */
    public View titleLayout;

    public final void setTitleRes(int i8) {
        HeaderView headerView = this.headerView;
        if (headerView != null) {
            headerView.setTitle(i8);
        }
    }

    public final void setLeftTextColorRes(int i8) {
        HeaderView headerView = this.headerView;
        if (headerView != null) {
            headerView.setLeftTextColor(i8);
        }
    }

    public final void setLeftText(String str) {
        boolean z6 = (str.startsWith("http://") || str.startsWith("https://") || str.contains("/") || str.contains(".")) ? false : true;
        HeaderView headerView = this.headerView;
        if (headerView == null || !z6) {
            return;
        }
        headerView.setLeftText(str);
    }

    public final void setTitleAndHideDivider(String str) {
        if (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("ftp://")) {
            return;
        }
        if (this.headerView != null) {
            setTitleText(str);
            HeaderView headerView = this.headerView;
            if (headerView != null) {
                // Invisible rather than gone, so the line keeps its space.
                headerView.titleBottomLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onInitArguments(Bundle savedInstanceState) {
    }

    public final void setTitleText(String str) {
        HeaderView headerView = this.headerView;
        if (headerView != null) {
            headerView.setTitle(str);
        }
    }

    /**
     * Returns true when NetUtil reports a connection; otherwise it shows the network error and
     * returns false, so callers go on only on true.
     */
    public final boolean ensureNetworkAvailable() {
        if (NetUtil.isNetConnected(this)) {
            return true;
        }
        showNetworkError();
        return false;
    }

    public void onViewsReady() {
    }

    public void onRightButtonClick() {
    }

    public final void applyCloseButtonStyle() {
        HeaderView headerView = this.headerView;
        if (headerView != null) {
            headerView.setLeftButtonBackground(R.drawable.accountsdk_title_close_btn);
            // 13dp converted to pixels
            int width = (int) (AccountBaseLib.getContext().getResources().getDisplayMetrics().density * 13.0F + 0.5F);
            // The height uses the same 13dp; at density 3.0 both come to (int)(39.5) = 39 pixels,
            // so the close button is square.
            int height = (int) (AccountBaseLib.getContext().getResources().getDisplayMetrics().density * 13.0F + 0.5F);
            HeaderView headerView2 = this.headerView;
            if (headerView2 != null) {
                // 0 is View.VISIBLE, so the close button shows even if the layout hid it.
                headerView2.setLeftButtonVisibility(0);
                View leftButton = headerView2.leftButton;
                if (leftButton != null) {
                    ViewGroup.LayoutParams layoutParams = leftButton.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    headerView2.leftButton.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * The IntQuad carries the title background in left, the title and right-button text colour in
     * top and right, and the divider colour in bottom.
     */
    public final void applyTitleTheme() {
        IntQuad intQuad = new IntQuad();
        intQuad.left = R.drawable.accountsdk_account_title_bg;
        int accountsdk_bbkcloud_btn_bbk_title_back_black = R.drawable.accountsdk_bbkcloud_btn_bbk_title_back_black;
        int titleColorRes = R.color.text_color_middle;
        intQuad.top = titleColorRes;
        intQuad.bottom = R.color.account_title_line_bg;
        intQuad.right = titleColorRes;
        HeaderView headerView = this.headerView;
        if (headerView != null) {
            headerView.setLeftButtonBackground(accountsdk_bbkcloud_btn_bbk_title_back_black);
            // A zero resource id skips that colour and leaves the header's own.
            if (intQuad.top != 0) {
                int color = getResources().getColor(intQuad.top);
                this.headerView.setTitleColor(color);
            }
            if (intQuad.right != 0) {
                int color2 = getResources().getColor(intQuad.right);
                this.headerView.setRightButtonTextColor(color2);
            }
            if (intQuad.bottom != 0) {
                HeaderView headerView2 = this.headerView;
                headerView2.setLineColor(getResources().getColor(intQuad.bottom));
            }
            View view = this.titleLayout;
            if (view != null) {
                view.setBackgroundResource(intQuad.left);
            }
            this.headerView.setLineColor(getResources().getColor(intQuad.bottom));
        }
        // The background is applied even without a header, as long as titleLayout exists.
        View view2 = this.titleLayout;
        if (view2 != null) {
            view2.setBackgroundResource(intQuad.left);
        }
    }

    @Override // com.evmerel.account.base.passport.PassportBaseActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PassportLog.debug("BaseActivity", getClass().getSimpleName() + " onCreate");
        // Runs before any view lookup and receives the saved state bundle, which is null on first
        // creation.
        onInitArguments(bundle);
        View findViewById = findViewById(R.id.titleLayout);
        this.titleLayout = findViewById;
        if (findViewById != null) {
            // headerView is assigned only when the title bar exists, so a layout without one
            // leaves it null and the header setters do nothing.
            if (findViewById.findViewById(R.id.title_bar) != null) {
                this.headerView = (HeaderView) this.titleLayout.findViewById(R.id.title_bar);
            }
            HeaderView headerView = this.headerView;
            if (headerView != null) {
                headerView.setLeftButtonClickListener(new View.OnClickListener() { // from class: com.evmerel.account.base.passport.BaseTitleActivity.1
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        BaseTitleActivity.this.onLeftButtonClick();
                    }
                });
                // These resets run before onViewsReady, so any title or right-button text a
                // subclass sets there is kept.
                this.headerView.setTitle(0);
                this.headerView.setRightButtonText(0);
                this.headerView.setRightButtonClickListener(new View.OnClickListener() { // from class: com.evmerel.account.base.passport.BaseTitleActivity.2
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        BaseTitleActivity.this.onRightButtonClick();
                    }
                });
            }
        }
        // Called even when no title bar was found, so a subclass that uses headerView directly
        // must check it.
        onViewsReady();
        // The inset padding is installed only when both the device and the app's target level are
        // above API 34.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() { // from class: com.evmerel.account.base.passport.BaseTitleActivity.3
                    @Override // android.view.View.OnApplyWindowInsetsListener
                    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                        Insets insets = windowInsets.getInsets(WindowInsets.Type.statusBars());
                        Insets insets2 = windowInsets.getInsets(WindowInsets.Type.systemBars());
                        if (insets != null && insets2 != null) {
                            PassportLog.info("BaseActivity", "sta:" + insets.top);
                            // Pads the content by the status-bar top and the system-bar bottom;
                            // for example, insets with top 96 and bottom 48 give padding (0, 96,
                            // 0, 48), and left and right are set to 0. The insets are returned
                            // unconsumed, so child views still see them.
                            BaseTitleActivity.this.findViewById(android.R.id.content).setPadding(0, insets.top, 0, insets2.bottom);
                        }
                        return windowInsets;
                    }
                });
            }
        }
    }
}

/*
 * Plays a tips SDK web page's life through the WebViewClient callbacks Robolectric's shadow
 * records. Each test initializes the SDK, starts the activity through its static start helper, and
 * builds it from the intent that helper fired. It then reads the private mWebView by reflection.
 * Callbacks are called by hand: a committed page swaps the loading view for the web content; an
 * SSL error or a gone renderer shows the exception view. A JavaScript bridge call does the same
 * for the detail page. The @After hook drains pending work so it does not spill into the next
 * test.
 */
package com.vivo.tipssdk.view.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.tipssdk.R;
import com.vivo.tipssdk.TipsSdk;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AuthorHomepageActivityTest {

    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void theAuthorPageLoadsThenShowsAndAFailedLoadOffersARefresh() {
        Application app = RuntimeEnvironment.getApplication();
        TipsSdk.getInstance().init(app);
        assertTrue(AuthorHomepageActivity.start(app));
        // Building from the exact intent start() fired gives the activity the extras a real launch
        // would carry.
        AuthorHomepageActivity activity = Robolectric.buildActivity(AuthorHomepageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        WebView webView = ReflectionHelpers.getField(activity, "mWebView");
        // Only the prefix is fixed here; whatever the page adds after it is not checked.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(
                "https://tipsstatic.sdkvendor.example/tipsstatic/embed-list.html?deviceType=phone&isiqoo=false"));

        // The callback gets the URL the WebView last loaded, as a real client would be told once
        // the page is drawn.
        shadowOf(webView).getWebViewClient().onPageCommitVisible(webView, shadowOf(webView).getLastLoadedUrl());
        ViewGroup container = activity.findViewById(R.id.author_homepage_fl_content_container);
        // Index 0: the web view is put into the content container as its first child only once the
        // page is committed.
        assertEquals(webView, container.getChildAt(0));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        // Null handler and error are enough: the test only checks the switch to the error state
        // that follows.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, null, null);
        ViewGroup exception = activity.findViewById(R.id.exception_view);
        assertEquals(View.VISIBLE, exception.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        // The exception view's second child holds the message and its third, clicked below, the
        // refresh action.
        assertEquals(activity.getString(R.string.tips_sdk_load_failed), ((TextView) exception.getChildAt(1)).getText().toString());

        // The refresh shows the loading view again and hides the error, without waiting for a new
        // page.
        exception.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, exception.getVisibility());
    }

    @Test
    public void aGoneRendererShowsTheErrorViewAndRefreshLoadsTheAuthorPageInANewWebView() {
        Application app = RuntimeEnvironment.getApplication();
        TipsSdk.getInstance().init(app);
        assertTrue(AuthorHomepageActivity.start(app));
        AuthorHomepageActivity activity = Robolectric.buildActivity(AuthorHomepageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = ReflectionHelpers.getField(activity, "mWebView");
        // A gone renderer leaves the old WebView unusable, which is why the refresh below is
        // expected to build another one.
        shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, null);
        ViewGroup exception = activity.findViewById(R.id.exception_view);
        assertEquals(View.VISIBLE, exception.getVisibility());

        exception.getChildAt(2).performClick();
        WebView rebuilt = ReflectionHelpers.getField(activity, "mWebView");
        // Identity comparison: the refresh must put a new WebView in the field, not reuse the dead
        // one.
        assertTrue(rebuilt != webView);
        // The rebuilt view loads the same URL the dead one had, so the author page comes back as
        // it was.
        assertEquals(shadowOf(webView).getLastLoadedUrl(), shadowOf(rebuilt).getLastLoadedUrl());
    }

    @Test
    public void aTipsDetailPageTellingOfAFailedLoadShowsTheErrorView() {
        Application app = RuntimeEnvironment.getApplication();
        TipsSdk.getInstance().init(app);
        // This page reports failure through its JavaScript bridge rather than a client callback.
        assertTrue(TipsDetailActivity.start(app, true));
        TipsDetailActivity activity = Robolectric.buildActivity(TipsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = ReflectionHelpers.getField(activity, "mWebView");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());

        // The page calls request.onLoadError(), the bridge TipsDetailActivity hands it.
        ((JsInterface) shadowOf(webView).getJavascriptInterface("request")).onLoadError();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exception_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }
}

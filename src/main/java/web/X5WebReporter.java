package web;

/**
 * The "report" object on a page of the V5 web view kernel, bound the way Tracker.registerWebview
 * binds a platform WebView.
 */
public class X5WebReporter extends WebReporter {

    public void bind(com.vivo.v5.webkit.WebView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.addJavascriptInterface(this, "report");
        setWebView(view);
    }

    public static class X5ReportBridge extends WebReportBridge {
        public X5ReportBridge(X5WebReporter reporter) {
            super(reporter);
        }
    }
}

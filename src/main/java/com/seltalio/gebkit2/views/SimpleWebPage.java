/*
 * Wraps one WebView with JavaScript enabled in a FrameLayout and passes each finished page load to
 * an optional listener. The WebViewClient set in the constructor reads the listener field when
 * each page finishes, so a listener set or replaced later applies from the next load on.
 */
package com.seltalio.gebkit2.views;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A view holding a WebView with JavaScript on; the finish listener runs when a page has loaded.
 */
public class SimpleWebPage extends FrameLayout {

    public interface WebviewFinshLiseter {
        void doWebviewFinsh(WebView view, String url);
    }

    private final WebView webView;
    private WebviewFinshLiseter finshLiseter;

    public SimpleWebPage(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (finshLiseter != null) {
                    finshLiseter.doWebviewFinsh(view, url);
                }
            }
        });
        // Fills the width; the height wraps the page content.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setFinshLiseter(WebviewFinshLiseter finshLiseter) {
        this.finshLiseter = finshLiseter;
    }
}

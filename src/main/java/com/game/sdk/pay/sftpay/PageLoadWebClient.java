/*
 * Web view client for the web pay screen that shows a loading dialog when a page starts and hides
 * it when the page finishes. Each page start also reapplies the screen's cache setup to its web
 * view.
 */
package com.game.sdk.pay.sftpay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.LoadingUtil;

class PageLoadWebClient extends WebViewClient
{

    final ShengFuCardPayWeb web;

    PageLoadWebClient(ShengFuCardPayWeb shengfucardpayweb)
    {
        web = shengfucardpayweb;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        try
        {
            // Errors while dismissing are logged and ignored, so page loading carries on.
            LoadingUtil.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
        web.configureCache(web.webView);
        // Show is called only when no loading dialog is showing, so repeated page starts do not
        // call it again.
        if (!LoadingUtil.isShowing())
        {
            LoadingUtil.show(web, "\u6B63\u5728\u52A0\u8F7D...");
        }
    }
}

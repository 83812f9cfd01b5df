/*
 * Web view client that returns true for every URL load request, so the web view cancels any
 * navigation a link or redirect asks for.
 */
package com.game.sdk.pay.sftpay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoNavWebViewClient extends WebViewClient
{

    final ShengFuCardPayWeb web;

    NoNavWebViewClient(ShengFuCardPayWeb shengfucardpayweb)
    {
        web = shengfucardpayweb;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        return true;
    }
}

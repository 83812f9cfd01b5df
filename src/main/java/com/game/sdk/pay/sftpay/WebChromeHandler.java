/*
 * Chrome client for the web pay screen that keeps a reference to it but overrides no callbacks, so
 * the default behavior applies.
 */
package com.game.sdk.pay.sftpay;

import android.webkit.WebChromeClient;

class WebChromeHandler extends WebChromeClient
{

    final ShengFuCardPayWeb web;

    WebChromeHandler(ShengFuCardPayWeb shengfucardpayweb)
    {
        web = shengfucardpayweb;
    }
}

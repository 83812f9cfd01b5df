/*
 * Callback the game supplies to receive login success or error results.
 */
package com.game.sdk.domain;

public interface OnLoginListener {
    public void loginSuccess(LogincallBack logincallBack);

    public void loginError(LoginErrorMsg loginErrorMsg);
}

/*
 * Click handler for the popup's cancel button: dismisses the owning popup, then finishes the
 * activity stored in the popup's activity field.
 */
package com.game.sdk.ui;

import android.view.View;

class CancelClickListener
        implements View.OnClickListener {
    final AccountSafeTipsPopup owner;

    CancelClickListener(AccountSafeTipsPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
        this.owner.activity.finish();
    }
}

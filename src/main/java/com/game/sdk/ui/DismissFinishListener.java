/*
 * Finishes the popup's activity whenever the popup is dismissed, by any path, including the cancel
 * button.
 */
package com.game.sdk.ui;

import android.widget.PopupWindow;

class DismissFinishListener
        implements PopupWindow.OnDismissListener {
    final AccountSafeTipsPopup owner;

    DismissFinishListener(AccountSafeTipsPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onDismiss() {
        this.owner.activity.finish();
    }
}

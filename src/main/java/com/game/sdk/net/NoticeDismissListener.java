/*
 * Passes the dialog's dismiss event to a NoticeDismissCallback, so showNotice's caller learns when
 * the notice closes, however it was closed.
 */
package com.game.sdk.net;

import android.content.DialogInterface;

final class NoticeDismissListener implements DialogInterface.OnDismissListener {
	final NoticeDismissCallback callback;

	NoticeDismissListener(
			NoticeDismissCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.onDismissed();
	}

}

/*
 * A Runnable that InitResponseCallback delays, which requests the notice with that callback's
 * context.
 */
package com.game.sdk.net;

class LoadNoticeTask implements Runnable {
	final InitResponseCallback callback;

	LoadNoticeTask(InitResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.loadNotice(callback.context);
	}
}

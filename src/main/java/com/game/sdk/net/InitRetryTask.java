/*
 * A Runnable that InitResponseCallback delays, which restarts the whole init sequence with that
 * callback's context and handler.
 */
package com.game.sdk.net;

class InitRetryTask implements Runnable {

	final InitResponseCallback callback;

	InitRetryTask(InitResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.startInit(callback.context, callback.handler);
	}
}

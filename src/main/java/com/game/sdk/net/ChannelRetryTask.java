/*
 * A Runnable that InitCallback posts to repeat the pay-init channel request with the same context
 * and handler.
 */
package com.game.sdk.net;

class ChannelRetryTask implements Runnable {

	final InitCallback callback;

	ChannelRetryTask(InitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.loadChannelList(callback.context, callback.handler);

	}

}

/*
 * A Runnable that CityCodeCallback posts on failure to repeat the city-code fetch with the same
 * context and handler.
 */
package com.game.sdk.net;

class CityCodeRetryTask implements Runnable {

	final CityCodeCallback callback;

	CityCodeRetryTask(CityCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.fetchCityCode(callback.context, callback.handler);
	}
}

/*
 * A Runnable that InitResponseCallback schedules after a successful init, to fetch the city code
 * with that callback's context and handler.
 */
package com.game.sdk.net;

class CityCodeDelayedTask implements Runnable {
	final InitResponseCallback callback;

	CityCodeDelayedTask(InitResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.fetchCityCode(callback.context, callback.handler);
	}
}

/*
 * Receives parsed responses; onFailure may get null when no response data could be parsed, as
 * InitRequestTask shows.
 */
package com.game.sdk.net;

import com.game.sdk.domain.ResponseData;

public interface ResultCallback {

	public void onSuccess(ResponseData result);

	public void onFailure(ResponseData result);
}

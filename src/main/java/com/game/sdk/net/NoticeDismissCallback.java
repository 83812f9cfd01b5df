/*
 * A callback that runs once the notice dialog is dismissed, or at once when there is no notice to
 * show.
 */
package com.game.sdk.net;

public interface NoticeDismissCallback {

	public void onDismissed();
}

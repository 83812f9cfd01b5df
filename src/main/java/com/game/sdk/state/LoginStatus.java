/*
 * Saves the SDK's initialized flag in private preferences, writing synchronously through commit.
 */
package com.game.sdk.state;

import android.content.Context;

public class LoginStatus {

	public static void setInitialized(boolean initialized, Context context) {
		context.getSharedPreferences("sdk_state", Context.MODE_PRIVATE).edit()
				.putBoolean("initialized", initialized).commit();
	}
}

/*
 * Keeps at most one loading dialog: show closes any previous one before opening the new one, and
 * dismiss clears the reference.
 */
package com.game.sdk.util;

import android.content.Context;

import com.game.sdk.ui.LoadingDialog;

public class LoadingUtil {

	private static LoadingDialog dialog;

	public static void show(Context context, String msg) {
		dismiss();
		dialog = new LoadingDialog(context, msg);
		dialog.show();
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}

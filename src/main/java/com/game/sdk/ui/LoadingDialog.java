/*
 * Modal progress dialog built in code: a spinner beside a message, padded by 15 dp, with no title
 * bar.
 */
package com.game.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.util.DisplayUtil;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String msg) {
		super(context);
		// This must run before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = DisplayUtil.dip2px(context, 15);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView msgView = new TextView(context);
		msgView.setPadding(padding, 0, 0, 0);
		msgView.setText(msg);
		layout.addView(msgView);
		setContentView(layout);
		// Taps outside do not close the dialog, but the back key still can.
		setCanceledOnTouchOutside(false);
	}
}

// Stand-in for the pay plug-in core's view helper.
package com.bramelio.plugin.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils
{
	public static void setBackground(View view, Drawable drawable)
	{
		view.setBackground(drawable);
	}
}

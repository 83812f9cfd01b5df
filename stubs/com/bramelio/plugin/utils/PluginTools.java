// Stand-in for the pay plug-in core's tools: dp sizes, asset images, amounts and rounded backgrounds.
package com.bramelio.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;

import com.bramelio.plugin.conf.PluginConfig;

import java.io.IOException;
import java.io.InputStream;

public class PluginTools
{
	public static int dpToPx(float dp)
	{
		return (int)(dp * PluginConfig.appContext.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static Bitmap loadAssetBitmap(Context context, String fileName, int width, int height)
	{
		try {
			InputStream in = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
	}

	// the amount is given in fen
	public static float parseAmount(String fen)
	{
		return Integer.parseInt(fen) / 100.0F;
	}

	public static GradientDrawable createRoundedDrawable(int radius, int color)
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}
}

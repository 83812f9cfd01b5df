/*
 * Shows a list of label/value rows. Each list element is a HashMap whose "title" and "value"
 * strings become a gray label and a black value, side by side in one horizontal row. The count and
 * the items are read straight from the list given to the constructor.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoListAdapter extends BaseAdapter
{
	private Context context = null;
	/**
	 * Raw list whose elements getView casts to HashMap, so any other element type throws
	 * ClassCastException when its row is drawn.
	 */
	private ArrayList infoList = null;

	public InfoListAdapter(Context context, ArrayList infoList)
	{
		this.context = context;
		this.infoList = infoList;
	}

	@Override
	public int getCount()
	{
		return this.infoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.infoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids follow positions rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is built on every call and convertView is ignored, so no row views are
		// recycled.
		HashMap row = (HashMap)this.infoList.get(position);

		LinearLayout rowLayout = new LinearLayout(this.context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setPadding(PluginTools.dpToPx(24.0F), PluginTools.dpToPx(6.0F), PluginTools.dpToPx(24.0F), PluginTools.dpToPx(6.0F));

		TextView titleTextView = new TextView(this.context);
		titleTextView.setTextColor(Color.GRAY);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		titleTextView.setText((String)row.get("title"));
		LinearLayout.LayoutParams titleLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 20dp right margin on the label alone is the gap between label and value.
		titleLParams.rightMargin = PluginTools.dpToPx(20.0F);

		TextView valueTextView = new TextView(this.context);
		valueTextView.setTextColor(Color.BLACK);
		valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		valueTextView.setText((String)row.get("value"));
		LinearLayout.LayoutParams valueLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		rowLayout.addView(titleTextView, titleLParams);
		rowLayout.addView(valueTextView, valueLParams);
		return rowLayout;
	}
}

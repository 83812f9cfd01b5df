/*
 * Pages a ViewPager over a fixed set of three views held in a list, using each view itself as the
 * page key.
 */
package com.game.sdk.login;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class OrderPagerAdapter extends PagerAdapter {
	final OrderPanel owner;

	public List pages;

	public OrderPagerAdapter(OrderPanel orderPanel, List list) {
		super();
		this.owner = orderPanel;
		this.pages = list;
	}

	public void destroyItem(View viewpager, int position, Object object) {
		((ViewPager) viewpager).removeView((View) this.pages.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		// Fixed at 3, so pages must hold at least three views.
		return 3;
	}

	public Object instantiateItem(View viewpager, int position) {
		try {
			// A view can have only one parent, so a view still attached elsewhere is detached
			// before it is added to the pager.
			if (((View) this.pages.get(position)).getParent() == null) {
				((ViewPager) viewpager).addView((View) this.pages.get(position),0);
			} else {
				((ViewGroup) ((View) this.pages.get(position)).getParent())
						.removeView((View) this.pages.get(position));
				((ViewPager) viewpager).addView((View) this.pages.get(position),0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning the view itself as the key lets isViewFromObject match by identity.
		return this.pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}
}

/*
 * Order-history screen with three tabs (paid, pending and failed), each shown as a ViewPager page
 * holding a list with a load-more footer. A tab click moves the pager, and a page change loads
 * orders for type position plus one. loadOrders shows a loading dialog and hands the request to
 * OrderListTask. The fields page, isLastPage and currentTab hold paging state shared across all
 * tabs and are reset when the requested type changes.
 */
package com.game.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.ui.MyNoFocusListView;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class OrderPanel extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Order type codes; a tab's code is its page index plus one.
	 */
	public static final String FIRST_TAB = "1";
	public static final String SECOND_TAB = "2";
	public static final String THIRD_TAB = "3";

	Context context;
	LayoutInflater inflater;
	List typeOneOrders = new ArrayList();
	List typeTwoOrders = new ArrayList();
	List typeThreeOrders = new ArrayList();
	List orderData;
	/**
	 * Empty at start, so the first load always counts as a tab change.
	 */
	String currentTab = "";
	String detailText = "";
	int page = 1;
	boolean isLastPage;
	boolean isLoading;
	int visibleCount;
	int lastVisibleIndex;
	View emptyView;
	View firstTabFooter;
	View secondTabFooter;
	View thirdTabFooter;
	TextView firstLoadText;
	TextView secondLoadText;
	TextView thirdLoadText;
	OrderListAdapter firstTabAdapter;
	OrderListAdapter secondTabAdapter;
	OrderListAdapter thirdTabAdapter;

	private TextView backView;
	private TextView[] tabViews = new TextView[3];
	private MyNoFocusListView[] listViews = new MyNoFocusListView[3];
	private View[] footers = new View[3];
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "ttw_order_account"));
		// The application context is used for resource lookups, while the inflater uses the
		// activity so inflated layouts get its theme.
		context = getApplicationContext();
		inflater = LayoutInflater.from(this);

		backView = (TextView) findViewById(MResource.getIdByName(context, "id", "tv_back"));
		backView.setOnClickListener(this);
		emptyView = findViewById(MResource.getIdByName(context, "id", "ll_null"));
		viewPager = (ViewPager) findViewById(MResource.getIdByName(context, "id", "viewPager"));

		// The three arrays line up by index: entry i gives tab i, page i and list i, whose type
		// code is i plus one.
		String[] tabIds = { "tv_success", "tv_wait", "tv_fail" };
		String[] pageLayouts = { "ttw_order_item_sucess", "ttw_order_item_wait", "ttw_order_item_fail" };
		String[] listIds = { "lv_order_success", "lv_order_wait", "lv_order_fail" };
		List pages = new ArrayList();
		for (int i = 0; i < 3; i++) {
			tabViews[i] = (TextView) findViewById(MResource.getIdByName(context, "id", tabIds[i]));
			tabViews[i].setOnClickListener(this);
			View page = inflater.inflate(MResource.getIdByName(context, "layout", pageLayouts[i]), null);
			listViews[i] = (MyNoFocusListView) page.findViewById(MResource.getIdByName(context, "id", listIds[i]));
			footers[i] = inflater.inflate(MResource.getIdByName(context, "layout", "ttw_load_more"), null);
			// Footers are added here, before any adapter is set on these lists.
			listViews[i].addFooterView(footers[i]);
			pages.add(page);
		}
		firstTabFooter = footers[0];
		secondTabFooter = footers[1];
		thirdTabFooter = footers[2];
		firstLoadText = (TextView) firstTabFooter.findViewById(MResource.getIdByName(context, "id", "loadMoreButton"));
		secondLoadText = (TextView) secondTabFooter.findViewById(MResource.getIdByName(context, "id", "loadMoreButton"));
		thirdLoadText = (TextView) thirdTabFooter.findViewById(MResource.getIdByName(context, "id", "loadMoreButton"));

		viewPager.setAdapter(new OrderPagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(this);
		// The first page is loaded directly because showing the initial page does not fire
		// onPageSelected.
		loadOrders(FIRST_TAB, listViews[0], firstTabFooter);
	}

	// 切换到别的标签时从第一页重新加载
	void loadOrders(String type, MyNoFocusListView listView, View footerView) {
		// Changing type restarts paging at page one; repeating the same type keeps the current
		// page.
		if (!type.equals(currentTab)) {
			page = 1;
			isLastPage = false;
		}
		if (FIRST_TAB.equals(type)) {
			detailText = "充值成功";
		} else if (SECOND_TAB.equals(type)) {
			detailText = "处理中";
		} else {
			detailText = "充值失败";
		}
		LoadingUtil.show(this, "正在加载订单...");
		new OrderListTask(this, type, listView).execute(new String[] { type });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backView.getId()) {
			finish();
			return;
		}
		// A tab click only moves the pager; loading happens in onPageSelected when the page
		// actually changes.
		for (int i = 0; i < 3; i++) {
			if (v.getId() == tabViews[i].getId()) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		String type = String.valueOf(position + 1);
		// Selecting the type that is already current does not reload.
		if (!type.equals(currentTab)) {
			loadOrders(type, listViews[position], footers[position]);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

/*
 * Checks the pay-way and coupon list adapters against platform data for a logged-in player. The
 * tests cover row texts, moving the selection and coupon usability. They also cover the load-more
 * footer in its fail, end and complete states, the empty view following the data, and automatic
 * load-more when a long list reaches its last row.
 */
package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonor.sdk.adapter.DeductionAdapter;
import com.valnonor.sdk.adapter.PayWayAdapter;
import com.valnonor.sdk.domain.PayWayResult;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ListsTest extends SdkTestBase {

	/**
	 * Reads the text of a row's TextView, found by resource name.
	 */
	private static String text(View row, String id) {
		return ((TextView) row.findViewById(MResource.getIdByName(row.getContext(), "id", id))).getText().toString();
	}

	/** A ListView inside a container, as a pay screen holds it. */
	private static ListView listIn(Activity activity) {
		// The FrameLayout gives the list a parent, which the footer and empty-view checks reach
		// through getParent.
		FrameLayout container = new FrameLayout(activity);
		ListView list = new ListView(activity);
		container.addView(list);
		activity.setContentView(container);
		return list;
	}

	@Test
	public void payWayAdapterShowsPlatformPayWaysAndMovesSelection() throws Exception {
		Activity activity = loggedIn("player01", "secret1");
		// Sets ttb before fetching channels so that the first row's balance shows 30.
		platform.accounts.get("player01").ttb = 30;
		PayWayResult result = GetDataImpl.getInstance(activity).getchannel("6");
		PayWayAdapter adapter = new PayWayAdapter();
		ListView list = listIn(activity);
		list.setAdapter(adapter);
		adapter.setNewInstance(result.c);
		View first = adapter.getView(0, null, list);
		assertEquals("平台币", text(first, "tv_name"));
		assertEquals("（余额：30.0）", text(first, "tv_balance"));
		// Only the first row carries a balance; other rows leave it empty.
		assertEquals("", text(adapter.getView(1, null, list), "tv_balance"));
		// Selecting position 2 moves the selection there and clears it from the first item.
		adapter.select(2);
		assertEquals("微信", adapter.getSelectItem().getName());
		assertFalse(adapter.getData().get(0).isSelected());
		((FrameLayout) list.getParent()).addView(first);
		ImageView icon = first.findViewById(MResource.getIdByName(activity, "id", "iv_icon"));
		waitFor(() -> icon.getDrawable() != null);
	}

	@Test
	public void deductionAdapterShowsCouponsWithUsableState() throws Exception {
		Activity activity = loggedIn("player01", "secret1");
		platform.accounts.get("player01").coupons.add(new JSONObject()
				.put("id", "1").put("gamename", "示例游戏").put("coupon_money", "10").put("pay_money", 100).put("av_time", "2027-12-31"));
		platform.accounts.get("player01").coupons.add(new JSONObject()
				.put("id", "2").put("gamename", "示例游戏").put("coupon_money", "5").put("pay_money", 30).put("av_time", "2027-06-30"));
		// For a payment of 50, the coupon needing 100 is marked "不可用" and its left panel is not
		// selected. The coupon needing 30 is "可用" and selected, so the rows show the usability
		// that checkDeduction returns.
		ResultCode result = GetDataImpl.getInstance(activity).checkDeduction(
				new JSONObject().put("z", "player01").put("p", "50").toString());
		DeductionAdapter adapter = new DeductionAdapter(activity, result.deductionInfos);
		ListView list = listIn(activity);
		View big = adapter.getView(0, null, list);
		View small = adapter.getView(1, null, list);
		assertEquals("游戏名称：示例游戏", text(big, "deduction_gamename"));
		assertEquals("10", text(big, "deduction_money"));
		assertEquals("使用条件：满100元可用", text(big, "deduction_conditions"));
		assertEquals("有效期：2027-12-31", text(big, "deduction_time"));
		assertEquals("不可用", text(big, "deduction_use"));
		assertFalse(big.findViewById(MResource.getIdByName(activity, "id", "valnonor_deduction_left")).isSelected());
		assertEquals("可用", text(small, "deduction_use"));
		assertTrue(small.findViewById(MResource.getIdByName(activity, "id", "valnonor_deduction_left")).isSelected());
	}

	@Test
	public void footerShowsLoadStatesAndEmptyViewFollowsTheData() throws Exception {
		Activity activity = loggedIn("player01", "secret1");
		PayWayResult result = GetDataImpl.getInstance(activity).getchannel("6");
		PayWayAdapter adapter = new PayWayAdapter();
		ListView list = listIn(activity);
		list.setAdapter(adapter);
		// With a listener registered, loadMoreFail adds one footer with its fail part visible.
		// loadMoreEnd keeps that single footer, hides the fail part and shows the end text, and
		// loadMoreComplete removes the footer.
		adapter.setOnLoadMoreListener(list, () -> { });
		adapter.setFailText("加载失败");
		adapter.setEndText("到底了");
		adapter.loadMoreFail();
		assertEquals(1, list.getFooterViewsCount());
		// The footer is looked up from the root view because it belongs to the list, not to any
		// row.
		View footer = ((FrameLayout) list.getParent()).getRootView().findViewById(MResource.getIdByName(activity, "id", "ll_fail"));
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals("加载失败", text((View) footer.getParent(), "tv_fail"));
		adapter.loadMoreEnd();
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals("到底了", text((View) footer.getParent(), "tv_end"));
		adapter.loadMoreComplete();
		assertEquals(0, list.getFooterViewsCount());

		// The empty view is expected as the container's last child. With an empty list it shows
		// and the ListView hides; new data reverses both.
		adapter.setEmptyView(list);
		adapter.setNewInstance(new ArrayList<PayWayResult.DataBean>());
		FrameLayout container = (FrameLayout) list.getParent();
		View empty = container.getChildAt(container.getChildCount() - 1);
		assertEquals("暂无数据", ((TextView) empty).getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		adapter.setNewInstance(result.c);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void loadMoreAtTheBottomOfALongListKeepsTheFooterInView() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		List<PayWayResult.DataBean> rows = new ArrayList<PayWayResult.DataBean>();
		// 200 blank rows fill positions 0 to 199, so a footer added after them sits at position
		// 200.
		for (int i = 0; i < 200; i++) {
			rows.add(new PayWayResult.DataBean());
		}
		PayWayAdapter adapter = new PayWayAdapter();
		ListView list = listIn(activity);
		list.setAdapter(adapter);
		int[] requests = {0};
		adapter.setOnLoadMoreListener(list, () -> requests[0]++);
		adapter.setNewInstance(rows);
		list.setSelection(199);
		waitFor(() -> list.getLastVisiblePosition() == 199);
		// Calls the adapter's scroll listener with the list's current window and then the idle
		// state, as a user stopping at the bottom would. Load-more must fire exactly once, and the
		// list must scroll so that the footer at 200 is in view.
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> requests[0] == 1);
		waitFor(() -> list.getLastVisiblePosition() == 200);
		assertEquals(1, list.getFooterViewsCount());
	}
}

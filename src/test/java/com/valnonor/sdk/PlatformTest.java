/*
 * Calls GetDataImpl's platform methods directly for a player who logged in through the screens,
 * grouped by purpose: payments and orders, coupons, content lists, phone binding and password,
 * alt-account rename, and role reporting with logout. Each call's typed result is checked through
 * fields such as a, b, c, code, msg and data. Many tests then read the platform's records, or call
 * again, to confirm that the change holds.
 */
package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnonor.platform.PlatformStandIn;
import com.valnonor.sdk.domain.ABCResult;
import com.valnonor.sdk.domain.ChannelMessage;
import com.valnonor.sdk.domain.OrderInfo;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.domain.ZBCResult;
import com.valnonor.sdk.util.GetDataImpl;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** GetDataImpl's platform calls that no screen reaches, by purpose, for a player logged in through the screens. */
public class PlatformTest extends SdkTestBase {

	/**
	 * c is cast unchecked to a list of row maps, so this fits only calls that return lists.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(ABCResult result) {
		return (List<Map<String, Object>>) result.c;
	}

	/**
	 * Each call logs in afresh and uses the GetDataImpl for that activity.
	 */
	private GetDataImpl player() throws Exception {
		return GetDataImpl.getInstance(loggedIn("player01", "secret1"));
	}

	@Test
	public void paymentsAndOrdersStayUnpaidUntilPaid() throws Exception {
		GetDataImpl data = player();
		PlatformStandIn.Account account = platform.accounts.get("player01");
		account.ttb = 50;
		account.discount = 0.9;
		List<ChannelMessage> channels = data.getChannelMsg(ValnonorSDKAppService.appid);
		assertEquals("支付宝", channels.get(0).name);
		// Fetching channels also copies the platform balance of 50 into ValnonorSDKAppService.ttb.
		assertEquals(50, ValnonorSDKAppService.ttb, 0);
		assertEquals(0.9, (Double) ((Map<?, ?>) data.payDiscount().c).get("discount"), 0);

		ResultCode order = data.alipay2server("sb", "zfb", 6, "", "player01", "小号1", "r1", "s1", 1.0, 6.0,
				ValnonorSDKAppService.gameid, "cp-001", "imei", ValnonorSDKAppService.appid, ValnonorSDKAppService.agentid, "元宝", "60元宝", "", "");
		// The new order reports code 1 and data ending in its order id. Its status reads "未支付"
		// until the platform marks it paid, and then code becomes 1.
		assertEquals(1, order.code);
		assertTrue(order.data.endsWith(order.orderid));
		ResultCode status = data.haiBeiStatusServer("player01", "r1", ValnonorSDKAppService.gameid, "cp-001", ValnonorSDKAppService.appid, ValnonorSDKAppService.agentid);
		assertEquals("未支付", status.msg);
		platform.markPaid(order.orderid);
		assertEquals(1, data.haiBeiStatusServer("player01", "r1", ValnonorSDKAppService.gameid, "cp-001", ValnonorSDKAppService.appid, ValnonorSDKAppService.agentid).code);
		assertEquals("1", data.GetPayWay().data);

		// A charge of 80 against a balance of 50 is refused. A top-up of 30, once marked paid,
		// raises the balance to 80, and the same charge then succeeds.
		assertEquals("余额不足", data.chargeTTB("sb", "ptb", 80, 1, 80, "imei", ValnonorSDKAppService.appid, ValnonorSDKAppService.agentid,
				"player01", "小号1", "r1", "s1", ValnonorSDKAppService.gameid, "元宝", "80元宝", "", "", "").msg);
		ZBCResult topUp = data.PtbAliPay(30);
		assertEquals(1, topUp.z);
		// c holds a string whose part after the first '=' is the top-up's order id.
		platform.markPaid(((String) topUp.c).substring(((String) topUp.c).indexOf('=') + 1));
		assertEquals(80, data.getTTB(new JSONObject().put("z", "player01").toString()));
		assertEquals(1, data.chargeTTB("sb", "ptb", 80, 1, 80, "imei", ValnonorSDKAppService.appid, ValnonorSDKAppService.agentid,
				"player01", "小号1", "r1", "s1", ValnonorSDKAppService.gameid, "元宝", "80元宝", "", "", "").code);
		assertEquals(1, data.pay("zfb", new OrderInfo("r1", "s1", "元宝", "60元宝", "", "6"), "6", "cp-002", "").a);
		// The test expects four orders for player01 after the calls above.
		assertEquals(4, new JSONObject(data.searchOrderByUsername("player01", "0", ValnonorSDKAppService.appid, 1)).getJSONArray("c").length());
	}

	@Test
	public void couponsReceivedShowInPlayersCouponsAndRecords() throws Exception {
		GetDataImpl data = player();
		// Two coupons are on offer. Receiving the same one twice gives success and then "已领取". Map
		// numbers come back as Double, so a received flag of 1 reads as 1.0.
		assertEquals(2, rows(data.GetCoupon()).size());
		assertEquals(1, data.ReceiveCouponOne("2").a);
		assertEquals("已领取", data.ReceiveCouponOne("2").b);
		assertEquals("2", rows(data.GetMyCoupon("1", "0")).get(0).get("id"));
		assertEquals(1.0, (Double) rows(data.GetCoupon()).get(1).get("received"), 0);
		assertEquals(1, data.ReceiveCouponAll().a);
		assertEquals(2, rows(data.DjqRecordGet("1", "0", "0")).size());
		assertEquals(2, rows(data.getEdDjq("1")).size());
		// For a payment of 100, the expected amount is 90.0.
		assertEquals(90.0, (Double) data.calculateCouponMoney("zfb", "100", "1").c, 0);
		assertEquals(0, rows(data.PtbRecordGet("1", "1")).size());
	}

	@Test
	public void contentListsAnswerFromThePlatform() throws Exception {
		GetDataImpl data = player();
		assertEquals(2, rows(data.GetGonglueDatas("10", "1")).size());
		assertEquals("新手攻略", rows(data.GetStrategyList(1)).get(0).get("title"));
		assertEquals(1, data.GiftReceive("1").a);
		assertEquals("已领取", data.GiftReceive("1").b);
		assertTrue(((String) rows(data.GetGift(1)).get(0).get("code")).startsWith("VN"));
		assertEquals("首充双倍", rows(data.GetActivityList(1)).get(0).get("title"));
		assertEquals(1, data.SumbitComment("好游戏").a);
		String id = (String) rows(data.GetComment1(1, "0")).get(0).get("id");
		data.SumbitComment("同意", id);
		assertEquals("同意", rows(data.GetComment(id, "1")).get(0).get("content"));
		assertEquals(1, data.sumbitCommentGood(id).a);
		assertEquals(1.0, (Double) rows(data.GetComment1(1, "1")).get(0).get("good"), 0);
		assertEquals(1, rows(data.GetYuYueList("1")).size());
		assertEquals(0, rows(data.GetMyYuYueList("1")).size());
		assertEquals("2026-12-01", data.getServertime("1", "1").getLists().get(0).getDay());
		assertEquals("60级战士", rows(data.getdealdata("1")).get(0).get("title"));
		// The content repeats a phrase 1000 times to check that long messages come back unchanged.
		String longText = String.join("", Collections.nCopies(1000, "欢迎来到示例平台"));
		platform.messages.get(0).put("content", longText);
		assertTrue(longText.equals(rows(data.GetMessage(1)).get(0).get("content")));
		assertEquals(1, data.MessageRead("1").a);
		assertEquals(1.0, (Double) rows(data.GetMessage(1)).get(0).get("read"), 0);
		assertEquals("player01", ((Map<?, ?>) data.GetUserCencer().c).get("username"));
		assertEquals(2.0, (Double) ((Map<?, ?>) data.GetFuli().c).get("coupon"), 0);
	}

	@Test
	public void boundPhoneAndChangedPasswordHoldForNextLogin() throws Exception {
		GetDataImpl data = player();
		data.GetPhoneYzm("1", "13900139000");
		// A seven-character code is refused. The code the platform issued for the number binds it,
		// and a later code allows the password change.
		assertEquals("验证码错误", data.BindPhone("000000x", "13900139000").b);
		assertEquals(1, data.BindPhone(platform.codes.get("13900139000"), "13900139000").a);
		data.GetPhoneYzm2("2", "13900139000");
		assertEquals(1, data.ChangePassword(platform.codes.get("13900139000"), "13900139000", "newpw88").a);
		ResultCode login = data.login(new JSONObject().put("z", "13900139000").put("b", "newpw88").toString());
		// Logging in with the phone number returns the account's own username.
		assertEquals("player01", login.username);
		data.GetPhoneYzm("3", "13900139000");
		assertEquals(1, data.ChangePhoneBind(platform.codes.get("13900139000")).a);
		// Unbinding clears the phone, so the same phone login then fails with code 0.
		assertNull(platform.accounts.get("player01").phone);
		assertEquals(0, data.login(new JSONObject().put("z", "13900139000").put("b", "newpw88").toString()).code);
	}

	@Test
	public void altAccountRenameShowsInTheList() throws Exception {
		GetDataImpl data = player();
		String id = (String) rows(data.GetTrumpetList()).get(0).get("id");
		assertEquals(1, data.changeTrumpet(id, "战士号").a);
		assertEquals("战士号", rows(data.GetTrumpetList()).get(0).get("name"));
		// Renaming an unknown alt-account id returns a as 0.
		assertEquals(0, data.changeTrumpet("999", "法师号").a);
	}

	@Test
	public void roleIsStoredAndLogoutEndsTheSession() throws Exception {
		GetDataImpl data = player();
		// setRoleDate returns a JSONObject, read here with getInt("a").
		assertEquals(1, data.setRoleDate("r1", "剑客", "30", "s1", "双线1服", null).getInt("a"));
		assertEquals("剑客", platform.accounts.get("player01").roles.get(0).getString("rolename"));
		assertTrue(data.SendMessageTrumper().contains("\"a\":1"));
		data.senderror("崩溃日志");
		assertEquals("崩溃日志", platform.errors.get(0));
		assertEquals(1, data.sendtime().code);
		// The token is kept from before logout. After logout, sendtime returns 0 and quick login
		// with the old token fails.
		String token = ValnonorSDKAppService.token;
		assertEquals(1, data.loginOut(ValnonorSDKAppService.userinfo.outInfoToJson().toString()).code);
		assertEquals(0, data.sendtime().code);
		assertEquals(0, data.quickLogin(new JSONObject().put("z", "player01").put("token", token)).code);
	}
}

/*
 * Sends the SDK's requests to its HTTP endpoints and turns each reply into a domain result, a raw
 * string or new values in static fields of ValnonorSDKAppService, which is also where most user,
 * game and channel values come from. Methods that take a JSON string use doRequest, which encodes
 * and gzips the body, and then unzip, which inflates and decodes the reply. Form methods use
 * doRequest2, GET methods use doRequest1, and stream2jobject reads their plain replies. Every
 * transport blocks for up to two attempts with a 3-second pause after each failure, so callers
 * must stay off the main thread.
 */
package com.valnonor.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.ABCResult;
import com.valnonor.sdk.domain.ActivityResult;
import com.valnonor.sdk.domain.CalculateResult;
import com.valnonor.sdk.domain.ChannelMessage;
import com.valnonor.sdk.domain.CommentResult;
import com.valnonor.sdk.domain.CouponResult;
import com.valnonor.sdk.domain.DealResult;
import com.valnonor.sdk.domain.DiscountResult;
import com.valnonor.sdk.domain.DjqEdResult;
import com.valnonor.sdk.domain.DjqRecordResult;
import com.valnonor.sdk.domain.FloatTrumpetResult;
import com.valnonor.sdk.domain.FuLiResult;
import com.valnonor.sdk.domain.GiftResult;
import com.valnonor.sdk.domain.GongLueResult;
import com.valnonor.sdk.domain.MyCouponResult;
import com.valnonor.sdk.domain.OrderInfo;
import com.valnonor.sdk.domain.PayWayResult;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.domain.ServerResult;
import com.valnonor.sdk.domain.StrategyResult;
import com.valnonor.sdk.domain.SystemMessageResult;
import com.valnonor.sdk.domain.UserCencerResult;
import com.valnonor.sdk.domain.WxPayResult;
import com.valnonor.sdk.domain.YuYueResult;
import com.valnonor.sdk.domain.ZBCResult;
import com.valnonor.sdk.ui.UpdateDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl {

	private static final String TAG = "GetDataImpl";// log标签
	/**
	 * Static, so every caller shares one context that outlives any single instance. Only the
	 * constructor sets it. getTelAndQQ uses it to build the update dialog and to start the view
	 * intent.
	 */
	private static Context ctx;// 上下文
	/**
	 * The instance that getInstance hands out. It is replaced only when it or ctx is null.
	 */
	private static GetDataImpl getdataImpl;

	private GetDataImpl(Context ctx) {
		GetDataImpl.ctx = ctx;
	}

	/**
	 * Returns the shared instance, creating it on the first call or when ctx is null. Once an
	 * instance exists, a later call with another context returns the old instance and keeps the
	 * old context. For example, calling with context A and then with context B still leaves ctx
	 * set to A.
	 */
	public static GetDataImpl getInstance(Context _ctx) {
		if (getdataImpl == null || ctx == null) {
			getdataImpl = new GetDataImpl(_ctx);
		}
		return getdataImpl;
	}

	/**
	 * Posts jsonStr to url and returns the body stream of the first reply with status 200. It
	 * returns null when no client is available or when both attempts fail. A null jsonStr sends a
	 * post with no body. The caller owns the returned stream and must read and close it. Every
	 * caller in this class passes it straight to unzip, which does both.
	 */
	public InputStream doRequest(String url, String jsonStr) {
		HttpClient client = NewHttpsClient.getHttpClient();
		if (client == null)
			return null;
		HttpPost post = new HttpPost(url);
		post.addHeader("content-type","text/html");

		Logger.msg("request url:::" + url);

		if (jsonStr != null) {
			// Encoding comes before compression, so the server must gunzip first and decode
			// second, and unzip undoes the reply in that same order. The encoded text becomes
			// bytes with the default charset. If compress fails it returns null instead of a byte
			// array.
			String encodeStr = Encrypt.encode(jsonStr);//加密
			ByteArrayEntity arrayEntity = new ByteArrayEntity(compress(encodeStr.getBytes()));
			post.setEntity(arrayEntity);
		}

		// At most two attempts. A non-200 status, a protocol error and an I/O error all fall
		// through to the 3-second sleep and then the next attempt. The sleep also runs after the
		// second failure, so a request that fails twice returns null after about 6 seconds plus
		// network time. Executing the same post again works because a ByteArrayEntity is
		// repeatable.
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200)
					return response.getEntity().getContent();
			} catch (ClientProtocolException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			}
			try {
				// sleep is a static method, so it pauses the calling thread regardless of the
				// currentThread call. An interrupt cuts the pause short and is logged, and the
				// loop still makes its next attempt.
				Thread.currentThread().sleep(3000);
			} catch (InterruptedException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Sends a GET to url with the same retry rules as doRequest: two attempts, a 3-second pause
	 * after each failure, and null if neither attempt returns 200. Nothing is appended to or
	 * escaped in url, so callers must build the whole query with values that are already URL-safe.
	 * Callers read the reply as UTF-8 text through stream2jobject.
	 */
	public InputStream doRequest1(String url) {
		HttpClient client = NewHttpsClient.getHttpClient();
		if (client == null){
			return null;
		}
		HttpGet post = new HttpGet(url);
		post.setHeader("content-type","text/html");
		Logger.msg("request url:::" + url);
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200){
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			}
			try {
				Thread.currentThread().sleep(3000);
			} catch (InterruptedException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Posts params as a UTF-8 form body with no encoding or compression, retrying like doRequest.
	 * params must not be null, because its toString is logged before anything else happens. Each
	 * pair is URL-encoded, so a value such as a b is sent as a+b. Every Java platform must support
	 * UTF-8, so the catch below never runs in practice.
	 */
	public InputStream doRequest2(String url, List<NameValuePair> params) {
		HttpClient client = NewHttpsClient.getHttpClient();
		if (client == null)
			return null;
		HttpPost post = new HttpPost(url);
		post.setHeader("content-type","application/x-www-form-urlencoded");
		Logger.msg("request url:::" + url);
		Logger.msg("request data:::" + params.toString());
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200){
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			}
			try {
				Thread.currentThread().sleep(3000);
			} catch (InterruptedException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	/*
	 * gzip压缩方法，压缩传过来的byte[]数据
	 * 
	 * @param data byte[]
	 * 
	 * @return byte[] 返回压缩后的数据
	 */
	public static byte[] compress(byte[] data) {
		// Gzips data through the stream overload and returns the compressed bytes. It returns null
		// if anything throws, including when data is null. An empty array still produces a
		// complete gzip stream of header and trailer only, about 20 bytes. The bytes are taken
		// before the streams are closed, but closing a ByteArrayOutputStream does not discard its
		// contents, so that order does not matter.
		byte[] output = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			compress(bais, baos);
			output = baos.toByteArray();
			baos.flush();
			baos.close();
			bais.close();
		} catch (Exception e) {
			Logger.msg("数据压缩异常!");
			e.printStackTrace();
			return null;
		}
		return output;
	}

	/*
	 * 把输入流is的数据压缩后存放在os
	 * 
	 * @param is InputStream os OutputStream
	 */
	public static void compress(InputStream is, OutputStream os)
			throws Exception {
		// Copies is into a gzip stream over os in chunks of 1024 bytes until read returns -1.
		// finish writes the last deflate block and the trailer, which holds the CRC and length;
		// without the trailer the receiver could not inflate or verify the data. Closing gos also
		// closes os, so os cannot be written to afterwards. is is left open for the caller to
		// close.
		GZIPOutputStream gos = new GZIPOutputStream(os);
		int count;
		byte data[] = new byte[1024];
		while ((count = is.read(data, 0, 1024)) != -1) {
			gos.write(data, 0, count);
		}
		gos.finish();
		gos.close();
	}


	/**
	 * Posts the user, channel, game, trumpet username and device id as form fields, along with the
	 * fixed login_device value "2" and version 5. It returns the raw reply text from
	 * stream2jobject. A failed request gives an empty string, never null, and a reply that is a
	 * JSON array comes back wrapped under a jarray key. userinfo and dm must be set, because their
	 * fields are read directly.
	 */
	public String SendMessageTrumper(){
		List<NameValuePair> da = new ArrayList<NameValuePair>();
		da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
		da.add(new BasicNameValuePair("cpsId",ValnonorSDKAppService.agentid));
		da.add(new BasicNameValuePair("gid",ValnonorSDKAppService.gameid));
		da.add(new BasicNameValuePair("xh",ValnonorSDKAppService.userinfo.trumpetusername));
		da.add(new BasicNameValuePair("login_device","2"));
		da.add(new BasicNameValuePair("imeil",ValnonorSDKAppService.dm.imeil));
		da.add(new BasicNameValuePair("version",String.valueOf(5)));
		InputStream inputStream = doRequest2("http://api.game-platform.example/sdkapiv3/index/adddllog", da);
		String backStr =  stream2jobject(inputStream);
		return  backStr;
	}

	/**
	 * 设置时间
	 * @return
	 */
	public ResultCode sendtime() {
		// Sends the username, game id, session token and the fixed value "2", then lets
		// ResultCode.parseWXJson fill the result. The ResultCode is returned even when the request
		// fails or the reply is not JSON. A caller can only tell failure apart by the fields that
		// parseWXJson set or left at their defaults.
		ResultCode result = new ResultCode();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("n", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("g", ValnonorSDKAppService.gameid);
			jsonObject.put("token", ValnonorSDKAppService.token);
			jsonObject.put("c", "2");
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/setTime", jsonObject.toString());
			String str = unzip(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseWXJson(json);
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Inflates the gzip reply, turns it into a String with the default charset and returns
	 * Encrypt.decode of that text. A null stream gives null. Any IOException also gives null,
	 * including the ZipException thrown when the body is not in gzip format. The loop reads 1024
	 * bytes at a time. With UConstants.isdebug on, the decoded text is logged, which runs decode a
	 * second time.
	 */
	public static String unzip(InputStream fis) {
		GZIPInputStream gin = null;
		try {
			if (fis == null) {
				Logger.msg("没有输入流========");
				return null;
			}
			gin = new GZIPInputStream(new BufferedInputStream(fis));
			// The GZIPInputStream constructor has already read and checked the gzip header at this
			// point, but a damaged body can still fail while the loop inflates it.
			Logger.msg("文件解压成功");
			// 输出流仍然使用字节流
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = gin.read(b)) > 0) {
				out.write(b, 0, len);
			}
			// Closing gin also closes the wrapped reply stream fis, so the caller has nothing left
			// to close.
			gin.close();
			out.close();
			String str_result = new String(out.toByteArray());
			if (UConstants.isdebug) {
				Logger.msg("service back data:"+ Encrypt.decode(str_result));
			}
			return Encrypt.decode(str_result);
		} catch (IOException e) {
			Logger.msg("解压文件异常:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * 检查网络
	 */
	public static boolean isNetWorkConneted(Context ctx) {
		// Returns true only when there is an active network that is connected or connecting and
		// that reports itself available. A missing connectivity service, no active network, or any
		// exception such as one caused by a null ctx gives false.
		try {
			ConnectivityManager cmr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cmr != null) {
				NetworkInfo networkinfo = cmr.getActiveNetworkInfo();
				if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
					return networkinfo.isAvailable();
				}
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 获取客服电话和qq
	 */
	public void getTelAndQQ() {
		// Fetches service contact and notice settings and writes them into static fields of
		// ValnonorSDKAppService. The reply's data member is read as a string and parsed again, so
		// the fields sit one level down. For example, {"data":"{\"z\":\"123\",\"c\":10}"} sets
		// service_tel to "123" and ttbrate to 10. A missing or null field falls back to "", to 0,
		// or to 10 for ttbrate. A null reply changes nothing. Any exception clears only tel and qq
		// and leaves fields already written in place.
		try {
			Logger.msg("ValnonorSDKManager:::获取qq与tel");
			String str = null;
			JSONObject json = new JSONObject();
			json.put("z", ValnonorSDKAppService.appid);
			json.put("g", ValnonorSDKAppService.gameid);
			json.put("f", ValnonorSDKAppService.agentid);
			json.put("v", 5);
			json.put("x", "an");
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Service/getkefu", json.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				str = json_result.getString("data");
				json = new JSONObject(str);
				ValnonorSDKAppService.service_tel = json.isNull("z") ? "" : json.getString("z");
				ValnonorSDKAppService.service_qq = json.isNull("b") ? "" : json.getString("b");
				ValnonorSDKAppService.ttbrate = json.isNull("c") ? 10 : json.getInt("c");//爱玩币兑换比率
				ValnonorSDKAppService.notice = json.isNull("d") ? "" : json.getString("d");//弹窗公告
				ValnonorSDKAppService.isgift = json.isNull("e") ? 0 : json.getInt("e");//是否显示礼包
				// Declared final so the anonymous Runnable and the click listener can capture it.
				// Only a non-empty value leads to the dialog.
				final String url = json.isNull("url") ? "" : json.getString("url"); //更新地址，非空时弹出更新对话框
				if (!TextUtils.isEmpty(url)){
					// This method makes a blocking request and so runs off the main thread. The
					// dialog is therefore posted to the main looper, where view work must happen.
					// When the user presses the dialog's button, an ACTION_VIEW intent for the URL
					// is started through the static ctx.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {
							UpdateDialog dialog = new UpdateDialog(ctx,new UpdateDialog.OnButtonClickListener() {
								@Override
								public void onClick() {
									final Uri uri = Uri.parse(url);
									final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									ctx.startActivity(intent);
								}
							});
							dialog.show();
						}
					});
				}
			}

		} catch (Exception e) {
			ValnonorSDKAppService.service_tel = "";
			ValnonorSDKAppService.service_qq = "";
			e.printStackTrace();
		}
	}

	/**
	 * 用户自定义注册业务逻辑 上传数据并获取返回值
	 * 
	 * @return 注册结果ResultCode请参考
	 */
	public ResultCode register(String username, String pwd) {
		// Sends the username, the password as given, the fixed value "2", and game, device,
		// channel, app and device-info values. doRequest then encodes and compresses the whole
		// body. The reply goes to ResultCode.regJson. The returned object is never null, so after
		// a failed request it holds ResultCode's defaults. The reply is logged only when isdebug
		// is on.
		ResultCode result = new ResultCode();
		try {
			JSONObject jasonStr = new JSONObject();
			jasonStr.put("z", username);
			jasonStr.put("b", pwd);
			jasonStr.put("c", "2");
			jasonStr.put("d", ValnonorSDKAppService.gameid);
			jasonStr.put("e", ValnonorSDKAppService.dm.imeil);
			jasonStr.put("f", ValnonorSDKAppService.agentid);
			jasonStr.put("x", ValnonorSDKAppService.appid);
			jasonStr.put("h", ValnonorSDKAppService.dm.deviceinfo);
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/register", jasonStr.toString());
			String str = unzip(is);
			if (UConstants.isdebug) {
				Logger.msg("注册返回数据 = :" + str);
			}
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.regJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用户自定义手机注册
	 * 
	 * @return 注册结果ResultCode请参考
	 */
	public ResultCode mobileRegister(String jasonStr) {
		// The caller supplies the whole JSON body; unlike register, nothing is added here.
		// doRequest runs before the ResultCode is created, so a failed request still returns a
		// fresh, unparsed ResultCode rather than null. A reply is parsed by regJson, the same
		// parser register uses.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/phoneRegister", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			if (UConstants.isdebug) {
				Logger.msg("test = :" + str);
			}
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.regJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取公告板
	 * 
	 * @return
	 */
	public ResultCode getNoticeBoard(String jasonStr) {
		// Posts the caller's JSON string and fills a ResultCode through parseNoticeBoardJson, the
		// same parser getNoticeBoardMsgChange uses. A failed request or an unparsable reply
		// returns the ResultCode with nothing parsed, never null.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Sdkmsg/getmsg", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			if (UConstants.isdebug) {
				Logger.msg("登陆返回数据：" + str);
			}
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseNoticeBoardJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取支付方式
	 * @param money
	 * @return
	 */
	public PayWayResult getchannel(String money) {
		new LinkedHashMap<String, String>();
		// org.json's put throws JSONException only for a null name or a non-finite number, so
		// these puts of strings cannot reach the empty catch. A null value, such as a null money,
		// simply leaves that key out, because put with null removes the mapping.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("z", ValnonorSDKAppService.appid);
			jsonObject.put("zz", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("b", ValnonorSDKAppService.gameid);
			jsonObject.put("bb", ValnonorSDKAppService.agentid);
			jsonObject.put("money", money);
		} catch (JSONException e) {
		}
		// Gson maps the decoded reply text straight onto PayWayResult. When the request fails,
		// unzip returns null and so does this method.
		String response = unzip(doRequest("http://api.game-platform.example/sdkapiv3/Pay/getPayWay", jsonObject.toString()));
		if (response != null) {
			Gson gson = new Gson();
			return gson.fromJson(response, PayWayResult.class);
		}
		return null;
	}

	/**
	 * 支付
	 * @param channel
	 * @param orderInfo
	 * @param amount
	 * @param orderId
	 * @param cid
	 * @return
	 */
	public WxPayResult pay(String channel,OrderInfo orderInfo,String amount,String orderId,String cid) {
		// Combines the order's role, server, product, description, attach and price values with
		// the logged-in user, trumpet name, device, app and channel under short keys, plus
		// orderId, cid and the fixed os value "an". Any getter that returns null drops its key,
		// because put with null removes the mapping. The reply is mapped by Gson onto WxPayResult.
		// A failed request returns null.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("z", channel);
			jsonObject.put("b", amount);
			jsonObject.put("f", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("x", orderInfo.getRoleId());
			jsonObject.put("h", orderInfo.getServerId());
			jsonObject.put("j", ValnonorSDKAppService.gameid);
			jsonObject.put("os", "an");
			jsonObject.put("tr", ValnonorSDKAppService.userinfo.trumpetusername);
			jsonObject.put("xx", orderId);
			jsonObject.put("c", ValnonorSDKAppService.dm.imeil);
			jsonObject.put("d", ValnonorSDKAppService.appid);
			jsonObject.put("e", ValnonorSDKAppService.agentid);
			jsonObject.put("k", orderInfo.getProductName());
			jsonObject.put("l", orderInfo.getProductDesc());
			jsonObject.put("y", orderInfo.getAttach());
			jsonObject.put("p", orderInfo.getPrice());
			jsonObject.put("cid",cid);
		} catch (JSONException e) {
		}
		String response = unzip(doRequest("http://api.game-platform.example/sdkapiv3/Unipay/pay", jsonObject.toString()));
		if (response != null) {
			Gson gson = new Gson();
			return gson.fromJson(response, WxPayResult.class);
		}
		return null;
	}

	/**
	 * 计算使用优惠券后的支付金额
	 * @param payType
	 * @param price
	 * @param cid
	 * @return
	 */
	public CalculateResult calculateCouponMoney(String payType, String price, String cid) {
		new LinkedHashMap<String, String>();
		// Sends the pay type, price and coupon id cid, all as strings, together with the user,
		// game and app ids. The server's answer is mapped onto CalculateResult. null means the
		// request failed.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("z", payType);
			jsonObject.put("os", "an");
			jsonObject.put("c", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("f", ValnonorSDKAppService.gameid);
			jsonObject.put("p", price);
			jsonObject.put("cid", cid);
			jsonObject.put("j", ValnonorSDKAppService.appid);
		} catch (JSONException e) {
		}
		String response = unzip(doRequest("http://api.game-platform.example/sdkapiv3/pay/pre_pay", jsonObject.toString()));
		if (response != null) {
			Gson gson = new Gson();
			return gson.fromJson(response, CalculateResult.class);
		}
		return null;
	}

	/**
	 * 微信登陆
	 * @param jasonStr
	 * @return
	 */
	public ResultCode WeixinLogin(String jasonStr) {
		// Posts the caller's JSON string and reads the reply with regJson, the same parser used
		// for registration. The ResultCode is returned even on failure, with nothing parsed, and
		// the reply is logged only under isdebug.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Login/bang_handle", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			if (UConstants.isdebug) {
				Logger.msg("微信第三方登录 = :" + str);
			}
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.regJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 用户获取手机验证码
	 * @return 注册结果ResultCode请参考
	 */
	public ResultCode getIdentifyCode(String jsonStr) {
		// Same flow as mobileRegister: the caller's JSON goes out unchanged and regJson reads the
		// reply. Here the reply is logged whether or not isdebug is set, including a null reply
		// after a failed request.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/yzm", jsonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("验证码错误返回数据= :" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.regJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据设备号查询登录用户信息
	 * 
	 * @param appid
	 * @param imeil
	 * @return 服务器返回的字符串
	 */
	public String searchLoginUserinfoByImel(String appid, String imeil) {
		// Returns the decoded reply text without parsing it, or null when the request fails. The
		// catch covers only the puts, which cannot throw for these string values.
		try {
			JSONObject json = new JSONObject();
			json.put("z", appid);
			json.put("b", imeil);

			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/sdk/searchUserBuImeil.php", json.toString());
			String str = unzip(is);
			return str;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 登陆
	 * 
	 * @return
	 */
	public ResultCode login(String jasonStr) {
		// Posts the caller's JSON string and fills the ResultCode through parseLoginJson, the
		// parser also used by LoginPhone, quickLogin and visitorLogin. The reply is logged every
		// time. On failure the ResultCode comes back unparsed rather than null.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/dologin", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("登陆返回数据：" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseLoginJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 实名认证
	 * 
	 * @return
	 */
	public ResultCode identify(String jasonStr) {
		// Posts the caller's JSON string and reads the reply with parseTTBTwoJson, the parser
		// refreshTTB and refreshDjq also use. The result is never null. It stays unparsed when the
		// request fails or the reply is not JSON.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Login/idcheck", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("实名认证返回数据：" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseTTBTwoJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 小号状态
	 * 
	 * @return
	 */
	public ResultCode gettrumpet(String jasonStr) {
		// Reads the reply with parseTrumpetJson, the same parser addtrumpet uses, so both calls
		// fill the same ResultCode fields. The result is never null.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/loginxiao/xiaohao", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("小号返回数据：" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseTrumpetJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 添加小号状态
	 * 
	 * @return
	 */
	public ResultCode addtrumpet(String jasonStr) {
		// Same as gettrumpet apart from the endpoint. parseTrumpetJson reads the reply, and the
		// ResultCode is returned even when nothing could be parsed.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/loginxiao/addxiaohao", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("添加小号返回数据：" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseTrumpetJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Starts from an empty ABCResult, so a failed request or a bad reply returns that default
	 * instead of null. The reply is parsed into a JSONObject first, which rejects anything that is
	 * not a JSON object by throwing JSONException. The object is then serialized again for Gson to
	 * map. xiaohao and nickname are sent as given, along with user, game and app ids.
	 */
	public ABCResult changeTrumpet(String xiaohao, String nickname) {
		ABCResult result = new ABCResult();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("username", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("gid", ValnonorSDKAppService.gameid);
			jsonObject.put("appid", ValnonorSDKAppService.appid);
			jsonObject.put("xiaohao", xiaohao);
			jsonObject.put("nickname", nickname);

			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Sdkhome/editxiaohao", jsonObject.toString());
			String str = unzip(is);

			if (str != null) {
				jsonObject = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends a GET whose query holds the game id, num and pagecode, concatenated without escaping,
	 * so all three must already be URL-safe. For example, num 10 and pagecode 2 end the query with
	 * &num=10&pagecode=2. If the request fails, stream2jobject returns "", which passes the null
	 * check; new JSONObject("") then throws JSONException, and the default GongLueResult is
	 * returned.
	 */
	public GongLueResult GetGonglueDatas(String num, String pagecode) {
		GongLueResult result = new GongLueResult();
		try {
			InputStream iternet = doRequest1("http://api.game-platform.example/sdkapiv3/News/lists?gid="+ ValnonorSDKAppService.gameid
					+"&num="+num+"&pagecode="+pagecode);
			String str = stream2jobject(iternet);
			if (str != null) {
				JSONObject json_result = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json_result.toString(), GongLueResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts the user, game, channel and app ids as form fields and maps the reply onto FuLiResult.
	 * A failed request yields "" from stream2jobject, so JSON parsing throws and the initial empty
	 * FuLiResult is returned.
	 */
	public FuLiResult GetFuli() {
		FuLiResult result = new FuLiResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("appid", ValnonorSDKAppService.appid));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkdetail/fuli", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), FuLiResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * lx goes out as its decimal text, so 3 is sent as "3", together with the trumpet id from
	 * ValnonorSDKAppService.trumpetId. Failure handling matches GetFuli: the default GiftResult is
	 * returned.
	 */
	public GiftResult GetGift(int lx) {
		GiftResult result = new GiftResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("appid", ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("lx", ""+lx));
			da.add(new BasicNameValuePair("xiaohao_id", ValnonorSDKAppService.trumpetId));

			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkdetail1/card", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), GiftResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The page number goes out as decimal text with the fixed type "an" and the user, game,
	 * channel and app ids. A JSON array reply arrives wrapped under jarray by stream2jobject, so
	 * it still parses as an object. On failure the empty ActivityResult is returned.
	 */
	public ActivityResult GetActivityList(int pagecode) {
		ActivityResult result = new ActivityResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("pagecode", ""+pagecode));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkdetail/gameActivity", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ActivityResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the page number and the caller's px value along with the usual user, game, channel and
	 * app fields. The reply is mapped onto CommentResult, which GetComment also uses. Failure
	 * returns the empty default.
	 */
	public CommentResult GetComment1(int pagecode, String px) {
		CommentResult result = new CommentResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("pagecode", ""+pagecode));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("px", px));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkcomments/get", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), CommentResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same fields as GetComment1 except that comments_id replaces px, and the request goes to a
	 * different endpoint. The reply maps onto the same CommentResult type, and failure returns the
	 * empty default.
	 */
	public CommentResult GetComment(String id, String pagecode) {
		CommentResult result = new CommentResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("pagecode", ""+pagecode));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("comments_id", id));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkcomments/listscomments", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), CommentResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts content together with the user, game, channel, app and fixed type fields. The reply
	 * maps onto ABCResult, and failure returns the empty ABCResult, never null. The two-argument
	 * overload posts to the same endpoint with an extra pid.
	 */
	public ABCResult SumbitComment(String content) {
		ABCResult result = new ABCResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("content", content));

			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkcomments/commit", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ABCResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Identical to the one-argument overload except for the pid field. ""+pid turns a null pid
	 * into the text "null" instead of leaving the field out.
	 */
	public ABCResult SumbitComment(String content, String pid) {
		ABCResult result = new ABCResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("pid", ""+pid));
			da.add(new BasicNameValuePair("content", content));

			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkcomments/commit", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ABCResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Posts only the username and channel and returns the reply text unparsed. A failed request
	 * returns "", and an array reply comes back wrapped under jarray.
	 */
	public String getredGiftUrl() {
		List<NameValuePair> da = new ArrayList<NameValuePair>();
		da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
		da.add(new BasicNameValuePair("cpsId",ValnonorSDKAppService.agentid));
		InputStream inputStream = doRequest2("http://api.game-platform.example/sdkapicoupon2/Agreement/getinformationurl", da);
		String backStr =  stream2jobject(inputStream);
		return  backStr;
	}

	public UserCencerResult GetUserCencer() {

		// Unlike the form-based getters, this one starts from null, so null means the request
		// failed or the reply was not a JSON object. It goes through doRequest and unzip, so body
		// and reply are encoded and gzipped. Both trumpet id and game id are sent.
		UserCencerResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("appid",ValnonorSDKAppService.appid);
			jsonObject.put("gid",ValnonorSDKAppService.gameid);
			jsonObject.put("cpsId",ValnonorSDKAppService.agentid);
			jsonObject.put("xiaohao_id",ValnonorSDKAppService.trumpetId);

			InputStream inputStream = doRequest("http://api.game-platform.example/sdkapiv3/sdkhomexiaov2/index",jsonObject.toString());
			String backStr = unzip(inputStream);
			Logger.msg("str:  " + backStr);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), UserCencerResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public ABCResult ReceiveCouponOne(String cid) {

		// Sends the username, the coupon id cid and the trumpet id, and maps the reply onto
		// ABCResult. null signals a failed request or an unparsable reply.
		ABCResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("cid", cid);
			jsonObject.put("xiaohao_id",ValnonorSDKAppService.trumpetId);

			InputStream inputStream = doRequest("http://api.game-platform.example/sdkapiv3/Sdkdetailxiaov2/getcoupon",jsonObject.toString());
			String backStr = unzip(inputStream);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public ABCResult ReceiveCouponAll() {

		// Same as ReceiveCouponOne, but sends the game id instead of a single coupon id. A null
		// return again means the request failed or the reply was not a JSON object.
		ABCResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("gid",ValnonorSDKAppService.gameid);
			jsonObject.put("xiaohao_id",ValnonorSDKAppService.trumpetId);

			InputStream inputStream = doRequest("http://api.game-platform.example/sdkapiv3/Sdkdetailxiaov2/getcouponall",jsonObject.toString());
			String backStr = unzip(inputStream);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public ZBCResult PtbAliPay(double cost) {

		// cost is turned into text with Java's double formatting, so 6 is sent as "6.0" and 0.1 as
		// "0.1". The type value is fixed. The device id comes from userinfo.imeil rather than from
		// dm, unlike most other requests. A null result means failure.
		ZBCResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", "zfb");
			jsonObject.put("b", cost + "");
			jsonObject.put("c", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("os", "an");
			jsonObject.put("h", ValnonorSDKAppService.userinfo.imeil);
			jsonObject.put("j", ValnonorSDKAppService.appid);
			jsonObject.put("k", ValnonorSDKAppService.agentid);

			InputStream inputStruam = doRequest("http://api.game-platform.example/sdkapiv3/Alipay/alipay", jsonObject.toString());
			String backStr = unzip(inputStruam);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ZBCResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public ZBCResult PtbWXPay(double cost) {

		// Builds the same body as PtbAliPay except for the fixed type value. The request goes to
		// the URL held in UConstants.wx_buy_ptb instead of a literal. The reply maps onto
		// ZBCResult, and null means failure.
		ZBCResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", "wx");
			jsonObject.put("b", cost + "");
			jsonObject.put("c", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("os", "an");
			jsonObject.put("h", ValnonorSDKAppService.userinfo.imeil);
			jsonObject.put("j", ValnonorSDKAppService.appid);
			jsonObject.put("k", ValnonorSDKAppService.agentid);

			InputStream inputStruam = doRequest(UConstants.wx_buy_ptb, jsonObject.toString());
			String backStr = unzip(inputStruam);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ZBCResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public FloatTrumpetResult GetTrumpetList() {

		// Sends the user, game and app ids and maps the reply onto FloatTrumpetResult. It returns
		// null when the request fails or the reply is not a JSON object.
		FloatTrumpetResult result = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("gid",ValnonorSDKAppService.gameid);
			jsonObject.put("appid",ValnonorSDKAppService.appid);
			InputStream inputStruam = doRequest("http://api.game-platform.example/sdkapiv3/Sdkhome/myxiaohao", jsonObject.toString());
			String backStr = unzip(inputStruam);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), FloatTrumpetResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public YuYueResult GetYuYueList(String pagecode) {

		// Form request with the page number as given. When the request fails, stream2jobject's ""
		// makes JSONObject throw, and the catch returns the still-null result. GetMyYuYueList
		// differs only in its endpoint.
		YuYueResult result = null;
		try {
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("pagecode", pagecode));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/bookinglist", da);
			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), YuYueResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public YuYueResult GetMyYuYueList(String pagecode) {

		// Same fields and failure path as GetYuYueList, so null means the request failed or the
		// reply could not be parsed. The reply maps onto the same YuYueResult type.
		YuYueResult result = null;
		try {
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("cpsId",ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("pagecode", pagecode));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/mybookinglist", da);
			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), YuYueResult.class);
			}
		} catch (JSONException e) {
			return result;
		}


		return result;
	}

	public ABCResult GetPhoneYzm(String type, String tel){
		// type must not be null, because equals is called on it. The username is added only when
		// type is not "5" and a user is logged in. For example, type "5" never sends a username,
		// and type "1" sends one only while isLogin is true. The reply maps onto ABCResult, and
		// null means failure.
		ABCResult result = null;
		try{
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("type", type));
			da.add(new BasicNameValuePair("sj", tel));
			if (!type.equals("5") && ValnonorSDKAppService.isLogin)
				da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/yzm", da);
			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ABCResult.class);
			}
		} catch (JSONException e){

		}
		return result;
	}

	public ABCResult GetPhoneYzm2(String type, String tel){
		// Same endpoint and fields as GetPhoneYzm but never adds the username, whatever type or
		// the login state is.
		ABCResult result = null;
		try{
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("type", type));
			da.add(new BasicNameValuePair("sj", tel));
			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/yzm", da);
			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ABCResult.class);
			}
		} catch (JSONException e){

		}
		return result;
	}

	public ABCResult ChangePhoneBind(String newcode){
		// Sends the code, the username, the channel and the app id, and maps the reply onto
		// ABCResult. It returns null when the request fails or the reply is not a JSON object.
		ABCResult result = null;
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code",newcode);
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("cpsId",ValnonorSDKAppService.agentid);
			jsonObject.put("appid",ValnonorSDKAppService.appid);

			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Sdkhome/jiebang", jsonObject.toString());
			String str = unzip(is);
			if (str != null) {
				jsonObject = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e){

		}
		return result;
	}

	public ABCResult BindPhone(String newcode, String tel){
		// Like ChangePhoneBind but sends newcode and tel instead of code, to its own endpoint.
		// null on failure.
		ABCResult result = null;
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("newcode",newcode);
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("tel", tel);
			jsonObject.put("cpsId",ValnonorSDKAppService.agentid);
			jsonObject.put("appid",ValnonorSDKAppService.appid);

			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Sdkhome/bdtel", jsonObject.toString());
			String str = unzip(is);
			if (str != null) {
				jsonObject = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e){

		}
		return result;
	}

	public ABCResult ChangePassword(String yzm, String phone, String password){
		// yzm, phone and password are always sent. The username is added only while isLogin is
		// true, so the same call also works for a user who is not logged in. null means the
		// request failed or the reply could not be parsed.
		ABCResult result = null;
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("yzm",yzm);
			jsonObject.put("phone",phone);
			if (ValnonorSDKAppService.isLogin)
				jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("password",password);

			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Sdkhome/forgetpassword", jsonObject.toString());
			String str = unzip(is);
			if (str != null) {
				jsonObject = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e){

		}
		return result;
	}

	public DjqRecordResult DjqRecordGet(String pagecode, String screen, String type){
		// type selects the endpoint: exactly "0" picks the first, and any other value, such as "1"
		// or "", picks the second. type must not be null. Both endpoints get the same form fields,
		// including screen. The reply maps onto DjqRecordResult, and null means failure.
		DjqRecordResult result = null;
		try{
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("appid",ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("screen", screen));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("pagecode", pagecode));
			InputStream is;
			if (type.equals("0"))
				is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/getdjqlog", da);
			else
				is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/paydjqlog", da);

			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), DjqRecordResult.class);
			}
		} catch (JSONException e){

		}

		return result;
	}

	public DjqRecordResult PtbRecordGet(String pagecode, String type){
		// Same endpoint choice as DjqRecordGet, with "0" for the first endpoint and anything else
		// for the second, but no screen field is sent. The replies map onto the same
		// DjqRecordResult type.
		DjqRecordResult result = null;
		try{
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("appid",ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("cpsId",ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("pagecode", pagecode));
			InputStream is;
			if (type.equals("0"))
				is = doRequest2("http://api.game-platform.example/sdkapiv3/Userexpand/getptblog", da);
			else
				is = doRequest2("http://api.game-platform.example/sdkapiv3/Userexpand/payptblog", da);

			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), DjqRecordResult.class);
			}
		} catch (JSONException e){

		}

		return result;
	}

	public DjqRecordResult StarRecordGet(String pagecode, String screen, String type){
		// Only the "0" branch sends screen. Any other type posts the remaining fields, without
		// screen, to the second endpoint. Both replies map onto DjqRecordResult, and null means
		// failure.
		DjqRecordResult result = null;
		try{
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			InputStream is;
			if (type.equals("0")) {
				da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
				da.add(new BasicNameValuePair("appid", ValnonorSDKAppService.appid));
				da.add(new BasicNameValuePair("type", "an"));
				da.add(new BasicNameValuePair("screen", screen));
				da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
				da.add(new BasicNameValuePair("pagecode", pagecode));
				is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/getstarcoinlog", da);
			}
			else {
				da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
				da.add(new BasicNameValuePair("appid", ValnonorSDKAppService.appid));
				da.add(new BasicNameValuePair("type", "an"));
				da.add(new BasicNameValuePair("pagecode", pagecode));
				da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
				is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhome/paystarcoinlog", da);
			}

			String str = stream2jobject(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), DjqRecordResult.class);
			}
		} catch (JSONException e){

		}

		return result;
	}

	public MyCouponResult GetMyCoupon(String pagecode, String status) {
		// Parsing sits inside the null check, but stream2jobject returns "" rather than null on
		// failure. The empty string therefore reaches new JSONObject, throws JSONException, and
		// the method returns null. status and pagecode are sent as given.
		MyCouponResult result = null;
		List<NameValuePair> da = new ArrayList<NameValuePair>();
		da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
		da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
		da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
		da.add(new BasicNameValuePair("status", status));
		da.add(new BasicNameValuePair("pagecode", pagecode));
		da.add(new BasicNameValuePair("xiaohao_id", ValnonorSDKAppService.trumpetId));
		da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));

		InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkhomexiao/mycoupon", da);
		String str = stream2jobject(is);
		Logger.msg("str:  " + str);
		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), MyCouponResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public ResultCode LoginPhone(String z, String c, String d, String e, String f, String x, String h, String i){
		// Each argument is sent under the key that matches its own parameter name, for example z
		// under "z" and i under "i". The catch variable is named e1 because a parameter already
		// uses the name e. A non-null reply is logged with the tag "AAA" and then read by
		// parseLoginJson. The ResultCode is returned even on failure.
		ResultCode result = new ResultCode();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("c", c);
			jsonObject.put("d", d);
			jsonObject.put("e", e);
			jsonObject.put("f", f);
			jsonObject.put("x", x);
			jsonObject.put("h", h);
			jsonObject.put("i", i);
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Login/telregister", jsonObject.toString());
			String str = unzip(is);
			if (str != null) {
				Log.i("AAA", str);
				JSONObject json = new JSONObject(str);
				result.parseLoginJson(json);
			}
		} catch (JSONException e1) {
		}
		return result;
	}

	/**
	 * 快速登陆
	 *
	 * @return
	 */
	public ResultCode quickLogin(JSONObject jsonObject) {
		// The caller's JSONObject is serialized as it stands and sent. parseLoginJson reads the
		// reply. A failure leaves the returned ResultCode unparsed, never null.
		ResultCode  result = new ResultCode();
		try {
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Login/auto_login",jsonObject.toString());
			String str = unzip(is);
			if(str!=null){
				JSONObject json = new JSONObject(str);
				result.parseLoginJson(json);
			}
		} catch (JSONException e) {}
		return result;
	}

	public CouponResult GetCoupon() {
		// Sends the user, game, channel, app and trumpet ids with the fixed type "an". Parsing
		// sits inside the null check, as in GetMyCoupon, so a failed request returns null.
		CouponResult result = null;
		List<NameValuePair> da = new ArrayList<NameValuePair>();
		da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
		da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
		da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
		da.add(new BasicNameValuePair("type", "an"));
		da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
		da.add(new BasicNameValuePair("xiaohao_id", ValnonorSDKAppService.trumpetId));

		InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkdetailxiaov2/couponlists", da);
		String str = stream2jobject(is);
		Logger.msg("str:  " + str);
		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), CouponResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public ABCResult sumbitCommentGood(String comments_id) {
		// Posts the username, the app id and comments_id, and maps the reply onto ABCResult. The
		// result starts as an empty ABCResult, so failure returns that default rather than null.
		ABCResult result = new ABCResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));
			da.add(new BasicNameValuePair("comments_id", comments_id));

			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkcomments/good", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ABCResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public StrategyResult GetStrategyList(int pagecode) {
		// The page number goes out as decimal text with the usual user, game, channel, app and
		// fixed type fields. The reply maps onto StrategyResult, and failure returns the initial
		// empty StrategyResult.
		StrategyResult result = new StrategyResult();

		try {
			JSONObject jsonObject = new JSONObject();
			List<NameValuePair> da = new ArrayList<NameValuePair>();
			da.add(new BasicNameValuePair("username", ValnonorSDKAppService.userinfo.username));
			da.add(new BasicNameValuePair("gid", ValnonorSDKAppService.gameid));
			da.add(new BasicNameValuePair("cpsId", ValnonorSDKAppService.agentid));
			da.add(new BasicNameValuePair("type", "an"));
			da.add(new BasicNameValuePair("pagecode", ""+pagecode));
			da.add(new BasicNameValuePair("appid", ""+ValnonorSDKAppService.appid));

			InputStream is = doRequest2("http://api.game-platform.example/sdkapiv3/Sdkdetail/gonglue", da);
			String str = stream2jobject(is);
			Logger.msg("str:  " + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), StrategyResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 游客登陆
	 * 
	 * @return
	 */
	public ResultCode visitorLogin(String jasonStr) {
		// Posts the caller's JSON string and reads the reply with parseLoginJson, as login does.
		// The reply is logged every time, and the ResultCode is returned even when nothing was
		// parsed.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/visitors/visitors", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("登陆返回数据：" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseLoginJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 游客登陆绑定手机
	 * 
	 * @return
	 */
	public ResultCode visitorLoginBinding(String jasonStr) {
		// Like visitorLogin but reads the reply with parseVisitorBindingJson, and logs it only
		// under isdebug. The result is never null.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/visitors/bdvisitors", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			if (UConstants.isdebug) {
				Logger.msg("游客登陆手机绑定返回数据：" + str);
			}
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseVisitorBindingJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用户登出
	 * 
	 * @return
	 */
	public ResultCode loginOut(String jasonStr) {
		// Posts the caller's JSON and lets loginoutJson read the reply. This method clears nothing
		// locally; it only reports what the server answered.
		Logger.msg("loginOut = :用户登出");
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/logout", jasonStr);
		ResultCode result = new ResultCode();
		try{
			String str = unzip(is);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.loginoutJson(json);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}


		return result;
	}

	// 判断是否加速
	public String isStartQuick() {
		// str starts as "" but is overwritten by unzip's result, so a failed request returns null.
		// "" is returned only if building the request body throws first.
		String str = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("g", ValnonorSDKAppService.gameid);
			jsonObject.put("c", "an");
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/pay/getjiasu", jsonObject.toString());
			str = unzip(is);
			Logger.msg("加速返回数据 = :" + str);
		} catch (JSONException e) {
		}
		return str;
	}

	//获取支付方式
	public ResultCode GetPayWay(){
		// Sends only the username and reads the reply with oneregJson, the same parser
		// UserOneKeyRegister uses. The request is sent even if the put failed, in which case the
		// body is an empty object.
		ResultCode resultCode  = new ResultCode();
		JSONObject jsonparam = new JSONObject();
		try {
			jsonparam.put("z", ValnonorSDKAppService.userinfo.username);
		} catch (JSONException e) {
		}
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Pay/getUserSuccess", jsonparam.toString());
		String string =  unzip(is);
		if (string != null) {
			try {
				JSONObject jsonObject = new JSONObject(string);
				resultCode.oneregJson(jsonObject);
			} catch (JSONException e) {
			}
		}
		return  resultCode;
	}

	// 一键取得用户名
	public ResultCode UserOneKeyRegister() {
		// Sends only the app id. The decoded reply, held in a variable called username, is the
		// whole JSON text, which oneregJson parses. The result is never null.
		ResultCode resultCode = new ResultCode();
		JSONObject jsonparam = new JSONObject();
		try {

			jsonparam.put("z", ValnonorSDKAppService.appid);
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/login/oneRegister", jsonparam.toString());
			String username = unzip(is);
			Logger.msg("一键注册获取用户名返回数据=:" + username);
			if (username != null) {
				JSONObject parseJson = new JSONObject(username);
				resultCode.oneregJson(parseJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * ttb
	 * 
	 * @param jasonStr
	 * @return
	 */
	public int getTTB(String jasonStr) {
		// Returns the integer member "b" of the reply. It returns 0 when that member is missing or
		// null, when the request fails, or when the reply is not JSON, so 0 cannot be told apart
		// from a real zero balance.
		int ret = 0;
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Unipay/getTTB", jasonStr);
		try {
			String str = unzip(is);
			Logger.msg("test = www:" + str);
			if (str != null) {
				JSONObject jsonStr = new JSONObject(str);
				ret = jsonStr.isNull("b") ? 0 : jsonStr.getInt("b");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 刷新TTB
	 * @param jasonStr
	 * @return
	 */
	public ResultCode refreshTTB(String jasonStr) {
		// When the request fails, json stays an empty object and parseTTBTwoJson still runs on it,
		// so the ResultCode is returned rather than null. null comes back only when the reply text
		// is not valid JSON, because then the exception skips the creation of result.
		ResultCode result = null;
		try {
			JSONObject json = new JSONObject();
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Unipay/getTTB", jasonStr);
			String str = unzip(is);
			if (str != null) {
				json = new JSONObject(str);
			}
			result = new ResultCode();
			result.parseTTBTwoJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 刷新DJQ
	 * @param jasonStr
	 * @return
	 */
	public ResultCode refreshDjq(String jasonStr) {
		// Same flow as refreshTTB with a different endpoint. A failed request still yields a
		// ResultCode parsed from an empty object, and only an unparsable reply gives null.
		ResultCode result = null;
		try {
			JSONObject json = new JSONObject();
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Ttbpay/getDJQ", jasonStr);
			String str = unzip(is);
			if (str != null) {
				json = new JSONObject(str);
			}
			result = new ResultCode();
			result.parseTTBTwoJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public SystemMessageResult GetMessage(int pagecode){
		// The JSONObject filled here is not what gets sent. The request carries username, channel
		// and pagecode concatenated into the GET query, so they must be URL-safe. Its last use is
		// to hold the parsed reply. null means the request failed or the reply could not be
		// parsed.
		SystemMessageResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("channel",ValnonorSDKAppService.agentid);
			jsonObject.put("pagecode",pagecode+"");
			InputStream inputStream = doRequest1("http://api.game-platform.example/sdkapiv3/Mynews/listnews?username="+ValnonorSDKAppService.userinfo.username+"&channel="+ValnonorSDKAppService.agentid+"&pagecode="+pagecode);
			String backStr = stream2jobject(inputStream);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), SystemMessageResult.class);
			}
		} catch (JSONException e) {
			return  result;
		}
		return result;
	}

	public ABCResult MessageRead(String id){
		// Like GetMessage, the real request is the GET query built from username and id; the
		// JSONObject only ends up holding the parsed reply. The reply maps onto ABCResult, and
		// failure returns null.
		ABCResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("id",id);
			InputStream inputStream = doRequest1("http://api.game-platform.example/sdkapiv3/Mynews/news?username="+ValnonorSDKAppService.userinfo.username+"&id="+id);
			String backStr = stream2jobject(inputStream);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e) {
			return  result;
		}
		return result;
	}


	public ServerResult getServertime(String pagecode, String is_display){
		// Sends a GET with pagecode, is_display, the game id and the fixed type "android". After
		// mapping, the first entry's day is logged when the lists are non-empty, and a failure
		// note is logged otherwise. A failed request returns the initial empty ServerResult.
		ServerResult result = new ServerResult();
		try{
			JSONObject json = new JSONObject();
			json.put("pagecode",pagecode);
			json.put("gid",ValnonorSDKAppService.gameid);
			json.put("is_display",is_display);
			InputStream is = doRequest1("http://api.game-platform.example/sdkapiv3/Server/lists2?pagecode="+pagecode +
					"&is_display="+is_display+"&gid="+ValnonorSDKAppService.gameid+"&type=android");
			String str =  stream2jobject(is);
			Logger.msg("str:  " +str);
			if (str != null) {
				json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), ServerResult.class);
				if (result.getLists() == null || result.getLists().size() == 0){
					Logger.msg("Gson解析失败");
				}else{
					Logger.msg("serverResult:  " +result.getLists().get(0).getDay());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取支付渠道信息
	 * 
	 * @param appid
	 * @return
	 */
	public List<ChannelMessage> getChannelMsg(String appid) {

		// Reads the pay channels and, as a side effect, the four balances kept in
		// ValnonorSDKAppService. The data array is fetched before any balance is written. If data
		// or a balance member is missing, JSONException makes the method return null; balances
		// already written stay in place. Each balance is read as text and parsed as a double, so
		// "12.5" becomes 12.5. An empty data array gives an empty list, not null.
		try {
			JSONObject jsonparam = new JSONObject();
			jsonparam.put("z", appid);
			jsonparam.put("zz", ValnonorSDKAppService.userinfo.username);
			jsonparam.put("b", ValnonorSDKAppService.gameid);
			jsonparam.put("bb", ValnonorSDKAppService.agentid);
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/PayBillionv2/getPayWayv2", jsonparam.toString());
			String jsonStr = unzip(is);

			if (jsonStr != null) {
				if (UConstants.isdebug) {
					Logger.msg("支付渠道返回json=" + jsonStr);
				}
				JSONObject parseJson = new JSONObject(jsonStr);
				JSONArray json_channels = parseJson.getJSONArray("data");
				// The reply text is parsed again for each balance, but the result is identical to
				// reading from parseJson. The balances are written before the channel list is
				// built, so they are updated even if a channel item later fails to parse.
				ValnonorSDKAppService.ttb = Double.parseDouble(new JSONObject(jsonStr).getString("ttb"));
				ValnonorSDKAppService.djq = Double.parseDouble(new JSONObject(jsonStr).getString("djq"));
				ValnonorSDKAppService.startcoin =Double.parseDouble(new JSONObject(jsonStr).getString("xingbi"));
				ValnonorSDKAppService.wallet =Double.parseDouble(new JSONObject(jsonStr).getString("wallet"));
				List<ChannelMessage> channels = new ArrayList<ChannelMessage>();

				// Each item becomes a ChannelMessage built from the integer z, defaulting to 0,
				// and the strings c, b and d, each defaulting to "". The list keeps the order of
				// the reply's array.
				for (int i = 0; i < json_channels.length(); i++) {
					JSONObject jb = json_channels.getJSONObject(i);
					String desc = "";
					ChannelMessage cm = new ChannelMessage(jb.isNull("z") ? 0 : jb.getInt("z"), jb.isNull("c") ? "" : jb.getString("c"),
							jb.isNull("b") ? "" : jb.getString("b"), desc = jb.isNull("d") ? "" : jb.getString("d"));
					channels.add(cm);
				} 
				Logger.msg("ValnonorSDKAppService:::获取到的支付类型不为null");
				return channels;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 支付宝支付--appother
	 * @param type
	 * @param price
	 * @param serverid
	 * @param orderid
	 * @return
	 */
	public ResultCode alipay2server31(String sb, String type, double price, String cid, String username, String trumpetusername, String roleid,
									  String serverid,Double discount, Double cost_price,String gameid, String orderid,
									  String imei, String appid, String agentid,
									  String produname, String prodesc,String fcallbackurl,String attach) {
		// Posts the payment details under short keys and reads the reply with parseAlipayJson.
		// discount and cost_price are boxed Doubles, so put takes its Object overload, and a null
		// value removes the key instead of sending 0. A NaN or infinite price makes put throw, and
		// the method then returns null. alipay2server sends the same keys to another endpoint.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("cid", cid);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("xx", discount);
			jsonObject.put("p", cost_price);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("x", orderid);
			jsonObject.put("y", prodesc);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("os", "an");
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			jsonObject.put("fcallbackurl", fcallbackurl);
			jsonObject.put("sb", sb);
			if (UConstants.isdebug) {
				Logger.msg("json :" + jsonObject.toString());
			}
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/AlipayappotherBillion/apppay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 
	 * 根据用户名查询支付记录
	 * 
	 * @param username
	 * @param type
	 * @param appid
	 * @param page
	 * @return 服务器返回的字符串
	 */
	public String searchOrderByUsername(String username, String type, String appid, int page) {
		// page goes out as a JSON number while the other values are strings. The decoded reply
		// text is returned unparsed, or null when the request fails.
		try {
			JSONObject json = new JSONObject();
			json.put("z", username);
			json.put("c", type);
			json.put("b", appid);
			json.put("d", page);

			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/pay/payRecords", json.toString());
			String str = unzip(is);
			return str;


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 支付宝支付
	 * @param type
	 * @param price
	 * @param serverid
	 * @param orderid
	 * @return
	 */
	public ResultCode alipay2server(String sb, String type, double price, String cid, String username, String trumpetusername, String roleid,
			String serverid,Double discount, Double cost_price,String gameid, String orderid,
			String imei, String appid, String agentid,
			String produname, String prodesc,String fcallbackurl,String attach) {
		// Sends the same set of keys as alipay2server31, to a different endpoint. The reply is
		// read by parseAlipayJson. null means the request failed or the reply was not JSON. A null
		// discount or cost_price drops its key, as in alipay2server31.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("cid", cid);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("xx", discount);
			jsonObject.put("os", "an");
			jsonObject.put("p", cost_price);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("x", orderid);
			jsonObject.put("y", prodesc);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			jsonObject.put("sb", sb);
			jsonObject.put("fcallbackurl", fcallbackurl);
			if (UConstants.isdebug) {
				Logger.msg("json :" + jsonObject.toString());
			}
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/AlipayappBillion/apppay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 海贝富支付
	 * @param type
	 * @param price
	 * @param serverid
	 * @param orderid
	 * @return
	 */
	public ResultCode haiBeiAlipayserver(String type, double price,String username, String roleid,
										 String serverid,String gameid, String orderid,
										 String imei, String appid, String agentid,
										 String produname, String prodesc,String fcallbackurl,String attach) {
		// Sends fewer keys than the alipay2server methods: no cid, discount, cost price, trumpet
		// name or description, but the callback URL is included. The reply is read by
		// parseAlipayJson, and null means failure. chargeHaiBei posts to the same endpoint with
		// extra keys.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("os", "an");
			jsonObject.put("x", orderid);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			jsonObject.put("fcallbackurl", fcallbackurl);
			Logger.msg("json :" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Haibeifu/pay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @函数描述 交易明细
	 * @param
	 */
	public DealResult getdealdata(String pagecode){

		// Sends a GET with pagecode and the game id in the query and maps the reply onto
		// DealResult. The JSONObject filled first is only reused to hold the reply. Failure
		// returns the initial empty DealResult.
		DealResult result = new DealResult();

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pagecode",pagecode);
			jsonObject.put("gid", ValnonorSDKAppService.gameid);
			InputStream is = doRequest1("http://api.game-platform.example/sdkapiv3/Transaction/lists?pagecode="+pagecode+"&gid="+ ValnonorSDKAppService.gameid);
			String str =  stream2jobject(is);
			Logger.msg("str:  " +str);

			if (str != null) {
				jsonObject = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), DealResult.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String stream2jobject(InputStream is){
		// Reads the whole stream as UTF-8 text in chunks of 4096 characters and closes it. A null
		// stream or an IOException gives "", never null. Callers' null checks therefore pass, and
		// new JSONObject("") throws JSONException. A reply whose first character is '[' is wrapped
		// as an object under jarray, so [1,2] becomes {"jarray":[1,2]} and can still be parsed as
		// an object.
		if (is!=null) {
			StringBuffer sb = new StringBuffer();
			char[] b = new char[4096];
			int n;

			try {
				InputStreamReader reader = new InputStreamReader(is, "UTF-8");
				while ((n = reader.read(b)) != -1) {
					sb.append(b,0,n);
				}
				is.close();
				// 返回的是JSON数组时包装成对象
				if (sb.length() > 0 && sb.charAt(0) == 91){
					Log.e("str:","{\"jarray\":"+sb.toString()+"}");
					return "{\"jarray\":"+sb.toString()+"}";
				}
				Log.e("str:", sb.toString());
				return sb.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * 海贝富查询订单
	 * @param username
	 * @param roleid
	 * @param gameid
	 * @param orderid
	 * @return
	 */
	public ResultCode haiBeiStatusServer(String username, String roleid,
										 String gameid, String orderid,
										 String appid, String agentid) {
		// Sends the user, role, game, order, app and channel ids to ask about an order's state.
		// The reply is read by parseAlipayJson, the parser the payment-creation calls also use.
		// null means the request failed or the reply was not JSON.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("f", gameid);
			jsonObject.put("x", orderid);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);

			Logger.msg("json :" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Haibeifu/orderidstatus", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 微付通
	 * @param type
	 * @param price
	 * @param serverid
	 * @param orderid
	 * @return
	 */
	public ResultCode WFTServer(String type, double price, String username, String roleid,
										 String serverid, String gameid, String orderid,
										 String imei, String appid, String agentid,
										 String produname, String prodesc,String fcallbackurl,String attach) {
		// Sends the basic order keys with no os, cid or discount, and reads the reply with
		// parseWXJson. It returns null when the request fails or the reply text is not JSON.
		ResultCode result = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("x", orderid);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			if (UConstants.isdebug) {
				Logger.msg("盛付通h5json :" + jsonObject.toString());
			}
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Weifutong/pay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseWXJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 微信H5支付--other
	 */
	public ResultCode chargeWXH532(String sb, String type, double amount, String cid, String username,
								   String trumpetusername, String roleid, String serverid, Double discount, Double cost_price, String gameid,
								   String orderid, String imeil, String appid, String agent, String productname, String productdesc,
								   String fcallback, String attach) {
		// Sends the same keys as chargeWXH5, to a different endpoint, and reads the reply with
		// parseWXH5payJson. Both the request body and the reply are logged whether or not isdebug
		// is set. null means failure.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("cid", cid);
			jsonObject.put("b", amount);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("xx", discount);
			jsonObject.put("p", cost_price);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("x", orderid);
			jsonObject.put("y", productdesc);
			jsonObject.put("h", imeil);
			jsonObject.put("j", appid);
			jsonObject.put("os", "an");
			jsonObject.put("k", agent);
			jsonObject.put("l", productname);
			jsonObject.put("n", attach);
			jsonObject.put("sb", sb);
			jsonObject.put("fcallbackurl", fcallback);
			Logger.msg("金猪宝请求本地服务器数据:" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Wxh5otherBillion/h5pay", jsonObject.toString());
			String str_result = unzip(is);
			Logger.msg("金猪宝请求本地服务器数据2:" + str_result);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseWXH5payJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ResultCode WPServer(String type, double amount, String username, String roleid, String serverid,
							   String gameid, String orderid, String imeil, String appid, String agent, String productname,
							   String productdesc, String fcallback, String attach) {
		// Sends the basic order keys, logs the body unconditionally, and reads the reply with
		// parseWPJson. null is returned when the request fails or the reply is not JSON.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", amount);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("x", orderid);
			jsonObject.put("h", imeil);
			jsonObject.put("j", appid);
			jsonObject.put("k", agent);
			jsonObject.put("l", productname);
			jsonObject.put("n", attach);
			Logger.msg("WPjson :" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Wppay/pay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseWPJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ttb充值请求
	 * @param type
	 * @param amount
	 * @return
	 */
	public ResultCode chargeTTB(String sb, String type, double amount, double discount, double cost_price, String imeil,
			String appid, String agent, String username, String trumpetusername, String roleid, String serverid,
			String gameid, String productname, String productdes, String attach, String fcallbackurl, String cid) {
		// Keys here mean other things than in the alipay2server methods. "c" holds the device id
		// instead of the username, and "x" holds the role id instead of the order id. Each
		// endpoint has its own layout, so a body must not be copied from another method. The reply
		// is read by parseTTBJson.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", amount);
			jsonObject.put("cid", cid);
			jsonObject.put("xx", discount);
			jsonObject.put("p", cost_price);
			jsonObject.put("c", imeil);
			jsonObject.put("d", appid);
			jsonObject.put("e", agent);
			jsonObject.put("f", username);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("os", "an");
			jsonObject.put("x", roleid);
			jsonObject.put("h", serverid);
			jsonObject.put("j", gameid);
			jsonObject.put("k", productname);
			jsonObject.put("l", productdes);
			jsonObject.put("y", attach);
			jsonObject.put("sb", sb);
			jsonObject.put("fcallbackurl", fcallbackurl);
			if (UConstants.isdebug) {
				Logger.msg("ptbjson :" + jsonObject.toString());
			}
			InputStream is = null;
			// Exactly "ptb" selects the first endpoint; any other type, "djq" included, goes to
			// the second. type must not be null.
			if (type.equals("ptb")){
				is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/ttbnew", jsonObject.toString());
			}else{
				is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/djqpay", jsonObject.toString());
			}
			String str_result = unzip(is);
			Logger.msg("ptbresult :"  +str_result );
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseTTBJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ResultCode wechat2server(String type, double amount, String username, String roleid,
			String serverid, String gameid, String imeil, String appid,
			String agent, String productname, String attach){
		// Sends a smaller body with no os, order id or callback, and reads the reply with
		// parseGFWXJson. A JSON error is logged before null is returned.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", amount);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("h", imeil);
			jsonObject.put("j", appid);
			jsonObject.put("k", agent);
			jsonObject.put("l", productname);
			jsonObject.put("n", attach);
			
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Wxpay/wxpay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseGFWXJson(json_result);
			}
			
		} catch (JSONException e) {
			Logger.msg("微信支付数据jiexi异常");
			e.printStackTrace();
		}
		return result;
	}


	public DjqEdResult getEdDjq(String pagecode){

		// Sends a GET with pagecode, the username and the game id, unescaped, in the query. The
		// reply maps onto DjqEdResult. Because of stream2jobject's "", a failed request returns
		// the initial empty DjqEdResult.
		DjqEdResult result = new DjqEdResult();

		InputStream is = doRequest1("http://api.game-platform.example/sdkapiv3/home/getCouponsLog?pagecode="+pagecode+
				"&username="+ValnonorSDKAppService.userinfo.username+"&gid="+ValnonorSDKAppService.gameid);
		String str =  stream2jobject(is);
		Logger.msg("str"+str);
		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), DjqEdResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public DjqEdResult getAllDjq(String pagecode){

		// Same as getEdDjq, but the query also carries the channel as agent, and the request goes
		// to another endpoint. A failed request returns the initial empty DjqEdResult.
		DjqEdResult result = new DjqEdResult();

		InputStream is = doRequest1("http://api.game-platform.example/sdkapiv3/home/getCoupons?pagecode="+pagecode+
				"&username="+ValnonorSDKAppService.userinfo.username+"&gid="+ValnonorSDKAppService.gameid+"&agent="+ValnonorSDKAppService.agentid);
		String str =  stream2jobject(is);
		Logger.msg("str"+str);
		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				Gson gson = new Gson();
				result = gson.fromJson(json.toString(), DjqEdResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * 汇付宝支付
	 * @param type
	 * @param price
	 * @param serverid
	 * @param orderid
	 * @return
	 */
	public ResultCode Huifubaopayserver(String type, double price,String username, String roleid,
									 String serverid,String gameid, String orderid,
									 String imei, String appid, String agentid,
									 String produname, String prodesc,String fcallbackurl,String attach) {
		// Sends the same keys as haiBeiAlipayserver, to another endpoint. The reply is read by
		// parseAlipayJson, and null means failure.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("os", "an");
			jsonObject.put("x", orderid);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			jsonObject.put("fcallbackurl", fcallbackurl);
			Logger.msg("json :" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/huifu/pay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 艾金支付
	 * @param type
	 * @param price
	 * @param serverid
	 * @param orderid
	 * @return
	 */
	public ResultCode YouYangAlipayserver(String type, double price,String username, String roleid,
											 String serverid,String gameid, String orderid,
											 String imei, String appid, String agentid,
											 String produname, String prodesc,String fcallbackurl,String attach) {
		// Same body as Huifubaopayserver with a different endpoint. The reply is logged and then
		// read by parseAlipayJson. null means the request failed or the reply was not JSON.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("os", "an");
			jsonObject.put("x", orderid);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			jsonObject.put("fcallbackurl", fcallbackurl);
			Logger.msg("json :" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Aijinfu/pay", jsonObject.toString());
			String str_result = unzip(is);
			Logger.msg("str:" + str_result);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ttb充值请求
	 * @param type
	 * @param price
     * @param imei
     * @param appid
     * @param agentid
     * @param username
     * @param trumpetusername
     * @param roleid
     * @param serverid
     * @param gameid
     * @param produname
     * @param prodesc
     * @param attach
     * @param fcallbackurl
     * @param cost_price
     * @return
     */
	public ResultCode chargeDZQ(String sb, String cid, String type, double price,
								   String imei, String appid, String agentid, String username, String trumpetusername,
								   String roleid, String serverid, String gameid,
								   String produname, String prodesc, String attach, String fcallbackurl, double cost_price) {
		// Sends an in-app currency payment and reads the reply with parseTTBJson. Key meanings
		// follow chargeTTB's layout, not that of alipay2server. Unlike the 18-argument overload,
		// no discount key is sent.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type); //type  赠币卷，爱玩币，星币
			jsonObject.put("cid", cid); //赠币卷id
			jsonObject.put("b", price);
			jsonObject.put("c", imei); //设备号
			jsonObject.put("d", appid);
			jsonObject.put("e", agentid); //渠道
			jsonObject.put("f", username); //用户名
			jsonObject.put("tr", trumpetusername); //小号
			jsonObject.put("p", cost_price);
			jsonObject.put("x", roleid); //角色id
			jsonObject.put("os", "an"); //系统
			jsonObject.put("h", serverid); // 服id
			jsonObject.put("j", gameid); // 游戏id
			jsonObject.put("k", produname); // 名称
			jsonObject.put("l", prodesc); // 描述
			jsonObject.put("y", attach);
			jsonObject.put("sb", sb);
			jsonObject.put("fcallbackurl", fcallbackurl);
			if (UConstants.isdebug) {
				Logger.msg("json :" + jsonObject.toString());
			}
			InputStream is = null;
			// A switch on a String compares with equals, so only exactly "ptb", "djq" or
			// "starcoin" sends a request. Any other type leaves is null, unzip returns null, and
			// the method returns null without contacting the server. A null type throws
			// NullPointerException, which the JSONException catch does not handle.
			switch (type) {
				case "ptb":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/ttbnew", jsonObject.toString()); //ptb
					break;
				case "djq":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/djqpay",
							jsonObject.toString()); //赠币券
					break;
				case "starcoin":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/starcoinpay",
							jsonObject.toString()); // 星币
					break;
			}

			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseTTBJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ResultCode chargeDZQ(String sb, String cid, String type, double price, String imei, String appid, String agentid, String username, String trumpetusername,
								String roleid, String serverid, String gameid, String produname, String prodesc, String attach, String fcallbackurl, double cost_price, double discount) {

		// Same as the 17-argument overload, plus the discount under "xx" and a fourth accepted
		// type, "wallet", which goes to its own endpoint. Any other type again sends nothing and
		// returns null.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type); //type  赠币卷，爱玩币，星币
			jsonObject.put("cid", cid); //赠币卷id
			jsonObject.put("b", price);
			jsonObject.put("c", imei); //设备号
			jsonObject.put("d", appid);
			jsonObject.put("e", agentid); //渠道
			jsonObject.put("f", username); //用户名
			jsonObject.put("tr", trumpetusername); //小号
			jsonObject.put("p", cost_price);
			jsonObject.put("x", roleid); //角色id
			jsonObject.put("h", serverid); // 服id
			jsonObject.put("j", gameid); // 游戏id
			jsonObject.put("os", "an"); //系统
			jsonObject.put("k", produname); // 名称
			jsonObject.put("l", prodesc); // 描述
			jsonObject.put("y", attach);
			jsonObject.put("fcallbackurl", fcallbackurl);
			jsonObject.put("xx", discount);
			jsonObject.put("sb", sb);
			if (UConstants.isdebug) {
				Logger.msg("json :" + jsonObject.toString());
			}
			InputStream is = null;
			switch (type) {
				case "ptb":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/ttbnew", jsonObject.toString()); //ptb
					break;
				case  "djq":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/djqpay", jsonObject.toString()); //赠币券
					break;
				case "starcoin":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillion/starcoinpay", jsonObject.toString()); // 星币
					break;
				case "wallet":
					is = doRequest("http://api.game-platform.example/sdkapiv3/TtbpayBillionv2/wallet", jsonObject.toString()); // 钱包
					break;
			}
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();

				result.parseTTBJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ResultCode shengfutongServer(String type, double price, String username, String roleid,
								 String serverid, String gameid, String orderid,
								 String imei, String appid, String agentid,
								 String produname, String prodesc,String fcallbackurl,String attach) {
		// Exactly "wx" posts to the first endpoint, and any other type goes to the second; type
		// must not be null. Both replies are read by parseWXJson. null means failure.
		ResultCode result = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("x", orderid);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			if (UConstants.isdebug) {
				Logger.msg("盛付通json :" + jsonObject.toString());
			}
			InputStream is;
			if (type.equals("wx"))
				is = doRequest("http://api.game-platform.example/sdkapiv3/Wxpay/xqtpay", jsonObject.toString());
			else
				is = doRequest("http://api.game-platform.example/sdkapiv3/shengpay/shengpay", jsonObject.toString());

			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseWXJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上传错误信息
	 * @param error
	 * @return
	 */
	public Void senderror(String error){
		// Posts error as a single form field. The stream doRequest2 returns is dropped unread. The
		// method blocks through the usual retries and always returns null, which the Void return
		// type allows.
		List<NameValuePair> da = new ArrayList<NameValuePair>();
		da.add(new BasicNameValuePair("msg",error));
		doRequest2("http://api.game-platform.example/sdkapiv3/index/dolog", da);

		return  null;
	}

	public ResultCode shengfutongH5Server(String type, double price, String username, String roleid,
										  String serverid, String gameid, String orderid,
										  String imei, String appid, String agentid,
										  String produname, String prodesc,String fcallbackurl,String attach) {
		// Sends the same body as shengfutongServer to a single endpoint, whatever the type. The
		// reply is read by parseSFTWXJson. null means failure.
		ResultCode result = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", price);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("x", orderid);
			jsonObject.put("h", imei);
			jsonObject.put("j", appid);
			jsonObject.put("k", agentid);
			jsonObject.put("l", produname);
			jsonObject.put("n", attach);
			if (UConstants.isdebug) {
				Logger.msg("盛付通h5json :" + jsonObject.toString());
			}
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/shengpay/shengpayWx", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseSFTWXJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 折扣信息
	 * @return
	 */
	public DiscountResult payDiscount(){
		// Sends the username, game id and channel, and maps the reply onto DiscountResult. The
		// reply is logged even when it is null. The method returns null when the request fails or
		// the reply is not a JSON object.
		DiscountResult rc = null;
		JSONObject json = new JSONObject();
		try {
			json.put("z", ValnonorSDKAppService.userinfo.username);
			json.put("b", ValnonorSDKAppService.gameid);
			json.put("c", ValnonorSDKAppService.agentid);
			InputStream reader = doRequest("http://api.game-platform.example/sdkapiv3/PayBillionv2/getBillion", json.toString());
			String baback = unzip(reader);
			if (baback != null){
				json = new JSONObject(baback);
				Gson gson = new Gson();
				rc = gson.fromJson(json.toString(), DiscountResult.class);
			}
			Logger.msg("折扣信息反回："+baback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * 设置角色信息
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param serverId
	 * @param serverName
	 * @param ext
	 * @return
	 */
	public JSONObject setRoleDate(String roleId, String roleName, String roleLevel, String serverId, String serverName, JSONObject ext) {
		// Reports the role and server for the logged-in user and trumpet name, and returns the
		// reply as a JSONObject, or null when the request fails.
		JSONObject jsonObject = null;
		try {
			JSONObject json = new JSONObject();
			json.put("z", ValnonorSDKAppService.userinfo.username);
			json.put("b", ValnonorSDKAppService.gameid);
			json.put("c", roleId);
			json.put("d", roleName);
			json.put("e", roleLevel);
			json.put("f", serverId);
			json.put("x", serverName);
			json.put("xh",ValnonorSDKAppService.userinfo.trumpetusername);
			// ext is sent as a string inside the body, not as a nested object. For example,
			// {"vip":3} becomes "h":"{\"vip\":3}". A null or empty ext leaves the key out.
			if (ext != null && ext.length() > 0)
				json.put("h", ext.toString());
			json.put("i", ValnonorSDKAppService.appid);
			InputStream reader = doRequest("http://api.game-platform.example/sdkapiv3/user/setRole", json.toString());
			String baback = unzip(reader);
			if (baback != null)
				jsonObject = new JSONObject(baback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}



	/**
	 * 领取卡券
	 * @param cardId
	 * @return
	 */
	public ABCResult GiftReceive(String cardId) {
		// Sends cardId, the username and the trumpet id, and maps the reply onto ABCResult. It
		// returns null when the request fails or the reply is not a JSON object.
		ABCResult result = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cardid", cardId);
			jsonObject.put("username",ValnonorSDKAppService.userinfo.username);
			jsonObject.put("xiaohao_id", ValnonorSDKAppService.trumpetId);

			InputStream inputStream = doRequest("http://api.game-platform.example/sdkapiv3/card1/receive",jsonObject.toString());
			String backStr = unzip(inputStream);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取公告板更多信息
	 * 
	 * @return
	 */
	public ResultCode getNoticeBoardMsgChange(String jasonStr) {
		// Same flow as getNoticeBoard, with another endpoint and the same parseNoticeBoardJson
		// parser. A ResultCode is always returned.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/sdkmsg/msgchange", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			if (UConstants.isdebug) {
				Logger.msg("公告栏返回数据：" + str);
			}
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseNoticeBoardJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * H5支付
	 * @param type
	 * @param amount
	 * @param cost_price
	 * @param orderid
	 * @return
	 */
	public ResultCode chargeJZ(String type, double amount, String username, String trumpetusername, String roleid,
							   String serverid, Double discount, Double cost_price, String gameid, String orderid, String imeil,
							   String appid, String agent, String productname, String productdesc, String fcallback, String attach,
							   String cid) {
		// Sends the order keys including discount, cost price and trumpet name, but no os, sb or
		// cid. The reply is read by parseH5Json. A null Double drops its key. null means failure.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", amount);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("xx", discount);
			jsonObject.put("p", cost_price);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("x", orderid);
			jsonObject.put("y", productdesc);
			jsonObject.put("h", imeil);
			jsonObject.put("j", appid);
			jsonObject.put("k", agent);
			jsonObject.put("l", productname);
			jsonObject.put("n", attach);
			jsonObject.put("fcallbackurl", fcallback);
			Logger.msg("金猪宝请求本地服务器数据:" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/H5pay/pay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseH5Json(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 海贝富支付
	 * @param type
	 * @param amount
	 * @param cost_price
	 * @param orderid
	 * @return
	 */
	public ResultCode chargeHaiBei(String type, double amount, String username, String trumpetusername, String roleid,
								   String serverid, Double discount, Double cost_price, String gameid, String orderid, String imeil,
								   String appid, String agent, String productname, String productdesc, String fcallback, String attach,
								   String cid) {
		// Posts the same keys as chargeJZ to the endpoint haiBeiAlipayserver uses, and reads the
		// reply with parseAlipayJson. It returns null when the request fails or the reply is not
		// JSON.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("b", amount);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("xx", discount);
			jsonObject.put("p", cost_price);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("x", orderid);
			jsonObject.put("y", productdesc);
			jsonObject.put("h", imeil);
			jsonObject.put("j", appid);
			jsonObject.put("k", agent);
			jsonObject.put("l", productname);
			jsonObject.put("n", attach);
			jsonObject.put("fcallbackurl", fcallback);
			Logger.msg("金猪宝请求本地服务器数据:" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/Haibeifu/pay", jsonObject.toString());
			String str_result = unzip(is);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseAlipayJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 微信H5支付
	 *
	 * @param type
	 * @param amount
	 * @return
	 */
	public ResultCode chargeWXH5(String sb, String type, double amount, String cid, String username,
								 String trumpetusername, String roleid, String serverid, Double discount, Double cost_price, String gameid,
								 String orderid, String imeil, String appid, String agent, String productname, String productdesc,
								 String fcallback, String attach) {

		// Same keys as chargeWXH532 under another path prefix, with the reply read by
		// parseWXH5payJson. The body and the decoded reply are both logged every time. null means
		// failure.
		ResultCode result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);
			jsonObject.put("cid", cid);
			jsonObject.put("b", amount);
			jsonObject.put("c", username);
			jsonObject.put("d", roleid);
			jsonObject.put("e", serverid);
			jsonObject.put("f", gameid);
			jsonObject.put("xx", discount);
			jsonObject.put("p", cost_price);
			jsonObject.put("tr", trumpetusername);
			jsonObject.put("x", orderid);
			jsonObject.put("os", "an");
			jsonObject.put("y", productdesc);
			jsonObject.put("h", imeil);
			jsonObject.put("j", appid);
			jsonObject.put("k", agent);
			jsonObject.put("l", productname);
			jsonObject.put("n", attach);
			jsonObject.put("sb", sb);
			jsonObject.put("fcallbackurl", fcallback);
			Logger.msg("金猪宝请求本地服务器数据:" + jsonObject.toString());
			InputStream is = doRequest("http://api.game-platform.example/sdkapicoupon2/Wxh5Billion/h5pay", jsonObject.toString());
			String str_result = unzip(is);
			Logger.msg("金猪宝请求本地服务器数据2:" + str_result);
			if (str_result != null) {
				JSONObject json_result = new JSONObject(str_result);
				result = new ResultCode();
				result.parseWXH5payJson(json_result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}



	/**
	 * 查询可用代金券
	 *
	 * @return
	 */
	public ResultCode checkDeduction(String jasonStr) {
		// Posts the caller's JSON and reads the reply with parseDeductionJson. The reply is logged
		// every time, and the ResultCode is returned even when nothing was parsed.
		InputStream is = doRequest("http://api.game-platform.example/sdkapiv3/payxiao/getcoupons", jasonStr);
		ResultCode result = new ResultCode();
		try {
			String str = unzip(is);
			Logger.msg("查询代金券：" + str);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				result.parseDeductionJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ZBCResult payForWallet(String payway,String money) {

		// money goes out as given and payway as the type. The device id comes from userinfo.imeil,
		// as in PtbAliPay. The reply maps onto ZBCResult, and null means the request failed or the
		// reply could not be parsed.
		ZBCResult result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", payway);
			jsonObject.put("b", money);
			jsonObject.put("c", ValnonorSDKAppService.userinfo.username);
			jsonObject.put("os", "an");
			jsonObject.put("h", ValnonorSDKAppService.userinfo.imeil);
			jsonObject.put("j", ValnonorSDKAppService.appid);
			jsonObject.put("k", ValnonorSDKAppService.agentid);

			InputStream inputStruam = doRequest("http://api.game-platform.example/sdkapiv3/Wallet/pay", jsonObject.toString());
			String backStr = unzip(inputStruam);
			if (backStr != null) {
				jsonObject = new JSONObject(backStr);
				Gson gson = new Gson();
				result = gson.fromJson(jsonObject.toString(), ZBCResult.class);
			}
		} catch (JSONException e) {
			return result;
		}
		return result;
	}

}

/*
 * Static helpers for an SDK. They gather device facts into a DeviceMsg and read manifest metadata
 * plus a channel marker inside the APK into static fields of ValnonorSDKAppService and UConstants.
 * They also query installed packages, running processes and tasks, and launch other apps. Another
 * path fetches network images on a background thread, optionally masks them into circles or
 * rounded rectangles, and posts the result to an ImageView. Util keeps no state of its own:
 * getGameAndAppId calls getChannel, getDeviceData may write through SaveUserInfoManager, and
 * loadImage hands decoded bitmaps to ImageCircle or ImageRound.
 */
package com.valnonor.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.DeviceMsg;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {


	/**
	 * 获取useragent
	 *
	 */
	public static String getUserUa(Context context){
		// The WebView is created only to read its default user-agent string and is destroyed
		// before returning so it holds nothing afterwards.
		WebView webView=new WebView(context);
		webView.layout(0, 0, 0, 0);
		String userAgentString = webView.getSettings().getUserAgentString();
		webView.destroy();

		return userAgentString;
	}

	public static DeviceMsg getDeviceData(Context context, int flag) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		DeviceMsg dm = new DeviceMsg();
		// For example, a release string of "10" gives "android10".
		dm.deviceinfo = "android" + android.os.Build.VERSION.RELEASE;
		dm.devicename = android.os.Build.MODEL;
		dm.userua=getUserUa(context);

		String net_type = IntenetUtil.getNetworkState(context);
		dm.net_type = net_type;

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mWm.getDefaultDisplay().getMetrics(metrics);
		// Vertical density comes first, then horizontal, joined by "*".
		dm.dpi = metrics.ydpi + "*" + metrics.xdpi;

			// On API level 29 and above flag is ignored and the identifier comes from
			// DeviceUuidFactory; the UUID is fetched once for the field and again for the log
			// line.
			if (Build.VERSION.SDK_INT > 28) {
				dm.imeil= DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
				 Log.i("Devlog","获取UUID："+DeviceUuidFactory.getInstance(context).getDeviceUuid());
				 Logger.msg("获取UUID："+dm.imeil);
			}else {
				// Flags 1 and 4 read the device and subscriber IDs from TelephonyManager, 2 uses
				// the ANDROID_ID setting and also saves it under "imei", and 3 fills placeholders;
				// any other flag leaves imeil, ProvidersName and userip unset.
				switch (flag) {
					case 1:
						dm.imeil = tm.getDeviceId();
						String IMSI = tm.getSubscriberId();
						// A null or empty subscriber ID means no SIM; otherwise the leading five
						// digits choose a carrier name, and a prefix matching none of the listed
						// ones leaves ProvidersName unset.
						if(IMSI == null||IMSI.equals("")){
							dm.ProvidersName = "设备无sim卡";
						}else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")){
							dm.ProvidersName = "中国移动";
						}else if (IMSI.startsWith("46001")) {
							dm.ProvidersName = "中国联通";
						}else if (IMSI.startsWith("46003")) {
							dm.ProvidersName = "中国电信";
						}
						// userip receives the int network-type code from TelephonyManager.
						dm.userip = tm.getNetworkType();
						break;
					case 2:
						dm.imeil = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						// A missing ANDROID_ID becomes "0" so the value saved below is never null.
						if (dm.imeil == null) {
							dm.imeil = "0";
						}
						SaveUserInfoManager.getInstance(context).save("imei",dm.imeil);
						dm.ProvidersName = "用户拒绝提供运营商信息";
						dm.userip = 0;
						break;
					case 3:
						dm.imeil = "0";
						dm.ProvidersName = "用户拒绝提供运营商信息";
						dm.userip = 0;
						break;
					case 4:
						{
							dm.imeil = tm.getDeviceId();
							String IMSI1 = tm.getSubscriberId();
							if (IMSI1 == null || IMSI1.equals("")) {
								dm.ProvidersName = "设备无sim卡";
							} else if (IMSI1.startsWith("46000") || IMSI1.startsWith("46002")) {
								dm.ProvidersName = "中国移动";
							} else if (IMSI1.startsWith("46001")) {
								dm.ProvidersName = "中国联通";
							} else if (IMSI1.startsWith("46003")) {
								dm.ProvidersName = "中国电信";
							}
							dm.userip = tm.getNetworkType();
						}
						break;
				}
				 Logger.msg("获取UUID33："+dm.imeil);
			}


		return dm;
	}

	public static boolean isRunning(Context context, String Name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();// 获取运行中的进程
		for (ActivityManager.RunningAppProcessInfo rapi : infos) {
			// Matches the exact process name; false when no listed process has it.
			if (rapi.processName.equals(Name)) {
				return true;
			}
		}
		return false;
	}

	public static void sendmessage(Context con, Bundle bdl) {
		PackageManager pm = con.getPackageManager();
		// Launches a fixed package with the bundle as extras and does nothing if that package has
		// no launch intent; NEW_TASK lets con be a non-Activity context.
		Intent LaunchIntent = pm.getLaunchIntentForPackage("com.mily.gamebox");
		if (LaunchIntent == null) {
			return;
		}
		LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LaunchIntent.putExtras(bdl);
		con.startActivity(LaunchIntent);
	}
	public static void bring2Front(Context context) {
		ActivityManager activtyManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the three most recent tasks are checked; the first whose top activity belongs to
		// this package is moved to the front with MOVE_TASK_WITH_HOME, and the rest are left
		// alone.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activtyManager
				.getRunningTasks(3);
		for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
			if (context.getPackageName().equals(
					runningTaskInfo.topActivity.getPackageName())) {
				activtyManager.moveTaskToFront(runningTaskInfo.id,
						ActivityManager.MOVE_TASK_WITH_HOME);
				return;
			}
		}
	}

	public static void getGameAndAppId(Context con) {
		PackageManager pm = con.getPackageManager();
		try {
			// The channel is read first so a channel marker in the APK can take precedence over
			// the manifest agent value below.
			String channel = getChannel(con);
			ApplicationInfo appinfo = pm.getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appinfo.metaData;
			Log.e("sdk", "bundle");
			if (null != bundle) {
				// getInt returns 0 for a missing key, so absent ids become "0"; a value of 1234
				// becomes "1234".
				ValnonorSDKAppService.appid = bundle.getInt("VALNONOR_APPID") + "";
				ValnonorSDKAppService.gameid = bundle.getInt("VALNONOR_GAMEID") + "";
				String agentid = bundle.getString("VALNONOR_AGENT");
				ValnonorSDKAppService.Hum_Id = bundle.getInt("Hum_Id") + "";
				ValnonorSDKAppService.UM_KEY = bundle.getString("UM_KEY", "");
				Log.e("sdk", "appid");
				// Only VALNONOR_DEBUG equal to 1 enables debug; a missing key or any other value
				// disables it.
				if (bundle.getInt("VALNONOR_DEBUG", 0) == 1) {
					UConstants.isdebug = true;
				} else
					UConstants.isdebug = false;
				Log.e("sdk", "debug");
				UConstants.QQ_APP_ID = bundle.getString("QQ_APP_ID", "");
				// Unlike QQ_APP_ID, these two have no default and are null when absent.
				UConstants.WX_APP_ID = bundle.getString("WX_APP_ID");
				UConstants.WX_APP_SECRET = bundle.getString("WX_APP_SECRET");
				// agentid is filled only while still unset: a non-empty channel wins, otherwise
				// the manifest value, which may itself be null.
				if (ValnonorSDKAppService.agentid == null || ValnonorSDKAppService.agentid.equals("")) {
					if (channel != null && !"".equals(channel)) {
						ValnonorSDKAppService.agentid = channel;
					} else {
						ValnonorSDKAppService.agentid = agentid;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("sdk", e.getMessage());
			e.printStackTrace();
		}
	}

	//获取渠道
	public static String getChannel(Context context) {
		String CHANNELNAME = "";
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		try {
			// The installed APK is opened as a zip and scanned for an entry whose name starts with
			// META-INF/gamechannel; the first match ends the scan.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/gamechannel")) {
					CHANNELNAME = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The channel is the text between the first and second underscore:
		// "META-INF/gamechannel_abc" gives "abc" and "META-INF/gamechannel_a_b" gives "a". With no
		// marker, or a marker without text after an underscore, split yields one element and "" is
		// returned.
		String[] channelArr = CHANNELNAME.split("_");
		if(channelArr != null && channelArr.length >= 2){
			CHANNELNAME = channelArr[1];
		}else{
			return "";
		}
		return CHANNELNAME;
	}

	/**
	 * 检测nox
	 */
	public static boolean isNox(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		if (packages != null) {
			// Returns true on the first installed package equal to either of two fixed launcher
			// package names.
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				String packageName = packageInfo.packageName;
				if (packageName.equals("com.bignox.launcher")) {
				    return true;
				}else if(packageName.equals("com.vphone.launcher")){
					return true;
				}
			}
		}
		return false;
	}

	//判断是否安装
	public static boolean isAppInstalled(Context ctx, String packageName) {
		PackageManager pm = ctx.getPackageManager();
		try {
			// Presence is decided by whether this lookup throws NameNotFoundException; the log
			// text is the same whatever package is checked.
			pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Logger.msg("微信支付已安装");
		} catch (PackageManager.NameNotFoundException e) {
			Logger.msg("微信支付插件未安装");
			return false;
		}
		return true;
	}

	// 判断QQ是否安装
	public static boolean isQQClientAvailable(Context ctx,String packageName) {
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				// Compares ignoring case, unlike isAppInstalled, which asks for the exact name.
				if (pn.equalsIgnoreCase(packageName))
					return true;
			}
		}
		return false;
	}

	//是否是平板
	public static boolean isPad(Context ctx) {
		WindowManager mWm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = mWm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// The diagonal in inches comes from pixels over density per axis: 1080 px and 1920 px at
		// 400 dpi give sqrt(2.7 squared plus 4.8 squared), about 5.5, so false; 6.0 or more counts
		// as a tablet.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);// 屏幕尺寸
		if (screenInches >= 6.0) {
			return true;
		} else {
			return false;
		}
	}

	/*打开其他应用程序*/
	public static void openOtherApp(Context ctx, String packName){
		PackageManager pm = ctx.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packName);
		if (intent != null) {
			// No NEW_TASK flag is added here, and an absent launch intent is silently ignored.
			ctx.startActivity(intent);
		}
	}

	//加载网络图片
	public static void loadImage(final String imgUrl, final ImageView imageView, final int isCircle){
		// Network work runs on a new thread; each view update is posted through imageView.post so
		// it runs on the view's UI thread.
		new Thread(){
			@Override
			public void run() {
				HttpURLConnection connection = null;
				InputStream inputStream = null;
				try {
					URL url = new URL(imgUrl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					// Only HTTP 200 is handled; any other status leaves the view unchanged.
					if (connection.getResponseCode() == 200){
						inputStream = connection.getInputStream();
						final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						// isCircle picks the shape: 0 plain, 1 circle, 2 rounded corners. A failed
						// decode forces case 0, posting a null bitmap, and any other value does
						// nothing. The masking helpers run on this background thread and post
						// their own result.
						switch (bitmap == null ? 0 : isCircle){
							case 0:
								imageView.post(new Runnable() {
									@Override
									public void run() {
										imageView.setImageBitmap(bitmap);
									}
								});
								break;
							case 1:
								ImageCircle(bitmap, imageView);
								break;
							case 2:
								ImageRound(bitmap, imageView);
								break;
						}
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}  finally {
					if (connection != null) {
						connection.disconnect();
					}
					if (inputStream != null){
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	//圆形图片
	public static void ImageCircle(Bitmap bitmap, final ImageView imageView){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		final Bitmap output;

		final Rect src;
		final Rect dst;
		float roundpx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// The output is a square with side min(w, h). For a 100x60 image, left is (100-60)/2 = 20
		// and right is 80, so the middle 60x60 is kept; a tall image keeps its top w rows.
		if (w <= h) {
			roundpx = w / 2;

			left = 0;
			top = 0;
			right = w;
			bottom = w;

			dst_left = 0;
			dst_top = 0;
			dst_right = w;
			dst_bottom = w;

			output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		} else {
			output = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);

			roundpx = h / 2;

			// 居中裁剪为正方形
			left = (w-h)/2;
			right = w-left;
			top = 0;
			bottom = h;
			dst_left = 0;
			dst_top = 0;
			dst_right = h;
			dst_bottom = h;
		}
		final Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);

		paint.setAntiAlias(true);//反锯齿

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		// roundpx is both the center and the radius, so the circle touches all four edges of the
		// square output.
		canvas.drawCircle(roundpx, roundpx, roundpx, paint);//圆形

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置相交模式
		// The canvas starts fully transparent and the circle acts as a mask: with SRC_IN, bitmap
		// pixels survive only where the circle was drawn, so the corners stay transparent and the
		// mask color never shows.
		canvas.drawBitmap(bitmap, src, dst, paint);
		imageView.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(output);
			}
		});
	}

	//圆角图片
	public static void ImageRound(Bitmap bitmap, final ImageView imageView){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		final int roundPx = 30;//固定圆角的弧度
		final Rect src;
		final Rect dst;
		final Bitmap output;
		float l, t, r, b, dl, dt, dr, db;//源图尺寸,目标图尺寸

		l = 0;
		t = 0;
		r = w;
		b = h;

		dl = 0;
		dt = 0;
		dr = w;
		db = h;

		// Unlike ImageCircle there is no cropping: the whole w x h bitmap is copied one to one
		// into an output of the same size.
		output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		src = new Rect((int) l, (int) t, (int) r, (int) b);
		dst = new Rect((int) dl, (int) dt, (int) dr, (int) db);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//圆角矩形

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置相交模式
		// SRC_IN keeps the bitmap only inside the rounded rectangle, leaving the corners
		// transparent.
		canvas.drawBitmap(bitmap, src, dst, paint);
		// The result is posted to the view, so this can be called from a background thread, as
		// loadImage does.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(output);
			}
		});
	}
}

/*
 * Runs a login screen inside a FragmentActivity. It inflates a layout, fills the account and
 * password from the first saved login, and then either starts a delayed automatic login or waits
 * for the user to log in by hand or as a visitor. Each login runs on an AsyncTask that sends JSON
 * through GetDataImpl. On success the account is written to UserLoginInfoDao and to static fields
 * of ValnonorSDKAppService, then an optional real-name dialog and the notice board run before
 * TrumpetActivity starts. The is_cut_login flag and the visibility of rl_login let the user cancel
 * an automatic login; a late successful result is then logged out instead of applied.
 */
package com.valnonor.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.db.UserLoginInfoDao;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.domain.ValnonorUserInfo;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.NoticeBoardFragment;
import com.valnonor.sdk.ui.PhoneBindingActivity;
import com.valnonor.sdk.ui.RealNameDialog;
import com.valnonor.sdk.ui.TrumpetActivity;
import com.valnonor.sdk.util.DialogUtil;
import com.valnonor.sdk.util.DimensionUtil;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.SaveUserInfoManager;
import com.valnonor.sdk.util.ThreadPoolManager;
import com.valnonor.sdk.util.Util;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends BaseView 
{
	/**
	 * Static, so every LoginView and every inner task share the activity last passed to a
	 * constructor; the login, notice and logout tasks all read it after the constructor returns.
	 */
	public static FragmentActivity acontext;
	private TextView tv_welcome;
	private TextView tv_register;
	private Button btn_forget;
	private Button btn_login;
	private EditText et_username;
	private EditText et_pwd;
	private ImageView iv_userselect;
	private ImageView iv_pwdishow;
	private ImageView iv_loadingtu;
	private ImageView iv_login_qq;
	private ImageView iv_login_wechat;
	private ImageView iv_login_visitor;
	private ImageView clear;
	
	private RelativeLayout rl_login;
	private RelativeLayout ll_quick_login;
	private TextView tv_quick_username;
	private TextView tv_cut_login;
	
	private SharedPreferences sp;
	private ValnonorUserInfo userInfo;
	private List<ValnonorUserInfo>  userLoginInfos;
	private PopupWindow  pw_select_user;
	private PwAdapter  pw_adapter;
	private ValnonorUserInfo userinfo_select;
	/**
	 * Tracks whether the password is shown as plain text; onClick flips it along with the eye icon
	 * and the input type.
	 */
	private boolean is_pwdshow = false;
	/**
	 * Set true when the user leaves the quick-login panel; UserLoginAsyTask then treats a result
	 * as cancelled and sends a logout for a success.
	 */
	private boolean is_cut_login = false;
	/**
	 * Read from the intent extra "isShowQuikLogin", which defaults to true, so an automatic login
	 * is tried unless the caller turns it off.
	 */
	private boolean isShowQuikLogin;
	/**
	 * Static listener that gets loginError on each failure and is handed to TrumpetActivity before
	 * it starts.
	 */
	private static OnLoginListener loginListener;
	/**
	 * Captured once in the constructor and used only to size the saved-account popup.
	 */
	private boolean isPortrait;
	/**
	 * The order is needed: initUI fills the text fields from saved logins, then initData copies
	 * those fields into userInfo, and the automatic login runs only if a username was copied.
	 */
	public LoginView(FragmentActivity ctx,OnLoginListener logininlist) {
		acontext = ctx;
		isShowQuikLogin = ctx.getIntent().getBooleanExtra("isShowQuikLogin",true);
		loginListener = logininlist;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE );		
		content_view =inflater.inflate(MResource.getIdByName(ctx, "layout", "valnonor_login"),null);
		isPortrait = acontext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ;
		initUI();	
		initData();
		// userInfo.username is non-null only when the username field held non-blank text, which in
		// practice means a saved login filled it.
		if(isShowQuikLogin && userInfo.username!=null)
			autoLogin();
	}

	/**
	 * Builds a fresh userInfo from device data and the agent id, plus the current field text;
	 * blank or whitespace-only fields become null rather than empty strings.
	 */
	private void initData()
	{
		userInfo = new ValnonorUserInfo();
		// Uses the IMEI stored under "imei" unless that stored value is an empty string, in which
		// case the value from ValnonorSDKAppService.dm is used.
		userInfo.imeil   = SaveUserInfoManager.getInstance(acontext).get("imei").equals("")?ValnonorSDKAppService.dm.imeil:SaveUserInfoManager.getInstance(acontext).get("imei");
		userInfo.deviceinfo = ValnonorSDKAppService.dm.deviceinfo;
		userInfo.agent = ValnonorSDKAppService.agentid;
		String username = et_username.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		userInfo.username =  TextUtils.isEmpty(username)?null:username;
		userInfo.password =  TextUtils.isEmpty(pwd)?null:pwd;
	}
	
	//初始化主界面控件
	private void initUI() 
	{
		ll_quick_login = (RelativeLayout) content_view.findViewById(MResource.getIdByName(acontext, "id", "ll_quick_login"));
		// The quick-login panel stays hidden until showquick runs.
		ll_quick_login.setVisibility(View.GONE);
		tv_cut_login = (TextView) content_view.findViewById(MResource.getIdByName(acontext, "id", "tv_cut_login"));
		tv_quick_username = (TextView) content_view.findViewById(MResource.getIdByName(acontext, "id", "tv_quick_username"));
		tv_welcome = (TextView) content_view.findViewById(MResource.getIdByName(acontext, "id", "tv_welcome"));
		iv_loadingtu = (ImageView) content_view.findViewById(MResource.getIdByName(acontext, "id", "iv_loadingtu"));
		rl_login = (RelativeLayout) content_view.findViewById(MResource.getIdByName(acontext, "id", "rl_login"));
		et_username = (EditText) content_view.findViewById(MResource.getIdByName(acontext, "id", "et_username"));
		et_pwd = (EditText) content_view.findViewById(MResource.getIdByName(acontext, "id", "et_pwd"));
		iv_userselect = (ImageView) content_view.findViewById(MResource.getIdByName(acontext, "id", "iv_userselect"));
		btn_login = (Button) content_view.findViewById(MResource.getIdByName(acontext, "id", "btn_login"));
		tv_register = (TextView) content_view.findViewById(MResource.getIdByName(acontext, "id", "tv_register"));
		btn_forget = (Button) content_view.findViewById(MResource.getIdByName(acontext, "id", "btn_forget"));
		iv_pwdishow = (ImageView) content_view.findViewById(MResource.getIdByName(acontext, "id", "iv_pwdishow"));
		
		iv_login_qq = (ImageView) content_view.findViewById(MResource.getIdByName(acontext, "id", "iv_login_qq"));
		iv_login_wechat = (ImageView) content_view.findViewById(MResource.getIdByName(acontext, "id", "iv_login_wechat"));
		iv_login_visitor = (ImageView)content_view.findViewById(MResource.getIdByName(acontext, "id", "iv_login_visitor"));
		clear = (ImageView) content_view.findViewById(MResource.getIdByName(acontext, "id","clear"));
		clear.setOnClickListener(this); 
		
		btn_forget.setOnClickListener(this);
		iv_userselect.setOnClickListener(this);
		iv_pwdishow.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_cut_login.setOnClickListener(this);
		// The register, QQ and WeChat views are not wired here; the caller sets them through
		// setRegisterOnClick.
		iv_login_visitor.setOnClickListener(this);		
		// Runs last because it writes into et_username, et_pwd and tv_quick_username, which must
		// already be found.
		isLoadUserLogin();
	}
	
	/**
	 * Hands the caller's listener to the register text and the QQ and WeChat icons; their clicks
	 * skip this class's onClick and its network check.
	 */
	public  void setRegisterOnClick(View.OnClickListener onclick)
	{
		tv_register.setOnClickListener(onclick);
		iv_login_qq.setOnClickListener(onclick);
		iv_login_wechat.setOnClickListener(onclick);	
	}
	
	/**
	 * Loads the saved logins into the userLoginInfos field, which the popup adapter also reads;
	 * only the first entry the DAO returns fills the fields, and an empty list leaves them blank,
	 * so no automatic login starts.
	 */
	private void isLoadUserLogin() 
	{
		sp = acontext.getSharedPreferences("config", Context.MODE_PRIVATE);
		Util.isNox(acontext);
		userLoginInfos = UserLoginInfoDao.getInstance(acontext).getUserLoginInfo();
		if(userLoginInfos.size()>0)
		{
			et_username.setText(userLoginInfos.get(0).username);
			et_pwd.setText(userLoginInfos.get(0).password);
			tv_quick_username.setText(userLoginInfos.get(0).username);
		}
	}
	
	/**
	 * 显示快速登录试图
	 */
	private void showquick()
	{
		// Hides the form and shows the quick-login panel with its spinning image and the switch
		// link; rl_login being GONE is what lets the delayed login go ahead.
		rl_login.setVisibility(View.GONE);
		iv_loadingtu.startAnimation(DialogUtil.rotaAnimation());
		ll_quick_login.setVisibility(View.VISIBLE);
		tv_cut_login.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 执行 跳转登录
	 */
	private void autoLogin()
	{
		// Reads the values that isLoadUserLogin put in the fields rather than userInfo.
		String username = et_username.getText().toString().trim();
		String password = et_pwd.getText().toString().trim();
		showquick();
		login(username, password,true);
	}
	
	
	/**
	 * 登陆 请求网络
	 * @param username
	 * @param password
	 * @param flag
	 */
	public void login(String username,String password,boolean flag)
	{
		userInfo.username = username;
		userInfo.password = password;		
		// flag false is a manual login: a progress dialog is shown, and UserLoginAsyTask later
		// uses that dialog still showing as its sign that the result is wanted.
		if(!flag)
		{
			is_cut_login = false;
			DialogUtil.showDialog(acontext,"正在登录...");
			new UserLoginAsyTask(flag).execute();			
		} else 
		{
			// flag true is an automatic login: it waits 2.5 seconds on a background thread so the
			// user can switch to the form first. For example, if tv_cut_login is tapped one second
			// in, rl_login becomes visible and no request is sent.
			AsyncTask<Void, Void, Void> delay = new  AsyncTask<Void, Void, Void>()
			{
				@Override
				protected Void doInBackground(Void... args) 
				{
					try 
					{
						Thread.sleep(2500);
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}					
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result)
				{
					// rl_login is visible again only after tv_cut_login or doBackPressed, so this
					// check cancels the pending automatic login.
					if(rl_login.getVisibility()==View.GONE)
					{
						new UserLoginAsyTask(flag).execute();
					}
					super.onPostExecute(result);
				}			
			};
				delay.execute();
		}	
	}
	
	/**
	 * 登录成功后跳转到公告栏
	 */
	private void getNoticeBoard() {
		// Fetches the notice board after a login. Every outcome ends by finishing the activity and
		// starting TrumpetActivity with loginListener, either at once or after the user closes the
		// notice.
		new AsyncTask<Void,Void, ResultCode>(){
			@Override
			protected ResultCode doInBackground(Void... voids) {
				JSONObject json=new JSONObject();
				try {
					json.put("c",ValnonorSDKAppService.gameid);
					json.put("b",ValnonorSDKAppService.agentid);
					// Reads the static user info, so a successful login must set
					// ValnonorSDKAppService.userinfo before this task starts.
					json.put("z",ValnonorSDKAppService.userinfo.username);
					json.put("sid",ValnonorSDKAppService.serverid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ResultCode resultCode= GetDataImpl.getInstance(acontext).getNoticeBoard(json.toString());
				return resultCode;
			}
			@Override
			protected void onPostExecute(ResultCode resultCode) {
				super.onPostExecute(resultCode);
				// Only code 1 is read as data; any other code goes straight to TrumpetActivity.
				if(resultCode.code==1)
				{
					try {
						JSONObject jsonObject = new JSONObject(resultCode.data);
						//如果后台没填写公告栏的内容，则跳转到悬浮窗
						if (jsonObject.getString("content").equals("null")) {
							acontext.finish();
							TrumpetActivity.setListener(loginListener);
							TrumpetActivity.startSelf(acontext);
						} else {
							String s = jsonObject.getString("content");
							//状态    1 显示
							if (jsonObject.getInt("status") == 1) {
								NoticeBoardFragment noticeBoardFragment = new NoticeBoardFragment();
								Bundle bundle = new Bundle();
								bundle.putString("content", s);
								noticeBoardFragment.setArguments(bundle);
								noticeBoardFragment.show(acontext.getSupportFragmentManager(), NoticeBoardFragment.class.getName());
								// Closing the notice reports its "id" through
								// getNoticeBoardMsgChange, then moves on whatever that call
								// returns.
								noticeBoardFragment.setClicklistener(new NoticeBoardFragment.ClickListenerInterface() {
									@Override
									public void doCancel() {
										noticeBoardFragment.dismiss();
										new AsyncTask<Void, Void, ResultCode>() {
											@Override
											protected ResultCode doInBackground(Void... arg0) {
												JSONObject json = new JSONObject();
												try {
													json.put("c", ValnonorSDKAppService.gameid);
													json.put("b", ValnonorSDKAppService.agentid);
													json.put("z", ValnonorSDKAppService.userinfo.username);
													json.put("tt", jsonObject.getString("id"));
												} catch (JSONException e) {
													e.printStackTrace();
												}
												ResultCode resultCode = GetDataImpl.getInstance(acontext).getNoticeBoardMsgChange(json.toString());
												return resultCode;
											}

											@Override
											protected void onPostExecute(ResultCode result) {
												super.onPostExecute(result);
												//完成后跳转悬浮窗
												acontext.finish();
												TrumpetActivity.setListener(loginListener);
												TrumpetActivity.startSelf(acontext);
											}
										}.execute();
									}
								});
							} else {
								acontext.finish();
								TrumpetActivity.setListener(loginListener);
								TrumpetActivity.startSelf(acontext);
							}
						}
					}catch (Exception e)
					{
						// malformed notice data: go on without the notice board
						acontext.finish();
						TrumpetActivity.setListener(loginListener);
						TrumpetActivity.startSelf(acontext);
					}
				}else {
					//完成后跳转悬浮窗
					acontext.finish();
					TrumpetActivity.setListener(loginListener);
					TrumpetActivity.startSelf(acontext);
				}
			}
		}.execute();
	}
	
	/**
	 *  显示登录界面
	 */
	private void showlogin()
	{
		rl_login.setVisibility(View.VISIBLE);
		ll_quick_login.setVisibility(View.GONE);
	}
	
	
	//按键相关事件	
	@Override
	public void onClick(View v)
	{
		if (clear != null) {
			if (v.getId() == clear.getId()) {
				acontext.finish();
			}
		}

		// This check guards every button handled below, including the password eye and the account
		// popup, so with no network none of them react.
		if (!GetDataImpl.isNetWorkConneted(acontext)) {
			Toast.makeText(acontext,"网络连接错误，请检查当前网络状态！",Toast.LENGTH_SHORT).show();
			return;
		}

		if(btn_login!=null && v.getId()==btn_login.getId()) {
			String username = et_username.getText().toString().trim();
			String password = et_pwd.getText().toString().trim();
			if(TextUtils.isEmpty(username)) {
				Toast.makeText(acontext, "请输入账号", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(password)) {
				Toast.makeText(acontext, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The class spans CJK ideographs U+4E00 to U+9FA5, and find() rejects input with at
			// least one. For example "abc中" is rejected, while other non-ASCII letters such as "é"
			// pass.
			Pattern pat = Pattern.compile("[\\u4e00-\\u9fa5]");
			if(pat.matcher(username).find()) {
				Toast.makeText(acontext, "账号只能由英文或数字组成", Toast.LENGTH_SHORT).show();
				return;
			}
			if(pat.matcher(password).find()) {
				Toast.makeText(acontext, "密码只能由英文或数字组成", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!GetDataImpl.isNetWorkConneted(acontext)) {
				Toast.makeText(acontext, "网络连接错误，请检查当前网络状态！", Toast.LENGTH_SHORT).show();
				return;
			}
			// userInfo is set in the constructor, so this only rebuilds it if it was cleared.
			if(userInfo==null)
				initData();
			// Clears any earlier cancel so UserLoginAsyTask applies this manual result.
			is_cut_login = false;
			login(username, password,false);
			return;
		} 
	
		if(tv_cut_login!=null && v.getId()==tv_cut_login.getId())
		{
			// Marks a pending automatic login as cancelled and shows the form in its place.
			is_cut_login = true;
			showlogin();
			return;
		} 
	
		if(iv_userselect!=null && v.getId()==iv_userselect.getId())
		{
			userselect(v);
			return;
		} 
	
		if(btn_forget!=null && v.getId()==btn_forget.getId())
		{
			web("忘记密码","http://sdk.example//appview/User/forgetpwd");
			return;
		} 
		
		if(iv_pwdishow!=null && v.getId()==iv_pwdishow.getId())
		{
			// Changing the input type moves the cursor to the start, so each branch puts the
			// selection back at the end of the text.
			if(is_pwdshow)
			{
				is_pwdshow = false;
				iv_pwdishow.setImageResource(MResource.getIdByName(acontext, "drawable", "valnonor_eye_close"));
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable etable = et_pwd.getText();
				Selection.setSelection(etable, etable.length());	
			} else 
			{
				iv_pwdishow.setImageResource(MResource.getIdByName(acontext, "drawable", "valnonor_eye_open"));
				is_pwdshow = true;
				et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable etable = et_pwd.getText();
				Selection.setSelection(etable, etable.length());	
			}
			return;
		}
		
		// Compares against the resource id looked up again, not the iv_login_visitor field.
		if(v.getId() == MResource.getIdByName(acontext, "id", "iv_login_visitor"))
		{
			visitorLogin();
			return;
		}
	}

//游客登录相关
	public void visitorLogin()
	{
		DialogUtil.showDialog(acontext,"正在登录...");
		new VisitorLoginAsyTask().execute();
	}
	
	/**
	 * Opens FloatWebActivity with the url and title as extras; FLAG_ACTIVITY_NEW_TASK is set on
	 * the intent.
	 */
	public void web(String name , String url)
	{
		Intent intent_view = new Intent(acontext,FloatWebActivity.class);
		intent_view.putExtra("url", url);
		intent_view.putExtra("title", name); 
		intent_view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		acontext.startActivity(intent_view);
	}
	
	/**
	 * Toggles the saved-account popup. Each opening reloads the list from the DAO, and an empty or
	 * null list returns without showing anything.
	 */
	private void userselect(View v)
	{	
		if(pw_select_user!=null && pw_select_user.isShowing())
		{
			pw_select_user.dismiss();
		}  else 
		{
			if(userLoginInfos!=null)
				userLoginInfos.clear();
			userLoginInfos = UserLoginInfoDao.getInstance(acontext).getUserLoginInfo();
			if(userLoginInfos==null||userLoginInfos.size()==0)
				return;	
			if(pw_adapter == null)
				pw_adapter = new PwAdapter();
			int pwidth;
			Logger.msg("isPortrait:"+isPortrait);
			// In portrait the width is the screen width less 80dp; in landscape the height less
			// 50dp is used.
			if(isPortrait)
				pwidth = DimensionUtil.getWidth(acontext)-DimensionUtil.dip2px(acontext,80);
			else
				pwidth = DimensionUtil.getHeight(acontext)-DimensionUtil.dip2px(acontext,50);
			// The popup is built once with the width from its first opening; later openings only
			// refresh the adapter.
			if(pw_select_user==null)
			{
				View view = inflater.inflate(MResource.getIdByName(acontext, "layout", "valnonor_pw_list"), null);
				ListView lv_pw = (ListView) view.findViewById(MResource.getIdByName(acontext, "id", "lv_pw"));
				lv_pw.setCacheColorHint(Color.TRANSPARENT);
				lv_pw.setAdapter(pw_adapter);
				lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> adapterView, View itemView,final int position, long rowId) 
					{					
						pw_select_user.dismiss();
						// A chosen account fills both fields and userInfo, so a manual login then
						// sends that account.
						userinfo_select = userLoginInfos.get(position); 
						et_username.setText(userinfo_select.username);
						et_pwd.setText(userinfo_select.password);
						et_username.setEnabled(true);
						userInfo.username = userinfo_select.username;
						userInfo.password = userinfo_select.password;
					}
					
				});				
				
				pw_select_user = new PopupWindow(view, pwidth,ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// A background drawable is set so the focusable popup can close when touched
				// outside.
				pw_select_user.setBackgroundDrawable(new ColorDrawable(0));
				pw_select_user.setContentView(view);
			} else 
				pw_adapter.notifyDataSetChanged();
			// With an x offset of 34dp minus the popup width, the popup's right edge lands 34dp
			// right of the anchor's left edge.
			pw_select_user.showAsDropDown(v,-pwidth+DimensionUtil.dip2px(acontext, 34),0);
		}
	}

	@Override
	public View getContentView() 
	{
		return content_view;
	}

	
//按键相关	
	public void doBackPressed()
	{
	
		if(ll_quick_login.isShown())
		{
			is_cut_login = true;
			showlogin();
		}
	}	
	
	
	/**
	 * Lists usernames from the shared userLoginInfos field, so replacing that list in userselect
	 * also changes what the adapter shows.
	 */
	private class  PwAdapter extends BaseAdapter
	{

		private ImageView iv_delete;
			@Override
			public int getCount() 
			{
				return userLoginInfos.size();
			}

			@Override
			public Object getItem(int position) 
			{
				return userLoginInfos.get(position);
			}

			@Override
			public long getItemId(int position) 
			{
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) 
			{
				if(convertView==null)
					convertView = inflater.inflate(MResource.getIdByName(acontext, "layout", "valnonor_pw_list_item"), null);
				TextView tv = (TextView) convertView.findViewById(MResource.getIdByName(acontext, "id", "tv_username"));
				iv_delete = (ImageView) convertView.findViewById(MResource.getIdByName(acontext, "id", "ib_delete"));
				// Delete clears the fields if they show this account, removes it from the DAO and
				// from the list, and closes the popup once the list is empty.
				iv_delete.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						if(et_username.getText().toString().trim().equals(userLoginInfos.get(position).username))
						{
							et_username.setText("");
							et_pwd.setText("");
						}
						UserLoginInfoDao.getInstance(acontext).deleteUserLoginByName(
								userLoginInfos.get(position).username);
						userLoginInfos.remove(position);
						if(userLoginInfos.size()==0)
							pw_select_user.dismiss();
						if(pw_adapter!=null)
							pw_adapter.notifyDataSetChanged();
					}
				});
				tv.setText(userLoginInfos.get(position).username);
				return convertView;
			}
			
		}	
	
	/**
	 * Sends a login built from userInfo; flag records whether it was automatic, which changes how
	 * a late result is treated.
	 */
	public class UserLoginAsyTask extends AsyncTask<Void, Void, ResultCode>
	{		
		private boolean flag;
		public UserLoginAsyTask(boolean mark)
		{
			flag = mark;
		}
		@Override
		protected ResultCode doInBackground(Void... arg0) 
		{	
			//*********************************** user login ******************************************
			JSONObject json = userInfo.buildJson(acontext);
			ResultCode result = GetDataImpl.getInstance(acontext).login(json.toString());
			return result;
		}

		@Override
		protected void onPostExecute(final ResultCode result) 
		{
			// The result is applied only when the login was automatic or its progress dialog is
			// still showing, and the user has not switched to the form. For example, tapping
			// tv_cut_login while the request is in flight sends a success to the logout branch
			// below.
			if((flag||DialogUtil.isShowing())&&!is_cut_login)
			{
			super.onPostExecute(result);
			if(DialogUtil.isShowing())
				try
				{
					DialogUtil.dismissDialog();	
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			if(result!=null&& result.code==1 ) 
			{
				// An existing entry for the name is deleted and saved again, so there is one row
				// per account holding the newest password.
				if(!UserLoginInfoDao.getInstance(acontext).findUserLoginInfoByName(result.username))
				{
					UserLoginInfoDao.getInstance(acontext).saveUserLoginInfo(result.username, result.password);
				} else 
				{
					UserLoginInfoDao.getInstance(acontext).deleteUserLoginByName(result.username);
					UserLoginInfoDao.getInstance(acontext).saveUserLoginInfo(result.username, result.password);
				}
				
				// userInfo becomes the shared static user that the notice and real-name requests
				// read.
				ValnonorSDKAppService.userinfo = userInfo;
				ValnonorSDKAppService.userinfo.username = result.username;
				ValnonorSDKAppService.serverid = result.severid;
				//加入实名认证相关数据
				ValnonorSDKAppService.RealNameType = Integer.valueOf(result.nrz);
				ValnonorSDKAppService.RealNameDialogType = Integer.valueOf(result.frz);
				if (result.nrz.equals("2")) {
					ValnonorSDKAppService.timeend = Double.valueOf(result.lmit);
				}
				// The real-name dialog is shown only when nrz is "0" and rz is "1"; otherwise the
				// flow goes straight to the notice board.
				if(result.nrz.equals("0")&&result.rz.equals("1")){
					rl_login.setVisibility(View.GONE);
					ll_quick_login.setVisibility(View.GONE);
					final RealNameDialog realNameDialog=new RealNameDialog(acontext);
					realNameDialog.setCanceledOnTouchOutside(false);
					// Clearing FLAG_ALT_FOCUSABLE_IM and setting an EditText view lets the
					// dialog's input fields bring up the soft keyboard.
					realNameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					realNameDialog.setView(new EditText(acontext));
					realNameDialog.setCancelable(false);
					realNameDialog.show();
					realNameDialog.setClicklistener(new RealNameDialog.ClickListenerInterface() {
						@Override
						public void doCancel() {
							realNameDialog.dismiss();
							getNoticeBoard();
						}

						@Override
						public void doBind(String username, String id) {
							// The username argument here is the real name typed in the dialog, not
							// the account name.
							if (username.equals("")){
								Toast.makeText(acontext,"请填写真实姓名",Toast.LENGTH_LONG).show();
								return;
							}
							if (id.equals("")){
								Toast.makeText(acontext,"请填写身份证号",Toast.LENGTH_LONG).show();
								return;
							}
							new AsyncTask<Void,Void,ResultCode>(){
								@Override
								protected ResultCode doInBackground(Void... voids) {
									JSONObject json=new JSONObject();
									try {
										json.put("i", ValnonorSDKAppService.userinfo.username);
										json.put("r", username);
										json.put("id", id);
										json.put("g",ValnonorSDKAppService.gameid);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									ResultCode resultCode= GetDataImpl.getInstance(acontext).identify(json.toString());
									return resultCode;
								}

								@Override
								protected void onPostExecute(ResultCode resultCode) {
									super.onPostExecute(resultCode);
									// On success the real-name values are updated and the flow
									// goes on; on failure the dialog stays open and the server's
									// data is shown.
									if (resultCode.code==1){
										//加入实名认证相关数据
										ValnonorSDKAppService.RealNameType = Integer.valueOf(resultCode.nrz);
										ValnonorSDKAppService.RealNameDialogType = Integer.valueOf(resultCode.frz);
										ValnonorSDKAppService.timeend = Double.valueOf(resultCode.lmit);
										//实名认证后重新check一下
										getNoticeBoard();
									} else {
										Toast.makeText(acontext,""+resultCode.data,Toast.LENGTH_SHORT).show();
									}
								}
							}.execute();
						}
					});
				} else {
					rl_login.setVisibility(View.GONE);
					ll_quick_login.setVisibility(View.GONE);
					getNoticeBoard();
				}
			} else 
			{    
				// On failure the form comes back, and the listener gets the server code and
				// message, or code 0 and a fixed message when no result arrived.
				showlogin();
				LoginErrorMsg errorMsg = new LoginErrorMsg(result!=null?
						result.code:0, result!=null?result.msg:"服务器内部错误，请您联系客服");
				loginListener.loginError(errorMsg);
				Toast.makeText(acontext, result!=null?result.msg:"服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
			}
			} else
			{			
			// Cancelled path: a success is logged out on the thread pool so the server does not
			// keep the session; a failure is dropped.
			if(result!=null&&result.code==1)
			{
				ThreadPoolManager.getInstance().addTask(
						new Runnable() 
						{
							public void run() 
							{
								try
							{
								// Sets the username first so the logout JSON names the account the
								// server just logged in.
								userInfo.username = result.username;
								ValnonorSDKAppService.userinfo = userInfo;
								
								JSONObject json = userInfo.outInfoToJson();
								GetDataImpl.getInstance(acontext).loginOut(json.toString());
								Logger.msg("用户取消登录...");
							} catch (NullPointerException e)
							{
								e.printStackTrace();
							} catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
				);
			}
		  }
		}
	}

	/**
	 * 账号游客登录
	 *
	 */
	public class VisitorLoginAsyTask extends AsyncTask<Void, Void, ResultCode>
	{		
		@Override
		protected ResultCode doInBackground(Void... arg0) 
		{	
			//*********************************** user login ******************************************
			JSONObject json = userInfo.buildVisitorJson(acontext);
			ResultCode result = GetDataImpl.getInstance(acontext).visitorLogin(json.toString());
			return result;
		}

		@Override
		protected void onPostExecute(ResultCode result) 
		{
			super.onPostExecute(result);
			try
			{
				DialogUtil.dismissDialog();	
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(result!=null&& result.code==1) 
			{
				userInfo.username = result.username;
				ValnonorSDKAppService.userinfo = userInfo;
				// Starts ValnonorSDKAppService with a "login_success" extra before the notice
				// board flow begins.
				Intent app_intent = new Intent(acontext, ValnonorSDKAppService.class);
				app_intent.putExtra("login_success", "login_success");
				acontext.startService(app_intent);
				getNoticeBoard();
				// When orderid is "1", PhoneBindingActivity starts from the same activity that
				// getNoticeBoard later finishes.
				if (result.orderid.equals("1")){
					Intent intent1 = new Intent(acontext, PhoneBindingActivity.class);
					acontext.startActivity(intent1);
				}
			} else 
			{    
				showlogin();
				LoginErrorMsg errorMsg = new LoginErrorMsg(result!=null?
						result.code:0, result!=null?result.msg:"服务器内部错误，请您联系客服");
				loginListener.loginError(errorMsg);
				Toast.makeText(acontext, result!=null?result.msg:"服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	}



}

/*
 * Lets the user pick a trumpet as the last login step. On start, and again whenever the add button
 * is pressed, a background task posts the username and game ids and replaces the list with the
 * array the platform returns. Picking a row writes the choice into the shared service state,
 * reports success to the game's listener and closes the screen.
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小号：登录的最后一步，选中后回调游戏登录成功
 */
public class TrumpetActivity extends Activity {
	/**
	 * Set through setListener before the screen starts. If it is null, a choice still completes
	 * the login, but the game is not told.
	 */
	private static OnLoginListener loginListener;
	/**
	 * Holds the full JSON of each row in the same order as the adapter's names, so one row
	 * position indexes both.
	 */
	private final List<JSONObject> trumpets = new ArrayList<JSONObject>();
	private ArrayAdapter<String> adapter;

	public static void setListener(OnLoginListener listener) {
		loginListener = listener;
	}

	public static void startSelf(Context context) {
		Intent intent = new Intent(context, TrumpetActivity.class);
		// NEW_TASK lets a context that is not an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "valnonor_trumpet"));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView lv_trumpet = (ListView) findViewById(MResource.getIdByName(this, "id", "lv_trumpet"));
		lv_trumpet.setAdapter(adapter);
		lv_trumpet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(trumpets.get(position));
			}
		});
		findViewById(MResource.getIdByName(this, "id", "btn_add_trumpet")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TrumpetTask(true).execute();
			}
		});
		new TrumpetTask(false).execute();
	}

	private void choose(JSONObject trumpet) {
		// Requires userinfo to be set already. The chosen name and id go into shared state before
		// isLogin marks the login as done.
		ValnonorSDKAppService.userinfo.trumpetusername = trumpet.optString("name");
		ValnonorSDKAppService.trumpetId = trumpet.optString("id");
		ValnonorSDKAppService.isLogin = true;
		LogincallBack callBack = new LogincallBack();
		callBack.username = ValnonorSDKAppService.userinfo.username;
		callBack.trumpetusername = ValnonorSDKAppService.userinfo.trumpetusername;
		if (loginListener != null) {
			loginListener.loginSuccess(callBack);
		}
		finish();
	}

	/**
	 * With add set to true the task asks the platform to create a trumpet, and with false it only
	 * fetches. Both replies are handled as the complete new list.
	 */
	private class TrumpetTask extends AsyncTask<Void, Void, ResultCode> {
		private boolean add;

		TrumpetTask(boolean add) {
			this.add = add;
		}

		@Override
		protected ResultCode doInBackground(Void... voids) {
			JSONObject json = new JSONObject();
			try {
				json.put("z", ValnonorSDKAppService.userinfo.username);
				// This body uses key g for the game id, where the other requests shown use d.
				json.put("g", ValnonorSDKAppService.gameid);
				json.put("x", ValnonorSDKAppService.appid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			GetDataImpl data = GetDataImpl.getInstance(TrumpetActivity.this);
			return add ? data.addtrumpet(json.toString()) : data.gettrumpet(json.toString());
		}

		@Override
		protected void onPostExecute(ResultCode result) {
			// On failure the current list stays and a toast shows the reply message, or a default
			// text.
			if (result.code != 1) {
				Toast.makeText(TrumpetActivity.this, result.msg != null ? result.msg : "获取小号失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both lists are cleared together so that their positions stay paired. Data that is
			// not a JSON array leaves them empty.
			trumpets.clear();
			adapter.clear();
			try {
				JSONArray array = new JSONArray(result.data);
				for (int i = 0; i < array.length(); i++) {
					trumpets.add(array.getJSONObject(i));
					// Each row shows only the item's name, and choose later reads the name and id
					// from the stored object.
					adapter.add(array.getJSONObject(i).getString("name"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

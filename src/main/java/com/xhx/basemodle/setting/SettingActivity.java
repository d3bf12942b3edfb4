/*
 * Reads the favourites once, in onCreate, so a page saved while this screen waits in the back
 * stack appears only when the screen is created again. rows and histories share positions, which
 * lets the click handler index histories with the tapped position directly.
 */
package com.xhx.basemodle.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.x007_7.R;
import com.android.x007_7.activity.BaseActivity;
import com.android.x007_7.activity.ShowShouCangActivity;
import com.scanhistory.entity.ScanHistory;
import com.xhx.basemodle.http.Initialization;
import com.xhx.basemodle.login.KeySet;
import com.xhx.basemodle.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's favourites, newest first; tapping one shows that page.
 */
public class SettingActivity extends AppCompatActivity
{
	public static void start(Context context, Class cla)
	{
		BaseActivity.start(context, cla);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		final List<ScanHistory> histories = new ArrayList<>();
		// When nobody is signed in the list stays empty, so the list view shows tv_empty instead.
		if (UserInfo.isLogin())
			histories.addAll(new CommonUtils(this, Initialization.getDaoManager())
					.queryByPhone(UserInfo.getUserInfo().getPhone()));
		List<String> rows = new ArrayList<>();
		// Each row has two lines: the title, then the saved time.
		for (ScanHistory history : histories)
			rows.add(history.getTitle() + "\n" + history.getTime());

		ListView lv_shoucang = findViewById(R.id.lv_shoucang);
		lv_shoucang.setEmptyView(findViewById(R.id.tv_empty));
		lv_shoucang.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		lv_shoucang.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(SettingActivity.this, ShowShouCangActivity.class);
				// Passes url and title as plain extras under KEY_URL and KEY_TITLE, not inside a
				// KEY_BUNDLE bundle.
				intent.putExtra(KeySet.KEY_URL, histories.get(position).getUrl());
				intent.putExtra(KeySet.KEY_TITLE, histories.get(position).getTitle());
				startActivity(intent);
			}
		});
	}
}

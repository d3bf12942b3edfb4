package com.android.x007_7;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.xhx.basemodle.http.Initialization;

import java.util.ArrayList;

public class App extends Application
{
	/**
	 * Registry of open activities. BaseActivity adds each one on create and removes it on
	 * destroy; the double-back exit finishes every entry.
	 */
	public static ArrayList<Activity> activities = new ArrayList<>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		//初始化网络请求
		new Initialization(this);
		activities.clear();
		//初始化极光推送
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);
	}
}

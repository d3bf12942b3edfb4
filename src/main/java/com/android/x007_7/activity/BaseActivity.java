/*
 * Base screen for the app's web pages. onCreate inflates the subclass layout, registers the
 * activity in App.activities, binds views, wires the favourite and settings icons, and then calls
 * the subclass's initView and initData, optionally adding a floating menu. The menu stores the
 * chosen title, URL and index in KeySet before starting the matching screen, and those values
 * drive the next page load and the ad-removal script. While the screen is resumed, a background
 * loop posts a message every 500 ms and MyHandler runs the selector-removal script in the web
 * view.
 */
package com.android.x007_7.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.x007_7.App;
import com.android.x007_7.R;
import com.android.x007_7.Utils.BaseUtils;
import com.android.x007_7.Utils.WebViewUtils;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.scanhistory.entity.ScanHistory;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.http.Initialization;
import com.xhx.basemodle.login.KeySet;
import com.xhx.basemodle.login.LoginActivity;
import com.xhx.basemodle.login.ToastUtil;
import com.xhx.basemodle.login.UserInfo;
import com.xhx.basemodle.setting.CommonUtils;
import com.xhx.basemodle.setting.SettingActivity;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
{
	/**
	 * Simple name of the runtime subclass, not of BaseActivity.
	 */
	public final String TAG = getClass().getSimpleName();

	private MyHandler handler;

	private View rootView;

	private WebView webView;

	/**
	 * Menu index stored on new favourites; it is set through setIndex and stays zero until then.
	 */
	private int index;

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	// 存放需要收藏的网站地址
	private void baoCunJiLu(String url, String phone)
	{
		// Keeps one record per URL and phone. An existing match only gets a new time and URL.
		// Otherwise a record is inserted, but only while user info exists. The toast appears only
		// when the insert or update reports success.
		String time = BaseUtils.getCurrentDateTime("yyyy-MM-dd HH:mm");
		boolean saved = false;
		CommonUtils commonUtils = new CommonUtils(this, Initialization.getDaoManager());
		final List<ScanHistory> scanHistories = commonUtils.queryBuilder(url, phone);
		//如果已经存在
		if (scanHistories != null && scanHistories.size() > 0){

			ScanHistory history = scanHistories.get(0);
			history.setTime(time);
			history.setUrl(url);
			saved =  commonUtils.updateHis(history);

		}else {
			//不存在
			if (UserInfo.getUserInfo()==null)
				return;
			ScanHistory history = new ScanHistory();
			history.setTime(time);
			// The index comes from this activity's field, not from KeySet.index.
			history.setIndex(index);
			history.setUrl(url);
			history.setPhone(UserInfo.getUserInfo().getPhone());
			history.setTitle(KeySet.BAOCUN_TITLE);
			saved = commonUtils.insertHis(history);
		}
		if (saved){
			ToastUtil.showToast(this,"成功收藏");
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById and ButterKnife.bind calls below, or they
		// find nothing.
		setContentView(layoutId());
		//收集activity！
		App.activities.add(this);
		//强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Created on the UI thread, so messages posted by the resume loop are handled there.
		handler = new MyHandler();
		webView = findViewById(R.id.webView);
		// Binding here fills the subclass's @BindView fields before initView and initData use
		// them.
		ButterKnife.bind(this);

		ImageView iv_title_right = findViewById(R.id.iv_title_right);
		// Layouts without this icon simply get no favourite action.
		if (iv_title_right != null){
			iv_title_right.setImageResource(R.mipmap.shoucang);
			iv_title_right.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Logged-out users are sent to login instead of saving. Saving uses the URL
					// and title the page client last recorded in KeySet.
					if (!UserInfo.isLogin()){
						LoginActivity.start(BaseActivity.this,LoginActivity.class);// 判断用户是否登录，没有的话跳转
						return;
					}
					baoCunJiLu(KeySet.BAOCUN_URL,UserInfo.getUserInfo().getPhone());
				}
			});
		}

		ImageView iv_setting = findViewById(R.id.iv_setting);
		if (iv_setting != null){
			iv_setting.setImageResource(R.mipmap.img_setting);
			iv_setting.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SettingActivity.start(BaseActivity.this,SettingActivity.class);

				}
			});
		}

		// Subclass hooks run after binding and after both icons are wired; the floating menu is
		// added after them.
		initView();//UI init
		initData();//data init
		if (isAddFloatButtoon()) addFloatButoon();//init float button
	}

	public void handleBoomButtonClick(int index)
	{
		// The target screen reads these static values during its own setup, and KeySet.index also
		// chooses the selectors MyHandler removes. The index must be within the bounds of both
		// names and UrlConfig.URLS.
		KeySet.title = names[index];
		KeySet.url = UrlConfig.URLS[index];
		KeySet.index=index;
		switch (index)
		{
			case 0:
				GonglueActivity.start(BaseActivity.this,GonglueActivity.class);
				break;
			case 1:
				MainActivity.start(BaseActivity.this,MainActivity.class);
				break;
			case 2:
				MeiShiActivity.start(BaseActivity.this,MeiShiActivity.class);
				break;
			case 3:
				GouWuActivity.start(BaseActivity.this,GouWuActivity.class);
				break;
			case 4:
				WanLeActivity.start(BaseActivity.this,WanLeActivity.class);
				break;
			case 5:
				TianQiActivity.start(BaseActivity.this,TianQiActivity.class);
				break;
			case 6:
				XingChengActivity.start(BaseActivity.this,XingChengActivity.class);
				break;
		}
	}

	public static void start(Context context, Class cla){
		Intent intent = new Intent(context, cla);
		context.startActivity(intent);
	}

	public static void start(Context context, Class cla, Bundle bundle)
	{
		Intent intent = new Intent(context, cla);
		// The bundle travels as a single extra under KeySet.KEY_BUNDLE, so the receiver reads it
		// back as a whole bundle.
		intent.putExtra(KeySet.KEY_BUNDLE, bundle);
		context.startActivity(intent);	}

	public abstract int layoutId();

	public abstract boolean isAddFloatButtoon();

	/**
	 * Parallel arrays indexed by menu position, in the same order as the screens in
	 * handleBoomButtonClick.
	 */
	private static int[] drawables = {R.mipmap.fudong_gonglue, R.mipmap.fudong_jingdian, R.mipmap.fudong_meishi, R.mipmap.fudong_gouwu, R.mipmap.fudong_wanle, R.mipmap.fudong_tianqi, R.mipmap.fudong_xingchen};
	private static String[] names = {"旅游攻略", "迷人景点", "美食之地", "购物", "玩乐", "天气", "行程",};
	private static String[] colors = {"#ffa707", "#44cc58", "#feb632", "#2ac6fe", "#f66888", "#4daeed",
	        "#5ab4eb"};
	private void addFloatButoon()
	{
		BoomMenuButton boomMenuButton = new BoomMenuButton(this);
		RelativeLayout.LayoutParams lpBoomMenu = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 20 from the right edge and 218 from the bottom.
		lpBoomMenu.setMargins(0, 0, 20, 218);
		// These alignment rules take effect only if the layout's root view is a RelativeLayout.
		lpBoomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpBoomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		boomMenuButton.setLayoutParams(lpBoomMenu);
		boomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_7_4);
		boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_7_1);
		boomMenuButton.setDraggable(true);
		boomMenuButton.setButtonEnum(ButtonEnum.TextOutsideCircle);
		// One builder is added per piece of the dot layout, so all three arrays need at least that
		// many entries.
		for (int i = 0; i < boomMenuButton.getPiecePlaceEnum().pieceNumber(); i++)
		{
			boomMenuButton.addBuilder(new TextOutsideCircleButton.Builder()
					.normalImageRes(drawables[i])
					.normalColor(Color.parseColor(colors[i]))
					.normalText(names[i]).textSize(15)
					.rotateText(true).rotateImage(true)
					.listener(new OnBMClickListener()
					{
						@Override
						public void onBoomButtonClick(int index)
						{
							handleBoomButtonClick(index);
						}
					}));
		}
		// The menu goes into the first child of the content frame, which is the subclass layout's
		// root and must be a ViewGroup.
		rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) rootView).addView(boomMenuButton);
	}

	/**
	 * Loads from the network when one is up, else from the cache only. The refresh icons call
	 * this, so a screen opened offline fetches again once the network is back.
	 */
	protected void chooseCacheMode(WebSettings settings)
	{
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		settings.setCacheMode(info != null && info.isAvailable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ONLY);
	}

	public abstract void initView();

	public abstract void initData();

	/**
	 * Time of the last back press that showed the exit toast. Its zero start means the first press
	 * always shows the toast. GonglueActivity's back icon shares this field.
	 */
	long end=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode==KeyEvent.KEYCODE_BACK){
			long now = System.currentTimeMillis();
			// Example: a toast at 10000 ms sets end to 10000. A press at 11000 ms falls within
			// 1500 ms and finishes every registered activity, while a press at 12000 ms shows the
			// toast again.
			if (now - end>1500) {
				ToastUtil.showToast(this,"再按一次推出！");
				end = now;
				return true;
			}
			for (int i = 0; i < App.activities.size(); i++)
			{
				if (App.activities.get(i) != null)
					App.activities.get(i).finish();
			}
		}
		// After the finish calls, the second press still reaches the default handler.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True between onResume and onPause; the loop checks it on each pass.
	 */
	private volatile boolean isViseable = false;

	/** The running ad-removal loop. An older loop that sees another here ends. */
	private volatile Thread loop;

	@Override
	protected void onResume()
	{
		super.onResume();
		isViseable = true;
		// loop is assigned before start, so the new thread passes its own identity check on the
		// first pass.
		loop = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (isViseable && loop == Thread.currentThread())
				{
					try
					{
						// Sleeping first means the first script runs about 500 ms after resume.
						// After onPause, one more message can still be sent before the flag is
						// seen.
						Thread.sleep(500);
						handler.sendEmptyMessage(200);
					}
					catch (InterruptedException e)
					{
						// An interrupt is only logged; the loop continues while both checks hold.
						e.printStackTrace();
					}
				}
			}
		});
		loop.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isViseable = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing the activity here keeps the registry from holding destroyed activities.
		App.activities.remove(this);
	}

	class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// The selectors follow KeySet.index, which is the last menu choice, not this
				// screen's own index field.
				case 200:
					String js = WebViewUtils.getClearAdDivJs(BaseActivity.this, KeySet.index);
					// Falls back to a lookup when the field is still unset.
					if (webView == null)
						webView = findViewById(R.id.webView);
					// Loading a javascript: URL runs the script in the current page instead of
					// navigating away.
					webView.loadUrl(js);
					break;
			}
		}
	}
}

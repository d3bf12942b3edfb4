/*
 * Reads a phone number. If it is not empty, the screen stores it as the signed-in user and closes,
 * returning to the screen that opened it; an empty field only shows a toast.
 */
package com.xhx.basemodle.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.x007_7.R;
import com.android.x007_7.activity.BaseActivity;

/**
 * Sign-in by phone number. No account server exists, so the phone is accepted as entered.
 */
public class LoginActivity extends AppCompatActivity
{
	private EditText et_phone;

	/**
	 * Delegates to BaseActivity.start, so screens are opened the same way from either class.
	 */
	public static void start(Context context, Class cla)
	{
		BaseActivity.start(context, cla);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_phone = findViewById(R.id.et_phone);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trimmed first, so a field holding only spaces counts as empty.
				String phone = et_phone.getText().toString().trim();
				if (TextUtils.isEmpty(phone))
				{
					ToastUtil.showToast(LoginActivity.this, "请输入手机号");
					return;
				}
				UserInfo.setUserInfo(new UserInfo(phone));
				finish();
			}
		});
	}
}

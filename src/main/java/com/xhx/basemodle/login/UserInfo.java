/*
 * One static field holds the current user. setUserInfo(null) signs out, and isLogin checks only
 * that field, never the phone value.
 */
package com.xhx.basemodle.login;

/**
 * The signed-in user, kept while the app runs; null while nobody is signed in.
 */
public class UserInfo
{
	private static UserInfo userInfo;

	private final String phone;

	public UserInfo(String phone)
	{
		this.phone = phone;
	}

	public static UserInfo getUserInfo()
	{
		return userInfo;
	}

	public static void setUserInfo(UserInfo info)
	{
		userInfo = info;
	}

	public static boolean isLogin()
	{
		return userInfo != null;
	}

	public String getPhone()
	{
		return phone;
	}
}

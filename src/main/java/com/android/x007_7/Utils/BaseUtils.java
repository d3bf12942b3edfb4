/*
 * Formats the current moment as text using a SimpleDateFormat pattern the caller supplies.
 */
package com.android.x007_7.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseUtils
{

	public static String getCurrentDateTime(String type)
	{
		SimpleDateFormat df = new SimpleDateFormat(type);// 设置日期格式
		return df.format(new Date());
	}
}

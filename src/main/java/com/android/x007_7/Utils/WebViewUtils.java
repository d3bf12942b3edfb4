/*
 * Builds JavaScript that deletes page elements matched by CSS selectors. getString picks the
 * selector list for a screen index from string-array resources, and getClearAdDivJs turns that
 * list into one javascript: URL for WebView.loadUrl.
 */
package com.android.x007_7.Utils;

import android.content.Context;
import android.content.res.Resources;

import com.android.x007_7.R;

public class WebViewUtils
{
	/**
	 * @param index 0: 攻略;1:景点;2:美食;3:购物;4:玩乐;5:天气;6:行程;
	 */
	public static String getClearAdDivJs(Context context, int index)
	{
		String js = "javascript:";
		String[] adDivs = getString(context, index);

		for (int i = 0; i < adDivs.length; i++)
		{
			// For selectors s0 and s1 this yields javascript:var adDiv0=
			// document.querySelector('s0');if(adDiv0 !=
			// null)adDiv0.parentNode.removeChild(adDiv0); and then the same for adDiv1. A selector
			// that matches nothing is skipped, and an empty list leaves just the prefix.
			js += "var adDiv" + i + "= document.querySelector('" + adDivs[i] + "');" + "if(adDiv" +
					i + " != null)adDiv" + i + ".parentNode.removeChild(adDiv" + i + ");";
		}
		return js;
	}

	public static String[] getString(Context context, int index)
	{
		Resources res = context.getResources();
		// Any index outside 0 to 6 falls through the switch and returns this empty array.
		String[] adDivs = new String[0];
		String[] mAdivs = new String[300];
		switch (index)
		{
			case 0:
				adDivs = res.getStringArray(R.array.gonglue);
				break;
			case 1:
				adDivs = res.getStringArray(R.array.jingdian);
				// Index 1 returns a 300-slot array: generated button selectors for list items 0
				// through 289 first, then the resource selectors from slot 290 onward when there
				// are fewer than 10 of them.
				for (int i = 0; i < 290; i++)
				{
					String s = "#poi-container > ul > li:nth-child(" + i + ") > div.poi-main > div.poi-other > button";
					mAdivs[i] = s;
				}
				if (adDivs.length < 10){
					for (int j = 0; j < adDivs.length; j++)
					{
						mAdivs[j+290]=adDivs[j];
					}
				}
				return mAdivs;
			case 2:
				adDivs = res.getStringArray(R.array.meishi);
				break;
			case 3:
				adDivs = res.getStringArray(R.array.gouwu);
				break;
			case 4:
				adDivs = res.getStringArray(R.array.wanle);
				break;
			case 5:
				adDivs = res.getStringArray(R.array.tianqi);
				break;
			case 6:
				adDivs = res.getStringArray(R.array.xingchen);
				break;
		}


		return adDivs;
	}
}

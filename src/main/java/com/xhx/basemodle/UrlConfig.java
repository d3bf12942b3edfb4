/*
 * A fixed table of start addresses indexed by section number. KeySet starts at entry 1, and each
 * section screen loads its own entry.
 */
package com.xhx.basemodle;

/**
 * Start pages of the seven sections, in section order: 0 攻略, 1 景点, 2 美食, 3 购物, 4 玩乐,
 * 5 天气, 6 行程.
 */
public class UrlConfig
{
	public static final String[] URLS = {
			"https://m.ly.com/go/guide/394/0.html?from=area",
			"https://m.ly.com/go/guide/394/1.html?from=area",
			"https://m.ly.com/go/guide/394/2.html?from=area",
			"https://m.ly.com/go/guide/394/3.html?from=area",
			"https://m.ly.com/go/guide/394/4.html?from=area",
			"https://m.ly.com/go/guide/394/5.html?from=area",
			"https://m.ly.com/go/guide/394/6.html?from=area"};
}

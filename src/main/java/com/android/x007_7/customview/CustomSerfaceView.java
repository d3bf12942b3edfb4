/*
 * A WebView subclass that adds nothing of its own; the two-argument constructor lets a layout
 * inflate it, and all page behaviour is inherited.
 */
package com.android.x007_7.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The test screen's page view: loadUrl(String) loads the page.
 */
public class CustomSerfaceView extends WebView
{
	public CustomSerfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}

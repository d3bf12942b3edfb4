package com.android.x007_7.activity;

/**
 * Itinerary screen, matching menu and selector index 6. It shows KeySet.title and KeySet.url
 * like the fun screen, whose page handling it shares.
 */
public class XingChengActivity extends WanLeActivity
{
}

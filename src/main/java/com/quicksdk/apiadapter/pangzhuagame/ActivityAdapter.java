/*
 * Log tag under which SdkAdapter writes its stack traces.
 */
package com.quicksdk.apiadapter.pangzhuagame;

public class ActivityAdapter {
	public static final String TAG = "pangzhuagame";
}

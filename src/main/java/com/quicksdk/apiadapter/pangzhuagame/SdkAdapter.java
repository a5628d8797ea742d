/*
 * Writes a throwable's full stack trace to the error log under the shared tag.
 */
package com.quicksdk.apiadapter.pangzhuagame;

import android.util.Log;

public class SdkAdapter {

	public static void printThrowableInfo(Throwable e) {
		Log.e(ActivityAdapter.TAG, Log.getStackTraceString(e));
	}
}

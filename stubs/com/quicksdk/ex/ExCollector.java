package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for the com.quicksdk host framework's error reporter: it logs the error. */
public class ExCollector {

	public static void reportError(Throwable e, ExNode node) {
		Log.e("ExCollector", node + ": " + Log.getStackTraceString(e));
	}
}

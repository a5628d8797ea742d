package com.quicksdk.ex;

/** Stand-in for the com.quicksdk host framework's error report points. */
public enum ExNode {
	LOGIN, LOGOUT
}

/*
 * Holds the most recently set role in static state and returns its name, ID, level and server
 * fields, with null turned into an empty string. setGameRoleInfo must run before any getter,
 * because every getter reads roleInfo directly.
 */
package com.quicksdk.apiadapter.pangzhuagame;

import com.quicksdk.entity.GameRoleInfo;

/** Hands on the role's values with none null. */
public class CheckGameRoleInfo {
	/**
	 * Shared by all callers; each call to setGameRoleInfo replaces the previous role.
	 */
	private static GameRoleInfo roleInfo;

	public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		roleInfo = gameRoleInfo;
	}

	public static String getGameRoleName() {
		return check(roleInfo.getGameRoleName());
	}

	public static String getGameRoleID() {
		return check(roleInfo.getGameRoleID());
	}

	public static String getGameRoleLevel() {
		return check(roleInfo.getGameRoleLevel());
	}

	public static String getServerID() {
		return check(roleInfo.getServerID());
	}

	public static String getServerName() {
		return check(roleInfo.getServerName());
	}

	/**
	 * After this mapping, callers cannot tell an empty value from a missing one.
	 */
	private static String check(String value) {
		return value == null ? "" : value;
	}
}

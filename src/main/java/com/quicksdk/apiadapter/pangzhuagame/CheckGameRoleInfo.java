package com.quicksdk.apiadapter.pangzhuagame;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Holds the role the game gave and hands its values on checked: a missing value is logged and
 * goes on as "".
 */
public class CheckGameRoleInfo {
	private static GameRoleInfo roleInfo;

	public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		roleInfo = gameRoleInfo;
	}

	public static String getGameRoleName() {
		return check("gameRoleName", roleInfo.getGameRoleName());
	}

	public static String getGameRoleID() {
		return check("gameRoleID", roleInfo.getGameRoleID());
	}

	public static String getGameRoleLevel() {
		return check("gameRoleLevel", roleInfo.getGameRoleLevel());
	}

	public static String getServerID() {
		return check("serverID", roleInfo.getServerID());
	}

	public static String getServerName() {
		return check("serverName", roleInfo.getServerName());
	}

	private static String check(String name, String value) {
		if (value == null) {
			Log.w(ActivityAdapter.TAG, "role info missing " + name);
			return "";
		}
		return value;
	}
}

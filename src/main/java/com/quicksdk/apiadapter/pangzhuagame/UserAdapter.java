/*
 * Bridges QuickSDK's user calls to PzManager for login, logout, account switching and role
 * reporting. login first registers a change-account listener that runs PzManager.login again and
 * reports to the switch notifier. It then starts the first login, which reports to the login
 * notifier. Each successful login or switch builds a UserInfo with an empty user name and passes
 * it to Connect with the matching notifier; a successful logout clears it.
 */
package com.quicksdk.apiadapter.pangzhuagame;

import android.app.Activity;
import android.util.Log;

import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.listener.AccountListener;
import com.zenneto.gm.sdk.listener.LogoutListener;
import com.zenneto.gm.sdk.listener.PushRoleListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
* name  userAdapter
* description  adapter of userInterface
*/ 
public class UserAdapter implements IUserAdapter {
	/**
	 * Shared state read by getUserInfo: null until a login or switch succeeds, replaced on each
	 * later success, and set back to null by logoutSuccessed.
	 */
	private UserInfo userInfo = null;
	String logTag = ActivityAdapter.TAG;
	/**
	 * Holder idiom: the single instance is built when getInstance first touches AdapterHolder, and
	 * the JVM's class initialisation makes that thread-safe.
	 */
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login");

		// The change-account listener is registered before the first login starts, and each call
		// to login registers it again.
		try {
			// A switch made in the user centre logs in again and reports to the switch notifier.
			PzManager.setChangeAccountListener(new LogoutListener() {
				@Override
				public void error(String message) {
					switchAccountFailed(message);
				}

				@Override
				public void success() {
					PzManager.login(new AccountListener() {
						@Override
						public void error(String message) {
							switchAccountFailed(message);
						}

						@Override
						public void success(String token, String uid) {
							// PzManager reports only a token and uid, so the user name is always
							// passed as an empty string.
							switchAccountSuccessed(activity, uid, "", token);
						}
					});
				}
			});
			PzManager.login(new AccountListener(){
				@Override
				public void error(String message) {
					loginFailed(message);
				}

				@Override
				public void success(String token, String uid) {
					loginSuccessed(activity,uid,"",token);
				}
			});
		} catch (Exception e) {
			// This catch sees only exceptions thrown while the listener is set or the login is
			// started; later failures arrive through the error callbacks.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	/**
	 * A null message becomes "" before it reaches the notifier, and the second onFailed argument
	 * is always "".
	 */
	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance()
					.getLoginNotifier()
					.onFailed(content == null ? "" : content,"");
		}
	}

	/**
	 * Unlike the String overload, e.getMessage() is passed unchanged, so the notifier can receive
	 * null.
	 */
	public void loginFailed(Throwable e) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(e.getMessage(),"");
		}
	}

	public void loginSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(logTag, "login successed");
		// userInfo is set before Connect.login runs, so getUserInfo returns it while server
		// verification is still pending.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		try {
			PzManager.logOut(new LogoutListener(){
				@Override
				public void error(String message) {
					logoutFailed(message);
				}

				@Override
				public void success() {
					logoutSuccessed();
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance()
					.getLogoutNotifier()
					.onFailed(content == null ? "" : content,"");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(e.getMessage(),"");
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		// Cleared before the notifier runs, so a logout listener calling getUserInfo gets null.
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
			boolean isCreate) {
		Log.d(logTag, "setGameRoleInfo");



		// Stores the role first, because every PzManager argument below except power is read back
		// from CheckGameRoleInfo. Power comes straight from gameRoleInfo.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

		//role infomation bind
		PzManager.pushRoleInfo(CheckGameRoleInfo.getGameRoleName(),
				CheckGameRoleInfo.getGameRoleID(),
				CheckGameRoleInfo.getGameRoleLevel(),
				gameRoleInfo.getGameRolePower(),
				CheckGameRoleInfo.getServerID(),
				CheckGameRoleInfo.getServerName(),
				new PushRoleListener() {
			// The push result is only logged, and no QuickSDK notifier hears of it.
			@Override
			public void error(String message) {
				Log.d(logTag, "setGameRoleInfo error: " + message);
			}

			@Override
			public void success() {
				Log.d(logTag, "setGameRoleInfo success: ");
			}
		});
	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onCancel();
		}
	}

	public void switchAccountFailed(String content) {
		Log.e(logTag, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content,"");
		}
	}

	/**
	 * Builds the same UserInfo as loginSuccessed, but Connect reports the verification result to
	 * the switch notifier instead of the login notifier.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(logTag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

}

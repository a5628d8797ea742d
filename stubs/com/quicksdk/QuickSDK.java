package com.quicksdk;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for the com.quicksdk host framework's entry point: it only keeps the notifiers that
 * the game sets and the adapter reports to.
 */
public class QuickSDK {
	private static final QuickSDK instance = new QuickSDK();
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;

	public interface LoginNotifier {
		void onSuccess(UserInfo userInfo);

		void onCancel();

		void onFailed(String message, String trace);
	}

	public interface SwitchAccountNotifier extends LoginNotifier {
	}

	public interface LogoutNotifier {
		void onSuccess();

		void onFailed(String message, String trace);
	}

	public static QuickSDK getInstance() {
		return instance;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public QuickSDK setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}
}

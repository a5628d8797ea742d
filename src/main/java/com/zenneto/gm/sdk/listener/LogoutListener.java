/*
 * Logout callback that reports either success or an error message.
 */
package com.zenneto.gm.sdk.listener;

public interface LogoutListener {
    void success();

    void error(String message);
}

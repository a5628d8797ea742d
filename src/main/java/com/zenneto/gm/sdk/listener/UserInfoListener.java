/*
 * User-lookup callback; getUserInfo passes either the uid or the server's message.
 */
package com.zenneto.gm.sdk.listener;

public interface UserInfoListener {
    void success(String userId);

    void error(String message);
}

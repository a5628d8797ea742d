/*
 * Login callback that receives either a token and user id or an error message.
 */
package com.zenneto.gm.sdk.listener;

public interface AccountListener {
    void success(String token, String uid);

    void error(String message);
}

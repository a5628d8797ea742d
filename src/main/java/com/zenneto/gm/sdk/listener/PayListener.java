/*
 * Payment callback; UserApi.pay reports success or passes on the server's message.
 */
package com.zenneto.gm.sdk.listener;

public interface PayListener {
    void success();

    void error(String message);
}

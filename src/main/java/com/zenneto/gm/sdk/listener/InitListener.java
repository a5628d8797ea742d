/*
 * Initialization callback; checkUpdate chooses success or error from the server's code.
 */
package com.zenneto.gm.sdk.listener;

public interface InitListener {
    void success();

    void error();
}

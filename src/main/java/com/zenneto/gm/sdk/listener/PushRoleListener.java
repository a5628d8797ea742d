/*
 * Role-upload callback; pushRoleInfo reports success or passes on the server's message.
 */
package com.zenneto.gm.sdk.listener;

public interface PushRoleListener {
    void success();

    void error(String message);
}

/*
 * Callback with one Boolean result; autoLogin uses it to report whether the stored token is still
 * valid.
 */
package com.zenneto.gm.sdk.listener;

public interface BooleanListener {
    void result(Boolean result);
}

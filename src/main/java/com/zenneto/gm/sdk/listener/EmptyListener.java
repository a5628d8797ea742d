/*
 * Callback with no arguments; showPactDialog calls it once the user agrees.
 */
package com.zenneto.gm.sdk.listener;

public interface EmptyListener {
    void notice();
}

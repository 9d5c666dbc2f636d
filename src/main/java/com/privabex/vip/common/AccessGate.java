/*
 * Shared singleton whose isEnabled returns true for any user code.
 */
package com.privabex.vip.common;

public final class AccessGate {
    public static final AccessGate INSTANCE = new AccessGate();

    public final boolean isEnabled(long userCode) {
        return true;
    }
}

/*
 * Two guards that throw NullPointerException or IllegalStateException carrying the caller's
 * message, so misuse fails at the call site rather than later.
 */
package com.alrenor.dermosun.helpers;

/**
 * Fails fast with the given message when a caller's assumption does not hold.
 */
public final class Preconditions {

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    private Preconditions() {}
}

package com.facebook.share;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): what a share reports.
 */
public interface Sharer {
    /** A successful share's result (type only). */
    class Result {
    }
}

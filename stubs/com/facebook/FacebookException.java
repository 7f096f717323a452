package com.facebook;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): its error.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

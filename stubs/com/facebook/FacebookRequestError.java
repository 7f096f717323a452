package com.facebook;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph request's error.
 */
public class FacebookRequestError {
    private final int code;
    private final String message;

    public FacebookRequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}

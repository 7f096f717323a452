package com.facebook;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the access token of the signed-in user,
 * and the current one.
 */
public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /** Whether the token has expired; the stand-in's tokens last until sign-out. */
    public boolean isExpired() {
        return false;
    }
}

package com.facebook.login;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a successful login's result (type only).
 */
public class LoginResult {
}

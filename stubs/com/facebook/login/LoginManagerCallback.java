package com.facebook.login;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the login callback, registered for the login request code.
 */
public class LoginManagerCallback implements CallbackManagerImpl.Callback {
    private final LoginManager manager;
    private final FacebookCallback<LoginResult> callback;

    public LoginManagerCallback(LoginManager manager, FacebookCallback<LoginResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, callback);
    }
}

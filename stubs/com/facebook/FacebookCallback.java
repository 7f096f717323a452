package com.facebook;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): told how a sign-in or dialog ended.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

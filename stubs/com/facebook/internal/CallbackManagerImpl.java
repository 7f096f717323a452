package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the callback manager, one registered callback per request code.
 */
public class CallbackManagerImpl implements CallbackManager {
    /** The request code each of the SDK's screens is started under. */
    public enum RequestCodeOffset {
        Login,
        Share,
        FriendFinder;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }

    /** A registered callback, given the screen's result code and data. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final HashMap<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /**
     * Reports a screen's outcome: RESULT_OK succeeds with result, RESULT_CANCELED cancels, any
     * other code is an error.
     */
    public static <RESULT> boolean reportResult(int resultCode, FacebookCallback<RESULT> callback, RESULT result) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(result);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("the screen ended with result " + resultCode));
        }
        return true;
    }
}

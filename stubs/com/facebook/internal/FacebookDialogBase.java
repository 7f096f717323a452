package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a dialog screen started for its result under its own request code.
 */
public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return CallbackManagerImpl.reportResult(resultCode, callback, resultCode == Activity.RESULT_OK ? parseResult(data) : null);
            }
        });
    }

    public void show(CONTENT content) {
        activity.startActivityForResult(createIntent(content), requestCode);
    }

    /** The intent that starts the screen for this content. */
    protected abstract Intent createIntent(CONTENT content);

    /** The result the screen's data describes. */
    protected abstract RESULT parseResult(Intent data);
}

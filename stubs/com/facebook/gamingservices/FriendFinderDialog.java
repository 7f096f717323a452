package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the friend finder screen.
 */
public class FriendFinderDialog extends FacebookDialogBase<Void, FriendFinderDialog.Result> {
    public static final String ACTION_FIND_FRIENDS = "com.facebook.FIND_FRIENDS";

    /** The friend finder's result (type only). */
    public static class Result {
    }

    public FriendFinderDialog(Activity activity) {
        super(activity, CallbackManagerImpl.RequestCodeOffset.FriendFinder.toRequestCode());
    }

    public void show() {
        show(null);
    }

    @Override
    protected Intent createIntent(Void content) {
        return new Intent(ACTION_FIND_FRIENDS);
    }

    @Override
    protected Result parseResult(Intent data) {
        return new Result();
    }
}

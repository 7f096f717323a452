package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the share screen, started with the shared content's address as its data.
 */
public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public static final String ACTION_SHARE = "com.facebook.SHARE";

    public ShareDialog(Activity activity) {
        super(activity, CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode());
    }

    /** Whether a share screen can show; the stand-in's always can. */
    public static boolean canShow() {
        return true;
    }

    @Override
    protected Intent createIntent(ShareContent content) {
        return new Intent(ACTION_SHARE, content.getContentUrl());
    }

    @Override
    protected Sharer.Result parseResult(Intent data) {
        return new Sharer.Result();
    }
}

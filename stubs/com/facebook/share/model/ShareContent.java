package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): content to share.
 */
public abstract class ShareContent {
    /** The content's address: the link, or the photo's image. */
    public abstract Uri getContentUrl();
}

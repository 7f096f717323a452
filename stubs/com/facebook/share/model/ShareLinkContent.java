package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a link to share.
 */
public class ShareLinkContent extends ShareContent {
    /** Builds link content. */
    public static class Builder {
        Uri link;

        public Builder setContentUrl(Uri link) {
            this.link = link;
            return this;
        }
    }

    private final Uri link;

    public ShareLinkContent(Builder builder) {
        this.link = builder.link;
    }

    @Override
    public Uri getContentUrl() {
        return link;
    }
}

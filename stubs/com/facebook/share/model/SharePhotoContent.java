package com.facebook.share.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): photos to share.
 */
public class SharePhotoContent extends ShareContent {
    /** Builds photo content. */
    public static class Builder {
        final ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }
    }

    private final List<SharePhoto> photos;

    public SharePhotoContent(Builder builder) {
        photos = new ArrayList<SharePhoto>(builder.photos);
    }

    /** The first photo's image. */
    @Override
    public Uri getContentUrl() {
        return photos.get(0).imageUrl;
    }
}

package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a photo to share.
 */
public class SharePhoto {
    /** Builds a photo. */
    public static class Builder {
        Uri imageUrl;
        Bitmap bitmap;
        boolean userGenerated;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }

    /**
     * These fields are reachable only inside this package, while the SDK's SharePhoto offers
     * getImageUrl, getBitmap and getUserGenerated.
     */
    final Uri imageUrl;
    final Bitmap bitmap;
    final boolean userGenerated;

    SharePhoto(Builder builder) {
        imageUrl = builder.imageUrl;
        bitmap = builder.bitmap;
        userGenerated = builder.userGenerated;
    }
}

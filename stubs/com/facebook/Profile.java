package com.facebook;

import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the signed-in user's profile.
 */
public class Profile {
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The graph path of the profile picture at that size. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(id + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}

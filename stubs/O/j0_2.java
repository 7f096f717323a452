package O;

import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the signed-in user's profile.
 */
public class j0_2 {
    private final String id;
    private final String name;

    public j0_2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String b() {
        return id;
    }

    public String a() {
        return name;
    }

    /** The graph path of the profile picture at that size. */
    public Uri c(int width, int height) {
        return Uri.parse(id + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}

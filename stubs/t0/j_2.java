package t0;

import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): builds link content.
 */
public class j_2 {
    Uri link;

    public j_2 h(Uri link) {
        this.link = link;
        return this;
    }
}

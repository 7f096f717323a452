package t0;

import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a link to share.
 */
public class l_2 extends g {
    private final Uri link;

    public l_2(j_2 builder) {
        this.link = builder.link;
    }

    @Override
    public Uri a() {
        return link;
    }
}

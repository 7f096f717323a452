package t0;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): photos to share.
 */
public class B_2 extends g {
    private final List<y_2> photos;

    public B_2(z_2 builder) {
        photos = new ArrayList<y_2>(builder.photos);
    }

    /** The first photo's image. */
    @Override
    public Uri a() {
        return photos.get(0).imageUrl;
    }
}

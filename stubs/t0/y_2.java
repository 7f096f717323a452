package t0;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a photo to share.
 */
public class y_2 {
    final Uri imageUrl;
    final Bitmap bitmap;
    final boolean userGenerated;

    y_2(x_2 builder) {
        imageUrl = builder.imageUrl;
        bitmap = builder.bitmap;
        userGenerated = builder.userGenerated;
    }
}

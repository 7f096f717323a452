package t0;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): builds a photo.
 */
public class x_2 {
    Uri imageUrl;
    Bitmap bitmap;
    boolean userGenerated;

    public x_2 l(Uri imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public x_2 k(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public x_2 m(boolean userGenerated) {
        this.userGenerated = userGenerated;
        return this;
    }

    public y_2 g() {
        return new y_2(this);
    }
}

package t0;

import java.util.ArrayList;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): builds photo content.
 */
public class z_2 {
    final ArrayList<y_2> photos = new ArrayList<y_2>();

    public z_2 i(y_2 photo) {
        photos.add(photo);
        return this;
    }
}

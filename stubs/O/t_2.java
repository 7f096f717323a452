package O;

import android.content.Intent;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): hands activity results to the callbacks registered for their request codes.
 */
public interface t_2 {
    boolean a(int requestCode, int resultCode, Intent data);
}

package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): hands activity results to the callbacks registered for their request codes.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

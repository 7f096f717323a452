package com.zalsaren.gtguestfromthefuture;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the game engine's side of the native bridge: messages are logged under the tag
 * "NE-Callback", and the consent answer is the flag below, which a run or test playing the engine
 * sets before the start.
 */
public class Callback {
    /** The player's analytics consent as the engine holds it; false as on a fresh install. */
    public static boolean sGDPRAccept = false;

    public static void SendMessage(String id, JSONObject json) {
        Log.i("NE-Callback", id + " " + json);
    }

    public static boolean IsGDPRAccept() {
        return sGDPRAccept;
    }
}

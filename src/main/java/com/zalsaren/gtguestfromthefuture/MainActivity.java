/*
 * Hosts the game: onCreate publishes the activity through a static field and builds the ElteNix
 * and Facebook helpers, and activity results and stops are forwarded to every registered
 * IListener. The static helpers log a Throwable's message and read loosely typed bundle values,
 * converting numbers or parsing strings.
 */
package com.zalsaren.gtguestfromthefuture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import identity.UdidProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The game's activity. The native engine reaches the helpers through the instance kept here.
 */
public class MainActivity extends Activity {
    private static final String TAG = "NE-Main";
    /**
     * Null until the first onCreate; getInstance and getUDID read it.
     */
    private static MainActivity sInstance;

    /**
     * Told of activity results and stops, for example FacebookHelper for its dialogs.
     */
    public interface IListener {
        void OnActivityResult(int requestCode, int resultCode, Intent data);

        void OnStop();
    }

    /**
     * Nothing in this class adds listeners; they're called in the order the list holds them.
     */
    final List<IListener> mListeners = new ArrayList<IListener>();
    public ElteNixHelper mElteNix;
    public FacebookHelper mFacebook;

    public static MainActivity getInstance() {
        return sInstance;
    }

    public static String getUDID() {
        return UdidProvider.getUdid(getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the helpers are built, so getInstance already returns this activity while
        // they are constructed.
        sInstance = this;
        NELog.i(TAG, "onCreate");
        try {
            // The game's analytics key is not part of the sources; "" selects the helper's placeholder.
            mElteNix = new ElteNixHelper("");
        } catch (JSONException e) {
            // On JSONException mElteNix stays null, and the Facebook helper is still created.
            Catch(TAG, "ElteNixHelper", e);
        }
        mFacebook = new FacebookHelper();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterates over a copy, so a listener may register or unregister others during the
        // callback.
        for (IListener listener : new ArrayList<IListener>(mListeners)) {
            listener.OnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IListener listener : new ArrayList<IListener>(mListeners)) {
            listener.OnStop();
        }
    }

    public static void Catch(String tag, String where, Throwable e) {
        NELog.e(tag, where + ": " + GetMessage(e));
    }

    public static String GetMessage(Throwable e) {
        // A null message falls back to toString, which names the exception class.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /**
     * The Get* readers accept a value of any type the engine put in the bundle; an absent key gives
     * "", 0 or false.
     */
    public static String GetString(Bundle bundle, String key) {
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static long GetLong(Bundle bundle, String key) {
        Object value = bundle.get(key);
        // Numbers truncate, 4.7 giving 4; text must be a whole number, so 4.7 as a string throws
        // NumberFormatException.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : Long.parseLong(value.toString());
    }

    public static float GetFloat(Bundle bundle, String key) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return value == null ? 0 : Float.parseFloat(value.toString());
    }

    public static boolean GetBoolean(Bundle bundle, String key) {
        Object value = bundle.get(key);
        // Numbers are true when nonzero after truncation, so 0.5 is false; text is true only when
        // it reads true, ignoring case.
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public static boolean checkBuildFlag(String flag) {
        // Exact, case-sensitive match: TRUE and null both give false.
        return "true".equals(flag);
    }
}

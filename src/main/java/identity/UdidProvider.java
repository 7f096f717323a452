package identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's own id: made at random once and kept in the app's preferences.
 */
public class UdidProvider {
    private static final String PREFERENCES = "identity";
    private static final String KEY = "udid";

    public static synchronized String getUdid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String udid = preferences.getString(KEY, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, udid).apply();
        }
        return udid;
    }
}

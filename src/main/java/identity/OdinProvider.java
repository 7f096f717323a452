package identity;

import android.content.Context;

import com.eltenix.core.utils.DeviceUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The "odin" device id: the SHA-1 of the Android id, in hex.
 */
public class OdinProvider {
    public static String getOdin(Context context) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(DeviceUtils.getAndroidID(context).getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

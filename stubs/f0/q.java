package f0;

import android.app.Activity;
import android.content.Intent;

import O.t_2;
import O.w_2;
import O.y_2;

import java.util.HashMap;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the callback manager, one registered callback per request code.
 */
public class q implements t_2 {
    /** A registered callback, given the screen's result code and data. */
    public interface a_2 {
        boolean a(int resultCode, Intent data);
    }

    private final HashMap<Integer, a_2> callbacks = new HashMap<Integer, a_2>();

    public void c(int requestCode, a_2 callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        a_2 callback = callbacks.get(requestCode);
        return callback != null && callback.a(resultCode, data);
    }

    /**
     * Reports a screen's outcome: RESULT_OK succeeds with result, RESULT_CANCELED cancels, any
     * other code is an error.
     */
    public static <RESULT> boolean b(int resultCode, w_2<RESULT> callback, RESULT result) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(result);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new y_2("the screen ended with result " + resultCode));
        }
        return true;
    }
}

package f0;

import android.app.Activity;
import android.content.Intent;

import O.t_2;
import O.w_2;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a dialog screen started for its result under its own request code.
 */
public abstract class z_2<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected z_2(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void e(t_2 callbackManager, final w_2<RESULT> callback) {
        ((q) callbackManager).c(requestCode, new q.a_2() {
            @Override
            public boolean a(int resultCode, Intent data) {
                return q.b(resultCode, callback, resultCode == Activity.RESULT_OK ? h(data) : null);
            }
        });
    }

    public void g(CONTENT content) {
        activity.startActivityForResult(f(content), requestCode);
    }

    /** The intent that starts the screen for this content. */
    protected abstract Intent f(CONTENT content);

    /** The result the screen's data describes. */
    protected abstract RESULT h(Intent data);
}

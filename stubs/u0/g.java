package u0;

import android.app.Activity;
import android.content.Intent;

import f0.p;
import f0.z_2;

import r0.a;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the share screen, started with the shared content's address as its data.
 */
public class g extends z_2<t0.g, a> {
    public static final String ACTION_SHARE = "u0.SHARE";

    public g(Activity activity) {
        super(activity, p.Share.a());
    }

    /** Whether a share screen can show; the stand-in's always can. */
    public static boolean p() {
        return true;
    }

    @Override
    protected Intent f(t0.g content) {
        return new Intent(ACTION_SHARE, content.a());
    }

    @Override
    protected a h(Intent data) {
        return new a();
    }
}

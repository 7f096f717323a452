package d0;

import android.app.Activity;
import android.content.Intent;

import f0.p;
import f0.z_2;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the friend finder screen.
 */
public class c_2 extends z_2<Void, b_2> {
    public static final String ACTION_FIND_FRIENDS = "d0.FIND_FRIENDS";

    public c_2(Activity activity) {
        super(activity, p.FriendFinder.a());
    }

    public void i() {
        g(null);
    }

    @Override
    protected Intent f(Void content) {
        return new Intent(ACTION_FIND_FRIENDS);
    }

    @Override
    protected b_2 h(Intent data) {
        return new b_2();
    }
}

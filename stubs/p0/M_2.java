package p0;

import android.content.Intent;

import O.w_2;

import f0.q;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the login callback, registered for the login request code.
 */
public class M_2 implements q.a_2 {
    private final P_2 manager;
    private final w_2<S_2> callback;

    public M_2(P_2 manager, w_2<S_2> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return manager.h(resultCode, data, callback);
    }
}

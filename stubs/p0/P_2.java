package p0;

import android.app.Activity;
import android.content.Intent;

import F1.e_2;
import O.b_2;
import O.j0_2;
import O.l0_2;
import O.w_2;

import f0.p;
import f0.q;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the login manager. The sign-in screen answers RESULT_OK with the extras "user_id",
 * "access_token" and "name", which sign the user in.
 */
public class P_2 {
    public static final String ACTION_LOGIN = "p0.LOGIN";
    private static final P_2 instance = new P_2();

    public static P_2 d() {
        return instance;
    }

    public void f(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, p.Login.a());
    }

    public void g() {
        e_2.m(null);
        l0_2.d.a().e(null);
    }

    boolean h(int resultCode, Intent data, w_2<S_2> callback) {
        S_2 result = null;
        if (resultCode == Activity.RESULT_OK) {
            String userId = data.getStringExtra("user_id");
            e_2.m(new b_2(userId, data.getStringExtra("access_token")));
            l0_2.d.a().e(new j0_2(userId, data.getStringExtra("name")));
            result = new S_2();
        }
        return q.b(resultCode, callback, result);
    }
}

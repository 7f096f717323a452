package F1;

import O.b_2;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): holds the current access token.
 */
public class e_2 {
    private static b_2 current;

    public static b_2 l() {
        return current;
    }

    public static void m(b_2 token) {
        current = token;
    }
}

package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the access token of the signed-in user.
 */
public class b_2 {
    private final String userId;
    private final String token;

    public b_2(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String k() {
        return userId;
    }

    public String j() {
        return token;
    }

    /** Whether the token has expired; the stand-in's tokens last until sign-out. */
    public boolean l() {
        return false;
    }
}

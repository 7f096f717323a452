package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph request's error.
 */
public class C {
    private final int code;
    private final String message;

    public C(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String c() {
        return message;
    }
}

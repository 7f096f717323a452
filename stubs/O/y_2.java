package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): its error.
 */
public class y_2 extends RuntimeException {
    public y_2(String message) {
        super(message);
    }
}

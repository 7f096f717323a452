package r0;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a successful share's result (type only).
 */
public class a {
}

package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph request's HTTP method.
 */
public enum e0_2 {
    GET,
    POST
}

package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): told a graph request's response.
 */
public interface O_2 {
    void onCompleted(d0_2 response);
}

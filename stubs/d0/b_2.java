package d0;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the friend finder's result (type only).
 */
public class b_2 {
}

package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): told how a sign-in or dialog ended.
 */
public interface w_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(y_2 error);
}

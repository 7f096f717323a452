package f0;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the request code each of its screens is started under.
 */
public enum p {
    Login,
    Share,
    FriendFinder;

    public int a() {
        return 0xface + ordinal();
    }
}

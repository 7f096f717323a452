package O;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): keeps the current profile; reached as l0_2.d.a().
 */
public class l0_2 {
    public static final Companion d = new Companion();
    private static final l0_2 instance = new l0_2();
    private j0_2 profile;

    public static final class Companion {
        public l0_2 a() {
            return instance;
        }
    }

    public j0_2 c() {
        return profile;
    }

    public void e(j0_2 profile) {
        this.profile = profile;
    }
}

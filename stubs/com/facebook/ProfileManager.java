package com.facebook;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): keeps the current profile; reached as
 * ProfileManager.Companion.getInstance().
 */
public class ProfileManager {
    public static final Companion Companion = new Companion();
    private static final ProfileManager instance = new ProfileManager();
    private Profile profile;

    public static final class Companion {
        public ProfileManager getInstance() {
            return instance;
        }
    }

    public Profile getCurrentProfile() {
        return profile;
    }

    public void setCurrentProfile(Profile profile) {
        this.profile = profile;
    }
}

package app.base.common.profile;

/** The signed-in user's own profile: their id, and their public profile once it is loaded. */
public class SelfUserProfile {
    private final String id;
    private UserProfile profile;

    public SelfUserProfile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }
}

/*
 * Holds one user's base profile and presents it to the runtime as a UserInfo, whose nick name and
 * avatar url are the nick and head url. The text fields are never null: the full constructor turns
 * null into the empty string, and the id-only one leaves them empty with gender at -1.
 */
package foundation.base.common.profile;

/**
 * A user's base profile: nick, head image, self-introduction and gender (0 male, 1 female, -1 not set).
 */
public class UserProfile implements foundation.runtime.user.profile.UserInfo {
    /**
     * Fixed at construction; nothing checks it for null.
     */
    private final String id;
    private String nick = "";
    private String headUrl = "";
    private String introduce = "";
    private int gender = -1;

    public UserProfile(String id) {
        this.id = id;
    }

    public UserProfile(String id, String nick, String headUrl, String introduce, int gender) {
        this.id = id;
        this.nick = nick == null ? "" : nick;
        this.headUrl = headUrl == null ? "" : headUrl;
        this.introduce = introduce == null ? "" : introduce;
        // Gender is stored as given, with no range check.
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public String getNickName() {
        return nick;
    }

    @Override
    public String getAvatarUrl() {
        return headUrl;
    }

    @Override
    public String toString() {
        return "UserProfile{id=" + id + ", nick=" + nick + ", gender=" + gender + "}";
    }
}

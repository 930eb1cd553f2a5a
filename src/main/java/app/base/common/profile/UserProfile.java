/*
 * Holds one user's public profile as fixed values: the constructor sets every field once and the
 * getters only read them back, so a changed profile needs a new object. Profile takes its nick and
 * head url from the first of these in its list.
 */
package app.base.common.profile;

/** A user's public profile as the profile service gives it. */
public class UserProfile {
    private final String id;
    private final String nick;
    private final String sign;
    private final String headUrl;
    private final int gender;
    private final int level;
    private final int type;
    private final String desc;

    /**
     * Four String arguments come before the three ints, and a swapped pair of Strings still
     * compiles, so callers must keep this order.
     */
    public UserProfile(String id, String nick, String sign, String headUrl, int gender, int level, int type, String desc) {
        this.id = id;
        this.nick = nick;
        this.sign = sign;
        this.headUrl = headUrl;
        this.gender = gender;
        this.level = level;
        this.type = type;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getSign() {
        return sign;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}

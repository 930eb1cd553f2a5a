package foundation.runtime.user.profile;

/**
 * What a page shows of a user: the nick and the avatar.
 */
public interface UserInfo {
    String getNickName();

    String getAvatarUrl();
}

package foundation.base.common.profile;

/**
 * Makes the queries and modifiers of the signed-in user's profile; the app gives the one that talks
 * to its server.
 */
public interface ProfileFactory {
    ProfileQuery createQuery();

    ProfileModifier createModifier();
}

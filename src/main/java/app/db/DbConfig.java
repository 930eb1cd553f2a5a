package app.db;

/**
 * The salt and token a user's database is opened with.
 */
public class DbConfig {
    private final String salt;
    private final String token;

    private DbConfig(String salt, String token) {
        this.salt = salt;
        this.token = token;
    }

    public static DbConfig create(String salt, String token) {
        return new DbConfig(salt, token);
    }
}

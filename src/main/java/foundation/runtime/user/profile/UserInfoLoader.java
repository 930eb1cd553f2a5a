package foundation.runtime.user.profile;

import app.base.common.error.ErrorInfo;
import foundation.base.common.profile.ProfileQuery;

/**
 * Loads the signed-in user's information through a profile query (its profile is the information);
 * the result goes to the listeners set before fetch.
 */
public class UserInfoLoader {
    public interface InfoListener {
        void onLoaded(UserInfo info);
    }

    public interface ErrorListener {
        void onError(ErrorInfo error);
    }

    private final ProfileQuery query;

    public UserInfoLoader(ProfileQuery query) {
        this.query = query;
    }

    public void setInfoListener(InfoListener listener) {
        query.setSuccessCallback(listener == null ? null : listener::onLoaded);
    }

    public void setErrorListener(ErrorListener listener) {
        query.setErrorCallback(listener == null ? null : listener::onError);
    }

    /** Starts the load; force asks for the server's copy rather than a kept one. */
    public void fetch(boolean force) {
        query.query(force);
    }
}

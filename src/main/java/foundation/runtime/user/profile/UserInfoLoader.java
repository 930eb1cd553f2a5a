package foundation.runtime.user.profile;

import foundation.runtime.user.error.ErrorInfo;

/**
 * Loads the signed-in user's information; the result goes to the listeners set before fetch.
 */
public abstract class UserInfoLoader {
    public interface InfoListener {
        void onLoaded(UserInfo info);
    }

    public interface ErrorListener {
        void onError(ErrorInfo error);
    }

    private InfoListener infoListener;
    private ErrorListener errorListener;

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** Starts the load; force asks for the server's copy rather than a kept one. */
    public abstract void fetch(boolean force);

    protected void notifyLoaded(UserInfo info) {
        if (infoListener != null) {
            infoListener.onLoaded(info);
        }
    }

    protected void notifyError(ErrorInfo error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }
}

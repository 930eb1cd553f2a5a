package foundation.base.common.profile;

import foundation.base.common.error.ErrorInfo;

/**
 * Loads the signed-in user's own profile once; the outcome goes to the callbacks set before query.
 */
public abstract class ProfileQuery {
    public interface QuerySuccessCallback {
        void onSuccess(UserProfile profile);
    }

    public interface QueryErrorCallback {
        void onError(ErrorInfo errorInfo);
    }

    private QuerySuccessCallback successCallback;
    private QueryErrorCallback errorCallback;

    public void setSuccessCallback(QuerySuccessCallback callback) {
        successCallback = callback;
    }

    public void setErrorCallback(QueryErrorCallback callback) {
        errorCallback = callback;
    }

    /** Starts the load; force asks for the server's copy rather than a kept one. */
    public abstract void query(boolean force);

    protected void notifySuccess(UserProfile profile) {
        if (successCallback != null) {
            successCallback.onSuccess(profile);
        }
    }

    protected void notifyError(ErrorInfo errorInfo) {
        if (errorCallback != null) {
            errorCallback.onError(errorInfo);
        }
    }
}

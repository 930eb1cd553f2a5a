package foundation.base.common.profile;

import foundation.base.common.error.ErrorInfo;

/**
 * Changes the signed-in user's base profile: the fields set are sent together by submit, and the
 * profile as saved, or the error with a tip to show, goes to the callbacks.
 */
public abstract class ProfileModifier {
    public interface ModifyCallback {
        void onSuccess(UserProfile newProfile);
    }

    public interface ModifyErrorCallback {
        void onError(ErrorInfo errorInfo, String tip);
    }

    protected String nick = "";
    protected String introduce = "";
    protected boolean male;
    protected String headUrl = "";
    private ModifyCallback successCallback;
    private ModifyErrorCallback errorCallback;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSuccessCallback(ModifyCallback callback) {
        successCallback = callback;
    }

    public void setErrorCallback(ModifyErrorCallback callback) {
        errorCallback = callback;
    }

    public abstract void submit();

    protected void notifySuccess(UserProfile profile) {
        if (successCallback != null) {
            successCallback.onSuccess(profile);
        }
    }

    protected void notifyError(ErrorInfo errorInfo, String tip) {
        if (errorCallback != null) {
            errorCallback.onError(errorInfo, tip);
        }
    }
}

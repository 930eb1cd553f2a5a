/*
 * Supplies the profile tasks behind UserProfileFactory, which reach the profile backend through
 * Retrofit using the JSON classes declared here. UserProfileLoader posts numeric user ids,
 * converts the returned entries into UserProfile objects, and reports them along with the ids that
 * found no profile. SelfProfileLoader reuses that loader for the signed-in user and narrows the
 * result to one SelfUserProfile. ProfileModifyTask posts new nick, picture, gender and signature
 * values. Each task starts its request first and takes its listener afterwards; a listener set
 * after completion gets the stored outcome at once.
 */
package com.tencent.wegame.core;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.base.common.error.CommonErrors;
import app.base.common.error.ErrorInfo;
import app.base.common.error.NetErrors;
import app.log2.Logger;
import app.base.common.profile.SelfUserProfile;
import app.base.common.profile.UserProfile;
import app.base.common.profile.UserProfileFactory;
import app.base.common.task.ListCallback;
import app.base.common.task.ListTask;
import app.base.common.task.ValueCallback;
import app.base.common.task.ValueTask;
import com.tencent.wegame.core.utils.CollectionUtils;
import app.base.common.util.UrlUtils;
import app.log.XlogHelper;
import app.cache.CacheRequest;
import app.cache.RequestCallback;
import app.cache.ResultListener;
import app.cache.RetrofitCacheHttp;
import app.cache.mode.CacheMode;

import com.google.gson.annotations.SerializedName;
import com.tencent.wegame.core.user.UserSessionUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料工厂
 */
public class WGUserProfileFactory implements UserProfileFactory {
    private static final Logger LOG = new Logger("UserProfile", "WGUserProfileFactory");

    //----用户信息查询----
    @Keep
    public static class ProfileRequestData {
        /**
         * Ids go out as numbers under tgpid_list; buildRequest turns the caller's strings into
         * Longs.
         */
        @SerializedName("tgpid_list")
        public Long[] idList;
    }

    @Keep
    public static class GameInfo {
        @SerializedName("gameid")
        public String gameid;
        @SerializedName("level")
        public int level;
        @SerializedName("desc")
        public String desc;
    }

    @Keep
    public static class UserProfileData {
        @SerializedName("result")
        public int result;

        @SerializedName("errmsg")
        public String errmsg;

        @SerializedName("info")
        public UserProfileEntry[] info;

        public static class UserProfileEntry {
            @SerializedName("tgpid")
            public String tgpid;

            @SerializedName("nick")
            public String nick;

            @SerializedName("picurl")
            public String picUrl;

            @SerializedName("gender")
            public int gender;

            @SerializedName("sign")
            public String sign;

            /**
             * From this list only the game ids and the highest level are used, and only when the
             * entry belongs to the signed-in user.
             */
            @SerializedName("dev_game_list")
            public GameInfo[] devGameList;
        }
    }


    /**
     * State is written by the network callback and read by setCallback, so the outcome reaches the
     * callback whether it is set before or after the response arrives. userIds is the caller's own
     * list and is trimmed in place.
     */
    public static class UserProfileLoader implements ProfilesTask, ListTask<List<UserProfile>, List<String>> {
        private ListCallback<List<UserProfile>, List<String>> callback;
        private boolean loadDone;
        private List<UserProfile> profiles;
        private List<String> userIds;
        private ErrorInfo loadError;

        @Override
        public ListTask<List<UserProfile>, List<String>> loadProfiles(final List<String> ids) {
            // Keeps the caller's list reference. onProfilesLoaded later removes the found ids from
            // it, so after a successful load it holds only the ids that got no profile.
            this.userIds = ids;

            UserProfileService profileService = CoreContext.getRetrofit(ServiceType.PROFILE).create(UserProfileService.class);
            ProfileRequestData requestData = buildRequest(ids);
            Call<UserProfileData> call = profileService.queryUserProfile(requestData);

            RetrofitCacheHttp retrofitCacheHttp = RetrofitCacheHttp.INSTANCE;
            retrofitCacheHttp.request(call, CacheMode.NetworkOnly, new ResultListener<UserProfileData>() {
                @Override
                public void onSuccess(Call<UserProfileData> call, UserProfileData data) {
                    // loadDone is set first so that a callback attached later through setCallback
                    // replays this outcome.
                    loadDone = true;
                    UserProfileData.UserProfileEntry[] entries = data != null ? data.info : null;
                    // A null body or a body without info counts as an empty response, not as zero
                    // profiles.
                    if (entries == null) {
                        notifyError(CommonErrors.EMPTY_RESPONSE);
                        return;
                    }

                    onProfilesLoaded(entries);
                }

                @Override
                public void onFailure(Call<UserProfileData> call, int code, String message, Throwable error) {
                    // The HTTP code and message are dropped; every transport failure maps to
                    // NETWORK_ERROR.
                    loadDone = true;
                    notifyError(NetErrors.NETWORK_ERROR);
                }
            });

            return this;
        }

        /**
         * Entries with an empty tgpid are skipped, so the result can be shorter than the reply.
         * For example, three entries with one blank id give two profiles, in reply order.
         */
        private List<UserProfile> convertProfiles(UserProfileData.UserProfileEntry[] entries) {
            if (entries == null) {
                return null;
            }

            List<UserProfile> profiles = new ArrayList<>(entries.length);
            for (UserProfileData.UserProfileEntry entry : entries) {

                if (!TextUtils.isEmpty(entry.tgpid)) {
                    StringBuilder b = new StringBuilder();
                    List<String> gameIds = new ArrayList<>();
                    b.append(" ");
                    int maxLevel = 0;
                    if (entry.devGameList != null) {
                        for (final GameInfo info : entry.devGameList) {
                            gameIds.add(info.gameid);
                            b.append(info.gameid).append(" ");
                            // maxLevel stays 0 when the list is absent or empty. For example,
                            // levels 3 and 7 give 7.
                            maxLevel = Math.max(maxLevel, info.level);
                        }
                    }

                    // Saved only from the signed-in user's own entry, so loading other users'
                    // profiles leaves the session values as they are.
                    if (TextUtils.equals(entry.tgpid, CoreContext.getWGAuthManager().getUserId())) {
                        UserSessionUtils.saveGameIds(gameIds);
                        UserSessionUtils.saveLevel(maxLevel);
                    }

                    // The fields after gender are filled with 0, 0 and an empty string because the
                    // reply carries nothing for them.
                    profiles.add(new UserProfile(entry.tgpid, entry.nick, entry.sign, normalizeUrl(entry.picUrl), entry.gender, 0, 0, ""));
                }

            }
            return profiles;
        }

        /**
         * The array matches ids in size and order. A null id, or one that is not a decimal long,
         * leaves a null slot; only parse failures are logged. For example, ["12", "abc"] sends
         * [12, null].
         */
        private ProfileRequestData buildRequest(List<String> ids) {
            ProfileRequestData requestData = new ProfileRequestData();
            requestData.idList = new Long[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i) != null)
                    try {
                        requestData.idList[i] = Long.valueOf(ids.get(i));
                    } catch (final NumberFormatException e) {
                        XlogHelper.errorWithStack("UserProfile", e);
                        XlogHelper.error("UserProfile", "userId is :" + ids.get(i));
                    }
            }
            return requestData;
        }

        private String normalizeUrl(final String url) {
            if (!UrlUtils.isProtocolRelative(url)) {
                return url;
            }
            return url.startsWith("http") ? url : ("http:" + url);
        }

        /**
         * Stores the error so that a callback set later can replay it through setCallback.
         */
        private void notifyError(ErrorInfo errorInfo) {
            loadError = errorInfo;
            if (callback != null) {
                callback.onError(loadError, userIds);
            }
        }

        private void onProfilesLoaded(UserProfileData.UserProfileEntry[] entries) {
            profiles = convertProfiles(entries);

            if (profiles == null) {
                if (callback != null) {
                    callback.onResult(profiles, userIds);
                }
                return;
            }

            // Removes each found id from the caller's list by value. For example, ids [1, 2, 3]
            // with profiles for 1 and 3 leave [2]. An unmodifiable list throws
            // UnsupportedOperationException, which is ignored, and the list keeps every id.
            for (final UserProfile profile : profiles) {
                try {
                    userIds.remove(profile.getId());
                } catch (UnsupportedOperationException e) {
                    //ignore it
                }
            }

            if (callback != null) {
                callback.onResult(profiles, userIds);
            }
        }

        @Override
        public void setCallback(ListCallback<List<UserProfile>, List<String>> callback) {
            // Replays a finished load at once: the stored error if there was one, otherwise the
            // profiles and the remaining ids.
            this.callback = callback;
            if (loadDone && this.callback != null) {
                if (loadError != null) {
                    this.callback.onError(loadError, userIds);
                } else {
                    this.callback.onResult(profiles, userIds);
                }
            }
        }
    }

    /**
     * Requests just the signed-in user's id through the inherited loader and exposes the first
     * returned profile as a SelfUserProfile through a separate ValueCallback.
     */
    public static class SelfProfileLoader extends UserProfileLoader implements SelfTask, ValueTask<SelfUserProfile> {
        private ValueCallback<SelfUserProfile> selfCallback;
        private boolean selfLoadDone;
        private SelfUserProfile profile;

        @Override
        public ValueTask<SelfUserProfile> loadSelfProfile() {
            List<String> ids = new ArrayList<>();
            ids.add(CoreContext.getWGAuthManager().getUserId());
            // The request starts before the inner callback is attached. The inherited setCallback
            // replays a load that already finished, so the outcome is not lost either way.
            loadProfiles(ids);

            setCallback(new ListCallback<List<UserProfile>, List<String>>() {
                @Override
                public void onResult(List<UserProfile> data, List<String> arg) {
                    selfLoadDone = true;
                    // An empty list, for example when the user's entry has a blank tgpid, is
                    // reported as EMPTY_DATA.
                    if (CollectionUtils.isEmpty(data)) {
                        if (selfCallback != null) {
                            selfCallback.onError(NetErrors.EMPTY_DATA);
                        }
                        return;
                    }
                    // Only the first profile is used, since just one id was requested.
                    UserProfile profile = data.get(0);
                    SelfProfileLoader.this.profile = new SelfUserProfile(profile.getId());
                    SelfProfileLoader.this.profile.setProfile(profile);

                    if (selfCallback != null) {
                        selfCallback.onResult(SelfProfileLoader.this.profile);
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo, List<String> arg) {
                    selfLoadDone = true;
                    if (selfCallback != null) {
                        selfCallback.onError(errorInfo);
                    }
                }
            });
            return this;

        }

        @Override
        public void setListener(ValueCallback<SelfUserProfile> listener) {
            // A finished load with no stored profile is replayed as EMPTY_DATA, whatever error
            // originally ended it.
            this.selfCallback = listener;
            if (selfLoadDone && selfCallback != null) {
                if (profile != null) {
                    selfCallback.onResult(profile);
                } else {
                    selfCallback.onError(NetErrors.EMPTY_DATA);
                }
            }
        }
    }

    @Override
    public ProfilesTask createProfilesTask() {
        // Each call returns a new loader, so separate tasks never share callbacks or results.
        return new UserProfileLoader();
    }

    @Override
    public SelfTask createSelfTask() {
        return new SelfProfileLoader();
    }

    @Override
    public UserProfileFactory.ModifyTask createModifyTask() {
        return new ProfileModifyTask();
    }

    //----用户信息修改----
    @Keep
    public static class UserProfileModifyRequest {
        @SerializedName("nick")
        public String nick;
        @SerializedName("picurl")
        public String picurl;
        @SerializedName("gender")
        public int gender;
        @SerializedName("sign")
        public String sign;
    }

    @Keep
    public static class UserProfileModifyResponse {
        public int result;
        public String errmsg;
    }

    /**
     * Retrofit endpoints resolved against the PROFILE service's Retrofit instance; both post JSON
     * bodies.
     */
    public interface UserProfileService {
        @Headers({"Content-Type:application/json;charset=utf-8"})
        @POST("mwg_user_info/set_base_info")
        Call<UserProfileModifyResponse> modifyUserProfile(@Body UserProfileModifyRequest request);

        @Headers({"Content-Type:application/json;charset=utf-8"})
        @POST("mwg_user_info/bt_get_user_info")
        Call<UserProfileData> queryUserProfile(@Body ProfileRequestData Request);
    }

    /**
     * Success is signalled with onResult(null). A non-zero result code becomes an ErrorInfo
     * carrying the server's errmsg, or EMPTY_RESPONSE when errmsg is empty.
     */
    public static class ProfileModifyTask implements UserProfileFactory.ModifyTask, ValueTask<String> {
        private ValueCallback<String> listener;
        private boolean modifyDone;
        private ErrorInfo modifyResult;
        private String errorMsg;

        @Override
        public ValueTask<String> modifyProfile(String nick, String url, Integer gender, Integer birthdayYear, String introduce) {
            LOG.debug("nick = " + nick + " url = " + url + " gender = " + gender + "introduce =" + introduce);

            UserProfileService profileService = CoreContext.getRetrofit(ServiceType.PROFILE).create(UserProfileService.class);
            UserProfileModifyRequest request = new UserProfileModifyRequest();
            request.nick = nick;
            // gender must be non-null here because it is unboxed into an int field.
            request.gender = gender;
            request.picurl = url;
            request.sign = introduce;

            CacheRequest cacheRequest = CacheRequest.instance;
            cacheRequest.request(profileService.modifyUserProfile(request), new RequestCallback<UserProfileModifyResponse>() {
                @Override
                public void onSuccess(Call<UserProfileModifyResponse> call, Response<UserProfileModifyResponse> response) {
                    LOG.info("WGMasterUserProfileModifyService response: " + response);
                    modifyDone = true;
                    UserProfileModifyResponse responseBody = response.body();
                    if (responseBody == null) {
                        notifyResult(CommonErrors.EMPTY_RESPONSE);
                        return;
                    }

                    // For example, result 5 with errmsg "busy" reaches the listener as
                    // ErrorInfo(5, "error", "busy"), while result 5 with an empty errmsg yields
                    // EMPTY_RESPONSE.
                    if (responseBody.result != 0) {
                        LOG.error("WGMasterUserProfileModifyService error, msg=" + responseBody.errmsg);
                        if (!TextUtils.isEmpty(responseBody.errmsg)) {
                            errorMsg = responseBody.errmsg;
                            notifyResult(new ErrorInfo(responseBody.result, "error", errorMsg));
                        } else {
                            notifyResult(CommonErrors.EMPTY_RESPONSE);
                        }
                        return;
                    }

                    // Success stores no error, so setListener later replays it as onResult(null).
                    if (listener != null) {
                        listener.onResult(null);
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModifyResponse> call, Throwable error) {
                    LOG.error("WGMasterUserProfileModifyService error: " + error);
                    notifyResult(NetErrors.NETWORK_ERROR);
                    modifyDone = true;
                }
            });
            return this;
        }

        /**
         * Keeps the error for replay by setListener and delivers it through onError.
         */
        private void notifyResult(ErrorInfo result) {
            modifyResult = result;
            if (listener != null) {
                listener.onError(modifyResult);
            }
        }

        @Override
        public void setListener(ValueCallback<String> listener) {
            this.listener = listener;

            // Replays the stored outcome when the request already finished: the error if one was
            // stored, otherwise success as onResult(null).
            if (modifyDone && this.listener != null) {
                if (modifyResult != null) {
                    this.listener.onError(modifyResult);
                } else if (errorMsg != null) {
                    this.listener.onResult(errorMsg);
                } else {
                    this.listener.onResult(null);
                }
            }
        }
    }

}

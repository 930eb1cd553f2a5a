package com.tencent.wegame.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import foundation.base.common.error.ErrorInfo;
import foundation.base.common.profile.ProfileFactory;
import foundation.base.common.profile.ProfileModifier;
import foundation.base.common.profile.ProfileQuery;
import foundation.base.common.profile.UserProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The signed-in user's own profile at the app's server: read through mwg_user_info/bt_get_user_info,
 * changed through mwg_user_info/set_base_info (gender 0 male, 1 female).
 */
public class WGProfileFactory implements ProfileFactory {
    /** The code of a request that never got an answer. */
    public static final int NETWORK_ERROR = -1;

    @Keep
    static class QueryRequest {
        @SerializedName("tgpid_list")
        Long[] idList;
    }

    @Keep
    static class QueryResponse {
        int result;
        String errmsg;
        Entry[] info;

        @Keep
        static class Entry {
            String tgpid;
            String nick;
            @SerializedName("picurl")
            String picUrl;
            int gender = -1;
            String sign;
        }
    }

    @Keep
    static class ModifyRequest {
        String nick;
        String picurl;
        int gender;
        String sign;
    }

    @Keep
    static class ModifyResponse {
        int result;
        String errmsg;
    }

    interface ProfileService {
        @Headers({"Content-Type:application/json;charset=utf-8"})
        @POST("mwg_user_info/bt_get_user_info")
        Call<QueryResponse> query(@Body QueryRequest request);

        @Headers({"Content-Type:application/json;charset=utf-8"})
        @POST("mwg_user_info/set_base_info")
        Call<ModifyResponse> modify(@Body ModifyRequest request);
    }

    private static ProfileService service() {
        return CoreContext.getRetrofit(ServiceType.PROFILE).create(ProfileService.class);
    }

    private static String selfId() {
        String userId = CoreContext.getWGAuthManager().getUserId();
        return userId == null ? "" : userId;
    }

    @Override
    public ProfileQuery createQuery() {
        return new ProfileQuery() {
            @Override
            public void query(boolean force) {
                final String userId = selfId();
                QueryRequest request = new QueryRequest();
                try {
                    request.idList = new Long[]{Long.valueOf(userId)};
                } catch (NumberFormatException e) {
                    notifyError(new ErrorInfo(NETWORK_ERROR, "not signed in"));
                    return;
                }
                service().query(request).enqueue(new Callback<QueryResponse>() {
                    @Override
                    public void onResponse(Call<QueryResponse> call, Response<QueryResponse> response) {
                        QueryResponse body = response.body();
                        if (body == null || body.result != 0) {
                            notifyError(new ErrorInfo(body == null ? response.code() : body.result, body == null ? response.message() : body.errmsg));
                            return;
                        }
                        if (body.info != null) {
                            for (QueryResponse.Entry entry : body.info) {
                                if (userId.equals(entry.tgpid)) {
                                    notifySuccess(new UserProfile(entry.tgpid, entry.nick, entry.picUrl, entry.sign, entry.gender));
                                    return;
                                }
                            }
                        }
                        notifyError(new ErrorInfo(body.result, "no profile"));
                    }

                    @Override
                    public void onFailure(Call<QueryResponse> call, Throwable t) {
                        notifyError(new ErrorInfo(NETWORK_ERROR, String.valueOf(t)));
                    }
                });
            }
        };
    }

    @Override
    public ProfileModifier createModifier() {
        return new ProfileModifier() {
            @Override
            public void submit() {
                final ModifyRequest request = new ModifyRequest();
                request.nick = nick;
                request.picurl = headUrl;
                request.gender = male ? 0 : 1;
                request.sign = introduce;
                service().modify(request).enqueue(new Callback<ModifyResponse>() {
                    @Override
                    public void onResponse(Call<ModifyResponse> call, Response<ModifyResponse> response) {
                        ModifyResponse body = response.body();
                        if (body == null) {
                            notifyError(new ErrorInfo(response.code(), response.message()), response.message());
                        } else if (body.result != 0) {
                            notifyError(new ErrorInfo(body.result, body.errmsg), body.errmsg);
                        } else {
                            notifySuccess(new UserProfile(selfId(), request.nick, request.picurl, request.sign, request.gender));
                        }
                    }

                    @Override
                    public void onFailure(Call<ModifyResponse> call, Throwable t) {
                        notifyError(new ErrorInfo(NETWORK_ERROR, String.valueOf(t)), null);
                    }
                });
            }
        };
    }
}

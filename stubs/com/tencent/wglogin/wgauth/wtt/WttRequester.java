package com.tencent.wglogin.wgauth.wtt;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.wgauth.WGAuthManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the sign-in SDK's web-ticket requester: asks the backend
 * (clientapi/auth/get_web_tmp_ticket) for a web ticket of the signed-in user and tells the listener.
 */
public class WttRequester {
    public static void request(final WttAuthListener listener) {
        String userId = WGAuthManager.getInstance().getUserId();
        if (userId == null) {
            listener.onError(AuthError.EXPIRED);
            return;
        }
        WttRequestParam param = new WttRequestParam();
        param.setUser_id(userId);
        CoreContext.getRetrofit(ServiceType.PROFILE).create(WttRequestProtocol.class).request(param)
                .enqueue(new Callback<WttRsp>() {
                    @Override
                    public void onResponse(Call<WttRsp> call, Response<WttRsp> response) {
                        WttRsp body = response.body();
                        WttRspData data = body == null ? null : body.getData();
                        if (body == null || body.getCode() != 0 || data == null) {
                            listener.onError(AuthError.UNKNOWN);
                            return;
                        }
                        listener.onSuccess(data.getUser_id(), data.getOpenid(), data.getWtt(), data.getSk());
                    }

                    @Override
                    public void onFailure(Call<WttRsp> call, Throwable t) {
                        listener.onError(AuthError.UNKNOWN);
                    }
                });
    }
}

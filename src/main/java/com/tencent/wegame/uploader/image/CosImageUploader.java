/*
 * Uploads one local image to object storage in two stages. First it asks the backend selected by
 * ServiceType.GAME_HELPER for a bucket, a region and temporary session credentials for this app.
 * Then it hands those to the COS transfer library, which pushes the file. The constructor's
 * context, file, object name and callback are read later from inside the nested listeners. Every
 * outcome reaches the caller only through UploadCallback: a rejected sign response, a failed sign
 * request or a failed transfer ends in onFailure, and a finished transfer ends in onSuccess with
 * the object's access URL.
 */
package com.tencent.wegame.uploader.image;

import android.content.Context;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wegame.service.business.BuildConfigServiceProtocol;

import app.cache.ResultListener;
import app.cache.RetrofitCacheHttp;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import com.tencent.privaza.uploader.image.CUSR_Cfg;
import com.tencent.privaza.uploader.image.CUSR_Credentials;
import com.tencent.privaza.uploader.image.CosUploadSignInterface;
import com.tencent.privaza.uploader.image.CosUploadSignRequest;
import com.tencent.privaza.uploader.image.CosUploadSignResponse;

/**
 * Cos上传图片
 */
public class CosImageUploader {

    static {
        new app.log2.Logger("Uploader", "CosImageUploader");
    }

    private Context context;

    private File imageFile;

    /**
     * Object name that follows "/<bizId>/image/" in the remote path; the constructor fills it from
     * its filename argument.
     */
    private String remoteDir;

    private UploadCallback callback;


    /**
     * Outcome of one upload. onProgress gets whole percents rounded up, so any transferred byte
     * already reports at least 1.
     */
    public interface UploadCallback {
        /**
         * reType is 0 on every call this class makes, and url is the access URL of the uploaded
         * object.
         */
        void onSuccess(int reType, String url);

        void onFailure(String msg);

        void onProgress(int progress);
    }

    /**
     * @param context  context
     * @param filePath 上传的文件
     */
    public CosImageUploader(Context context, File filePath, String filename,
                            UploadCallback callback) {
        // The File parameter is the image to send and filename becomes the object name; nothing
        // goes over the network until upload is called.
        this.imageFile = filePath;
        this.remoteDir = filename;
        this.callback = callback;
        this.context = context;
    }


    /**
     * Returns at once; results arrive only through the callback. The sign request carries the app
     * id, so both the storage path and the credentials are scoped to this app.
     */
    public void upload(String imageDir, int type, String remoteDir) {
        // Integer.decode accepts decimal, 0x-prefixed hex or leading-zero octal text; an app id in
        // any other form throws NumberFormatException here, before any request or callback.
        String bizId = app.service.ServiceManager.getService(BuildConfigServiceProtocol.class).getAppId();
        CosUploadSignInterface signInterface =
                CoreContext.getRetrofit(ServiceType.GAME_HELPER)
                        .create(CosUploadSignInterface.class);
        retrofit2.Call<CosUploadSignResponse> call =
                signInterface.query(new CosUploadSignRequest(Integer.decode(bizId)));
        RetrofitCacheHttp.INSTANCE.request(call, app.cache.mode.CacheMode.NetworkOnly,
                new ResultListener<CosUploadSignResponse>() {
                    @Override
                    public void onSuccess(retrofit2.Call<CosUploadSignResponse> call, CosUploadSignResponse response) {

                        // All three checks must pass before a client is built; a non-zero result
                        // or a missing cfg or credentials block goes to onFailure with the
                        // server's error message.
                        if (response.getResult() == 0
                                && response.getCfg() != null
                                && response.getCredentials() != null) {

                            CUSR_Cfg cfg = response.getCfg();
                            CUSR_Credentials credentials = response.getCredentials();

                            // Client settings come from the sign response: HTTPS to the region
                            // that was returned together with the bucket.
                            com.tencent.cos.xml.CosXmlServiceConfig.Builder builder = new com.tencent.cos.xml.CosXmlServiceConfig.Builder();
                            builder.isHttps(true);
                            builder.setRegion(cfg.getRegion());
                            builder.setDebuggable(true);
                            com.tencent.cos.xml.CosXmlServiceConfig serviceConfig = builder.builder();

                            // 构造一个临时密钥提供者，用于签名
                            com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider provider = new com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider() {
                                // 用于接收临时密钥
                                @Override
                                protected QCloudLifecycleCredentials fetchNewCredentials()
                                        throws com.tencent.qcloud.core.common.QCloudClientException {
                                    // Whenever the provider asks for credentials, this rebuilds
                                    // the same session from the one sign response, including its
                                    // start and expiry times, so no further sign request is made.
                                    return new SessionQCloudCredentials(
                                            credentials.getTmpSecretId()
                                            , credentials.getTmpSecretKey()
                                            , credentials.getSessionToken()
                                            , response.getStartTime()
                                            , response.getExpiredTime());
                                }
                            };

                            // A new service and transfer manager are built for each upload;
                            // nothing is kept between uploads.
                            com.tencent.cos.xml.CosXmlService cosXmlService = new com.tencent.cos.xml.CosXmlService(context, serviceConfig, provider);
                            com.tencent.cos.xml.transfer.TransferConfig transferConfig = new com.tencent.cos.xml.transfer.TransferConfig.Builder().build();
                            com.tencent.cos.xml.transfer.TransferManager transferManger = new com.tencent.cos.xml.transfer.TransferManager(cosXmlService, transferConfig);

                            // Example: app id 1234 and object name ab12.jpg give
                            // /1234/image/ab12.jpg.
                            String remotePath = "/" + bizId + "/image/" +
                                    CosImageUploader.this.remoteDir;

                            String imagePath = imageFile.getAbsolutePath();

                            com.tencent.cos.xml.transfer.COSXMLUploadTask cosxmlTask = transferManger.upload(cfg.getBucket(),
                                    remotePath,
                                    imagePath,
                                    null);

                            // The result listener is attached to the task after it is returned,
                            // and it turns both outcomes into UploadCallback calls.
                            cosxmlTask.setCosXmlResultListener(new com.tencent.cos.xml.listener.CosXmlResultListener() {
                                @Override
                                public void onSuccess(com.tencent.cos.xml.model.CosXmlRequest request, com.tencent.cos.xml.model.CosXmlResult result) {
                                    // The result's access URL is reported as the url.
                                    callback.onSuccess(0, result.accessUrl);
                                }

                                @Override
                                public void onFail(com.tencent.cos.xml.model.CosXmlRequest request,
                                              com.tencent.cos.xml.exception.CosXmlClientException clientException,
                                              com.tencent.cos.xml.exception.CosXmlServiceException serviceException) {
                                    callback.onFailure("onFailure > upload fail , CosXmlUpload err");
                                }
                            });

                            // 设置进度回调
                            cosxmlTask.setCosXmlProgressListener(new com.tencent.cos.xml.listener.CosXmlProgressListener() {

                                @Override

                                public void onProgress(long complete, long target) {
                                    // Example: 1 of 3 bytes gives 33.3, rounded up to 34; when
                                    // complete equals target the result is 100.
                                    int progress = (int) Math.ceil((double) complete / target * 100.0);
                                    callback.onProgress(progress);
                                }
                            });

                        } else {
                            callback.onFailure("onFailure > upload fail ," + response.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<CosUploadSignResponse> call,
                                  int errCode,
                                  String errMsg,
                                  Throwable t) {
                        // Sign request failure as reported by the HTTP helper; only the
                        // throwable's message is passed on.
                        callback.onFailure("onFailure > upload fail , t = " + t.getMessage());
                    }
                });
    }

}

/*
 * Ties one CommandSerializer request to the engine and to the caller's callbacks. getTask exposes
 * an engine-facing Serializer that builds the package from the request and delegates retry
 * decisions to it. Unless the future is canceled, that Serializer routes replies into
 * handleResponse and failures into onError. handleResponse fills the payload given to bind and
 * reports it to the ResultCallback, or wraps an ErrorCode in a WGError for the ErrorCallback. Both
 * callbacks are optional, and a missing one drops that outcome.
 */
package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.RequestPackage;
import com.tencent.wglogin.connect.ResponsePackage;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgaccess.WGError.ErrorCode;
import com.tencent.wglogin.wgauth.AuthInfo;

import java.io.IOException;

import foundation.runtime.tools.base.exception.BusinessException;
import foundation.runtime.tools.base.function.Consumer;
import foundation.runtime.tools.base.log.LogUtil;

/**
 * AccessManager.sendRequest() 的回调.
 *
 */
public class RequestFuture implements RequestHandle {

    private static final LogUtil.Logger logger = new LogUtil.Logger("WGAccess", "WGAFuture");
    private ErrorCallback callback;

    private CommandSerializer request;
    protected ResponseDeserializer payload;
    private ResultCallback parser;

    private boolean ignoreEmpty;
    /**
     * When true, the engine task builds no package and passes on neither responses nor errors.
     */
    private boolean canceled;
    /**
     * Holds the last package made by buildRequest.
     */
    private RequestPackage requestPackage;

    private Serializer engineTask = new Serializer() {

        @Override
        public RequestPackage buildRequest(AuthInfo info) {
            // Returning null makes RequestEngine report UNKNOWN, which onError below then swallows
            // because canceled is set.
            if (canceled)
                return null;
            return RequestFuture.this.buildRequest(info);
        }

        @Override
        public boolean shouldRetry(String uuid, AuthType authType) {
            return request.shouldRetry(uuid, authType);
        }

        @Override
        public boolean canRetry(String uuid, AuthType authType, String lastestUuid,
                                AuthType latestAuthData) {
            return request.canRetry(uuid, authType, lastestUuid, latestAuthData);
        }

        @Override
        public String toString() {
            return "EngineTask{" +
                    "req=" + request +
                    '}';
        }

        @Override
        public void onError(ErrorCode error) {
            if (canceled)
                return;             // 不通知错误
            RequestFuture.this.onError(error);
        }

        @Override
        public void onResponse(ResponsePackage rp) {
            if (canceled) {
                logger.info("handleResponsePackage isCanceled");
                return;
            }
            // Null consumers select the default path: success goes to onResult and every parse
            // failure becomes PARSE_ERROR.
            handleResponse(rp, null, null);
        }
    };

    protected final void handleResponse(ResponsePackage rp,
                                        final Consumer<ResponseDeserializer> responseConsumer,
                                        final Consumer<WGError> errorConsumer) {
        // A null or zero-length body fails with EMPTY_BODY before the payload is touched.
        if (rp.getBody() == null || rp.getBody().length == 0) {
            logger.warn("empty response body: " + rp + ", ignore=" + ignoreEmpty);
            onError(ErrorCode.EMPTY_BODY);
            return;
        }
        // With an errorConsumer, each failure kind gets its own code: IOException gives UNKNOWN,
        // WGParseException gives PARSE_ERROR, state, index or argument errors give FORMAT_ERROR,
        // and BusinessException gives BUSINESS_ERROR. Without one, all four become PARSE_ERROR,
        // and other exceptions propagate.
        try {
            // The payload bound by bind is parsed in place and then passed on as the result.
            ResponseDeserializer result = payload;
            result.deserialize(request, rp);
            if (responseConsumer != null) {
                responseConsumer.accept(result);
            } else {
                onResult(result);
            }
        } catch (IOException e) {
            logger.error("parse response error: rsp=" + rp + ", exception=" + e);
            if (errorConsumer != null) {
                errorConsumer.accept(new WGError(request, ErrorCode.UNKNOWN));
            } else {
                onError(ErrorCode.PARSE_ERROR);
            }
        } catch (WGParseException e) {
            logger.error("parse response error: rsp=" + rp + ", exception=" + e);
            if (errorConsumer != null) {
                errorConsumer.accept(new WGError(request, ErrorCode.PARSE_ERROR));
            } else {
                onError(ErrorCode.PARSE_ERROR);
            }
        } catch (IllegalStateException | ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            logger.error("parse response error: rsp=" + rp + ", exception=" + e);
            if (errorConsumer != null) {
                errorConsumer.accept(new WGError(request, ErrorCode.FORMAT_ERROR));
            } else {
                onError(ErrorCode.PARSE_ERROR);
            }
        } catch (BusinessException e) {
            logger.error("parse response error: rsp=" + rp + ", exception=" + e);
            if (errorConsumer != null) {
                errorConsumer.accept(new WGError(request, ErrorCode.BUSINESS_ERROR));
            } else {
                onError(ErrorCode.PARSE_ERROR);
            }
        }
    }

    /**
     * Overridable hook whose default forwards the parsed payload to the bound ResultCallback.
     */
    protected void onResult(ResponseDeserializer result) {
        notifyResult(result);
    }

    protected void onError(ErrorCode error) {
        notifyError(error);
    }

    /**
     * With no ErrorCallback set, the error is dropped.
     */
    private final void notifyError(ErrorCode error) {
        if (callback != null)
            callback.onError(new WGError(request, error));
    }

    RequestFuture(CommandSerializer request) {
        this.request = request;
    }

    /**
     * The type T ties the parser to the payload type, and the method returns this for chaining.
     * Call it before the reply arrives, because handleResponse reads payload then.
     */
    public <T extends ResponseDeserializer> RequestFuture bind(T payload, ResultCallback<T> parser) {
        this.payload = payload;
        this.parser = parser;
        return this;
    }

    public RequestFuture setErrorCallback(ErrorCallback callback) {
        this.callback = callback;
        return this;
    }

    public Serializer getTask() {
        return engineTask;
    }

    private final void notifyResult(ResponseDeserializer payload) {
        if (parser != null)
            parser.onResult(payload);
    }

    /**
     * Caches the built package in requestPackage. The AuthInfo argument is not used.
     */
    protected RequestPackage buildRequest(AuthInfo info) {
        return requestPackage = new RequestPackage(request.getCmd(), request.getSubCmd(), request.encodeBody());
    }
}

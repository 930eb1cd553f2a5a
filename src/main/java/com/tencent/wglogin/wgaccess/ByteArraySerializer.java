/*
 * Request type that also decodes its own reply: deserialize accepts a response only when it is
 * paired with this very instance, then passes the raw body bytes to deserializeBody, which
 * subclasses implement.
 */
package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.ResponsePackage;

import java.io.IOException;

/**
 * 基类, 提供请求包和响应包body都是原始数据类型的 {@link com.tencent.wglogin.connect.RequestPackage} 和 {@link ResponsePackage} 的
 * 生成. <p>
 * <p>
 *
 */
public abstract class ByteArraySerializer extends CommandSerializer implements ResponseDeserializer {

    @Override
    public void deserialize(CommandSerializer request, ResponsePackage rp) throws IOException {
        // This is an identity check, not equals; a mismatched pair throws IllegalStateException,
        // which RequestFuture.handleResponse catches.
        if (this != request)
            throw new IllegalStateException("can't use WGASerializer for non-paired response");
        deserializeBody(rp.getBody());
    }

    /**
     * 响应包的数据反解
     */
    protected abstract void deserializeBody(byte[] body) throws IOException;

}

package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.ResponsePackage;

import java.io.IOException;

/**
 * 负责把ResponsePackage的body反解成业务的数据类型.
 * <p>
 *
 */
public interface ResponseDeserializer {

    /**
     * 反解Response包的body为业务数据类型.
     *
     * @param request 相应的request object
     * @param rp      相应的response包
     * @throws IOException 反解出错
     * @throws WGParseException 解析出错.
     */
    void deserialize(CommandSerializer request, ResponsePackage rp) throws IOException, WGParseException;

}

/*
 * Generic response envelope with a result code (-1 until assigned), a total count and a typed
 * payload. Its static helpers read it with null checks: resultIn and dataIn return null for a null
 * wrapper, and isDataNotEmpty and isDataEmpty are exact complements.
 */
package com.tencent.wegame.core;

import androidx.annotation.Keep;

@Keep
public class DataWrap<DATA> {
    public int result = -1;
    public int total;
    public DATA data; // 业务数据

    public static Integer resultIn(DataWrap<?> data) {
        if (data == null) {
            return null;
        }
        return data.result;
    }

    public static <DATA> DATA dataIn(DataWrap<DATA> wrap) {
        if (wrap == null) {
            return null;
        }
        return wrap.data;
    }

    public static boolean isDataNotEmpty(DataWrap<?> result) {
        return result != null && result.data != null;
    }

    public static boolean isDataEmpty(DataWrap<?> result) {
        return result == null || result.data == null;
    }

}

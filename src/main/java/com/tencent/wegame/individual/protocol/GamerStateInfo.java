package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;

/**
 * Answer to a role state change: result 0 when it is stored.
 */
@Keep
public class GamerStateInfo {
    private int result = -1;
    private String errmsg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}

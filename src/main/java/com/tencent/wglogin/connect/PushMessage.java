/*
 * A server push carried as a response package, with an added broadcast id, title and business
 * type. Its setters are package-private, so only code in this package can fill them.
 */
package com.tencent.wglogin.connect;

public class PushMessage extends ResponsePackage {
    private int broadcastId;
    private String title;
    private int businessType;

    public int getBroadcastId() {
        return broadcastId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getTitle() {
        return title;
    }


    void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }

    void setTitle(String title) {
        this.title = title;
    }

}

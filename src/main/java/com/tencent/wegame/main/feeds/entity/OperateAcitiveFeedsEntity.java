/*
 * Holds a feed's operate_info object, which Gson reads into operateAcitiveInfo. Its text fields
 * default to empty strings when absent, and only a getter exposes it.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * An event (operations) feed.
 */
@Keep
public class OperateAcitiveFeedsEntity extends ParentFeedsEntity {
    @SerializedName("operate_info")
    private OperateAcitiveInfo operateAcitiveInfo;

    public OperateAcitiveInfo getOperateAcitiveInfo() {
        return operateAcitiveInfo;
    }
}

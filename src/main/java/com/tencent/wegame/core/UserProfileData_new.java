/*
 * Gson-mapped reply to a user-info query: a top-level result code plus an info_list array of
 * per-user entries, each with its own result code and profile fields.
 */
package com.tencent.wegame.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserProfileData_new {

    public int result;

    @SerializedName("info_list")
    public NestData[] infoList;

    @Keep
    public static class NestData {

        public int result;
        public String uid;
        public String nick;
        public int gender;
        public String faceurl;
        public String sign;
        public int level;
        public int judge_level;
        public String vdesc;
        public int type;

    }


}

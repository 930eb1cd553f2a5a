/*
 * Gson-shaped profile of a comment's author, shared by the comment, reply and post responses; its
 * game list, role info and title start as empty objects, so absent keys leave them non-null.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.wegame.service.business.bean.DevGameReg;
import com.tencent.wegame.service.business.bean.GameRoleInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
class OwnerInfo {
    List<DevGameReg> dev_game_list = new ArrayList();
    GameRoleInfo game_role_info = new GameRoleInfo();
    @SerializedName("faceurl")
    String header_url;
    int level;
    @SerializedName("nick")
    String nick_name;
    TitleShow title_show = new TitleShow();
    int type;
    String uid;
    String vdesc;
    int vip;

    OwnerInfo() {
    }
}

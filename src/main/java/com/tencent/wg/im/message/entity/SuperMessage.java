/*
 * Holds one chat message as both a database row and a JSON payload: fields marked @Column belong
 * to the table, and @SerializedName maps JSON keys onto fields. A message received from the remote
 * side is first given local defaults by initRemoteMsgLocalProperties.
 * sycDbMsgLocalPropertiesToRemoteMsg then copies the row id and the extra1 to extra3 fields from
 * the matching stored copy, so the remote object carries the stored row's key and local-only
 * values. parse copies another message's fields into this one.
 */
package com.tencent.wg.im.message.entity;

import androidx.annotation.Keep;

import app.db.annotation.Column;
import app.db.annotation.PrimaryKey;
import app.db.annotation.Table;
import app.common.im.base.conversation.desc.ConversationDesc;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(version = 1)
@Keep
public class SuperMessage implements Serializable {

    @Column
    @SerializedName(value = "sender_id")
    public String senderId = "";

    @SerializedName(value = "msg_seq")
    @Column
    public long sequence;

    @SerializedName(value = "msg_type")
    @Column
    public int type;

    @Column
    public int status;
    @Column
    @SerializedName(value = "msg_base_type")
    public int baseType;

    /**
     * Row key. sycDbMsgLocalPropertiesToRemoteMsg copies it from the stored message so the remote
     * copy refers to the same row.
     */
    @PrimaryKey(strategy = 3)
    public long id;
    @Column
    @SerializedName(value = "msg_content")
    public String content;
    @Column
    public long blockId;

    @Column
    @SerializedName(value = "send_time")
    public long createTime;

    @SerializedName(value = "msg_ext")
    public String extra;

    public static void initRemoteMsgLocalProperties(SuperMessage remoteMsg) {
        // status has no JSON key, so a parsed remote message would otherwise keep 0; this gives it
        // 1.
        remoteMsg.status = 1;
    }

    public static void sycDbMsgLocalPropertiesToRemoteMsg(SuperMessage remoteMsg, SuperMessage dbMsg) {
        remoteMsg.id = dbMsg.id;
        remoteMsg.extra1 = dbMsg.extra1;
        remoteMsg.extra2 = dbMsg.extra2;
        remoteMsg.extra3 = dbMsg.extra3;
    }


    /**
     * senderNick and senderLogUrl come from JSON but are not table columns. Their "" defaults
     * stand in when the key is absent and the no-argument constructor runs.
     */
    @SerializedName(value = "sender_nick")
    public String senderNick = "";

    @SerializedName(value = "sender_face")
    public String senderLogUrl = "";

    /**
     * extra1 to extra3 have columns but no JSON keys, so they exist only locally;
     * sycDbMsgLocalPropertiesToRemoteMsg carries them from the stored row onto a remote copy.
     */
    @Column
    public String extra1;
    @Column
    public String extra2;
    @Column
    public boolean extra3;

    /**
     * Returns the shared default text from ConversationDesc for every message of this class.
     */
    public String getDescForConversation() {
        return ConversationDesc.getDefault();
    }

    /**
     * Not a table column; parse and toString carry it along with the row fields.
     */
    public int sendingPercent;

    /**
     * Overwrites this message with sMessage field by field, including id and the local extras. The
     * JSON-only field extra is left as it is.
     */
    public void parse(SuperMessage sMessage) {
        id = sMessage.id;
        senderId = sMessage.senderId;
        baseType = sMessage.baseType;
        content = sMessage.content;
        type = sMessage.type;
        status = sMessage.status;
        createTime = sMessage.createTime;
        sequence = sMessage.sequence;
        blockId = sMessage.blockId;
        sendingPercent = sMessage.sendingPercent;
        senderNick = sMessage.senderNick;
        senderLogUrl = sMessage.senderLogUrl;
        extra1 = sMessage.extra1;
        extra2 = sMessage.extra2;
        extra3 = sMessage.extra3;
    }

    public void build() {

    }

    @Override
    public String toString() {
        return "SuperMessage{" + "id=" + id + ", senderId='" + senderId + '\'' + ", content='" + content + '\'' + ", " +
                "type=" + type + ", status=" + status + ", createTime=" + createTime + ", sequence=" + sequence +", " +
                "extra1='" + extra1 + '\'' + ", extra2='" + extra2 + '\'' + ", extra3='" + extra3 + '\'' + ", " +
                "sendingPercent=" + sendingPercent + '}';
    }
}

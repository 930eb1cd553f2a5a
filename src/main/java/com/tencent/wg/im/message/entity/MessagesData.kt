package com.tencent.wg.im.message.entity

import app.message.RefreshAction

class MessagesData constructor(
    //【必填】服务端返回码
    val resultCode: Int,
    //【必填】服务端错误信息
    val errorMsg: String,

    //【必填】消息来源，来自cache(true)或net(false)
    val fromCache: Boolean,

    //刷新回来的操作
    val refreshActionType: RefreshAction,

    //【必填】消息列表
    val superMessageList: List<SuperMessage>,

    var cachedFlag: Boolean?,

    val nextFlag: Boolean?
){
    /** The answer as the chat pages read it: why it came, its messages, its code and message. */
    val action: RefreshAction
        get() = refreshActionType
    val msgList: List<SuperMessage>
        get() = superMessageList
    val code: Int
        get() = resultCode
    val toast: String
        get() = errorMsg

    /** Newer messages may follow (pulling down loads them). */
    val pullDownEnabled: Boolean?
        get() = nextFlag

    /** Older messages may be there (pulling up loads them). */
    val pullUpEnabled: Boolean?
        get() = cachedFlag

    /**
     * Leaves out superMessageList, cachedFlag and nextFlag, so the output stays short however long
     * the list is.
     */
    override fun toString(): String {
        return "MessagesData result:${resultCode}, errorMsg:${errorMsg}, isFromCache:${fromCache}, refreshActionType:${refreshActionType},"
    }
}

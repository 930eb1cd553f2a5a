/*
 * Runs one chat room session over a WebSocket. It authenticates the room over HTTP, opens the
 * socket, sends enter, heartbeat and leave packets, and turns broadcast packets into chat messages
 * or event-bus events. tryToConnectAndEnterRoom runs the chain in a coroutine on the main
 * dispatcher: wsChatRoomAuth stores sigInfo, privazaId and location, wsConnection installs the
 * data and close callbacks, and enterRoom sends the request whose reply starts the HelloSender
 * heartbeat. Every outgoing packet is wrapped by buildPacket with the current privazaId and
 * sigInfo, so auth must finish before any packet is sent. Incoming bytes are decoded on the socket
 * callback and handed to the UI thread, where WsResponseRunnable routes them by sub-command.
 * Outgoing chat goes over HTTP, and a successful send is echoed to listeners as a locally built
 * message, while own messages coming back over the socket are filtered out.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import com.blankj.utilcode.util.EncodeUtils
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ResultWrap
import com.tencent.wegame.core.ServiceType as ServerType
import com.tencent.wegame.core.task.run.MainThread
import com.tencent.wegame.core.task.TaskScheduler
import com.tencent.wegame.core.toast.Toaster
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.item.ChatRoomBean
import com.tencent.wegame.livestream.chatroom.item.ChatRoomItem
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.livestream.home.item.LiveItem
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsgExt
import com.tencent.wegame.livestream.chatroom.view.OptionInfoExt
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.ChatRoomAuthParam
import com.tencent.privaza.livestream.protocol.ChatRoomAuthProtocol
import com.tencent.privaza.livestream.protocol.Data
import com.tencent.wegame.livestream.protocol.Match666ChangeInfoMsg
import com.tencent.wegame.livestream.protocol.MatchChangeInfoMsg
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.privaza.livestream.protocol.SendMWGChatMsgParam
import com.tencent.privaza.livestream.protocol.SendMWGChatMsgProtocol
import com.tencent.privaza.livestream.protocol.SendMWGChatMsgResult
import com.tencent.privaza.livestream.protocol.SendMsgExt
import com.tencent.privaza.livestream.protocol.SendMsgParam
import com.tencent.privaza.livestream.protocol.SendMsgProtocol
import com.tencent.privaza.livestream.protocol.SendMsgResult
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener as RealNameCallback
import com.tencent.wegame.player.util.ByteStringUtil
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.koushikdutta.async.http.WebSocket
import app.log2.Logger
import frame.base.layout.center.LayoutCenter
import frame.base.layout.item.builder.ItemBuilder
import frame.base.msg.content.proto.pb.MsgContent
import frame.base.msg.content.proto.pb.MsgOptions
import frame.base.service.hub.ServiceHub
import app.log2.Logger as TraceLog
import frame.broadcast.svr.proto.BroadcastMsg
import frame.broadcast.svr.proto.BroadcastType
import frame.group.svr.proto.BroadcastReq
import frame.group.svr.proto.CmdType
import frame.group.svr.proto.EnterRoomReq
import frame.group.svr.proto.EnterRoomRsp
import frame.group.svr.proto.HelloReq
import frame.group.svr.proto.HelloRsp
import frame.group.svr.proto.LeaveRoomReq
import frame.group.svr.proto.LeaveRoomRsp
import frame.group.svr.proto.SubCmdType
import frame.http.core.CallExecutor
import frame.http.core.HttpCallback
import app.cache.mode.CacheMode
import im.ChatMessage
import okio.ByteString
import packet.Packet
import java.io.IOException
import java.net.URLDecoder
import java.util.Date
import java.util.Properties
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds one room connection at a time. Callers reach the shared instance through getInstance, so
 * every field below is shared by all screens that use the chat room.
 */
class ChatRoomManagerEx private constructor() {
    /**
     * Ticket from the auth response, base64-decoded. It is sent as login_info in every packet
     * header and in the enter request, and stays null until the first successful auth.
     */
    private var sigInfo: ByteString? = null

    //房间类型
    private var platform = 0

    /**
     * Taken from the room info's gameid at auth time and sent only in the HTTP send path used when
     * platform is 6.
     */
    private var subGameId = 0

    /**
     * The live socket. It is set only by WsConnectCallback on success and cleared before a new
     * auth or after a successful leave. Every send checks it, so a packet built while it is null
     * is not sent.
     */
    private var webSocket: WebSocket? = null

    /**
     * Only logged before connecting and reset to 0 after a successful connect.
     */
    private var tryTimes: Int = 0

    /**
     * Receives enter and quit outcomes. It is also told of an enter failure when the socket closes
     * while a non-zero room id is held.
     */
    private var roomListener: RoomListener? = null

    /**
     * The running auth, connect and enter coroutine. It is cancelled when a new connect starts or
     * when quitting, so only the latest attempt can reach enterRoom.
     */
    private var connectJob: Job? = null

    /**
     * Becomes true only on a successful enter reply and false on quitRoom, release or an
     * undecodable enter reply; a reply with a non-zero result leaves it as it was.
     */
    var isEntered: Boolean = false
        private set

    /**
     * Told the outcome of every HTTP send: code 0 with an empty message on success, -1 with the
     * server or exception message on failure.
     */
    private var errorListener: ErrorListener? = null

    /**
     * Appended as the last path segment of the socket URL; replaced by the location in each
     * successful auth response.
     */
    private var location: Int? = 0

    /**
     * Room confirmed by the server's enter reply; 0 means no room is held. The close listener
     * reports failure only when this is not 0, and the heartbeat sends it narrowed to Int.
     */
    private var roomId: Long? = 0L

    /**
     * Sent as user_id in every packet and used by parseTextMsg to drop own messages. It starts as
     * the room's live_id and is replaced by the auth response's user id.
     */
    private var privazaId: String? = ""

    /**
     * Receivers of parsed messages. addMessageListener skips duplicates, and dispatchMessages
     * locks on this list while it iterates.
     */
    private var messageListeners: MutableList<MessageListener> = ArrayList()

    /**
     * Each received chat message is appended under a lock on the manager; the 500 is only the
     * initial capacity, and the list grows until release clears it.
     */
    private val pendingMessages: ArrayList<GroupChatMsg> = ArrayList(500)

    /**
     * One decoder instance, attached to each new socket in WsConnectCallback.
     */
    private val dataCallback = ChatRoomManagerExDataCallback()

    /**
     * A single heartbeat runnable. Every place that schedules it removes it first, so at most one
     * copy is queued at a time.
     */
    private val helloRunnable = HelloSender()

    /**
     * Delay passed to postDelayed between heartbeats, starting at 10000 and replaced by the
     * server's hello_rsp_interval on each successful hello reply.
     */
    private var helloInterval: Long = 10000

    /**
     * Close listener shared by every socket. It is detached from an old socket before
     * wsChatRoomAuth closes that socket, so a deliberate close there does not report an enter
     * failure.
     */
    private val closedCallback = WsCompletionListener()

    /**
     * Registers the item builders that turn ChatRoomBean and LiveBean into their list item views,
     * once, when the single instance is created.
     */
    init {
        HashMap<Class<*>, Any>()
        LayoutCenter.getInstance().register(ChatRoomBean::class.java, ItemBuilder<ChatRoomBean> { context, bean ->
            ChatRoomItem(context, bean)
        })
        LayoutCenter.getInstance().register(LiveBean::class.java, ItemBuilder<LiveBean> { context, bean ->
            LiveItem(context, bean)
        })
    }

    /**
     * 释放资源
     */
    fun release() {
        // Does not close the socket or send a leave request: it stops the heartbeat, clears
        // buffered messages and drops all listeners, so later socket replies reach no listener.
        isEntered = false
        ChatRoomStatus.entering = false

        clearPendingMessages()

        TaskScheduler.getInstance().remove(helloRunnable)
        setStateListener(null)
        replaceMessageListener(null)
        setErrorListener(null)
        setRoomListener(null)
    }

    fun setStateListener(listener: StateListener?) {}

    fun setRoomListener(listener: RoomListener?) {
        roomListener = listener
    }

    fun setErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }

    /**
     * 鉴权、连接WS后进房
     */
    fun tryToConnectAndEnterRoom(chatRoomInfo: ChatInfoDetail) {
        // Cancelling the old job first makes a second call supersede the first: a pending auth
        // call is cancelled through invokeOnCancellation, and a socket that arrives late is closed
        // by WsConnectCallback.
        connectJob?.cancel()
        // Cleared only by onEnterRoomRsp and release, so it stays true after an auth reply with a
        // non-zero code or after an exception here.
        ChatRoomStatus.entering = true
        // Dispatchers.Main makes each suspend step resume on the main thread, so enterRoom sends
        // from there and listener calls below happen on it.
        connectJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                val result = wsChatRoomAuth(chatRoomInfo)
                // A non-zero code or missing data ends the attempt without connecting and without
                // any listener call.
                if (result.code == 0 && result.data != null) {
                    val roomId = chatRoomInfo.chat_roomid ?: 0L
                    // Example: a room with live_type 6 enters with game id 20003, and any other
                    // live_type with 1120160708.
                    val hostId = if (platform == 6) 20003 else 1120160708
                    // wsConnection returns true or throws, so a connect error arrives as an
                    // exception and reaches onEnterRoomFailed below.
                    if (wsConnection()) {
                        enterRoom(roomId, hostId)
                    }
                }
            } catch (e: CancellationException) {
                TraceLog.error("jane_test", "CancellationException e:$e")
            } catch (e: Exception) {
                TraceLog.error("jane_test", "Exception e:$e")
                roomListener?.onEnterRoomFailed()
            }
        }
    }

    /**
     * 退房
     */
    fun quitRoom(roomId: Long) {
        Logger.info(TAG, "WSQuitRoom, roomid=$roomId;mWebSocket:$webSocket")

        // Returns before touching any state, so with no socket isEntered, the job and the
        // heartbeat are left unchanged.
        if (webSocket == null) return

        // Stops a connect still in flight from sending an enter request after this leave request.
        connectJob?.cancel()

        isEntered = false

        // The heartbeat stops at once, while roomId and the socket are cleared only when
        // onQuitRoomRsp sees a successful leave reply.
        TaskScheduler.getInstance().remove(helloRunnable)

        val builder = LeaveRoomReq.Builder()
        // toInt keeps the low 32 bits of the Long; for example 4294967297 is sent as 1. enterRoom
        // narrows the id the same way.
        builder.room_id(roomId.toInt())
        builder.msg_seq(0)
        builder.user_id(ByteStringUtil.toByteString(privazaId))
        builder.client_type(601)
        builder.source_type(9)
        builder.platform(platform)
        builder.game_id(1120160708)

        // Every request goes under CMD_GROUPSVR; the sub-command tells the server and
        // WsResponseRunnable which message the body holds.
        val cmd = CmdType.CMD_GROUPSVR.value
        val subCmd = SubCmdType.SUBCMD_LEAVE_ROOM.value
        val data = builder.build().encode()
        //构建数据包
        val buf = buildPacket(cmd, subCmd, data)

        //走socket退房
        if (webSocket != null) {
            Logger.info(TAG, "WS请求退房, roomid=" + roomId + " platform=" + platform)
            webSocket?.send(buf)
        }
    }

    /**
     * 发送消息
     */
    private fun sendMWGChatMsg(roomId: Long, content: String) {
        Logger.debug(TAG, "sendMsg")
        // Reached only from sendMsg when platform is 6. The text goes over HTTP, not the socket,
        // and SendMWGChatCallback echoes it locally on success.
        val client = CoreContext.getRetrofit(ServerType.PROFILE)
                .create(SendMWGChatMsgProtocol::class.java)
        val p = SendMWGChatMsgParam()
        p.roomid = roomId
        p.type = "pclive"
        p.client_type = 601
        p.platform = if (platform == 6) 9 else 22
        p.platform = platform
        p.sub_gameid = subGameId
        // Account id, ticket and nick are read from the session service at each send; a null nick
        // is sent as an empty string.
        val userService: SessionServiceProtocol = ServiceHub.find(SessionServiceProtocol::class.java)
        p.login_uin = userService.accountId
        p.tgpid = userService.ticketText
        p.nick = userService.nickName ?: ""
        p.game_id = 20003

        p.msg = content
        val call = client.sendMsg(p)

        CallExecutor.execute(call, CacheMode.NetworkOnly, SendMWGChatCallback(content))
    }

    /**
     * 发送消息，未登录时先跳转登录
     */
    fun openPublishMoment(context: Context?, roomId: Long, mwgRoomId: Long, content: String?, ext: String? = "") {
        // Sending passes two gates in order: without authorization the app login page is opened
        // and nothing is sent; otherwise a real-name check runs and sendMsg is called only when
        // the callback reports isRealName true.
        val authManager = CoreContext.getWGAuthManager()
        if (!authManager.isAuthorized()) {
            val openSDK = OpenSDK.peekInstance()
            // The login branch needs an Activity as context, because the page is opened through
            // the Activity and its resources.
            val activity = context as Activity
            openSDK.handle(activity, activity.resources.getString(R.string.app_page_scheme) + "://app_login")
            return
        }
        // A null context skips the real-name check, so nothing is sent.
        if (context != null) {
            ServiceHub.find(IndividualProtocol::class.java).verifyRealName(context, object : RealNameCallback {
                override fun onStateChanged(code: Int, isRealName: Boolean) {
                    Logger.debug(TAG, "jumpPublishMoment result code:$code, isRealName:$isRealName")
                    if (isRealName) {
                        // content must be non-null by this point; ext is passed on as given, null
                        // included.
                        sendMsg(roomId, mwgRoomId, content!!, ext)
                    }
                }
            })
        }
    }

    /**
     * 发送消息
     */
    private fun sendMsg(roomId: Long, mwgRoomId: Long, content: String, ext: String?) {
        Logger.debug(TAG, "sendMsg")
        // Checks run in order, the chat-room switch from config and then empty text, each showing
        // a toast and stopping before any request is made.
        if (!isChatRoomOpen()) {
            Toaster.show(AppUtils.getString(R.string.chat_room_activity_1))
            return
        }
        if (TextUtils.isEmpty(content)) {
            Toaster.show(AppUtils.getString(R.string.chat_room_activity_3))
            return
        }
        // Platform 6 rooms send by mwgRoomId through the other endpoint; roomId and ext are not
        // used there.
        if (platform == 6) {
            sendMWGChatMsg(mwgRoomId, content)
            return
        }

        val client = CoreContext.getRetrofit(ServerType.PROFILE)
                .create(SendMsgProtocol::class.java)

        var sendMsgExt: SendMsgExt? = null
        // ext is optional JSON. If it fails to parse, the exception is printed and the send still
        // goes ahead without an extension.
        if (!TextUtils.isEmpty(ext)) {
            try {
                sendMsgExt = CoreContext.getGson().fromJson(ext, SendMsgExt::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val call = client.sendMsg(SendMsgParam(roomId, content, sendMsgExt))
        // The raw ext string goes to the callback, which reuses it as the base of the echoed
        // message's ext.
        CallExecutor.execute(call, CacheMode.NetworkOnly, SendMsgCallback(content, ext))
    }

    /**
     * On a zero result it builds a local copy of the sent text and dispatches it, since own
     * messages coming back over the socket are filtered out; any other result toasts and reports
     * -1.
     */
    private inner class SendMWGChatCallback(private val content: String) : HttpCallback<SendMWGChatMsgResult> {

        override fun onResponse(call: retrofit2.Call<SendMWGChatMsgResult>, response: SendMWGChatMsgResult) {
            Logger.debug(TAG, "sendMsg onResponse :")
            if (response.result == 0) {
                dispatchMessages(object : ArrayList<GroupChatMsg>() {
                    init {
                        // buildLocalMsg does not set ext, so the ext parsed here is whatever a new
                        // GroupChatMsg holds, and only title_show from the response is added to
                        // it.
                        val msg = buildLocalMsg(content, "", "")
                        try {
                            var groupChatMsgExt: GroupChatMsgExt? = if (!TextUtils.isEmpty(msg.ext)) {
                                CoreContext.getGson().fromJson(msg.ext, GroupChatMsgExt::class.java)
                            } else {
                                null
                            }
                            if (groupChatMsgExt == null) {
                                groupChatMsgExt = GroupChatMsgExt()
                            }
                            groupChatMsgExt.title_show = response.title_show
                            msg.ext = CoreContext.getGson().toJson(groupChatMsgExt)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Replaces the session ticket that buildLocalMsg put in sender_uuid with
                        // the auth user id, the same id the socket parsers compare against.
                        msg.sender_uuid = CoreContext.getWGAuthManager().userId
                        add(msg)
                        // This runs inside the list's initializer, so the success report (code 0,
                        // empty message) reaches the error listener before dispatchMessages
                        // delivers the message.
                        errorListener?.onSendError(0, "")
                    }
                })
            } else {
                // The server message is preferred for both the toast and the listener; a null one
                // falls back to the send_err string.
                Toaster.show(response.msg ?: AppUtils.getString(R.string.send_err))
                errorListener?.onSendError(-1, response.msg ?: AppUtils.getString(R.string.send_err))
            }
        }

        override fun onFailure(call: retrofit2.Call<SendMWGChatMsgResult>, code: Int, msg: String, t: Throwable) {
            Logger.debug(TAG, "sendMsg onFailure :")
            // Uses the throwable's message, not the msg argument, falling back to send_err when it
            // is null.
            Toaster.show(t.message ?: AppUtils.getString(R.string.send_err))
            errorListener?.onSendError(-1, t.message ?: AppUtils.getString(R.string.send_err))
        }
    }

    /**
     * Same flow as SendMWGChatCallback for platforms other than 6, except that the echoed ext is
     * parsed from the ext string the caller passed.
     */
    private inner class SendMsgCallback(private val content: String, private val ext: String?) : HttpCallback<SendMsgResult> {

        override fun onFailure(call: retrofit2.Call<SendMsgResult>, code: Int, msg: String, t: Throwable) {
            Logger.debug(TAG, "sendMsg onFailure :")
            Toaster.show(t.message ?: AppUtils.getString(R.string.send_err))
            errorListener?.onSendError(-1, t.message ?: AppUtils.getString(R.string.send_err))
        }

        override fun onResponse(call: retrofit2.Call<SendMsgResult>, response: SendMsgResult) {
            Logger.debug(TAG, "sendMsg onResponse :$response")
            if (response.result != 0) {
                Toaster.show(response.errmsg ?: AppUtils.getString(R.string.send_err))
                // The toast falls back to send_err while the listener falls back to
                // chat_room_manager_ex_8, so a null errmsg gives the two different texts.
                errorListener?.onSendError(-1, response.errmsg
                        ?: AppUtils.getString(R.string.chat_room_manager_ex_8))
            } else {
                dispatchMessages(object : ArrayList<GroupChatMsg>() {
                    init {
                        val msg = buildLocalMsg(content, "", "")
                        try {
                            // If ext is not valid GroupChatMsgExt JSON, the catch skips title_show
                            // and msg.ext, but the message is still dispatched and success still
                            // reported.
                            var groupChatMsgExt: GroupChatMsgExt? = if (!TextUtils.isEmpty(ext)) {
                                CoreContext.getGson().fromJson(ext, GroupChatMsgExt::class.java)
                            } else {
                                null
                            }
                            if (groupChatMsgExt == null) {
                                groupChatMsgExt = GroupChatMsgExt()
                            }
                            groupChatMsgExt.title_show = response.title_show
                            msg.ext = CoreContext.getGson().toJson(groupChatMsgExt)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        msg.sender_uuid = CoreContext.getWGAuthManager().userId
                        add(msg)
                        errorListener?.onSendError(0, "")
                    }
                })
            }
        }
    }

    @Keep
    class ChatMsg {
        /**
         * Filled by Gson through reflection despite the private setter. parseChatMsgBody requires
         * data and its sequence to be present.
         */
        var data: Data? = null
            private set
        val msg: String = ""
        val result: Int? = 0

        @Keep
        class Data(var content: String, val faceurl: String, val nick: String, val sequence: Long, val type: Int, val uid: Long,
                   val ext: String)
    }

    /**
     * 接收WS数据的回调
     */
    private inner class ChatRoomManagerExDataCallback : com.koushikdutta.async.callback.DataCallback {

        /**
         * Runs on the socket library's callback thread. Only the outer Packet is decoded here; the
         * rest is posted to the UI thread, so reply handlers change state only on the main thread.
         */
        override fun onDataAvailable(emitter: com.koushikdutta.async.DataEmitter, bb: com.koushikdutta.async.ByteBufferList) {
            try {
                // The whole buffer of one data callback is decoded as exactly one Packet.
                val head = Packet.ADAPTER.decode(bb.getAllByteArray())
                if (head == null) {
                    Logger.error(TAG, "parse head error")
                    return
                }
                MainThread.runOnUiThread(WsResponseRunnable(head))
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.error(TAG, AppUtils.getString(R.string.chat_room_manager_ex_2))
            }
            // The bytes were already copied out by getAllByteArray, so the buffer can be returned
            // to its pool here.
            bb.recycle()
        }
    }

    /**
     * 按子命令分发WS回包
     */
    private inner class WsResponseRunnable(private val head: Packet) : Runnable {

        /**
         * Handles only CMD_GROUPSVR packets with a body and ignores unknown sub-commands. An
         * exception from any handler is logged with the body in hex instead of reaching the UI
         * thread's looper.
         */
        override fun run() {
            try {
                val cmd = head.cmd
                val subCmd = head.sub_cmd
                Logger.info(TAG, "收到WS服务器的回包, cmd=$cmd subcmd=$subCmd")
                if (head.body == null) {
                    Logger.error(TAG, AppUtils.getString(R.string.chat_room_manager_ex_1))
                    return
                }
                if (cmd != CmdType.CMD_GROUPSVR.value) {
                    return
                }
                when (subCmd) {
                    SubCmdType.SUBCMD_ENTER_ROOM.value -> onEnterRoomRsp(head.body.toByteArray())
                    SubCmdType.SUBCMD_HELLO.value -> onHelloRsp(head.body.toByteArray())
                    SubCmdType.SUBCMD_LEAVE_ROOM.value -> onQuitRoomRsp(head.body.toByteArray())
                    SubCmdType.SUBCMD_BROADCAST.value -> onBroadcastRsp(head.body.toByteArray())
                }
            } catch (e: Exception) {
                Logger.error(TAG, "WS服务器解body包失败 body:" + head.body?.hex())
                Logger.error(TAG, Log.getStackTraceString(e))
            }
        }
    }

    /**
     * WS连接结束的监听
     */
    private inner class WsCompletionListener : com.koushikdutta.async.callback.CompletedCallback {

        /**
         * Fires when a socket ends, with or without an error. While roomId is not 0 the end counts
         * as an enter failure and the heartbeat stops; after a successful leave roomId is 0, so
         * that close stays silent.
         */
        override fun onCompleted(ex: Exception?) {
            Logger.info(TAG, "WS:onCompleted()")
            // Posting to the main handler keeps the roomId read and the listener call on the same
            // thread as the reply handlers.
            MainThread.getHandler().post {
                if (roomId != 0L) {
                    Logger.info(TAG, AppUtils.getString(R.string.chat_room_manager_ex_3))
                    roomListener?.onEnterRoomFailed()
                    TaskScheduler.getInstance().remove(helloRunnable)
                }
            }
        }
    }

    //赛事节目列表的类型
    private class ProgramListType : com.google.gson.reflect.TypeToken<List<Program>>()

    /**
     * Bridges the HTTP auth call into wsChatRoomAuth's continuation.
     */
    private inner class RoomAuthCallback(private val continuation: CancellableContinuation<ResultWrap<Data>>) :
            HttpCallback<ResultWrap<Data>> {

        /**
         * A network failure resumes with the throwable, which tryToConnectAndEnterRoom turns into
         * onEnterRoomFailed.
         */
        override fun onFailure(call: retrofit2.Call<ResultWrap<Data>>, code: Int, msg: String, t: Throwable) {
            continuation.resumeWithException(t)
        }

        /**
         * On success this stores the ticket, privazaId and location that the connect URL and every
         * outgoing packet depend on. The response is resumed even when code != 0, so the caller
         * must check code itself. A decode failure resumes with the exception, which the caller
         * turns into onEnterRoomFailed.
         */
        override fun onResponse(call: retrofit2.Call<ResultWrap<Data>>, response: ResultWrap<Data>) {
            try {
                if (response.code == 0 && response.data != null) {
                    // sig_info arrives as base64 text; its decoded bytes become sigInfo.
                    val bytes = EncodeUtils.base64Decode(response.data?.sig_info?.toByteArray())
                    sigInfo = ByteString.of(*bytes)
                    privazaId = response.data?.user_info?.user_id
                    location = response.data?.location
                    Logger.info(TAG, "请求wegame id 成功，连接WSS，privazaId=$privazaId location=$location")
                }
                continuation.resume(response)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Resumes wsConnection once, with true after storing the socket or with the connect exception.
     */
    private inner class WsConnectCallback(private val continuation: CancellableContinuation<Boolean>) : com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback {
        /**
         * This guards against resuming the continuation twice if the callback fires more than
         * once, which would throw. The socket is still stored on every success callback. After
         * cancellation, a socket that arrives is closed and not kept.
         */
        private var resumed = false

        override fun onCompleted(ex: Exception?, socket: WebSocket?) {
            if (ex != null) {
                if (!resumed) {
                    resumed = true
                    continuation.resumeWithException(ex)
                }
            } else {
                // Checked before storing, so a socket from a superseded attempt never replaces
                // webSocket.
                if (continuation.isCancelled) {
                    socket?.close()
                    return
                }
                tryTimes = 0
                webSocket = socket
                // Both callbacks are attached before the continuation resumes, so the enter reply
                // to the request sent next always finds a data handler.
                webSocket?.setDataCallback(dataCallback)
                webSocket?.setClosedCallback(closedCallback)
                if (!resumed) {
                    resumed = true
                    continuation.resume(true)
                }
                Logger.info(TAG, AppUtils.getString(R.string.chat_room_manager_ex))
            }
        }
    }

    /**
     * Installed on the client's SSL middleware before each connect. The host parsed from url is
     * only logged, and the URL is what a failure report carries.
     */
    private class WsHostnameVerifier(private val url: String) : HostnameVerifier {

        /**
         * The default verifier decides whether the socket is accepted. Every rejection, including
         * one caused by an exception, is reported with the URL.
         */
        override fun verify(hostname: String, session: SSLSession): Boolean {
            var result = false

            try {
                val uri = Uri.parse(url)
                val urlHostName = uri?.host
                Logger.debug(TAG, "HostnameVerifier urlHostName:" + urlHostName + "; hostname=" + hostname)
                result = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            } catch (e: Exception) {
                Logger.error(e)
            } finally {
                if (!result) {
                    val protocol = ServiceHub.find(ReportServiceProtocol::class.java)
                    val context = ContextHolder.getApplicationContext()
                    val properties = Properties()
                    properties.put("url", url)
                    protocol.traceEvent(context, "chat_room_hostname_verify_fail", properties)
                }
            }
            return result
        }
    }

    /**
     * 请求聊天室鉴权，拿到票据和wegameId
     * @param chatRoomInfo ChatInfoDetail
     */
    private suspend fun wsChatRoomAuth(chatRoomInfo: ChatInfoDetail): ResultWrap<Data> = suspendCancellableCoroutine { continuation ->
        Logger.info(TAG, "wsConnectionAndEnterRoom")
        // These fields are set before the request so that every packet built after this uses the
        // new room's platform. privazaId is provisional here and is replaced by user_info.user_id
        // when auth succeeds.
        platform = chatRoomInfo.live_type ?: 0
        privazaId = chatRoomInfo.live_id?.toString()
        subGameId = chatRoomInfo.gameid ?: 0
        // The previous socket is detached from both callbacks before it is closed, so its close
        // does not call onEnterRoomFailed and late data from it is not decoded.
        if (webSocket != null) {
            webSocket?.setDataCallback(null as com.koushikdutta.async.callback.DataCallback?)
            webSocket?.setClosedCallback(null as com.koushikdutta.async.callback.CompletedCallback?)
            webSocket?.close()
            webSocket = null
        }
        // 发起获取鉴权参数的网络请求
        val protocol = CoreContext.getRetrofit(ServerType.CHAT_ROOM_AUTH)
                .create(ChatRoomAuthProtocol::class.java)
        val authParam = ChatRoomAuthParam()
        // Example: live_type 6 sends source_type 22 and game_id 20003; any other type sends
        // source_type 9 and game_id 1120160708.
        authParam.room_id = chatRoomInfo.chat_roomid ?: 0L
        authParam.room_type = "pclive"
        authParam.client_type = 601
        authParam.source_type = if (platform == 6) 22 else 9
        authParam.is_websocket = 1
        authParam.platform = platform
        authParam.sub_gameid = chatRoomInfo.gameid ?: 0
        authParam.game_id = if (platform == 6) 20003 else 1120160708
        val call = protocol.RoomAuth(authParam)
        // Registered before the call starts, so a cancel from this point on also cancels the HTTP
        // request.
        continuation.invokeOnCancellation {
            TraceLog.debug(TAG, "invokeOnCancellation: cancel the wsChatRoomAuth request.")
            call.cancel()
        }
        CallExecutor.execute(call, CacheMode.NetworkOnly, RoomAuthCallback(continuation))
    }

    /**
     * 连接WS
     */
    private suspend fun wsConnection(): Boolean = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Cancellation only logs here. The connect attempt itself is not aborted, and
            // WsConnectCallback closes a socket that arrives later.
            TraceLog.debug(TAG, "invokeOnCancellation: cancel the wsConnection request.")
        }
        // The system property app.chat.url takes precedence; otherwise the built-in address
        // depends on whether the debug config reports the test environment.
        val url = System.getProperty("app.chat.url") ?: if (CoreContext.getDebugConfig().isTestEnv()) {
            "wss://chat-test.example/"
        } else {
            "wss://chat.example/"
        }
        Logger.info(TAG, "开始连接WS, trytimes=$tryTimes url=$url location=$location")
        // The verifier is replaced on each connect so that a failure report names the URL of this
        // attempt.
        com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance().getSSLSocketMiddleware().setHostnameVerifier(WsHostnameVerifier(url))
        // The socket path ends with the location from auth; the result arrives in
        // WsConnectCallback.
        com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance().websocket("$url/$location", null, WsConnectCallback(continuation))
    }

    /**
     * Builds the enter request from the state auth left behind: privazaId as user_id, sigInfo as
     * login_info and the app user id as tgp_id. It sends only when a socket exists, and the
     * outcome comes back in onEnterRoomRsp.
     */
    private fun enterRoom(roomId: Long, hostId: Int) {
        //请求进房
        val builder = EnterRoomReq.Builder()
        builder.room_id(roomId.toInt())
        builder.user_id(ByteStringUtil.toByteString(privazaId))
        builder.client_type(601)
        builder.platform(0)
        builder.msg_seq(0)
        builder.login_info(sigInfo)
        builder.source_type(9)
        builder.game_id(hostId)
        builder.tgp_id(ByteStringUtil.toByteString(CoreContext.getWGAuthManager().userId))

        val cmd = CmdType.CMD_GROUPSVR.value
        val subCmd = SubCmdType.SUBCMD_ENTER_ROOM.value
        val data = builder.build().encode()
        //构建数据包
        val buf = buildPacket(cmd, subCmd, data)

        //走socket进房
        if (webSocket != null) {
            Logger.info(TAG, "WS请求进房, roomid=$roomId")
            webSocket!!.send(buf)
        }
    }

    /**
     * 构建请求包
     * @param cmd Int
     * @param subCmd Int
     * @param data ByteArray
     * @return ByteArray
     */
    private fun buildPacket(cmd: Int, subCmd: Int, data: ByteArray): ByteArray {
        // Header values are read at build time, so after a re-auth every later packet, heartbeats
        // included, carries the new privazaId and sigInfo.
        val builder = Packet.Builder()
        builder.cmd(cmd)
        builder.sub_cmd(subCmd)
        builder.user_id(ByteStringUtil.toByteString(privazaId))
        builder.client_type(601)
        builder.version(100)
        builder.login_info(sigInfo)
        builder.body(ByteString.of(*data))
        return builder.build().encode()
    }

    /**
     * 进房的相应结果回调
     * @param serviceData ByteArray
     */
    private fun onEnterRoomRsp(serviceData: ByteArray) {
        // Cleared on any reply, success or failure, before decoding.
        ChatRoomStatus.entering = false
        val rsp = EnterRoomRsp.ADAPTER.decode(serviceData)
        if (rsp == null) {
            Logger.error(TAG, "parse EnterRoomRsp error")
            roomListener?.onEnterRoomFailed()
            isEntered = false
            return
        }

        if (rsp.result == 0) {
            Logger.error(TAG, "onEnterRoomSuccess")
            roomListener?.onEnterRoomSuccess()
            isEntered = true
            // roomId takes the id the server confirms; a successful reply must carry room_id.
            roomId = rsp.room_id?.toLong()!!
            //增加心跳
            TaskScheduler.getInstance().remove(helloRunnable)
            TaskScheduler.getInstance().post(helloRunnable)
        } else {
            Logger.error(TAG, "WS请求进房失败，result=" + rsp.result)
            roomListener?.onEnterRoomFailed()
        }
    }

    /**
     * 移除监听
     */
    fun removeMessageListener(listener: MessageListener) {
        messageListeners.remove(listener)
    }

    /**
     * 增加监听
     */
    fun addMessageListener(listener: MessageListener) {
        // Uses equals, so adding the same listener twice still delivers each batch to it once.
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener)
        }
    }

    /**
     * 清除所有的，写入新的监听
     * @param listener MessageListener?
     */
    fun replaceMessageListener(listener: MessageListener?) {
        // release passes null here to drop every listener.
        messageListeners.clear()
        if (listener != null) {
            addMessageListener(listener)
        }
    }

    /**
     * 分发消息
     * @param newMessages List<GroupChatMsg>
     */
    fun dispatchMessages(newMessages: List<GroupChatMsg>) {
        // Empty batches are not delivered. All listeners get the same list in registration order,
        // and because the try wraps the whole loop, an exception from one listener ends delivery
        // to those after it.
        if (newMessages.size > 0) {
            synchronized(messageListeners) {
                try {
                    for (listener in messageListeners) {
                        listener.onMessagesReceived(newMessages)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * 清空消息
     */
    private fun clearPendingMessages() {
        // Locks on the manager itself, the same lock addPendingMessage uses.
        synchronized(this) {
            pendingMessages.clear()
        }
    }

    /**
     * 增加解析的消息
     * @param msg GroupChatMsg
     */
    private fun addPendingMessage(msg: GroupChatMsg) {
        synchronized(this) {
            pendingMessages.add(msg)
        }
    }

    /**
     * On success the listener gets the old room id (or -1 if it is null), then roomId is set to 0
     * before the socket is closed, so the close listener stays silent. On failure the socket and
     * roomId are kept.
     */
    private fun onQuitRoomRsp(serviceData: ByteArray) {
        Logger.info(TAG, "onWSQuitRoomRsp")
        // Decoding sits outside the try, so an IOException from a malformed body is caught and
        // logged by WsResponseRunnable.
        val rsp = LeaveRoomRsp.ADAPTER.decode(serviceData)

        try {
            if (rsp == null) {
                Logger.error(TAG, "parse LeaveRoomRsp error")
                return
            }

            if (rsp.result == 0) {
                Logger.info(TAG, "WS退房成功, roomid=$roomId")
                roomListener?.onQuitRoomSuccess(roomId ?: -1L)
                roomId = 0L
                webSocket?.close()
                webSocket = null
            } else {
                roomListener?.onQuitRoomFailed()
                Logger.error(TAG, "WS退出房间失败，result=" + rsp.result + " msg=" +
                        if (rsp.error_message == null) "" else ByteStringUtil.toUtf8(rsp.error_message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "onWSQuitRoomRsp Exception")
        }
    }

    /**
     * The heartbeat schedules itself: each hello reply queues the next HelloSender after
     * helloInterval, and a failed reply or a failed read does so only while the interval is above
     * 0.
     */
    private fun onHelloRsp(serviceData: ByteArray) {
        val packet = HelloRsp.ADAPTER.decode(serviceData)

        if (packet == null) {
            Logger.error(TAG, "parse HelloRsp error")
            return
        }

        try {
            if (packet.result == 0) {
                Logger.info(TAG, "WS请求Hello成功, 时间间隔=" + packet.hello_rsp_interval)

                // The server's value replaces the starting 10000 for this and all later retries.
                helloInterval = packet.hello_rsp_interval.toLong()

                TaskScheduler.getInstance().remove(helloRunnable)
                TaskScheduler.getInstance().postDelayed(helloRunnable, helloInterval)
            } else {
                //重置心跳
                if (helloInterval > 0) {
                    TaskScheduler.getInstance().remove(helloRunnable)
                    TaskScheduler.getInstance().postDelayed(helloRunnable, helloInterval)
                }

                Logger.error(TAG, "WS请求Hello失败，result=" + packet.result)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "parse HelloRsp Exception")

            //重置心跳
            if (helloInterval > 0) {
                TaskScheduler.getInstance().remove(helloRunnable)
                TaskScheduler.getInstance().postDelayed(helloRunnable, helloInterval)
            }
        }
    }

    /**
     * 解析广播
     * @param serviceData ByteArray
     */
    private fun onBroadcastRsp(serviceData: ByteArray) {
        // One broadcast can carry several entries. Chat entries are collected and dispatched
        // together at the end, while match updates are posted straight to the EventBus.
        val packet = BroadcastReq.ADAPTER.decode(serviceData)

        if (packet == null) {
            Logger.error(TAG, "parse BroadcastReq error")
            return
        }

        if ((packet.broadcast_data?.size ?: 0) == 0) {
            Logger.error(TAG, "parse BroadcastReq, body is null")
            return
        }

        val list = ArrayList<GroupChatMsg>()

        for (bodyData in packet.broadcast_data) {
            val body = BroadcastMsg.ADAPTER.decode(bodyData)

            if (body == null) {
                Logger.error(TAG, AppUtils.getString(R.string.chat_room_manager_ex_4))
                // Returning here ends the whole batch, so entries already collected before this
                // one are not dispatched.
                return
            }

            Logger.info(TAG, "onWSBroadCast msg.broadcast_type:" + body.broadcast_type)
            // Two chat formats arrive: a protobuf ChatMessage read by parseTextMsg and a JSON body
            // read by parseChatMsgBody, both producing GroupChatMsg. A null result means an own or
            // empty message.
            if (body.broadcast_type == BroadcastType.BROADCAST_TYPE_PCLIVE_PUBLIC_WORD_NOTIFY.value) {

                val msg = parseTextMsg(body.body.toByteArray())  //解析文本消息

                if (msg != null) {
                    Logger.info(TAG, "WS收到广播包：类型为文本, content=" + msg.text)

                    addPendingMessage(msg)

                    list.add(msg)
                } else {
                    Logger.error(TAG, AppUtils.getString(R.string.chat_room_manager_ex_5))
                }
            } else if (body.broadcast_type == BroadcastType.BROADCAST_TYPE_TGP_3RD_LIVE_PUBLIC_WORD_NOTIFY.value) {

                val m = parseChatMsgBody(body.body)

                if (m != null) {

                    Logger.info(TAG, "WS收到广播包：类型为文本, content=" + m.text)

                    addPendingMessage(m)

                    list.add(m)
                } else {
                    Logger.error(TAG, AppUtils.getString(R.string.chat_room_manager_ex_6))
                }

            } else if (body.broadcast_type == 640) {

                val s = ByteStringUtil.toUtf8(body.body)

                Logger.info(TAG, "WS收到广播包 赛事变化广播:$s")

                var programList: List<Program>? = CoreContext.getGson().fromJson(s, ProgramListType().type)

                val eventBus = org.greenrobot.eventbus.EventBus.getDefault()

                val matchChangeInfoMsg = MatchChangeInfoMsg()
                // A body that parses to null posts an event with an empty list, so subscribers
                // never receive a null program list.
                if (programList == null) {
                    programList = emptyList()
                }

                matchChangeInfoMsg.programList = programList

                eventBus.post(matchChangeInfoMsg)
            } else if (body.broadcast_type == 641) {

                val s = ByteStringUtil.toUtf8(body.body)

                Logger.info(TAG, "WS收到广播包 战队点赞消息:$s")

                val matchChangeInfoMsg = CoreContext.getGson().fromJson(s, Match666ChangeInfoMsg::class.java)

                org.greenrobot.eventbus.EventBus.getDefault().post(matchChangeInfoMsg)
            }
        }

        //开始分发
        dispatchMessages(list)
    }

    /**
     * 解析消息接口 socket
     * @param msgContent ByteString
     * @return GroupChatMsg?
     */
    private fun parseChatMsgBody(msgContent: ByteString): GroupChatMsg? {
        // The body is UTF-8 JSON in the ChatMsg shape. Fields are copied over, ext is URL-decoded,
        // and a message from the app user is dropped after it has been built.
        val msg1 = CoreContext.getGson().fromJson(msgContent.utf8(), ChatMsg::class.java)
        val msg = GroupChatMsg()

        msg.nick_name = msg1.data?.nick
        msg.text = msg1.data?.content
        msg.sender_uuid = msg1.data?.uid.toString()
        msg.sequence = msg1?.data?.sequence!!

        if (msg1?.data?.ext != null) {
            // ext arrives URL-encoded; for example %7B decodes to {.
            msg.ext = URLDecoder.decode(msg1?.data?.ext, "UTF-8")
        }
        msg.userIconUrl = msg1?.data?.faceurl

        //过滤自己的
        if (CoreContext.getWGAuthManager().userId == msg.sender_uuid) {
            return null
        }
        return msg
    }

    /**
     * 解析消息接口
     * @param serviceData ByteArray
     * @return GroupChatMsg?
     */
    private fun parseTextMsg(serviceData: ByteArray): GroupChatMsg? {
        // Decodes a protobuf ChatMessage: sender and nick come from its fields, text from the
        // nested MsgContent, and avatar, title and send time from MsgOptions. Returns null for own
        // messages and for text that is empty once /:word: tokens are removed.
        val packet = ChatMessage.ADAPTER.decode(serviceData)
        // Own messages are filtered twice: by privazaId and by the app user id.
        if (privazaId.toString() == packet.sender_id) { //过滤掉自己发的消息
            return null
        }

        val msg = GroupChatMsg()
        // Starts as receipt time and is replaced by options.send_time when present, which is in
        // seconds: 12 becomes 12000 ms.
        msg.time = Date(System.currentTimeMillis())
        val nick = packet.nick
        if (nick != null) {
            msg.nick_name = nick.utf8()
        }
        val senderId = packet.sender_id
        if (senderId != null) {
            msg.sender_uuid = senderId
        }

        val sendText = MsgContent.ADAPTER.decode(packet.content.toByteArray())

        if (CoreContext.getWGAuthManager().userId == msg.sender_uuid) {
            return null
        }

        // If the content has no text element, msg.text stays unset and the message is still
        // returned.
        if (sendText != null) {
            val elem = sendText.elem
            if (elem != null) {
                val text = elem.text
                if (text != null) {
                    val subContent = ByteStringUtil.toUtf8(text.content)
                    // Example: "hi/:smile:" becomes "hi"; text made only of such tokens becomes
                    // empty and the message is dropped.
                    msg.text = subContent?.replace(Regex("/:[a-z]*:"), "")

                    if (TextUtils.isEmpty(msg.text)) {
                        Logger.warn(TAG, AppUtils.getString(R.string.chat_room_manager_ex_7))
                        return null
                    }
                }
            }
        }

        val options = packet.options
        if (options != null) {
            val optionInfo = MsgOptions.ADAPTER.decode(options.toByteArray())
            if (optionInfo != null) {
                val ext = optionInfo.ext_json
                TraceLog.debug(TAG, "optionsInfo jsonText:$ext")
                if (!TextUtils.isEmpty(ext)) {
                    // The avatar is taken whenever ext_json parses; title_show is set only when a
                    // title is present, and it replaces any earlier ext.
                    val optionInfoExt = CoreContext.getGson().fromJson(ext, OptionInfoExt::class.java)
                    msg.userIconUrl = optionInfoExt?.avatarUrl
                    if (optionInfoExt?.title != null) {
                        val gson = CoreContext.getGson()
                        val groupChatMsgExt = GroupChatMsgExt()
                        groupChatMsgExt.title_show = optionInfoExt?.title
                        msg.ext = gson.toJson(groupChatMsgExt)
                    }
                }

                val sendTime = optionInfo.send_time
                if (sendTime != null) {
                    msg.time = Date(sendTime * 1000L)
                }
            }
        }
        msg.status = 0
        return msg
    }

    /**
     * 构建本地发出的消息
     */
    private fun buildLocalMsg(text: String, nickName: String, iconUrl: String): GroupChatMsg {
        // Used to echo a sent message to listeners without waiting for the socket.
        val msg = GroupChatMsg()
        val sessionService = ServiceHub.find(SessionServiceProtocol::class.java)
        // Both send callbacks overwrite this with the auth user id after building.
        msg.sender_uuid = sessionService.ticketText
        msg.text = text
        // An empty nick falls back to the session nick, or "未知" when there is none. An empty icon
        // is "" (the session keeps no icon).
        if (TextUtils.isEmpty(nickName)) {
            msg.nick_name = sessionService?.nickName ?: "未知"
        } else {
            msg.nick_name = nickName
        }
        if (TextUtils.isEmpty(iconUrl)) {
            msg.userIconUrl = ""
        } else {
            msg.userIconUrl = iconUrl
        }
        // Stamped with the local clock at the moment the send succeeded.
        msg.time = Date()
        return msg
    }

    /**
     * 心跳包
     */
    private inner class HelloSender : Runnable {

        /**
         * Reads roomId and privazaId each time it runs, so a heartbeat after a room change carries
         * the new values; a null roomId is sent as -1.
         */
        override fun run() {
            val builder = HelloReq.Builder()
            builder.room_id(roomId?.toInt() ?: -1)
            builder.msg_seq(0)
            builder.user_id(ByteStringUtil.toByteString(privazaId))
            builder.client_type(601)
            builder.platform(0)
            builder.flag(0)
            // Seconds since the epoch, narrowed to Int.
            builder.time_stamp = (System.currentTimeMillis() / 1000).toInt()
            builder.game_id(1120160708)
            builder.source_type(9)
            val cmd = CmdType.CMD_GROUPSVR.value
            val subCmd = SubCmdType.SUBCMD_HELLO.value
            val data = builder.build().encode()
            //构建数据包
            val buf = buildPacket(cmd, subCmd, data)
            synchronized(this) {
                if (webSocket != null) {
                    Logger.info(TAG, "WS请求Hello, time=" + builder.time_stamp)
                    webSocket?.send(buf)
                }
            }
        }
    }

    interface StateListener

    /**
     * Called on the main thread. onEnterRoomFailed also covers auth exceptions, connect errors and
     * a socket that ends while a room is held.
     */
    interface RoomListener {
        /**
         * 进房失败
         */
        fun onEnterRoomFailed()

        /**
         * 退房成功，参数roomId为退房roomid
         * @param roomId
         */
        fun onQuitRoomSuccess(roomId: Long)

        /**
         * 进房成功
         */
        fun onEnterRoomSuccess()

        /**
         * 退房失败
         */
        fun onQuitRoomFailed()
    }

    /**
     * 消息监听
     */
    interface MessageListener {

        /**
         * 监听到消息后的回调
         * @param newMessages 消息列表
         */
        fun onMessagesReceived(newMessages: List<GroupChatMsg>)
    }

    /**
     * Reports each HTTP send result: 0 for success and -1 for failure.
     */
    interface ErrorListener {
        fun onSendError(code: Int, msg: String)
    }

    companion object {
        /**
         * The volatile field lets the first, unlocked check see a fully built instance, and the
         * lock makes sure only one thread constructs it.
         */
        @Volatile
        private var instance: ChatRoomManagerEx? = null

        private val TAG = ChatRoomManagerEx::class.java.simpleName

        /**
         * Creates the instance on first call, so the result is never null despite the nullable
         * type.
         */
        fun getInstance(): ChatRoomManagerEx? {
            if (instance == null) {
                synchronized(ChatRoomManagerEx::class.java) {
                    if (instance == null) {
                        instance = ChatRoomManagerEx()
                    }
                }
            }
            return instance
        }

        //是否打开聊天室，走配置服务
        fun isChatRoomOpen(): Boolean {
            // The room counts as open unless the config value is exactly "1"; any other value,
            // null included, keeps it open.
            return ServiceHub.find(ConfigServiceProtocol::class.java).getConfigValue("is_chat_room_close") != "1"
        }
    }
}

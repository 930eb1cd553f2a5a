/*
 * The backend stand-in's live chat server: the web socket the live rooms' chat connects to, and the
 * chat endpoints (see Backend and Routes). A room's viewers enter its chat room over the socket
 * (packet.Packet frames carrying the group server's EnterRoomReq, HelloReq, LeaveRoomReq); what one
 * of them sends (mwg_live_proxy/send_screen_msgV2, by live id) is kept in the room's chat (store
 * table live_chat: chat room id -> messages) and broadcast to everyone in the room as the JSON chat
 * word (BroadcastType BROADCAST_TYPE_TGP_3RD_LIVE_PUBLIC_WORD_NOTIFY). A live room's chat room is
 * its chat_roomid (seed table live_rooms). mwg_live_svr/room_auth gives a viewer their ticket and
 * chat user id; mwg_live_svr/get_live_stream a room on air its stream addresses (its stream_urls,
 * paths served under files/). The socket listens on 127.0.0.1 and a free port, set as app.chat.url.
 */
package backend;

import static backend.Routes.failure;
import static backend.Routes.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import frame.broadcast.svr.proto.BroadcastMsg;
import frame.broadcast.svr.proto.BroadcastType;
import frame.group.svr.proto.BroadcastReq;
import frame.group.svr.proto.CmdType;
import frame.group.svr.proto.EnterRoomReq;
import frame.group.svr.proto.EnterRoomRsp;
import frame.group.svr.proto.HelloRsp;
import frame.group.svr.proto.LeaveRoomReq;
import frame.group.svr.proto.LeaveRoomRsp;
import frame.group.svr.proto.SubCmdType;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okio.ByteString;
import packet.Packet;

/**
 * register builds one ChatServer on the backend's store, starts its listening socket (closed when
 * the backend stops) and adds the two chat routes. The send route and each viewer's reader thread
 * meet in the shared viewers list, where broadcast picks sockets by the room id that the viewer's
 * last accepted EnterRoomReq set. Frames reach a viewer from its reader thread (replies) and from
 * HTTP threads (broadcasts), so sendFrame writes under the viewer's lock.
 */
final class ChatServer {
    static final String URL_PROPERTY = "app.chat.url";
    private static final int HELLO_INTERVAL_MS = 10000;

    /** One viewer's socket and the chat room they are in (0: none). */
    private static final class Viewer {
        final Socket socket;
        volatile int roomId;

        Viewer(Socket socket) {
            this.socket = socket;
        }
    }

    private final Store store;
    private final List<Viewer> viewers = Collections.synchronizedList(new ArrayList<>());

    private ChatServer(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        ChatServer chat = new ChatServer(backend.store);
        backend.closeOnStop.add(chat.listen());
        Store store = backend.store;
        // a viewer's chat ticket and chat user id (their user id), and where the socket is
        backend.route("mwg_live_svr/room_auth", r -> {
            String user = r.userId().isEmpty() ? "guest" : r.userId();
            JsonObject data = new JsonObject();
            data.addProperty("sig_info", Base64.getEncoder().encodeToString(("ticket:" + user).getBytes(StandardCharsets.UTF_8)));
            data.addProperty("location", 1);
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("user_id", user);
            userInfo.addProperty("user_type", 0);
            data.add("user_info", userInfo);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("data", data);
            return answer;
        });
        // a chat word sent to a live room: kept in its chat room and broadcast to who is in it
        backend.route("mwg_live_proxy/send_screen_msgV2", r -> {
            if (r.userId().isEmpty()) return failure(1, "not signed in");
            String liveId = r.param("live_id", "");
            JsonObject room = store.record("live_rooms", liveId);
            if (room == null || !room.has("chat_roomid")) return failure(404, "no chat for live " + liveId);
            String text = r.param("msg", "").trim();
            if (text.isEmpty()) return failure(2, "empty message");
            int roomId = room.get("chat_roomid").getAsInt();
            JsonObject user = store.record("users", r.userId());
            JsonArray kept = store.object("live_chat").has(String.valueOf(roomId))
                    ? store.object("live_chat").getAsJsonArray(String.valueOf(roomId)) : new JsonArray();
            JsonObject word = new JsonObject();
            word.addProperty("content", text);
            word.addProperty("faceurl", user != null && user.has("picurl") ? user.get("picurl").getAsString() : "");
            word.addProperty("nick", user != null && user.has("nick") ? user.get("nick").getAsString() : r.userId());
            word.addProperty("sequence", kept.size() + 1);
            word.addProperty("type", 0);
            word.addProperty("uid", Long.parseLong(r.userId()));
            word.addProperty("ext", r.param("ext", ""));
            kept.add(word);
            store.object("live_chat").add(String.valueOf(roomId), kept);
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("result", 0);
            broadcast.addProperty("msg", "");
            broadcast.add("data", word);
            chat.broadcast(roomId, broadcast.toString());
            return result();
        });
    }

    private ServerSocket listen() {
        try {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            System.setProperty(URL_PROPERTY, "ws://127.0.0.1:" + server.getLocalPort() + "/");
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        Thread serve = new Thread(() -> serve(socket), "chat-viewer");
                        serve.setDaemon(true);
                        serve.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "chat-server");
            accept.setDaemon(true);
            accept.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("chat server can't listen", e);
        }
    }

    /** Sends a JSON chat word to everyone in the chat room. */
    void broadcast(int roomId, String json) {
        BroadcastMsg msg = new BroadcastMsg.Builder()
                .broadcast_type(BroadcastType.BROADCAST_TYPE_TGP_3RD_LIVE_PUBLIC_WORD_NOTIFY.getValue())
                .body(ByteString.encodeUtf8(json)).build();
        BroadcastReq req = new BroadcastReq.Builder().room_id(roomId)
                .broadcast_data(Collections.singletonList(ByteString.of(msg.encode()))).build();
        byte[] frame = packet(SubCmdType.SUBCMD_BROADCAST, req.encode());
        synchronized (viewers) {
            for (Viewer viewer : viewers) {
                if (viewer.roomId == roomId) send(viewer, frame);
            }
        }
    }

    private void serve(Socket socket) {
        Viewer viewer = new Viewer(socket);
        try {
            InputStream in = socket.getInputStream();
            String key = null;
            // Only the Sec-WebSocket-Key header is read. The request line and the Upgrade and
            // Sec-WebSocket-Version headers, which a WebSocket server checks, are not looked at. A
            // request without the key is closed with no HTTP error answer.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            viewers.add(viewer);
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int head = data.readUnsignedByte();
                int second = data.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = new byte[4];
                // A client frame without the mask bit is read as it is, because the all-zero mask
                // leaves it unchanged; under the WebSocket protocol a server closes the connection
                // on such a frame instead.
                if ((second & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                // The FIN bit is not read, so each frame's payload is taken as a whole message.
                // Continuation frames (opcode 0) are dropped, like text frames (1) and pongs (10).
                // A binary message split over frames has only its first frame decoded, on its own.
                int opcode = head & 0x0f;
                if (opcode == 8) {
                    sendFrame(viewer, 0x88, new byte[0]);
                    break;
                }
                if (opcode == 9) sendFrame(viewer, 0x8a, payload);
                if (opcode == 2) handle(viewer, Packet.ADAPTER.decode(payload));
            }
        } catch (Exception e) {
            // the viewer went away
        } finally {
            viewers.remove(viewer);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Viewer viewer, Packet packet) throws IOException {
        if (packet.cmd == null || packet.cmd != CmdType.CMD_GROUPSVR.getValue() || packet.body == null) return;
        byte[] body = packet.body.toByteArray();
        int sub = packet.sub_cmd == null ? 0 : packet.sub_cmd;
        if (sub == SubCmdType.SUBCMD_ENTER_ROOM.getValue()) {
            EnterRoomReq req = EnterRoomReq.ADAPTER.decode(body);
            int roomId = req.room_id == null ? 0 : req.room_id;
            boolean known = roomId != 0 && chatRoomExists(roomId);
            if (known) viewer.roomId = roomId;
            send(viewer, packet(SubCmdType.SUBCMD_ENTER_ROOM,
                    new EnterRoomRsp.Builder().result(known ? 0 : 1).room_id(roomId).build().encode()));
        } else if (sub == SubCmdType.SUBCMD_HELLO.getValue()) {
            send(viewer, packet(SubCmdType.SUBCMD_HELLO, new HelloRsp.Builder()
                    .result(viewer.roomId != 0 ? 0 : 1).hello_rsp_interval(HELLO_INTERVAL_MS).build().encode()));
        } else if (sub == SubCmdType.SUBCMD_LEAVE_ROOM.getValue()) {
            LeaveRoomReq req = LeaveRoomReq.ADAPTER.decode(body);
            boolean inIt = req.room_id != null && req.room_id == viewer.roomId && viewer.roomId != 0;
            if (inIt) viewer.roomId = 0;
            send(viewer, packet(SubCmdType.SUBCMD_LEAVE_ROOM, new LeaveRoomRsp.Builder().result(inIt ? 0 : 1)
                    .error_message(inIt ? null : ByteString.encodeUtf8("not in room " + req.room_id)).build().encode()));
        }
    }

    private boolean chatRoomExists(int roomId) {
        synchronized (store) {
            for (Map.Entry<String, com.google.gson.JsonElement> room : store.object("live_rooms").entrySet()) {
                JsonObject record = room.getValue().getAsJsonObject();
                if (record.has("chat_roomid") && record.get("chat_roomid").getAsInt() == roomId) return true;
            }
            return false;
        }
    }

    private static byte[] packet(SubCmdType sub, byte[] body) {
        return new Packet.Builder().cmd(CmdType.CMD_GROUPSVR.getValue()).sub_cmd(sub.getValue())
                .body(ByteString.of(body)).build().encode();
    }

    private void send(Viewer viewer, byte[] payload) {
        try {
            sendFrame(viewer, 0x82, payload);
        } catch (IOException e) {
            // the viewer went away; its reader ends
        }
    }

    private static void sendFrame(Viewer viewer, int head, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(head);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        synchronized (viewer) {
            OutputStream out = viewer.socket.getOutputStream();
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }
}

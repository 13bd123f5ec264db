// Stand-in for the GWC backend server (not the real one): 对讲的长连接 /gwc/originWebSocket/talkback 的一端。
// 升级、分帧、关闭握手都由 OkHttp 的 mockwebserver 做；这里只处理 app 发来的文本帧。每帧是十六进制的下行语音包
// （Voice/Protocol/AudioDownLinkProtocol）：'AUDIO'、包长(2)、终端号长度(1)+终端号、时间戳(8)、语音帧长度(2)、语音帧。
// 按包里的终端号找到这辆车正在进行的对讲会话（terminal/live/talkback 打开的），把帧原样记进会话的 frames；
// 长连接关闭（或断开）时，它送过语音的会话随之结束。不是语音包或这辆车没有对讲时，以 1008 和原因关闭长连接。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

final class TalkbackSocket extends WebSocketListener {
    private final Store store;
    private final Set<String> sessions = new LinkedHashSet<>();   // 这条长连接送过语音的会话

    TalkbackSocket(Store store) {
        this.store = store;
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        synchronized (store) {
            try {
                JsonObject s = session(terminal(text));
                if (!s.has("frames")) s.add("frames", new JsonArray());
                s.getAsJsonArray("frames").add(text);
                s.addProperty("updateTime", Store.now());
                sessions.add(Store.s(s, "sessionId"));
            } catch (Refusal r) {
                socket.close(1008, r.retMsg);
            }
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        end();
        socket.close(1000, null);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
        end();
    }

    /** 结束这条长连接送过语音的对讲会话。 */
    private void end() {
        synchronized (store) {
            for (String id : sessions) store.remove("videoSessions", "sessionId", id);
            sessions.clear();
        }
    }

    /** 语音包里的终端号；不是语音包时拒绝。 */
    static String terminal(String hex) {
        try {
            ByteString b = ByteString.decodeHex(hex);
            if (!b.rangeEquals(0, ByteString.encodeUtf8("AUDIO"), 0, 5)) throw new IllegalArgumentException();
            return b.substring(8, 8 + (b.getByte(7) & 0xff)).string(StandardCharsets.ISO_8859_1);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            throw new Refusal(0, "不是对讲的语音包");
        }
    }

    /** 终端所在车辆正在进行的对讲会话（优先这条长连接已在用的）；没有则拒绝。 */
    private JsonObject session(String terminal) {
        JsonObject car = store.find("cars", "terminalNo", terminal), found = null;
        for (JsonObject s : MonitorCommands.rows(store, "videoSessions")) {
            if (car == null || !"talkback".equals(Store.s(s, "type")) || !Store.s(car, "carId").equals(Store.s(s, "carId"))) continue;
            if (sessions.contains(Store.s(s, "sessionId"))) return s;
            found = s;
        }
        if (found == null) throw new Refusal(0, "终端 " + terminal + " 没有正在进行的对讲");
        return found;
    }
}

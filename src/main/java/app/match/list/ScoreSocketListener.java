/*
 * Handles the score web socket's events and routes its data into shared stores. Ping and pong
 * frames and one fixed message are dropped. Every other message is parsed on the shared Handler's
 * thread and dispatched by the "tp" of the first "dt" element: to MatchCache for history and odds,
 * or to MatchPopup for notices. onOpen starts a 30-second ping loop, close and failure stop it,
 * and those two also set the static needReconnect flag that MatchListLoader's poll task reads.
 */
package app.match.list;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.event.MatchPopup;
import app.sports.model.HistoryResponse;
import app.sports.model.RecordResponse;
import app.sports.model.TrendResponse;
import app.ui2.LogUtils;
import app.websocket.WebSocketConnection;
import app.websocket.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreSocketListener extends WebSocketListener {

    private Handler handler;
    private MatchCache matchStore = MatchCache.getInstance();
    private MatchPopup noticeStore = MatchPopup.getInstance();
    /**
     * Static, so it is shared by all listener instances. It is cleared on open and set on close or
     * failure.
     */
    public static boolean needReconnect;
    /**
     * Volatile so a write from whichever thread runs the socket callbacks is seen by the ping task
     * on the handler thread.
     */
    private volatile Runnable pingTask;

    public ScoreSocketListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onOpen(final WebSocketConnection connection) {
        LogUtils.logObject("WebSocket onOpen.");
        needReconnect = false;
        // Sends "ping" every 30 s on the shared handler. The task reposts itself until it is no
        // longer the current ping task; close and failure end it.
        stopPing();
        pingTask = new Runnable() {
            @Override
            public void run() {
                // A task that was already dequeued when stopPing ran sees it is no longer current
                // and ends without reposting.
                if (pingTask != this) return;
                connection.send("ping");
                handler.postDelayed(this, 30 * 1000);
            }
        };
        handler.postDelayed(pingTask, 30 * 1000);
    }

    private void stopPing() {
        // The field is cleared before removal, so a run already in progress fails its identity
        // check.
        Runnable task = pingTask;
        pingTask = null;
        if (task != null) handler.removeCallbacks(task);
    }


    @Override
    public void onMessage(final WebSocketConnection connection, final String message) {
        LogUtils.logDebug(String.format("WebSocket onMessage:%1$s", message));
        if (TextUtils.equals(message, "ping") || TextUtils.equals(message, "pong")) {
            return;
        }
        if ("ws-119-69".equals(message)) {
            return;
        }
        // Parsing and store updates happen on the handler's thread. Any parse or dispatch error is
        // logged and dropped.
        handler.post(() -> {
            try {
                JSONObject data = new JSONObject(message);
                // "dt" holds a JSON array as a string. Only its first element's "tp" is read, and
                // types other than "e", "h" and "n" are ignored.
                JSONArray sources = new JSONArray(data.getString("dt"));
                String eventType = sources.getJSONObject(0).getString("tp");
                if ("e".equals(eventType)) {
                    HistoryResponse response = new Gson().fromJson(message, HistoryResponse.class);
                    // History messages without data leave the cache unchanged.
                    if (response == null || response.getData() == null) return;
                    matchStore.updateFromResponse(response);
                } else if ("h".equals(eventType)) {
                    TrendResponse response = new Gson().fromJson(message, TrendResponse.class);
                    matchStore.applyOdds(response);
                } else if ("n".equals(eventType)) {
                    RecordResponse response = new Gson().fromJson(message, RecordResponse.class);
                    noticeStore.show(response);
                }
            } catch (Throwable t) {
                LogUtils.logException(t);
            }
        });
    }

    @Override
    public void onClosing(WebSocketConnection connection, int code, String reason) {
        super.onClosing(connection, code, reason);
        LogUtils.logObject(String.format("WebSocket onClosing:%1$d reason:%2$s", code, reason));
    }

    @Override
    public void onClosed(WebSocketConnection connection, int code, String reason) {
        super.onClosed(connection, code, reason);
        LogUtils.logObject(String.format("WebSocket onClosed:%1$d reason:%2$s", code, reason));
        stopPing();
        // The flag lets MatchListLoader's poll open a new connection once the network is
        // available.
        needReconnect = true;
    }

    @Override
    public void onFailure(WebSocketConnection connection, Throwable t) {
        super.onFailure(connection, t);
        LogUtils.logObject(String.format("WebSocket onFailure:%1$s", t.getMessage()));
        stopPing();
        needReconnect = true;
    }
}

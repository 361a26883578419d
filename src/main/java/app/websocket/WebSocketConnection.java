package app.websocket;

import okhttp3.WebSocket;

/**
 * One open or opening socket, as the listener and the utils see it.
 */
public class WebSocketConnection {
    /**
     * Set by WebSocketUtils.connect, and again from the first callback, which may run before
     * connect has returned.
     */
    public volatile WebSocket socket;

    /**
     * Queues a text frame; false when the socket is closed or closing.
     */
    public boolean send(String text) {
        return socket != null && socket.send(text);
    }

    public boolean close(int code, String reason) {
        return socket != null && socket.close(code, reason);
    }
}

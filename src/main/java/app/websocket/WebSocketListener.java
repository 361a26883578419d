package app.websocket;

/**
 * Callbacks of one WebSocketConnection. They run on OkHttp's socket thread.
 */
public abstract class WebSocketListener {

    public void onOpen(WebSocketConnection connection) {
    }

    public void onMessage(WebSocketConnection connection, String message) {
    }

    /**
     * The peer asked to close: answer with a normal close, so that onClosed follows.
     */
    public void onClosing(WebSocketConnection connection, int code, String reason) {
        connection.close(1000, null);
    }

    public void onClosed(WebSocketConnection connection, int code, String reason) {
    }

    public void onFailure(WebSocketConnection connection, Throwable t) {
    }
}

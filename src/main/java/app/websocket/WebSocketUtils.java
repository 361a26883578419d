/*
 * Wraps an OkHttp web socket in a WebSocketConnection and turns each OkHttp callback into the
 * matching call on the app's WebSocketListener, each time passing the same connection object. All
 * sockets come from one static OkHttpClient. closeNormally is a shortcut for a code 1000 close
 * that ignores a null connection.
 */
package app.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * Opens and closes WebSocketConnections over OkHttp.
 */
public class WebSocketUtils {

    /**
     * One client for every socket, so all connections share its connection pool and dispatcher
     * threads.
     */
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * Starts connecting and returns at once; the listener hears onOpen or onFailure later.
     */
    public static WebSocketConnection connect(String url, final WebSocketListener listener) {
        final WebSocketConnection connection = new WebSocketConnection();
        Request request = new Request.Builder().url(url).build();
        connection.socket = client.newWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Stored again here because this callback can run before the assignment from
                // newWebSocket's return value has happened.
                connection.socket = webSocket;
                listener.onOpen(connection);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(connection, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                listener.onClosing(connection, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                listener.onClosed(connection, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // The failing Response is dropped and the listener sees only the Throwable; OkHttp
                // sends no further callbacks on this socket after a failure.
                listener.onFailure(connection, t);
            }
        });
        return connection;
    }

    /**
     * Closes with code 1000 (normal closure).
     */
    public static void closeNormally(WebSocketConnection connection, String reason) {
        if (connection != null) {
            // A false result, for a socket already closing, closed or not yet set, is ignored.
            connection.close(1000, reason);
        }
    }
}

/*
 * Sends a built request and reports its outcome to the given callback.
 */
package app.http;

public interface CallExecutor {
    HttpCall execute(HttpRequest request, ResponseCallback<?> responseCallback);
}

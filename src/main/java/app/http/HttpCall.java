package app.http;

/**
 * Handle for a request handed to a CallExecutor.
 */
public interface HttpCall {
}

/*
 * Request verbs; RetrofitExecutor dispatches only GET, POST, PUT and DELETE.
 */
package app.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH
}

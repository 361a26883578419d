/*
 * Thin view over a builder whose getters read its fields live, so builder changes made after build
 * still apply.
 */
package app.http;

import java.util.Map;

public class HttpRequest {
    public HttpRequestBuilder builder;

    public HttpRequest(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    public Map<String, String> getHeaders() {
        return builder.headers;
    }

    public HttpMethod getMethod() {
        return builder.method;
    }

    public Map<String, Object> getParams() {
        return builder.params;
    }

    public String getUrl() {
        return builder.url;
    }

    public boolean isMultipart() {
        return builder.multipart;
    }

    /**
     * Hands itself to the executor the builder was created with.
     */
    public <T> HttpCall execute(ResponseCallback<T> callback) {
        return builder.executor.execute(this, callback);
    }
}

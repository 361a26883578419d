/*
 * Mutable fluent holder for URL, method, headers and params. build wraps it in an HttpRequest, and
 * execute builds and sends in one step.
 */
package app.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestBuilder {
    public String url;
    public HttpMethod method = HttpMethod.GET;
    public Map<String, String> headers;
    public Map<String, Object> params;
    public boolean multipart;
    public CallExecutor executor;

    public HttpRequestBuilder(CallExecutor executor) {
        new RetryPolicy();
        headers = new HashMap<>();
        params = new HashMap<>();
        multipart = false;
        this.executor = executor;
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * A repeated name replaces the earlier value.
     */
    public HttpRequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequestBuilder setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * Null values are skipped. A File value turns on multipart, which stays on even if that key is
     * later replaced by a non-file value.
     */
    public HttpRequestBuilder addParam(String key, Object value) {
        if (value != null) {
            params.put(key, value);
            if (value instanceof File) {
                multipart = true;
            }
        }
        return this;
    }

    /**
     * A null map is ignored; each entry passes through addParam, so the same null and File rules
     * apply.
     */
    public HttpRequestBuilder addParams(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }

    public <T> HttpCall execute(ResponseCallback<T> callback) {
        return build().execute(callback);
    }
}

/*
 * Wraps a response whose body is already parsed into an ApiResult.
 */
package app.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.ui2.LogUtils;

public class HttpResponse<T> {
    public final Response<ApiResult<?>> response;

    public HttpResponse(Response<ApiResult<?>> response) {
        this.response = response;
    }

    /**
     * Null for non-2xx responses, which carry only an error body.
     */
    public ApiResponse<T> getBody() {
        return (ApiResponse<T>) response.body();
    }

    public int getCode() {
        return response.code();
    }

    /**
     * Reads the error body only, so it gives null on success; an IOException is logged and also
     * gives null.
     */
    public String getBodyString() {
        try {
            ResponseBody errorBody = response.errorBody();
            return errorBody != null ? errorBody.string() : null;
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return null;
    }

    public String getMessage() {
        return response.message();
    }
}

package app.http;

import java.io.IOException;

import k.d0;

import n.r;

import app.ui2.LogUtils;

/**
 * Wraps a result already turned into an ApiResult by RetrofitCallback before onSuccess or onError
 * sees it.
 */
public class HttpResponse {
    public final r<ApiResult<?>> response;

    public HttpResponse(r<ApiResult<?>> response) {
        this.response = response;
    }

    /**
     * Unchecked cast: T is whatever the caller asks for, so a wrong type only fails where the data
     * is used.
     */
    public <T> ApiResult<T> getBody() {
        return (ApiResult<T>) response.a();
    }

    public int getCode() {
        return response.b();
    }

    /**
     * Returns null when the stored value is null or reading it throws; the exception is only
     * logged.
     */
    public String getBodyString() {
        try {
            d0 errorBody = response.c();
            return errorBody != null ? errorBody.q() : null;
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return null;
    }

    public String getMessage() {
        return response.e();
    }
}

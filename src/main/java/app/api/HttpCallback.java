/*
 * Base callback that maps HTTP results onto two hooks for subclasses, onResponse and onError.
 * TypeUtil, given this instance, resolves the response type, decides on raw-body mode and does the
 * parsing. A success unwraps the ApiResponse envelope. HTTP errors and transport failures both
 * reach onError(Throwable, int, String), and exceptions from the hooks are logged, not thrown.
 */
package app.api;

import android.text.TextUtils;

import app.config.UserSession;
import app.http.ApiResponse;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.ResponseCallback;
import app.http.TypeUtil;
import app.ui2.LogUtils;

import java.lang.reflect.Type;

public abstract class HttpCallback<Data> implements ResponseCallback<Data> {

	@Override
	public void onStart(HttpRequest request) {

	}

	@Override
	public Type resolveType(String url, int statusCode, String headers, String response) {
		return TypeUtil.getCallbackType(this);
	}

	@Override
	public boolean isStringBody() {
		return TypeUtil.isRawBody(this);
	}

	@Override
	public void onSuccess(HttpResponse<Data> response) {
		try {
			ApiResponse<Data> result = response.getBody();
			if (result != null) {
				onResponse(result.getData(), result.getCode(), result.getMsg());
			} else {
				// With no parsed body, the HTTP status code and message take the place of the
				// envelope's.
				onResponse(null, response.getCode(), response.getMessage());
			}
		} catch (Throwable e) {
			LogUtils.logException(e);
		}
	}

	@Override
	public void onError(HttpResponse<Data> response) {
		try {
			String message = response.getMessage();
			// An empty or null status message falls back to the raw body text.
			if (TextUtils.isEmpty(message)) {
				message = response.getBodyString();
			}
			onError(new HttpException(message), response.getCode(), message);
		} catch (Throwable e) {
			LogUtils.logException(e);
		}
	}

	public void onResponse(Data data, int code, String msg) {
		// Codes 300400 through 300406 inclusive, and 2050, log the user out; an override must call
		// super to keep this.
		if (code >= 300400 && code <= 300406) {
			UserSession.logout();
		} else if (code == 2050) {
			UserSession.logout();
		}
	}

	@Override
	public final void onFailure(Throwable e) {
		try {
			onError(e, 0, null);
		} catch (Exception ex) {
			LogUtils.logException(ex);
		}
	}

	public void onError(Throwable e, int code, String msg) {
		LogUtils.logExceptionWithMessage(e, "http request FAILED with code [%d] and message [%s]", code, msg);
	}

	@Override
	public ApiResponse<?> parse(String body) {
		return TypeUtil.parse(this, body);
	}

}

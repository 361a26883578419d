package app.http;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import k.b0;
import k.d0;
import k.v;
import k.w;
import k.x;

import n.r;
import n.s;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.log.HttpLogger;
import app.http.log.LoggingInterceptor;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;

public class RetrofitExecutor implements CallExecutor {

    public static final c.e.c.f_2 gson = new c.e.c.f_2();

    /**
     * Read once when the class loads, so changing the preference only takes effect in a new
     * process.
     */
    public static final boolean logEnabled = SharedPrefs.getInstance("log_switch", true)
            .getBoolean("log_switch", new boolean[]{false});

    // 依赖的对象
    public ApiService service;

    /**
     * Logging is decided once here. HttpLogger is created disabled, so each line goes straight to
     * DEFAULT instead of being grouped.
     */
    public RetrofitExecutor(String baseUrl) {
        x.b_2 builder = new x.b_2();
        builder.a(60, TimeUnit.SECONDS);
        builder.b(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);
        if (logEnabled) {
            HttpLogger logger = new HttpLogger(false);
            final LoggingInterceptor loggingInterceptor =
                    new LoggingInterceptor(logger);
            loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
            builder.a(loggingInterceptor);
        }
        x client = builder.a();
        s.b_2 retrofitBuilder = new s.b_2();
        retrofitBuilder.a(baseUrl);
        retrofitBuilder.a(client);
        service = retrofitBuilder.a().a(ApiService.class);
    }

    public static c.e.c.f_2 getGson() {
        return gson;
    }

    @Override
    public HttpCall execute(HttpRequest request, ResponseCallback<?> callback) {
        // Fires even for methods that are never sent.
        if (callback != null) {
            callback.onStart(request);
        }
        n.b_2<d0> retrofitCall = null;
        String url = request.getUrl();
        Map<String, String> headers = request.getHeaders();
        Map<String, Object> params = request.getParams();
        // HEAD, OPTIONS, TRACE and PATCH match no case; the returned handle then wraps null and
        // only onStart has fired.
        switch (request.getMethod()) {
            case GET:
                retrofitCall  = service.get(url, params, headers);
                break;
            case POST:
                // Only POST honours the multipart flag; a PUT with a File param is still sent
                // through put.
                if (request.isMultipart()) {
                    retrofitCall = buildMultipartCall(url, params, headers);
                } else {
                    retrofitCall = service.post(url, params, headers);
                }
                break;
            case PUT:
                retrofitCall  = service.put(url, params, headers);
                break;
            case DELETE:
                retrofitCall = service.delete(url, params, headers);
                break;
        }
        if (retrofitCall != null) {
            retrofitCall.a(new RetrofitCallback(callback));
        }
        return new RetrofitCall(request, retrofitCall);
    }

    /**
     * Every param becomes a part. File values become file parts with a guessed MIME type;
     * everything else goes through String.valueOf, e.g. 5 becomes "5".
     */
    public final n.b_2<d0> buildMultipartCall(String url, Map<String, Object> params,
                                        Map<String, String> headers) {

        w.a_2 builder = new w.a_2();
        builder.a(w.f);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String fileName = file.getName();
                builder.a(key, fileName, b0.a(v.b(
                        getMimeType(fileName)), file));
            } else {
                builder.a(key, String.valueOf(value));
            }
        }
        w multipartBody = builder.a();
        return service.postMultipart(url, multipartBody, headers);
    }

    //推测该文件的类型
    public final String getMimeType(String fileName) {
        // Falls back to application/octet-stream when the lookup finds nothing. UTF-8 is always
        // supported, so the catch is not reached in practice.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = null;
        try {
            type = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    public static class RetrofitCall implements HttpCall{

        public RetrofitCall(HttpRequest request, n.b_2<d0> call) {
        }
    }

    /**
     * With a null callback, every response and failure is dropped without notice.
     */
    public static class RetrofitCallback implements n.d_2<d0> {
        public final ResponseCallback<?> callback;

        public RetrofitCallback(ResponseCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void a(n.b_2<d0> call, r<d0> response) {
            if (callback == null) {
                return;
            }
            // Any exception, including a body that is not a JSON object or one thrown inside
            // onSuccess or onError, is logged and swallowed; onFailure is not called for it.
            try {
                r<ApiResult<?>> apiResponse;
                if (response.d()) {
                    d0 httpResponseBody = response.a();
                    String body = httpResponseBody.q();
                    ApiResult<?> result;
                    // A string-body callback parses the whole text itself; otherwise it is split
                    // into code, msg and data.
                    if (callback.isStringBody()) {
                        result = callback.parse(body);
                    } else {
                        result = log(body);
                    }
                    apiResponse = r.a(result, response.f());
                    callback.onSuccess(new HttpResponse(apiResponse));
                } else {
                    apiResponse = r.a(response.c(), response.f());
                    callback.onError(new HttpResponse(apiResponse));
                }
            } catch (Exception e) {
                LogUtils.logExceptionWithMessage(e, "callback: %s", callback.getClass().getName());
            }
        }

        @Override
        public void a(n.b_2<d0> call, Throwable throwable) {
            if (callback != null) {
                callback.onFailure(throwable);
            }
        }

        /**
         * Builds the ApiResult when isStringBody is false. A missing code gives 0, msg falls back
         * to "message", and data is the field's raw text ("" when absent). For
         * {"code":0,"data":{"id":1}}, data is {"id":1}, which Gson parses unless resolveType
         * returns String.class.
         */
        public final ApiResult log(String body) throws JSONException {
            ApiResult apiResult = new ApiResult<>();
            JSONObject jsonObject = new JSONObject(body);
            final int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if(TextUtils.isEmpty(msg)) {
                msg = jsonObject.optString("message");
            }
            final String data = jsonObject.optString("data");
            apiResult.setCode(code);
            apiResult.setMsg(msg);
            final Type type = callback.resolveType(data, code, msg, body);
            Object o = type != String.class ? getGson().a(data, type) : data;
            apiResult.setData(o);
            return apiResult;
        }
    }

}

/*
 * Sends HttpRequests through Retrofit and OkHttp and turns each response into an ApiResult for the
 * request's callback. The constructor builds a client with 60-second timeouts and optional body
 * logging, then creates the service proxy. execute notifies onStart, maps the method to an
 * ApiService call and enqueues it. RetrofitCallback then reads the body, parses it either through
 * the callback's own parse or by splitting code, msg and data, and dispatches to onSuccess,
 * onError or onFailure.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.log.HttpLogger;
import app.http.log.LoggingInterceptor;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;

public class RetrofitExecutor implements CallExecutor {

    /**
     * Plain Gson used to convert the data field into the type resolveType picks.
     */
    public static final Gson gson = new Gson();

    /**
     * Read once at class load, so changing the stored switch only affects a later process.
     */
    public static final boolean logEnabled = SharedPrefs.getInstance("log_switch", true)
            .getBoolean("log_switch", new boolean[]{false});

    // 依赖的对象
    public ApiService service;

    public RetrofitExecutor(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // The interceptor logs full request and response bodies. Its HttpLogger is created
        // disabled, so each line goes straight to the Logger interface's DEFAULT.
        if (logEnabled) {
            HttpLogger logger = new HttpLogger(false);
            final LoggingInterceptor loggingInterceptor =
                    new LoggingInterceptor(logger);
            loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash; per-call @Url values are
        // resolved against it.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        // Callbacks run on the main thread, as Retrofit does on a device, on any host.
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        service = retrofitBuilder.build().create(ApiService.class);
    }

    public static Gson getGson() {
        return gson;
    }

    @Override
    public HttpCall execute(HttpRequest request, ResponseCallback<?> callback) {
        // A null callback is accepted; the request is still sent, with no notifications.
        if (callback != null) {
            callback.onStart(request);
        }
        Call<ResponseBody> retrofitCall = null;
        String url = request.getUrl();
        Map<String, String> headers = request.getHeaders();
        Map<String, Object> params = request.getParams();
        // Other methods leave retrofitCall null, so nothing is sent and onStart is the only
        // notification.
        switch (request.getMethod()) {
            case GET:
                retrofitCall  = service.get(url, params, headers);
                break;
            case POST:
                // Only POST looks at the multipart flag; PUT always uses the form-encoded call.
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
            // enqueue returns at once; the outcome reaches RetrofitCallback later.
            retrofitCall.enqueue(new RetrofitCallback(callback));
        }
        return new RetrofitCall(request, retrofitCall);
    }

    /**
     * Builds a form-data body. A File becomes a part carrying its file name and guessed MIME type,
     * and any other value is sent as String.valueOf text, e.g. the Integer 3 becomes "3".
     */
    public final Call<ResponseBody> buildMultipartCall(String url, Map<String, Object> params,
                                        Map<String, String> headers) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String fileName = file.getName();
                builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse(
                        getMimeType(fileName)), file));
            } else {
                builder.addFormDataPart(key, String.valueOf(value));
            }
        }
        MultipartBody multipartBody = builder.build();
        return service.postMultipart(url, multipartBody, headers);
    }

    //推测该文件的类型
    public final String getMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = null;
        try {
            // The name is URL-encoded first, which leaves a plain ASCII extension such as .png
            // unchanged for the lookup.
            type = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        // Unknown extensions fall back to the generic binary type.
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    public static class RetrofitCall implements HttpCall{

        public RetrofitCall(HttpRequest request, Call<ResponseBody> call) {
        }
    }

    /**
     * Adapts Retrofit's callback to ResponseCallback; with a null callback every method does
     * nothing.
     */
    public static class RetrofitCallback implements Callback<ResponseBody> {
        public final ResponseCallback<?> callback;

        public RetrofitCallback(ResponseCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (callback == null) {
                return;
            }
            // Any exception, including a body that is not a JSON object or one thrown inside
            // onSuccess or onError, is logged; onFailure is called only when neither
            // onSuccess nor onError has been reached.
            boolean delivered = false;
            try {
                Response<ApiResult<?>> apiResponse;
                // Non-2xx statuses skip parsing and pass the untouched error body to onError.
                if (response.isSuccessful()) {
                    ResponseBody httpResponseBody = response.body();
                    // string() reads the whole body and closes it, so it can be consumed only
                    // once.
                    String body = httpResponseBody.string();
                    ApiResult<?> result;
                    if (callback.isStringBody()) {
                        result = callback.parse(body);
                    } else {
                        result = log(body);
                    }
                    // Rewraps the parsed result with the original raw response so code, message
                    // and headers stay available.
                    apiResponse = Response.success(result, response.raw());
                    delivered = true;
                    callback.onSuccess(new HttpResponse(apiResponse));
                } else {
                    apiResponse = Response.error(response.errorBody(), response.raw());
                    delivered = true;
                    callback.onError(new HttpResponse(apiResponse));
                }
            } catch (Exception e) {
                LogUtils.logExceptionWithMessage(e, "callback: %s", callback.getClass().getName());
                if (!delivered) {
                    callback.onFailure(e);
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            if (callback != null) {
                callback.onFailure(throwable);
            }
        }

        /**
         * Splits a JSON object body: a missing code reads as 0, an empty msg falls back to
         * message, and data is kept as text. resolveType receives that data text first and the
         * whole body last. For String.class the text is kept as is, otherwise Gson parses it. For
         * example, {"code":0,"msg":"ok","data":{"id":1}} gives code 0, msg ok, and data parsed
         * from {"id":1}.
         */
        public final ApiResult log(String body) throws JSONException {
            ApiResult apiResult = new ApiData<>();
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
            Object o = type != String.class ? getGson().fromJson(data, type) : data;
            apiResult.setData(o);
            return apiResult;
        }
    }

}

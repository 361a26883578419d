package app.http.log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs every request and its response line by line through a Logger. At BODY a request runs from
 * "--> METHOD url" to "--> END METHOD" and a response from "<-- code message url" to
 * "<-- END HTTP", the framing HttpLogger groups its blocks by. At NONE nothing is logged.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(String message);

        Logger DEFAULT = LogUtil::log;
    }

    public final Logger logger;
    public volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                logger.log("Content-Type: " + contentType);
            }
            if (isText(contentType)) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charsetOf(contentType)));
            } else {
                logger.log("(" + contentType + " body omitted)");
            }
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            if (isText(contentType)) {
                // Reads the whole body into the source's buffer and logs a copy, so the caller
                // still gets every byte.
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE);
                logger.log(source.buffer().clone().readString(charsetOf(contentType)));
            } else {
                logger.log("(" + contentType + " body omitted)");
            }
        }
        logger.log("<-- END HTTP");
        return response;
    }

    public void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Text, JSON, XML and form bodies are logged; an unknown type is taken for text too. Multipart
     * uploads and other binary bodies are left out.
     */
    public static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        String subtype = contentType.subtype();
        return "text".equals(contentType.type()) || subtype.contains("json")
                || subtype.contains("xml") || subtype.contains("x-www-form-urlencoded");
    }

    public static Charset charsetOf(MediaType contentType) {
        return contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
    }
}

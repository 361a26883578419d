/*
 * Static entry point: init stores one shared executor, and get or post return builders bound to it
 * with the method already set.
 */
package app.http;

public class Http {

    public static CallExecutor executor;

    /**
     * Call this first, because builders made before it carry a null executor and fail on execute.
     */
    public static void init(String baseUrl) {
        executor = createService(baseUrl);
    }

    public static RetrofitExecutor createService(String baseUrl) {
        return new RetrofitExecutor(baseUrl);
    }

    public static HttpRequestBuilder get() {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(executor);
        requestBuilder.setMethod(HttpMethod.GET);
        return requestBuilder;
    }

    public static HttpRequestBuilder post() {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(executor);
        requestBuilder.setMethod(HttpMethod.POST);
        return requestBuilder;
    }
}

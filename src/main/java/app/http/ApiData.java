package app.http;

/**
 * The envelope as RetrofitCallback builds it, so one object serves every name the callers use
 * (ApiResult, ApiResponse, ApiData).
 */
public class ApiData<T> extends ApiResponse<T> {
}

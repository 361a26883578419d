package app.http;

/**
 * The envelope as HttpCallback reads it; the same code, msg and data as ApiResult.
 */
public class ApiResponse<T> extends ApiResult<T> {
}

package app.http;

/**
 * Return type of parse overrides that read the whole body themselves.
 */
public class ParseResult<T> extends ApiResponse<T> {
}

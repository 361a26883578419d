/*
 * Hooks that RetrofitExecutor calls: onStart before sending, then one of onSuccess for 2xx,
 * onError for other statuses, or onFailure for transport or parsing errors.
 */
package app.http;

import java.lang.reflect.Type;

public interface ResponseCallback<T> {
    void onStart(HttpRequest request);

    void onSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    void onFailure(Throwable t);

    /**
     * Called only when isStringBody is true.
     */
    ApiResult<?> parse(String data);

    /**
     * 为true时整个返回字符串交给{@code parse}解析，为false时按code、msg、data拆分解析
     * @return 是否是整体的字符串解析
     */
    boolean isStringBody();

    /**
     * 用于解析每次请求实体类类型，适用于根据返回的数据类型解析不同的实体类对象
     * @return data成员要解析成的类型
     */
    Type resolveType(final String json, final int code, final String msg, final String decryptData);
}

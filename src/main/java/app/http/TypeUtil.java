/*
 * Reflection helpers for ResponseCallback implementations.
 */
package app.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtil {
    /**
     * Takes the first type argument of the callback's direct superclass, e.g. a subclass of
     * Base<User> yields User. The superclass must be parameterized for the cast to succeed.
     */
    public static Type getCallbackType(ResponseCallback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type == null) return Object.class;
        return $Gson$Types.canonicalize(
                ((ParameterizedType) type).getActualTypeArguments()[0]);
    }

    public static ApiResponse parse(ResponseCallback callback, String body) {

        return null;
    }

    public static boolean isRawBody(ResponseCallback callback) {
        return false;
    }
}

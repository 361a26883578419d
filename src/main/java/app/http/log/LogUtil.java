package app.http.log;

import k.i0.j.f_2;

public final class LogUtil {
    public static void log(String str) {
        f_2.c().a(4, str, null);
    }
}

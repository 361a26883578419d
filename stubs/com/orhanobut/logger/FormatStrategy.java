// Stand-in for com.orhanobut:logger (FormatStrategy): how a log line is laid out and printed.
package com.orhanobut.logger;

public interface FormatStrategy {

    void log(int priority, String tag, String message);
}

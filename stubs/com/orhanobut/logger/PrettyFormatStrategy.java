// Stand-in for com.orhanobut:logger (PrettyFormatStrategy and its Builder): prints each message
// through android.util.Log under the builder's tag, preceded by methodCount caller frames taken
// after the logger's own frames and methodOffset more.
package com.orhanobut.logger;

import android.util.Log;

public class PrettyFormatStrategy implements FormatStrategy {

    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : tag + "-" + onceOnlyTag;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int start = 0;
        // skip the frames of the logger itself and of the app's own log wrapper
        while (start < trace.length && (trace[start].getClassName().startsWith("com.orhanobut.logger.")
                || trace[start].getClassName().endsWith(".LogUtils"))) {
            start++;
        }
        start += methodOffset;
        for (int i = 0; i < methodCount && start + i < trace.length; i++) {
            StackTraceElement e = trace[start + i];
            Log.println(priority, logTag, "│ " + e.getClassName() + "." + e.getMethodName()
                    + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
        }
        for (String line : message.split("\n")) {
            Log.println(priority, logTag, "│ " + line);
        }
    }

    public static class Builder {
        private int methodCount = 2;
        private int methodOffset = 0;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder methodCount(int count) {
            methodCount = count;
            return this;
        }

        public Builder methodOffset(int offset) {
            methodOffset = offset;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}

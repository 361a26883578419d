/*
 * Receives interceptor log lines one at a time and unescapes them. When disabled, it forwards each
 * line to the default logger. When enabled, it gathers everything from a request start line to the
 * response end line into one entry, pretty-printing JSON lines, and logs lines outside such a
 * block singly.
 */
package app.http.log;

import app.ui2.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class HttpLogger implements LoggingInterceptor.Logger {

    public boolean enabled;

    /**
     * Lines of the current block; emptied after every flush.
     */
    public StringBuilder buffer = new StringBuilder();

    public HttpLogger(boolean enabled) {
        setEnabled(enabled);
    }

    public Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * True from a request start line until the response end line.
     */
    public boolean inBlock = false;

    @Override
    public void log(String str) {
        try {
            // On a malformed escape the raw line is kept, since str is reassigned only when
            // unescape returns.
            str = unescape(str);
        } catch (IllegalArgumentException e) {
            LogUtils.logException(e);
        }
        if (!enabled) {
            DEFAULT.log(str);
        } else  {
            // A new request start while a block is still open flushes the unfinished block first,
            // so two exchanges are never merged.
            if (str.startsWith("--> ") && !str.startsWith("--> END")) {
                if (buffer.length() != 0) {
                    LogUtils.logObject(buffer.toString());
                    buffer.setLength(0);
                }
                inBlock = true;
            } else if (!inBlock) {
                LogUtils.logObject(str);
                return;
            }

            // Only whole lines shaped like an object or array are reparsed, e.g. {"a":1} comes out
            // indented over several lines.
            boolean isJson = (str.startsWith("{") && str.endsWith("}"))
                    || (str.startsWith("[") && str.endsWith("]"));
            if (isJson) {
                try {
                    str = gson.toJson(parser.parse(str));
                } catch (JsonSyntaxException e) {
                    // not valid JSON, keep the line as it is
                }
            }
            buffer.append(str).append("\n");

            // The end line is buffered first, so it appears in the flushed entry.
            if (str.startsWith("<-- END")){
                LogUtils.logObject(buffer.toString());
                buffer.setLength(0);
                inBlock = false;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public JsonParser parser = new JsonParser();

    // Resolves unicode, tab, carriage return, newline and form feed escapes
    public static String unescape(String str) {
        int len = str.length();
        StringBuilder b = new StringBuilder(len);
        for (int i = 0; i < len;) {
            char c = str.charAt(i++);
            if (c == '\\') {
                c = str.charAt(i++);
                if (c == 'u') {
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        char hex = str.charAt(i++);
                        if (hex >= '0' && hex <= '9') {
                            // Each digit shifts the value left four bits: digits 0,0,4,1 give
                            // 0x41.
                            value = (value << 4) + hex - '0';
                        } else if (hex >= 'a' && hex <= 'f') {
                            value = (value << 4) + 10 + hex - 'a';
                        } else if (hex >= 'A' && hex <= 'F') {
                            value = (value << 4) + 10 + hex - 'A';
                        } else {
                            throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    c = (char) value;
                } else {
                    // Any other escaped char, such as a quote or backslash, is kept without its
                    // backslash.
                    switch (c) {
                        case 't':
                            c = '\t';
                            break;
                        case 'r':
                            c = '\r';
                            break;
                        case 'n':
                            c = '\n';
                            break;
                        case 'f':
                            c = '\f';
                            break;
                    }
                }
            }
            b.append(c);
        }
        return b.toString();
    }
}

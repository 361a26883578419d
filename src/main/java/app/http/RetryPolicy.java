/*
 * Retry settings; the default is a 2500 ms timeout, 1 retry and multiplier 1.
 */
package app.http;

public class RetryPolicy {
    public RetryPolicy() {
        this(2500, 1, 1);
    }

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
    }
}

/*
 * A single-method callback that delivers a String value.
 */
package app.listener;

public interface StringCallback {
    void onValue(String result);
}
